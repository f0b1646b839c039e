package app.share;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.jalbevex.bastapp2.domain.model.Sound;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Downloads sound files into a hidden folder on external storage and shares them from there.
 */
public final class SoundFileManager {

    // Download id of the last enqueued request and the sound it fetches.
    public Pair<Long, Sound> pendingDownload;

    /**
     * -1 means no download has been requested yet.
     */
    public int pendingAction = -1;

    public final boolean isDownloaded(String audioId) {
        if (audioId != null) {
            // The path must match the one download writes to; the doubled slash still resolves to
            // the same file.
            return new File(Environment.getExternalStorageDirectory().toString() + "/.BASTAPP2//" + audioId + ".mp3").exists();
        }
        Intrinsics.checkParameterIsNotNull(null, "audioId");
        throw null;
    }

    public final void download(Sound sound, DownloadManager downloadManager, int action) {
        if (sound == null) {
            Intrinsics.checkParameterIsNotNull(null, "sound");
            throw null;
        } else if (downloadManager != null) {
            this.pendingAction = action;
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/.BASTAPP2/");
            if (!file.exists()) {
                // mkdirs can fail without throwing, and its result is ignored.
                file.mkdirs();
            }
            Uri parse = Uri.parse(sound.getFile());
            DownloadManager.Request request = new DownloadManager.Request(parse);
            // Both mobile and Wi-Fi networks are allowed. The file is named by local id, which is
            // the same id isDownloaded and shareSound look up.
            // The folder is given as a file URI: since Android 10 a public directory name is taken
            // only when it is one of the standard ones, and .BASTAPP2 is not.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI).setAllowedOverRoaming(true).setDestinationUri(Uri.fromFile(new File(file, sound.getLocalId() + ".mp3"))).setVisibleInDownloadsUi(false);
            long enqueue = downloadManager.enqueue(request);
            // The id from enqueue is what ties a later completion back to this sound.
            this.pendingDownload = new Pair<>(Long.valueOf(enqueue), sound);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "downloadManager");
            throw null;
        }
    }

    public final void shareSound(String audioId, Context context) {
        if (audioId == null) {
            Intrinsics.checkParameterIsNotNull(null, "audioId");
            throw null;
        } else if (context != null) {
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/.BASTAPP2//" + audioId + ".mp3");
            // The authority must match the FileProvider declared by the app, or getUriForFile
            // throws.
            Uri uri = FileProvider.getUriForFile(context, "com.jalbevex.bastapp2.fileProvider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("audio/*");
            intent.putExtra("android.intent.extra.STREAM", uri);
            // Expects the file to be downloaded already; if it is not, the stream points at a
            // missing file.
            context.startActivity(Intent.createChooser(intent, "Elegí a quien enviarle este audio!"));
        } else {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
    }
}
