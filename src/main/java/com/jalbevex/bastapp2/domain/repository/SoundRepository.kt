/*
 * Exposes sound search, random-sound lookup and stats upload over the Bastapp API. Both suspend
 * functions send their calls through safeApiCall from BaseRepository with an error message and
 * pass on its nullable result. Stats go out through a Retrofit callback instead.
 */
package com.jalbevex.bastapp2.domain.repository

import com.jalbevex.bastapp2.domain.model.Bastats
import com.jalbevex.bastapp2.domain.model.Sound
import com.jalbevex.bastapp2.domain.networking.BastappApi
import com.jalbevex.bastapp2.domain.responses.SearchSoundResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SoundRepository(private val api: BastappApi): BaseRepository() {

    /**
     * Yields the items of the search response, or null when safeApiCall yields null.
     */
    suspend fun searchSound(search: String): List<Sound>? {
        return safeApiCall(
            call = { api.searchSound(search).await() },
            errorMessage = "Error searching sounds"
        )?.items
    }

    fun sendStats(bastats: Bastats) {
        val callBastats = api.sendStats(listOf(bastats))

        // enqueue returns at once, so callers never wait for the upload.
        callBastats.enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {}
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        })
    }

    suspend fun getRandomSound(characterName: String?): Sound? {
        val response = safeApiCall(
            call = { api.getRandomSound(characterName).await() },
            errorMessage = "Error fetching random sound"
        )
        return response
    }
}
