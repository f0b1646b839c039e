package com.jalbevex.bastapp2.domain.repository

import android.util.Log
import com.jalbevex.bastapp2.domain.networking.Result
import retrofit2.Response
import java.io.IOException

/**
 * Runs API calls for the repositories and unwraps their bodies.
 */
open class BaseRepository {

    /**
     * Returns the body of a successful response; otherwise logs the message and returns null.
     */
    suspend fun <T : Any> safeApiCall(call: suspend () -> Response<T>, errorMessage: String): T? {
        return when (val result = safeApiResult(call, errorMessage)) {
            is Result.Success -> result.data
            is Result.Error -> {
                Log.d("BaseRepository", "$errorMessage: ${result.exception}")
                null
            }
        }
    }

    private suspend fun <T : Any> safeApiResult(call: suspend () -> Response<T>, errorMessage: String): Result<T> {
        // Exceptions thrown by the call, such as network failures, are not caught here and reach
        // the caller.
        val response = call.invoke()
        val body = response.body()
        // A success code with a null body still counts as an error.
        if (response.isSuccessful && body != null) {
            return Result.Success(body)
        }
        // With the message "Load failed" and status 500, this reads "Load failed, code 500".
        return Result.Error(IOException("$errorMessage, code ${response.code()}"))
    }
}
