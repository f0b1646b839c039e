/*
 * Receives media controller callbacks over Binder under the IMediaControllerCallback descriptor.
 * Each incoming transaction code becomes either a call on an interface method or a direct
 * dispatchMessage on the ControllerCallback held by a StubImpl. Every handled case first checks
 * the caller's interface token, then reads the arguments in the order they were written. A
 * nullable object is preceded by an int flag and follows only when that flag is nonzero. Metadata,
 * queue, queue title, extras, volume and session destruction go through the interface methods,
 * which StubImpl forwards under its own event codes. The other transactions dispatch directly.
 */
package media.session.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

/**
 * Each method takes one argument that has already been unparcelled; StubImpl implements them by
 * forwarding to ControllerCallback.dispatchMessage.
 */
public interface MediaControllerCallback extends IInterface {

    void onExtrasChanged(Bundle extras);

    void onMetadataChanged(MediaMetadataCompat metadata);

    void onAudioInfoChanged(ParcelableVolumeInfo info);

    void onQueueTitleChanged(CharSequence title);

    void onQueueChanged(List<MediaSessionCompat.QueueItem> queue);

    void onSessionDestroyed();

    abstract class Stub extends Binder implements MediaControllerCallback {

        public Stub() {
           // Registering the descriptor lets queryLocalInterface return this object to callers in
           // the same process, so they call it directly without parcelling.
           attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        }

         @Override 
         public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException { 
            switch (code) {
                // Answers the standard descriptor query with the same string the constructor
                // registered.
                case INTERFACE_TRANSACTION:
                    reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
                    return true;
                
                case 1: {
                    // enforceInterface throws a SecurityException when the caller's token is not
                    // this descriptor, so no argument is read from a mismatched parcel.
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // Reads the event name and then an optional Bundle, and dispatches them as
                    // event 1 with the Bundle as extras.
                    String event = data.readString();
                    Bundle extras = null;
                    if ((0 != data.readInt())) {
                        extras = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    // This cast needs the stub to be a StubImpl; the same holds in the cases for
                    // codes 3, 9, 11, 12 and 13.
                    ControllerCallback callback = ((ControllerCallback.StubImpl) this).callbackRef.get();
                    if(callback != null){
                        callback.dispatchMessage(1, event, extras);
                    }
                    return true;
                }
                
                case 2: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // Goes through onSessionDestroyed, so StubImpl reports it as event 8, the same
                    // code binderDied uses.
                    this.onSessionDestroyed();
                    return true;
                }
                
                case 3: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    PlaybackStateCompat playbackState = null;
                    if ((0 != data.readInt())) {
                        playbackState = PlaybackStateCompat.CREATOR.createFromParcel(data);
                    }
                    ControllerCallback callback = ((ControllerCallback.StubImpl) this).callbackRef.get();
                    if(callback != null){
                        // Transaction 3 carries the playback state but is dispatched as event 2,
                        // so the transaction number and the event number differ here.
                        callback.dispatchMessage(2, playbackState, null);
                    }
                    return true;
                }
                
                case 4: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // If the flag is zero, metadata stays null.
                    MediaMetadataCompat metadata = null;
                    if ((0 != data.readInt())) {
                        metadata = android.support.v4.media.MediaMetadataCompat.CREATOR.createFromParcel(data);
                    }
                    this.onMetadataChanged(metadata);
                    return true;
                }
                
                case 5: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // A list written with a negative length arrives as null rather than as an
                    // empty list.
                    java.util.List<android.support.v4.media.session.MediaSessionCompat.QueueItem> queue =
                        data.createTypedArrayList(android.support.v4.media.session.MediaSessionCompat.QueueItem.CREATOR);
                    this.onQueueChanged(queue);

                    return true;
                }
                
                case 6: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    java.lang.CharSequence title;
                    if ((0 != data.readInt())) {
                        title = android.text.TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                    } else {
                        title = null;
                    }
                    this.onQueueTitleChanged(title);
                    return true;
                }
                
                case 7: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    Bundle extras = null;
                    if ((0 != data.readInt())) {
                        extras = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    this.onExtrasChanged(extras);
                    return true;
                }
                
                case 8: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    ParcelableVolumeInfo volumeInfo = null;
                    if ((0 != data.readInt())) {
                        volumeInfo = ParcelableVolumeInfo.CREATOR.createFromParcel(data);
                    }
                    // For example, transaction 8 with flag 1 builds a ParcelableVolumeInfo, which
                    // StubImpl converts to a VolumeInfo and dispatches as event 4. With flag 0,
                    // event 4 carries null.
                    this.onAudioInfoChanged(volumeInfo);
                    return true;
                }
                
                case 9: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // Transactions 9 and 12 pass their int straight through, with event codes
                    // equal to the transaction code.
                    int value = data.readInt();
                    ControllerCallback callback = ((ControllerCallback.StubImpl) this).callbackRef.get();
                    if(callback != null){
                        callback.dispatchMessage(9, value, null);
                    }
                    return true;
                }
                
                case 10: {
                    // The value is read but not forwarded
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    data.readInt();
                    return true;
                }
                
                case 11: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // Any nonzero int becomes true, so 1 and 2 both dispatch event 11 with true.
                    boolean value = (0 != data.readInt());
                    ControllerCallback callback = ((ControllerCallback.StubImpl) this).callbackRef.get();
                    if(callback != null){
                        callback.dispatchMessage(11, value, null);
                    }
                    return true;
                }


                case 12: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    int value = data.readInt();
                    ControllerCallback callback = ((ControllerCallback.StubImpl) this).callbackRef.get();
                    if(callback != null){
                        callback.dispatchMessage(12, value, null);
                    }
                    return true;
                }
                
                case 13: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    ControllerCallback callback = ((ControllerCallback.StubImpl) this).callbackRef.get();
                    if(callback != null){
                        // This transaction carries no arguments, so event 13 is dispatched with
                        // null data.
                        callback.dispatchMessage(13, null, null);
                    }
                    return true;
                }
            }
            // Passing the call to super lets Binder handle its own reserved codes and report other
            // unknown codes as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so no separate object is needed to represent it.
            return this;
        }
    }
}
