/*
 * Loads the home screen data through HomeRepository and posts it to homeLiveData. It uses a
 * coroutine scope on a SupervisorJob and the main dispatcher, which cancelAllRequest can cancel.
 */
package com.jalbevex.bastapp2.domain.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalbevex.bastapp2.domain.networking.BastappApi
import com.jalbevex.bastapp2.domain.repository.HomeRepository
import com.jalbevex.bastapp2.domain.responses.HomeResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class HomeViewModel : ViewModel() {

    private val parentJob = SupervisorJob()
    /**
     * This works despite the later declaration, since the context is a getter evaluated here after
     * parentJob is set.
     */
    private val coroutineScope = CoroutineScope(coroutineContext)
    private val homeRepository = HomeRepository(BastappApi.Companion.create())
    val homeLiveData = MutableLiveData<HomeResponse>()

    private val coroutineContext: CoroutineContext get() = parentJob + Dispatchers.Main

    fun cancelAllRequest() = coroutineContext.cancel()

    fun fetchHome() {
        coroutineScope.launch {
            // If getHome throws, the exception is caught and homeLiveData keeps its previous
            // value.
            try {
                val result = homeRepository.getHome()
                homeLiveData.value = result
            } catch (exception: Exception) {

            }
        }
    }
}
