/*
 * Immutable character record holding profile data, play, share and favourite counts, category ids
 * and sounds; only id and name are non-null.
 */
package com.jalbevex.bastapp2.domain.model

/**
 * Data-class equality and hashing cover every field, including the sounds list.
 */
data class Character(
    val id: String,
    val name: String,
    val highlighted: Boolean,
    val version: Int?,
    val image: String?,
    val totalReproductions: Int?,
    val totalShared: Int?,
    val totalFavorited: Int?,
    val bio: String?,
    val categoriesId: List<String>?,
    val sounds: List<Sound>?
) {
    // Una bio "undefined" se considera vacía.
    fun hasBio(): Boolean =
        bio != null && bio.isNotEmpty() && bio != "undefined"
}
