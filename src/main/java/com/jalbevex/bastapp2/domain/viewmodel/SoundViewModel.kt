/*
 * Runs sound requests for the UI on background coroutines and publishes their results through
 * LiveData. Each request is launched in one scope tied to a single parent job, calls the
 * repository, and posts the result to soundLiveData or searchSoundsLiveData. cancelAllRequest
 * cancels that parent job, which stops every request still running.
 */
package com.jalbevex.bastapp2.domain.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalbevex.bastapp2.domain.model.Bastats
import com.jalbevex.bastapp2.domain.model.Sound
import com.jalbevex.bastapp2.domain.networking.BastappApi
import com.jalbevex.bastapp2.domain.repository.SoundRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SoundViewModel : ViewModel() {

    private val parentJob = Job()

    /**
     * This is a getter, but parentJob never changes, so every read returns the same job on the
     * Default dispatcher. Once that job is cancelled, launch on scope starts nothing more.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default

    private val scope = CoroutineScope(
        coroutineContext
    )

    private val soundRepository = SoundRepository(BastappApi.Companion.create())
    val soundLiveData = MutableLiveData<Sound>()
    val searchSoundsLiveData = MutableLiveData<List<Sound>>()

    fun getRandomSound(characterName: String?) {
        scope.launch {
            try {
                val sound = soundRepository.getRandomSound(characterName)
                // postValue is used because the coroutine runs on a Default worker thread, and
                // LiveData's setValue may only be called on the main thread. On an exception
                // nothing is posted, so observers keep the previous value.
                soundLiveData.postValue(sound)

            } catch(e: Exception) {
                // Request failures are ignored
            }
        }
    }

    fun searchSound(query: String) {
        scope.launch {
            try {
                val sounds = soundRepository.searchSound(query)
                searchSoundsLiveData.postValue(sounds)

            } catch(e: Exception) {
                // Request failures are ignored
            }
        }
    }

    fun setSoundStats(bastats: Bastats) {
        // This runs directly on the caller's thread, outside scope, so cancelAllRequest has no
        // effect on it.
        soundRepository.sendStats(bastats)
    }

    fun cancelAllRequest() = coroutineContext.cancel()
}
