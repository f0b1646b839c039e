/*
 * Fills CharacterActivity's state when a Character arrives. It flags sounds already in soundList,
 * takes the four lowest-sort sounds as popular, attaches one adapter for those and one for all
 * sounds, then clears loading. If soundList is null, no sound is flagged.
 */
package app.character

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewIds
import app.sounds.adapter.SoundAdapter as SoundsAdapter
import com.jalbevex.bastapp2.character.CharacterActivity
import com.jalbevex.bastapp2.domain.model.Character

class CharacterObserver(private val characterActivity: CharacterActivity) : Observer<Character> {
    override fun onChanged(c: Character?) {
        // A null emission throws NullPointerException here.
        characterActivity.showCharacter(c!!)
        characterActivity.character = c

        // mark the character's sounds that are already in the favourites
        characterActivity.soundList?.forEach { fav ->
            c.sounds!!.forEach { sound ->
                if (fav.id == sound.id) {
                    // Matching is by id only, so a favourite with id 7 flags every sound with id
                    // 7. Flags are set before the adapters are built, so both lists show them.
                    sound.faved = true
                }
            }
        }

        val popularSounds = c.sounds?.sortedBy {
            it.sort
        }

        // Sorting is ascending by sort. A character with fewer than four sounds gets all of them,
        // and null sounds throw here.
        characterActivity.popularSounds = popularSounds!!.take(4)
        characterActivity.allSounds = c.sounds
        // Each adapter gets a new list from toMutableList, but the Sound objects are shared with
        // the activity's lists.
        characterActivity.mostPopularSoundsAdapter =
            SoundsAdapter(
                characterActivity.popularSounds!!.toMutableList()
            )
        characterActivity.allSoundsAdapter = SoundsAdapter(
            characterActivity.allSounds!!.toMutableList()
        )

        val mostPopularSoundsRV =  characterActivity.findViewById<RecyclerView>(ViewIds.mostPopularSounds)
        mostPopularSoundsRV.adapter = characterActivity.mostPopularSoundsAdapter

        val soundsRV =  characterActivity.findViewById<RecyclerView>(ViewIds.soundsRV)
        soundsRV.adapter = characterActivity.allSoundsAdapter

        characterActivity.setLoading(false)
    }
}
