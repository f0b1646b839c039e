/*
 * Shows one character's picture, bio and sounds. The screen is opened through newIntent, which
 * carries the character id and name. onCreate shows the progress bar, attaches a CharacterObserver
 * to the view model's character LiveData, then on an IO coroutine runs the favourites check before
 * asking the view model for the character. The event bus is registered only between onStart and
 * onStop, so onSoundFaved gets FavEvents only while the screen is started. It then updates the
 * matching sound in both lists and refreshes the changed rows in both adapters.
 */
package com.jalbevex.bastapp2.character

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders

import com.jalbevex.bastapp2.R
import com.jalbevex.bastapp2.base.BaseSoundActivity
import com.jalbevex.bastapp2.domain.event.FavEvent
import com.jalbevex.bastapp2.domain.model.Character
import com.jalbevex.bastapp2.domain.model.Sound
import com.jalbevex.bastapp2.domain.viewmodel.CharactersViewModel
import com.jalbevex.bastapp2.views.SectionTitleView

import app.ui.ViewIds
import app.character.CharacterObserver
import app.character.CheckFavsSoundsCoroutine
import app.extensions.gone
import app.extensions.visible
import app.sounds.adapter.SoundAdapter

import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.MaskTransformation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe

class CharacterActivity : BaseSoundActivity() {

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException, so onSoundFaved depends on character, popularSounds
     * and both adapters being set first.
     */
    lateinit var characterViewModel: CharactersViewModel
    lateinit var character: Character
    lateinit var allSoundsAdapter: SoundAdapter
    lateinit var mostPopularSoundsAdapter: SoundAdapter
    lateinit var allSounds: List<Sound>
    var soundList: List<Sound>? = null
    lateinit var popularSounds: List<Sound>

    lateinit var characterName: String

    companion object {
        /**
         * These extra keys must match the ones onCreate reads with !!, where a missing extra
         * throws.
         */
        fun newIntent(context: Context, id: String, name: String): Intent {
            return Intent(context, CharacterActivity::class.java).apply {
                putExtra("CHARACTER_ID", id)
                putExtra("CHARACTER_NAME", name)
            }
        }

    }

    fun showCharacter(character: Character) {
        // The drawable masks the picture so that its bottom corners are rounded
        val roundedBottomMask =
            MaskTransformation(this, R.drawable.background_rounded_bottom_corners)
        Picasso.get().load(character.image)
            .fit()
            .centerCrop()
            .transform(roundedBottomMask)
            .into(findViewById<ImageView>(ViewIds.image))
        // Without a bio, both the text and its section title are hidden, so no empty section is
        // left on screen.
        if (character.hasBio()) {
            findViewById<TextView>(ViewIds.bio).text = character.bio
        } else {
            findViewById<TextView>(ViewIds.bio).visibility = View.GONE
            findViewById<SectionTitleView>(ViewIds.bioTitle).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_character)
        // Content stays hidden behind the progress bar until setLoading(false) is called.
        setLoading(true)
        characterViewModel = ViewModelProviders.of(this).get(CharactersViewModel::class.java)
        val characterId = intent.getStringExtra("CHARACTER_ID")!!
        // The observer is attached before the fetch is launched, and the activity as lifecycle
        // owner limits delivery to while it is active.
        characterViewModel.characterByIdLiveData.observe(this, CharacterObserver(this))
        CoroutineScope(IO).launch {
            CheckFavsSoundsCoroutine(this@CharacterActivity).run()
            // Fetched once the favourites are known, so that the observer can mark them.
            characterViewModel.fetchCharacterById(characterId)
        }
        // The name is needed before viewCharacter runs and is kept for the shuffle menu action.
        characterName = intent.getStringExtra("CHARACTER_NAME")!!
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_back_arrow_24px)
        findViewById<TextView>(ViewIds.titleActivity).text = characterName
        setSupportActionBar(findViewById(ViewIds.toolbar))
        // The title is shown in the layout's own TextView, so the action bar's title is turned
        // off.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewCharacter(characterName)
    }

    @Subscribe
    fun onSoundFaved(favEvent: FavEvent) {
        // -1 marks "not found", and only indexes of 0 or more notify an adapter. For example, a
        // sound at position 3 of the full list that is not among the popular ones refreshes only
        // row 3 of allSoundsAdapter.
        var indexSound = -1
        var indexPopularSound = -1
        CoroutineScope(IO).launch {
            // sounds is nullable, so a null list leaves indexSound at -1.
            character.sounds?.forEachIndexed { index, sound ->
                if (sound.id == favEvent.sound.id) {
                    sound.apply(favEvent.sound)
                    indexSound = index
                    return@forEachIndexed
                }
            }
            popularSounds.forEachIndexed { index, sound ->
                if (sound.id == favEvent.sound.id) {
                    sound.apply(favEvent.sound)
                    indexPopularSound = index
                    return@forEachIndexed
                }
            }
            // Adapters are notified on the main thread
            withContext(Main) {
                if (indexPopularSound >= 0) {
                    mostPopularSoundsAdapter.notifyItemChanged(indexPopularSound)
                }
                if (indexSound >= 0) {
                    allSoundsAdapter.notifyItemChanged(indexSound)
                }
            }
        }
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            findViewById<ProgressBar>(ViewIds.loading).visible()
            findViewById<LinearLayout>(ViewIds.content).gone()
        } else {
            findViewById<ProgressBar>(ViewIds.loading).gone()
            findViewById<LinearLayout>(ViewIds.content).visible()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_character, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // android.R.id.home is the up arrow enabled in onCreate.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item?.itemId == R.id.shuffle) {

            showRandomSound(characterName)
        } else super.onOptionsItemSelected(item)

        // true is returned on every path, including after the superclass call.
        return true
    }

    override fun onStart() {
        super.onStart()
        // This is paired with the unregister in onStop, so every start has a matching stop.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

}
