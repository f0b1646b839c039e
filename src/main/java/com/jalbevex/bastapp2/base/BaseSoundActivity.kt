/*
 * Base activity for screens that play, share and favorite sounds, with analytics logging for each
 * action. playSound and shareSound first check storage permissions and record stats through
 * soundViewModel. They then act at once on a local file or start a download through
 * SoundFileManager. The download-complete receiver finishes that pending action once its id
 * matches. Playback goes through SoundService, which onStart binds and onStop unbinds.
 * initViewModel must run before any method that touches soundViewModel.
 */
package com.jalbevex.bastapp2.base

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import app.analytics.EventName
import app.analytics.EventParameter
import app.base.PermissionListener
import app.home.fragment.RandomSoundFragment
import app.share.SoundFileManager
import app.extensions.logEvent
import app.extensions.registerSafely
import com.jalbevex.bastapp2.R
import com.jalbevex.bastapp2.domain.db.AppDatabase
import com.jalbevex.bastapp2.domain.model.Bastats
import com.jalbevex.bastapp2.domain.model.Sound
import com.jalbevex.bastapp2.domain.model.SoundAction
import com.jalbevex.bastapp2.domain.viewmodel.SoundViewModel
import com.jalbevex.bastapp2.utils.SoundService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import pub.devrel.easypermissions.EasyPermissions

open class BaseSoundActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Lateinit, so playSound, shareSound or updateFavorite called before initViewModel throws
     * UninitializedPropertyAccessException.
     */
    lateinit var soundViewModel: SoundViewModel

    /**
     * Set once onStart binds, even before the connection arrives, and cleared when onStop unbinds.
     */
    private var isServiceBound: Boolean = false
    /**
     * Stays null until onServiceConnected runs, so play requests made before the connection
     * arrives are skipped by the safe calls.
     */
    private var soundService: SoundService? = null
    private var serviceIntent: Intent? = null
    /**
     * Holds the single pending download and its action, which downloadReceiver reads and clears.
     */
    private val downloader = SoundFileManager()

    private val permissions = arrayOf(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast only holds for a binder from a local SoundService; another binder type
            // throws ClassCastException.
            soundService = (service as SoundService.LocalBinder).service
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // The binding stays until onStop unbinds it.
        }
    }

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives a null id and a missing extra gives -1; neither matches a
            // pending download, so nothing happens.
            val completeDownloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            downloader.pendingDownload?.let { pendingDownload ->
                if (completeDownloadId == pendingDownload.first) {
                    // An action value matching neither PLAY nor SHARE falls through the when, but
                    // the pending download is still cleared.
                    when (downloader.pendingAction) {
                        SoundAction.PLAY.value -> soundService?.playSound(pendingDownload.second.localId)
                        SoundAction.SHARE.value ->
                            downloader.shareSound(pendingDownload.second.localId, this@BaseSoundActivity)
                    }
                    // Cleared only when the ids match, so completions of unrelated downloads leave
                    // the pending one in place.
                    downloader.pendingDownload = null
                }
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    fun showPermissionDialog() {
        // Any exception while building or showing the dialog is dropped, and no dialog appears.
        try {
            alert(
                getString(R.string.permissions_explanation),
                getString(R.string.permissions_title)
            ) {
                // The positive button hands control to PermissionListener, which receives this
                // activity.
                positiveButton(android.R.string.yes, PermissionListener(this@BaseSoundActivity))
            }.show()
        } catch (e: Exception) {}
    }

    fun playSound(sound: Sound) {
        // Without every listed permission, the dialog is shown and no stats, download or event is
        // recorded.
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            showPermissionDialog()
        } else {
            // Play passes 1 in the slot that shareSound leaves null, and shareSound passes 1 in
            // the next slot.
            soundViewModel.setSoundStats(Bastats(null, sound.id, 1, null, null))
            if (!downloader.isDownloaded(sound.localId)) {
                val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The PLAY action is stored with the download, so downloadReceiver plays the file
                // once it completes.
                downloader.download(sound, downloadManager, SoundAction.PLAY.value)
            } else {
                soundService?.playSound(sound.localId)
            }
            logEvent(EventName.PLAY_SOUND.value, sound.title, sound.character?.name)
        }
    }

    fun showRandomSound(requestOrigin: String?) {
        val fm = supportFragmentManager
        val fragment = RandomSoundFragment.newInstance(requestOrigin)
        fragment.show(fm, "RandomSoundFragment")
    }

    fun shareSound(sound: Sound) {
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            showPermissionDialog()
        } else {
            soundViewModel.setSoundStats(Bastats(null, sound.id, null, 1, null))
            if (!downloader.isDownloaded(sound.localId)) {
                val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // With SHARE stored, downloadReceiver shares the file when this download
                // completes.
                downloader.download(sound, downloadManager, SoundAction.SHARE.value)
            } else {
                downloader.shareSound(sound.localId, this)
            }
            logEvent(EventName.SHARE_SOUND.value, sound.title, sound.character?.name)
        }
    }

    fun updateFavorite(sound: Sound, isFavorite: Boolean) {
        soundViewModel.setSoundStats(Bastats(null, sound.id, null, null, isFavorite))
        val db = AppDatabase.Companion.invoke(this)
        // GlobalScope keeps the write independent of this activity's lifecycle; the analytics
        // event below is logged before the write finishes.
        GlobalScope.launch {
            when (isFavorite) {
                // true inserts the sound as a favorite row and false deletes it.
                true -> db.soundDao().insertSound(sound)
                false -> db.soundDao().deleteSound(sound)
            }
        }
        logEvent(EventName.FAVORITE_SOUND.value, sound.title, sound.character?.name)
    }

    fun viewCharacter(characterName: String) {
        val params = Bundle()
        params.putString(EventParameter.CHARACTER_NAME.value, characterName)
        logEvent(EventName.VIEW_CHARACTER.value, params)
    }

    fun logScreenView(screen: String) {
        val params = Bundle()
        params.putString(EventParameter.APP_SCREEN.value, screen)
        logEvent(EventName.APP_SECTION.value, params)
    }

    /**
     * A null sound or character name is still put into the bundle under its key.
     */
    private fun logEvent(eventName: String, soundName: String?, characterName: String?) {
        val params = Bundle()
        params.putString(EventParameter.SOUND_NAME.value, soundName)
        params.putString(EventParameter.CHARACTER_NAME.value, characterName)
        logEvent(eventName, params)
    }

    suspend fun getAllFavsSounds(): List<Sound>? {
        var favSounds: List<Sound>? = null
        val db = AppDatabase.Companion.invoke(this)
        // coroutineScope suspends until the async query finishes, so favSounds is assigned before
        // the return.
        coroutineScope {
            val data = async { db.soundDao().getAll() }
            favSounds = data.await()
        }
        return favSounds
    }

    fun initViewModel() {
        soundViewModel =
            ViewModelProviders.of(this)[SoundViewModel::class.java]
    }

    /**
     * registerSafely is an extension of the EventBus; callers pair it with unregisterEventBus.
     */
    fun registerEventBus() = EventBus.getDefault().registerSafely(this)

    fun unregisterEventBus() = EventBus.getDefault().unregister(this)

    /**
     * The receiver is registered on every start and removed on stop; the service is bound only
     * when not already bound.
     */
    override fun onStart() {
        super.onStart()
        // Registered on every start so that onStop's unregister always has a matching
        // registration.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        if (!isServiceBound) {
            serviceIntent = Intent(this, SoundService::class.java)
            // Holds bindService's result, so a failed bind leaves the flag false and the next
            // onStart tries again.
            isServiceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        super.onStop()
        // Downloads that finish while stopped are not seen, so their pending action is not run.
        unregisterReceiver(downloadReceiver)
        if (isServiceBound) {
            // soundService keeps its last reference after unbinding, because the empty
            // onServiceDisconnected never clears it.
            unbindService(serviceConnection)
            isServiceBound = false
        }
    }
}
