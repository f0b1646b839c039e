/*
 * Loads favourite sounds into soundList, which CharacterObserver uses to flag sounds.
 */
package app.character

import com.jalbevex.bastapp2.character.CharacterActivity

class CheckFavsSoundsCoroutine(private val characterActivity: CharacterActivity) {

    suspend fun run() {
        characterActivity.soundList = characterActivity.getAllFavsSounds()
    }
}
