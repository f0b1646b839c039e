package com.jalbevex.bastapp2.domain.model

import java.util.Date

data class Sound(
    val id: String,
    val title: String,
    val file: String,
    var faved: Boolean = false,
    var reproductions: Int,
    var shared: Int,
    var favorited: Int,
    val character: Character?,
    val createdAt: Date?,
    val updatedAt: Date?,
    /**
     * Popularity rank given by the API; the lower, the more popular.
     */
    val sort: Int = 0
) {
    /**
     * Builds an unfaved sound with all counters at zero and no character or dates.
     */
    constructor(id: String, title: String, file: String) :
        this(id, title, file, false, 0, 0, 0, null, null, null)

    /**
     * Always returns id unchanged.
     */
    val localId: String get() = id

    /**
     * Takes over the favourite state of the given sound.
     */
    fun apply(sound: Sound) {
        faved = sound.faved
    }
}
