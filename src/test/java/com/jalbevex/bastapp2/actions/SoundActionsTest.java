/*
 * Robolectric tests of play, share and favourite, tapped on sound views in Home, on the character
 * screen and in the random sound dialog. Each test starts the app through AppHost, taps a button,
 * then waits until the effect shows up in the player, the database, the API counts or the
 * analytics log. A finished download is faked by creating the .mp3 under external storage and
 * registering media for it with ShadowMediaPlayer. DownloadManager is checked through its shadow.
 * When the file exists, no request is made; when it is missing, the action waits for the
 * completion broadcast carrying its own request id. Without storage permission, a tap only shows
 * the explanation dialog.
 */
package com.jalbevex.bastapp2.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.MainActivity;
import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.SplashActivity;
import com.jalbevex.bastapp2.TestApi;
import com.jalbevex.bastapp2.character.CharacterActivity;
import com.jalbevex.bastapp2.domain.event.PlayingSoundEvent;
import com.jalbevex.bastapp2.domain.model.Sound;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.ui.ViewIds;

/**
 * Play, share and favourite from the SoundViews the app shows, through EventBus to MainActivity /
 * BaseSoundActivity, SoundFileManager, SoundService, the Room database, the API and analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundActionsTest extends AppHost {

    @Test
    public void playFromHomeStartsTheDownloadedSoundCountsAndLogsIt() throws IOException {
        MainActivity main = startMain(true);
        Sound sound = home(main).firstTrendingSound;
        // The file exists before the tap, so playing must not request a download.
        downloaded(sound);
        int before = apiCount(sound, "reproductions");

        main.findViewById(ViewIds.trendingSoundOne).findViewById(R.id.play).performClick();

        // Both are polled, since playback and the API increment show up only after looper passes.
        TestApi.waitUntil(() -> playing(sound) && apiCount(sound, "reproductions") > before);
        assertEquals(0, downloads().getRequestCount());
        assertLogged("PlaySound", sound);
    }

    @Test
    public void aPlayingEventThatNoViewTookReachesTheNextSoundViewsWithoutError() {
        // A sticky event with an id that no sound view shows, posted before any activity exists.
        EventBus.getDefault().postSticky(new PlayingSoundEvent("s-gone"));

        startMain(true);

        // After startup the sticky event must be gone, and EventBus must have logged no error
        // while delivering it.
        assertNull(EventBus.getDefault().getStickyEvent(PlayingSoundEvent.class));
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(item -> item.type == Log.ERROR));
    }

    @Test
    public void shareFromTheCharacterScreenOpensAChooserWithTheFileProviderUri() throws IOException {
        MainActivity main = startMain(true);
        // Opens Fort's character screen directly from an intent rather than by tapping Home.
        CharacterActivity screen = start(CharacterActivity.class, CharacterActivity.Companion.newIntent(main, "ch-fort", "Fort"));
        RecyclerView rows = screen.findViewById(ViewIds.soundsRV);
        TestApi.waitUntil(() -> rows.getChildCount() > 0);
        // Read after rows appear, so the list is loaded. The test takes row 0 to show its first
        // element.
        Sound sound = screen.allSounds.get(0);
        downloaded(sound);
        int before = apiCount(sound, "shared");

        rows.getChildAt(0).findViewById(R.id.share).performClick();

        // Checked without waiting, because with the file present the chooser is expected to start
        // during the click itself.
        assertShareChooser(main, sound);
        TestApi.waitUntil(() -> apiCount(sound, "shared") > before);
        assertLogged("ShareSound", sound);
    }

    @Test
    public void favouriteFromHomeStoresTheSoundUpdatesHomeCountsAndLogsIt() {
        MainActivity main = startMain(true);
        Sound sound = home(main).firstTrendingSound;
        int before = apiCount(sound, "favorited");
        View soundView = main.findViewById(ViewIds.trendingSoundOne);

        soundView.findViewById(R.id.fav).performClick();

        assertFavIcon(true, soundView);
        TestApi.waitUntil(() -> storedIds().contains(sound.getId()) && apiCount(sound, "favorited") > before);
        assertLogged("FavoriteSound", sound);
        // The same sound in the most shared list takes the new state.
        List<Sound> mostShared = home(main).homeViewModel.getHomeLiveData().getValue().getMostSharedSounds();
        int row = 0;
        // Finds the row with the same id. An id missing from the list would run past its end and
        // throw.
        while (!mostShared.get(row).getId().equals(sound.getId())) {
            row++;
        }
        RecyclerView rows = main.findViewById(ViewIds.mostSharedSoundsRV);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // sound must be in the shown part of the list.
        assertFavIcon(true, rows.findViewHolderForAdapterPosition(row).itemView);
    }

    @Test
    public void favouriteOnACharacterOpenedFromHomeThenBackResumesTheMainScreen() {
        // Goes through the real start path from SplashActivity, then drives each lifecycle step by
        // hand.
        SplashActivity splash = start(SplashActivity.class, null);
        ActivityController<MainActivity> main = launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        RecyclerView top = main.get().findViewById(ViewIds.topCharactersRV);
        TestApi.waitUntil(() -> top.getChildCount() > 0);
        top.getChildAt(0).performClick();
        // The order of steps when one activity opens another: main pauses, the character screen is
        // created, then main stops.
        main.pause();
        // Built directly rather than through launch, so destroyActivities never sees it and the
        // test destroys it itself.
        ActivityController<CharacterActivity> screen = Robolectric.buildActivity(CharacterActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        main.stop();
        RecyclerView rows = screen.get().findViewById(ViewIds.soundsRV);
        TestApi.waitUntil(() -> rows.getChildCount() > 0);
        Sound sound = screen.get().allSounds.get(0);
        rows.getChildAt(0).findViewById(R.id.fav).performClick();

        // Going back follows the usual order: the leaving screen pauses, main restarts and
        // resumes, then the leaving screen stops and is destroyed.
        screen.get().onBackPressed();
        screen.pause();
        main.restart().resume();
        screen.stop().destroy();

        // Main must be registered on EventBus again once resumed, after the character screen is
        // gone.
        assertTrue(EventBus.getDefault().isRegistered(main.get()));
        TestApi.waitUntil(() -> storedIds().contains(sound.getId()));
    }

    @Test
    public void favouriteFromTheRandomSoundDialogLeavesOtherSoundsRowsAlone() {
        MainActivity main = startMain(true);
        // The dialog's fragment is found later by the tag RandomSoundFragment.
        main.showRandomSound("Marisol");
        TestApi.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("RandomSoundFragment") != null
                && randomSoundView(main).getVisibility() == View.VISIBLE);

        randomSoundView(main).findViewById(R.id.fav).performClick();

        assertFavIcon(true, randomSoundView(main));
        TestApi.waitUntil(() -> storedIds().size() == 1);
        // Holds only if the random sound differs from Home's first trending sound. The trending
        // view must keep its outlined heart.
        assertFalse(storedIds().contains(home(main).firstTrendingSound.getId()));
        assertFavIcon(false, main.findViewById(ViewIds.trendingSoundOne));
    }

    @Test
    public void withoutStoragePermissionPlayAndShareOnlyShowThePermissionDialog() {
        MainActivity main = startMain(false);
        for (int button : new int[] {R.id.play, R.id.share}) {
            // The previous latest dialog is kept so the wait can spot a newly shown one, for each
            // of the two buttons.
            Dialog before = ShadowDialog.getLatestDialog();
            main.findViewById(ViewIds.trendingSoundOne).findViewById(button).performClick();
            TestApi.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
            assertEquals(main.getString(R.string.permissions_explanation),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        }
        // Neither tap may download, start an activity, play or log an event.
        assertEquals(0, downloads().getRequestCount());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(players.stream().noneMatch(player -> shadowOf(player).isReallyPlaying()));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .noneMatch(item -> item.msg.contains("PlaySound") || item.msg.contains("ShareSound")));
    }

    @Test
    public void missingFilesAreDownloadedThenPlayedOrSharedOnTheirOwnCompletion() throws IOException {
        MainActivity main = startMain(true);
        Sound first = home(main).firstTrendingSound;
        Sound second = home(main).secondTrendingSound;
        View spinner = main.findViewById(ViewIds.trendingSoundOne).findViewById(R.id.loadingPlay);

        main.findViewById(ViewIds.trendingSoundOne).findViewById(R.id.play).performClick();
        // Playing with the file missing makes a request from the sound's file URL to its local
        // .mp3 path.
        ShadowDownloadManager.ShadowRequest request = lastRequest();
        assertEquals(Uri.parse(first.getFile()), request.getUri());
        assertEquals(Uri.fromFile(file(first)), request.getDestination());
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // A completion for a different id must leave the sound unplayed and the spinner visible.
        complete(main, request.getId() + 1);
        assertFalse(playing(first));
        assertEquals(View.VISIBLE, spinner.getVisibility());

        downloaded(first);
        // The file is created before its own id completes, so the player finds the media.
        complete(main, request.getId());
        TestApi.waitUntil(() -> playing(first));
        assertEquals(View.GONE, spinner.getVisibility());

        // Sharing the second sound also needs a download, so no chooser starts until its
        // completion arrives.
        main.findViewById(ViewIds.trendingSoundTwo).findViewById(R.id.share).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Uri.parse(second.getFile()), lastRequest().getUri());
        downloaded(second);
        complete(main, lastRequest().getId());
        assertShareChooser(main, second);
    }

    private static View randomSoundView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("RandomSoundFragment").requireView()
                .findViewById(ViewIds.soundView);
    }

    private static File file(Sound sound) {
        // The local file is named by localId, while the shared content URI uses the sound's id.
        return new File(Environment.getExternalStorageDirectory(), ".BASTAPP2/" + sound.getLocalId() + ".mp3");
    }

    /** What a finished download leaves: the file, and the media the player finds in it. */
    private void downloaded(Sound sound) throws IOException {
        file(sound).getParentFile().mkdirs();
        file(sound).createNewFile();
        // MediaInfo(1000, 0) means 1000 ms of duration and no preparation delay, keyed by the same
        // path-based source that playing() compares.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file(sound).getPath())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void complete(MainActivity main, long downloadId) {
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        // waitUntil with an always-true condition idles the main looper once, so the receiver has
        // run before the method returns.
        TestApi.waitUntil(() -> true);
    }

    /** The host numbers the requests from 0 in each test. */
    private ShadowDownloadManager.ShadowRequest lastRequest() {
        // getRequest takes an id, so count minus one is the newest request; with two requests,
        // that is id 1.
        return shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
    }

    private boolean playing(Sound sound) {
        // Only the newest player is checked, and it must be playing from this sound's file.
        return !players.isEmpty() && shadowOf(players.get(players.size() - 1)).isReallyPlaying()
                && DataSource.toDataSource(app, Uri.parse(file(sound).getPath()))
                .equals(shadowOf(players.get(players.size() - 1)).getDataSource());
    }

    private static void assertShareChooser(MainActivity main, Sound sound) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected URI uses the fileProvider authority, the sounds path and the sound's id, so
        // id s1 gives .../sounds/s1.mp3.
        assertEquals(Uri.parse("content://com.jalbevex.bastapp2.fileProvider/sounds/" + sound.getId() + ".mp3"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
