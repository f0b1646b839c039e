/*
 * Fetches categories, characters and one character by id from BastappApi, each by awaiting the API
 * call inside BaseRepository's safeApiCall with its own error message. The list methods unwrap the
 * response's items, so a null response or null items reaches the caller as null.
 */
package com.jalbevex.bastapp2.domain.repository

import com.jalbevex.bastapp2.domain.model.Category
import com.jalbevex.bastapp2.domain.model.Character
import com.jalbevex.bastapp2.domain.networking.BastappApi
import com.jalbevex.bastapp2.domain.responses.CategoriesResponse
import com.jalbevex.bastapp2.domain.responses.CharactersResponse

class CharacterRepository(
    private val api: BastappApi
) : BaseRepository() {
    suspend fun getCategories(): List<Category>? {
        return safeApiCall<CategoriesResponse>(
            call = { api.getCategories().await() },
            errorMessage = "Error fetching categories"
        )?.items?.toMutableList()
    }

    suspend fun getCharacters(): List<Character>? {
        return safeApiCall<CharactersResponse>(
            call = { api.getCharacters().await() },
            errorMessage = "Error fetching characters"
        )?.items?.toMutableList()
    }

    /**
     * The type argument of safeApiCall is inferred here from the Character? return type, while the
     * list methods name their response type explicitly.
     */
    suspend fun getCharacterById(id: String): Character? {
        return safeApiCall(
            call = { api.getCharacter(id).await() },
            errorMessage = "Error fetching character"
        )
    }
}
