/*
 * Base class for the action tests. Before each test it clears FileProvider's static root cache,
 * records every MediaPlayer Robolectric creates, starts the host through TestApi, and empties all
 * Room tables off the main thread. Activities are started through launch, which keeps their
 * controllers newest first, so destroyActivities tears them down in the reverse order of starting.
 * The other members are lookups and assertions shared by the subclasses: the Home fragment, the
 * stored favourite ids, counts read back from the API replacement's search endpoint, the favourite
 * icon's drawable, and logged analytics events.
 */
package com.jalbevex.bastapp2.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalbevex.bastapp2.MainActivity;
import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.TestApi;
import com.jalbevex.bastapp2.domain.db.AppDatabase;
import com.jalbevex.bastapp2.domain.model.Sound;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.home.fragment.HomeFragment;
import app.ui.ViewIds;

/**
 * The app started from MainActivity against the API replacement, with no favourites stored; the
 * activities a test starts are destroyed after it, which takes them off the EventBus.
 */
abstract class AppHost {
    final Application app = RuntimeEnvironment.getApplication();
    /** The MediaPlayers the app creates; the last is SoundService's. */
    final List<MediaPlayer> players = new ArrayList<>();
    /**
     * JUnit builds one instance per test method, so each test starts with an empty list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUpHost() throws ReflectiveOperationException {
        // FileProvider caches its roots statically: they would name an earlier test's storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it, and get(null) reads the static field.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Set before startHost, so players created while the host starts are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        TestApi.startHost();
        // offMain blocks until the wipe ends, so no activity starts over old data.
        offMain(() -> {
            AppDatabase.Companion.invoke(app).clearAllTables();
            return null;
        });
    }

    @After
    public void destroyActivities() {
        // Each controller goes through pause, stop and destroy, newest activity first.
        started.forEach(controller -> controller.pause().stop().destroy());
    }

    /** MainActivity on the Home tab, once its trending sounds are shown. */
    MainActivity startMain(boolean storagePermission) {
        if (storagePermission) {
            // Granted before the activity starts, so its first check already sees it; without it,
            // the permission stays ungranted.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        MainActivity main = start(MainActivity.class, null);
        // secondTrendingSound being non-null is the sign that Home's data has arrived. waitUntil
        // runs the looper until then, or fails after ten seconds.
        TestApi.waitUntil(() -> home(main) != null && home(main).secondTrendingSound != null);
        return main;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /** The started activity's controller, for a test that moves it through its lifecycle. */
    <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Inserting at index 0 means the last activity started is the first destroyed.
        started.add(0, controller);
        return controller;
    }

    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.content);
    }

    /** Room refuses queries on the main thread, the test's thread. */
    static <T> T offMain(Callable<T> work) {
        try {
            // Each call uses a new single-thread executor. get blocks the test until the work
            // ends, and any failure is rethrown wrapped in IllegalStateException.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    List<String> storedIds() {
        return offMain(() -> {
            List<String> ids = new ArrayList<>();
            // The ids come in the order getAll returns them, and the FavoritesTabTest checks
            // compare lists, so that order matters.
            AppDatabase.Companion.invoke(app).soundDao().getAll().forEach(s -> ids.add(s.getId()));
            return ids;
        });
    }

    /** The sound's count at the API, read from a search for its title. */
    static int apiCount(Sound sound, String field) {
        // Searches the API replacement by the URL-encoded title, so a title "A B" becomes q=A+B.
        // It then scans the items for the exact id, since a title can match several sounds.
        try (InputStreamReader in = new InputStreamReader(new URL(System.getProperty("bastapp.api.url")
                + "search?q=" + URLEncoder.encode(sound.getTitle(), "UTF-8")).openStream(), "UTF-8")) {
            for (JsonElement item : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(sound.getId())) {
                    return item.getAsJsonObject().get(field).getAsInt();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Reached when no item has the id, including when the search returns no items.
        throw new AssertionError("no sound " + sound.getId());
    }

    static void assertFavIcon(boolean faved, View soundView) {
        ImageView fav = soundView.findViewById(R.id.fav);
        // Compares the resource the drawable was created from: the filled heart when faved, the
        // outlined heart otherwise.
        assertEquals(faved ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp,
                shadowOf(fav.getDrawable()).getCreatedFromResId());
    }

    static void assertLogged(String event, Sound sound) {
        // Matches on log text. "name=" followed by the event and a comma excludes longer names
        // that start with it, and the sound's title must appear after "SoundName=".
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item ->
                item.msg.contains("name=" + event + ",") && item.msg.contains("SoundName=" + sound.getTitle())));
    }
}
