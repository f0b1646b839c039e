/*
 * Plays one sound file at a time from external storage through a single MediaPlayer, for clients
 * that bind through the LocalBinder and call playSound. playSound stores the id, resets the
 * player, sets the data source and starts asynchronous preparation. The player then calls
 * onPrepared, which starts playback and posts a PlayingSoundEvent with the stored id. Unbinding
 * releases the player, and the next playSound builds a new one through setupPlayer.
 */
package com.jalbevex.bastapp2.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.jalbevex.bastapp2.domain.event.PlayingSoundEvent;

import app.extensions.post

import java.io.IOException;

class SoundService : Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private val binder = LocalBinder()
    private var mediaPlayer: MediaPlayer? = null
    private val logTag = SoundService::class.java.simpleName
    /**
     * Set by playSound before preparation starts, so onPrepared can read it when it tags the
     * posted event.
     */
    private lateinit var audioId: String

    inner class LocalBinder : Binder() {
        val service: SoundService get() = this@SoundService
    }

    fun playSound(audioId: String) {
        this.audioId = audioId
        if (mediaPlayer == null) {
            setupPlayer()
        }
        // Reset puts the player back into the idle state, so it accepts a new data source even
        // after playing or completing.
        mediaPlayer!!.reset()
        // For audioId "intro", this is the external storage root followed by /.BASTAPP2/intro.mp3.
        val soundFile = Environment.getExternalStorageDirectory().toString() + "/.BASTAPP2/" + audioId + ".mp3"
        val mediaUri = Uri.parse(soundFile)
        try {
            mediaPlayer!!.setDataSource(applicationContext, mediaUri)
        } catch (e: IOException) {
            val errorDetails = e.message ?: "SetDataSource"
            Log.e(logTag, errorDetails)
        }

        try {
            mediaPlayer!!.prepareAsync()
        } catch (e: IllegalStateException) {
            val errorDetails = e.message ?: "Prepared async"
            Log.e(logTag, errorDetails)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCompletion(mp: MediaPlayer) {
        mp.reset()
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e(logTag, "MediaPlayer error $what, $extra")
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true
    }

    override fun onUnbind(intent: Intent): Boolean {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        // Returning true asks the system to call onRebind when a client binds again.
        return true
    }

    override fun onCreate() {
        super.onCreate()
        setupPlayer()
    }

    fun setupPlayer() {
        // onCreate calls this, and so does playSound once onUnbind has cleared the player. An
        // existing player is reused, so a second call only reapplies the wake mode and the
        // listeners.
        mediaPlayer = mediaPlayer ?: MediaPlayer()
        mediaPlayer!!.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        mediaPlayer!!.setOnErrorListener(this)
        mediaPlayer!!.setOnCompletionListener(this)
        mediaPlayer!!.setOnPreparedListener(this)
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mp?.let {
            if (it.isPlaying) {
                it.stop()
                it.reset()
            }
            it.start()
            post(PlayingSoundEvent(audioId))
        }
    }
}
