/*
 * Feeds hand-built Parcels to ControllerCallback.StubImpl.transact, as a remote session would over
 * Binder, and checks the event code, data and extras that reach dispatchMessage. A Recorder
 * subclass stores every dispatch, and transact returns the newest record, or null when the call
 * added none. Each Parcel starts with the interface token from call(), followed by the arguments
 * in the layout that transaction code reads.
 */
package media.session.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerCallbackTest {
    static final String DESCRIPTOR = "android.support.v4.media.session.IMediaControllerCallback";

    /** Records what reaches dispatchMessage: event, data, extras. */
    static final class Recorder extends ControllerCallback {
        /**
         * Each entry is {event, data, extras}; event is a boxed Integer, so the tests compare it
         * with boxed ints.
         */
        final List<Object[]> events = new ArrayList<>();

        @Override
        public void dispatchMessage(int event, Object data, Bundle extras) {
            events.add(new Object[]{event, data, extras});
        }
    }

    // Held here: the stub keeps only a weak reference.
    private final Recorder callback = new Recorder();
    private final ControllerCallback.StubImpl stub = new ControllerCallback.StubImpl(callback);

    private static Parcel call() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /**
     * data is recycled here, so callers must build a fresh Parcel for every call. The size check
     * tells "nothing dispatched" (code 10 below) apart from the previous record.
     */
    private Object[] transact(int code, Parcel data) throws RemoteException {
        int before = callback.events.size();
        // A null reply and flags 0 make this an ordinary two-way call handled in this thread.
        stub.transact(code, data, null, 0);
        data.recycle();
        return callback.events.size() > before ? callback.events.get(callback.events.size() - 1) : null;
    }

    @Test
    public void binderTransactionsReachDispatchMessage() throws RemoteException {
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 42L, 1.0F).build();
        Parcel data = call();
        // The leading 1 marks a present parcelable before its fields; a 0, as with code 8 further
        // down, makes the stub pass null.
        data.writeInt(1);
        state.writeToParcel(data, 0);
        // Code 3 becomes event 2, carrying the PlaybackStateCompat with its state and position.
        Object[] event = transact(3, data);
        assertEquals(2, event[0]);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, ((PlaybackStateCompat) event[1]).getState());
        assertEquals(42L, ((PlaybackStateCompat) event[1]).getPosition());

        data = call();
        data.writeInt(1);
        // The five values come out of VolumeInfo in constructor order, as the joined string "1 3 2
        // 15 7" shows; code 8 becomes event 4.
        new ParcelableVolumeInfo(1, 3, 2, 15, 7).writeToParcel(data, 0);
        event = transact(8, data);
        assertEquals(4, event[0]);
        VolumeInfo volume = (VolumeInfo) event[1];
        assertEquals("1 3 2 15 7", volume.volumeType + " " + volume.audioStream + " " + volume.controlType
                + " " + volume.maxVolume + " " + volume.currentVolume);

        // binderDied dispatches event 8 directly, without a transaction.
        callback.binderDied();
        assertEquals(8, callback.events.get(callback.events.size() - 1)[0]);
    }

    @Test
    public void eachTransactionGivesItsEventAndData() throws RemoteException {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Parcel data = call();
        data.writeString("custom");
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        // Code 1 reads a string and then a flagged Bundle: event 1, data "custom", extras holding
        // k=v.
        Object[] event = transact(1, data);
        assertEquals("1 custom v", event[0] + " " + event[1] + " " + ((Bundle) event[2]).getString("k"));

        // Code 2 takes no arguments and gives event 8, the same event binderDied gives.
        assertEquals(8, transact(2, call())[0]);

        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "t").build();
        data = call();
        data.writeInt(1);
        metadata.writeToParcel(data, 0);
        // Code 4 becomes event 3 with the metadata as data.
        event = transact(4, data);
        assertEquals("3 t", event[0] + " " + ((MediaMetadataCompat) event[1]).getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        MediaSessionCompat.QueueItem item = new MediaSessionCompat.QueueItem(
                new MediaDescriptionCompat.Builder().setMediaId("m").build(), 5L);
        data = call();
        // writeTypedList writes its own count and per-item markers, so no leading flag is written
        // for code 5, which becomes event 5 with the queue list.
        data.writeTypedList(Collections.singletonList(item));
        event = transact(5, data);
        assertEquals("5 m", event[0] + " " + ((List<MediaSessionCompat.QueueItem>) event[1]).get(0).getDescription().getMediaId());

        data = call();
        data.writeInt(1);
        // Code 6 reads a flagged CharSequence and gives event 6 with "queue".
        TextUtils.writeToParcel("queue", data, 0);
        event = transact(6, data);
        assertEquals("6 queue", event[0] + " " + event[1]);

        data = call();
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        // Code 7 gives event 7 with the Bundle as data, not as extras.
        event = transact(7, data);
        assertEquals("7 v", event[0] + " " + ((Bundle) event[1]).getString("k"));

        data = call();
        data.writeInt(0);
        event = transact(8, data);
        assertEquals(4, event[0]);
        assertNull(event[1]);

        for (int code : new int[]{9, 11, 12}) {
            data = call();
            data.writeInt(2);
            event = transact(code, data);
            // For codes 9, 11 and 12 the event equals the code; 11 reads the int 2 as a boolean,
            // giving true, while 9 and 12 pass the Integer 2.
            assertEquals(code + " " + (code == 11 ? "true" : "2"), event[0] + " " + event[1]);
        }

        data = call();
        data.writeInt(2);
        // Code 10 with the same int dispatches nothing, so transact returns null.
        assertNull(transact(10, data));

        // Code 13 reads no arguments and gives event 13 with null data.
        event = transact(13, call());
        assertEquals(13, event[0]);
        assertNull(event[1]);
    }
}
