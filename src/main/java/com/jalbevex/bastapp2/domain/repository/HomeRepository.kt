/*
 * Loads the home response by awaiting BastappApi.getHome inside BaseRepository's safeApiCall,
 * passing on null whenever safeApiCall yields null.
 */
package com.jalbevex.bastapp2.domain.repository

import com.jalbevex.bastapp2.domain.networking.BastappApi
import com.jalbevex.bastapp2.domain.responses.HomeResponse

class HomeRepository(
    private val api: BastappApi
) : BaseRepository() {
    suspend fun getHome(): HomeResponse? {
        return safeApiCall(
            call = { api.getHome().await() },
            errorMessage = "Error fetching home"
        )
    }
}
