/*
 * Gives media controller clients a base class whose one working hook, dispatchMessage, receives
 * session events as an integer code plus a payload. StubImpl is the Binder-side receiver: it turns
 * each session callback into a dispatchMessage call on the ControllerCallback it holds weakly.
 * Binder death uses the same code as a destroyed session, so subclasses see both as one event. The
 * other on methods are empty hooks for subclasses to override.
 */
package media.session.callback;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base class for media controller callbacks.
 */
public abstract class ControllerCallback implements IBinder.DeathRecipient {

    public MediaControllerCallback binderCallback;

    public ControllerCallback() {
        // The ProxyImpl refers to this callback only through a weak reference before it is handed
        // to CallbackProxy.
        ProxyImpl proxy = new ProxyImpl(this);
        new CallbackProxy<>(proxy);
    }

    public void onPlaybackStarted() {
    }

    public void onPlaybackStopped() {
    }

    public void onAudioFocusChanged() {

    }

    /**
     * Receives the session events, identified by their event code.
     */
    public void dispatchMessage(int event, Object data, Bundle extras) {

    }

    @Override
    public void binderDied() {
        // Code 8 matches StubImpl.onSessionDestroyed, so a dead session process and an explicit
        // destroy reach dispatchMessage in the same way.
        dispatchMessage(8, null, null);
    }

    public void onSessionDestroyed() {

    }

    public void onSessionReset() {

    }

    public void onConnected() {
    }

    public void onDisconnected() {
    }

    public void onSessionUpdated() {
    }

    /**
     * Maps session callbacks to event codes: extras 7, metadata 3, volume 4, queue title 6, queue
     * 5 and session destroyed 8.
     */
    public static class StubImpl extends MediaControllerCallback.Stub {
        /**
         * The reference is weak, so a stub does not keep its callback alive; once the callback is
         * collected, each incoming event is dropped.
         */
        public final WeakReference<ControllerCallback> callbackRef;

        public StubImpl(ControllerCallback callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            ControllerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.dispatchMessage(7, extras, null);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            ControllerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.dispatchMessage(3, metadata, null);
            }
        }

        @Override
        public void onAudioInfoChanged(ParcelableVolumeInfo info) {
            ControllerCallback callback = callbackRef.get();
            if (callback != null) {
                // Copies the five fields of ParcelableVolumeInfo into a VolumeInfo and dispatches
                // it as event 4; a null info is dispatched as null.
                callback.dispatchMessage(4, info != null ? new VolumeInfo(info.volumeType, info.audioStream, info.controlType, info.maxVolume, info.currentVolume) : null, null);
            }
        }

        @Override
        public void onQueueTitleChanged(CharSequence title) {
            ControllerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.dispatchMessage(6, title, null);
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            ControllerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.dispatchMessage(5, queue, null);
            }
        }

        @Override
        public void onSessionDestroyed() {
            ControllerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.dispatchMessage(8, null, null);
            }
        }
    }

    public static class ProxyImpl implements ProxyCallback {
        public final WeakReference<ControllerCallback> callbackRef;

        public ProxyImpl(ControllerCallback callback) {
            callbackRef = new WeakReference<>(callback);
        }
    }
}
