/*
 * Loads characters, a single character and categories through CharacterRepository and publishes
 * each result on its own LiveData. Every fetch launches a coroutine in one scope built on a
 * SupervisorJob and the main dispatcher, and cancelAllRequest cancels that job.
 */
package com.jalbevex.bastapp2.domain.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalbevex.bastapp2.domain.model.Category
import com.jalbevex.bastapp2.domain.model.Character
import com.jalbevex.bastapp2.domain.networking.BastappApi
import com.jalbevex.bastapp2.domain.repository.CharacterRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CharactersViewModel : ViewModel() {

    private val parentJob = SupervisorJob()
    /**
     * coroutineContext is a getter with no backing field, so reading it here works although it is
     * declared below, because parentJob is already set.
     */
    private val coroutineScope = CoroutineScope(coroutineContext)
    private val repository = CharacterRepository(BastappApi.Companion.create())
    val charactersLiveData = MutableLiveData<List<Character>>()
    val characterByIdLiveData = MutableLiveData<Character>()
    val categoriesLiveData = MutableLiveData<List<Category>>()
    /**
     * Dispatchers.Main is needed because LiveData.value may only be set on the main thread.
     */
    private val coroutineContext: CoroutineContext get() = parentJob + Dispatchers.Main

    fun fetchCharacterById(id: String) {
        coroutineScope.launch {
            try {
                val result = repository.getCharacterById(id)
                // If getCharacterById throws, the catch below leaves this LiveData at its previous
                // value.
                characterByIdLiveData.value = result
            } catch (exception: Exception) {

            }
        }
    }

    /**
     * Cancelling parentJob stops every running fetch, and later launches in this scope will not
     * run.
     */
    fun cancelAllRequest() = coroutineContext.cancel()

    fun fetchCategories() {
        coroutineScope.launch {
            try {
                val result = repository.getCategories()
                categoriesLiveData.value = result
            } catch (exception: Exception) {

            }
        }
    }

    fun fetchCharacters() {
        coroutineScope.launch {
            val result = repository.getCharacters()
            charactersLiveData.value = result
        }
    }


}
