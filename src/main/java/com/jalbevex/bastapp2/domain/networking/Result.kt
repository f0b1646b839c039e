/*
 * Represents an outcome: Success with non-null data, or Error holding an exception.
 */
package com.jalbevex.bastapp2.domain.networking

sealed class Result<out T> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
