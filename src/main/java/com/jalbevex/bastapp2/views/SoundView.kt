/*
 * Shows one sound as a list row with play, share and favourite controls, and talks to the rest of
 * the app through the default EventBus. bind must run before any click or update method, because
 * they all read the lateinit sound; bind fills the counters, title and icons from that sound.
 * Clicks post PlaySoundEvent, ShareSoundEvent or FavEvent. A PlayingSoundEvent coming back clears
 * the loading spinner that play shows for sounds not yet downloaded. The view registers with the
 * bus when created and on each bind, and unregisters when it is detached from the window.
 */
package com.jalbevex.bastapp2.views

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.share.SoundFileManager
import com.jalbevex.bastapp2.R
import com.jalbevex.bastapp2.domain.event.FavEvent
import com.jalbevex.bastapp2.domain.event.PlaySoundEvent
import com.jalbevex.bastapp2.domain.event.PlayingSoundEvent
import com.jalbevex.bastapp2.domain.event.ShareSoundEvent
import com.jalbevex.bastapp2.domain.model.Sound
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var sound: Sound
    /**
     * Holds -1 until bind sets it. It is only passed on in FavEvent so that receivers can locate
     * the row.
     */
    var position: Int = -1
    private val fileManager = SoundFileManager()
    var highlighted : Boolean = false
    var showStats : Boolean = false

    init {
        inflate(context, R.layout.view_sound, this)
        setupView(attrs)


        findViewById<LinearLayout>(R.id.soundContainer).setOnClickListener { onPlayClick() }
        findViewById<ImageView>(R.id.play).setOnClickListener { onPlayClick() }
        findViewById<ImageView>(R.id.share).setOnClickListener {
            EventBus.getDefault().post(ShareSoundEvent(sound))
        }
        findViewById<ImageView>(R.id.fav).setOnClickListener {
            // Flips the flag on the current sound object itself. The event carries the new state
            // along with position and highlighted.
            sound.faved = !sound.faved
            updateFavIcon()
            EventBus.getDefault().post(FavEvent(sound, sound.faved, position, highlighted))
        }
        // Registers only once, since bind() may run many times on the same view
        EventBus.getDefault().let { if (!it.isRegistered(this)) it.register(this) }
    }

    fun bind(sound: Sound, position: Int, highlighted: Boolean = false, showStats: Boolean = false) {
        this.sound = sound
        this.position = position
        this.highlighted = highlighted
        this.showStats = showStats

        findViewById<AppCompatTextView>(R.id.title).setText(sound.title)

        updateReproductions()
        updateShared()
        updateFavIcon()
        updateFavorited()

        if (showStats) {
            findViewById<LinearLayout>(R.id.stats).visibility = GONE
        } else {
            findViewById<LinearLayout>(R.id.stats).visibility = VISIBLE
        }

        setLoading(false)
        // onDetachedFromWindow unregisters the view, so a view that is bound again after being
        // detached signs up here once more.
        EventBus.getDefault().let { if (!it.isRegistered(this)) it.register(this) }
    }

    fun play() {
        // The spinner appears only when the file is not stored locally yet. It is cleared by a
        // matching PlayingSoundEvent or by the next bind.
        if (!fileManager.isDownloaded(sound.localId)) {
            setLoading(true)
        }

        findViewById<LinearLayout>(R.id.soundContainer).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // Updates the count shown on screen right away, e.g. 4 becomes 5. The new copy replaces
        // sound, so the posted event carries 5.
        sound = sound.copy(reproductions = sound.reproductions + 1)
        updateReproductions()


        EventBus.getDefault().post(PlaySoundEvent(sound))
    }

    @Subscribe(sticky = true)
    fun onPlayingSoundEvent(playingSoundEvent: PlayingSoundEvent) {
        // Consume the sticky event so it is delivered only once
        EventBus.getDefault().removeStickyEvent(playingSoundEvent)

        // Only the view showing the sound that started playing clears its spinner; a view not yet
        // bound shows no sound.
        if (::sound.isInitialized && sound.localId == playingSoundEvent.getAudioId()) {
            setLoading(false)
        }
    }

    /**
     * Reads the SoundView XML attributes once, during init, to decide whether the divider is
     * shown.
     */
    private fun setupView(attrs: AttributeSet?) {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.SoundView)

        // The divider is shown unless the layout sets showDivider to false.
        if (attributes.getBoolean(R.styleable.SoundView_showDivider, true)) {
            findViewById<View>(R.id.divider).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.divider).visibility = View.GONE
        }

        // A TypedArray must be recycled after reading so that it can be reused.
        attributes.recycle()
    }

    fun hideDivider() {
        findViewById<View>(R.id.divider).visibility = View.GONE
    }

    /**
     * The spinner and the play icon are never visible together; one always replaces the other.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            findViewById<ProgressBar>(R.id.loadingPlay).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.play).visibility = View.GONE
        } else {
            findViewById<ProgressBar>(R.id.loadingPlay).visibility = View.GONE
            findViewById<ImageView>(R.id.play).visibility = View.VISIBLE
        }
    }

    fun onPlayClick() {
        play()
    }

    /**
     * Starts from the outline icon and switches to the filled one only when faved is true.
     */
    fun updateFavIcon() {
        var fav = ContextCompat.getDrawable(context, R.drawable.ic_favorite_border_black_24dp)

        if (sound.faved) {
            fav = ContextCompat.getDrawable(context, R.drawable.ic_favorite_black_24dp)
        }

        findViewById<ImageView>(R.id.fav).setImageDrawable(fav)
    }

    fun updateFavorited() {
        findViewById<AppCompatTextView>(R.id.favorited).setText(sound.favorited.toString())
    }

    fun updateReproductions() {
        findViewById<AppCompatTextView>(R.id.reproductions).setText(sound.reproductions.toString())
    }

    fun updateShared() {
        findViewById<AppCompatTextView>(R.id.shared).setText(sound.shared.toString())
    }

    /**
     * Unregisters before the superclass detach, so no further bus events are delivered to this
     * view.
     */
    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }
}
