/*
 * Robolectric tests that open the app's main, character and search screens against the host that
 * TestApi.startHost starts, wait on the main looper for answers, and check what the lists, dialogs
 * and started intents show. setUp must run before each test: it starts the host, grants storage
 * permission and drops any open database singleton, and tearDown closes every screen opened
 * through open. Most checks go through small helpers: tab and dialog wait for a fragment, pull
 * fires a screen's own refresh listener, and rows turns a sound list into one string to compare.
 * fave writes a favourite to the database before a screen reads it.
 */
package com.jalbevex.bastapp2.browse;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalbevex.bastapp2.MainActivity;
import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.TestApi;
import com.jalbevex.bastapp2.character.CharacterActivity;
import com.jalbevex.bastapp2.domain.db.AppDatabase;
import com.jalbevex.bastapp2.domain.event.PlaySoundEvent;
import com.jalbevex.bastapp2.domain.model.Sound;
import com.jalbevex.bastapp2.search.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.character.list.CharactersFragment;
import app.home.fragment.HomeFragment;
import app.home.fragment.RandomSoundFragment;
import app.top.adapters.TopCharacterAdapter;
import app.ui.ViewIds;

/** Browsing jobs from the app's own screens against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * Holds every controller that open builds, so that tearDown can close all of them; JUnit makes
     * a new test instance for each test, so the list starts empty each time.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // The host has to be up before any screen is built, because screens start their calls as
        // they are created.
        TestApi.startHost();
        // With storage already granted, MainActivity does not show its permission rationale
        // dialog, so that dialog cannot get in the way of the dialogs these tests look for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Closes and clears a database singleton left by an earlier test, so the next AppDatabase
        // access opens one for this test's application.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    /** Ends the screens, so that their EventBus subscriptions do not reach the next test. */
    @After
    public void tearDown() {
        // Closing each controller takes its screen through the rest of its lifecycle.
        started.forEach(ActivityController::close);
    }

    @Test
    public void homeTab() throws Exception {
        fave("s-rosa-2");
        MainActivity main = open(MainActivity.class, null);
        HomeFragment home = (HomeFragment) tab(main);
        View view = home.requireView();
        RecyclerView trending = view.findViewById(ViewIds.trendingCharactersRV);
        SwipeRefreshLayout refresh = view.findViewById(ViewIds.refresh);
        // Both conditions are needed: the lists come from the network refresh, and the star on
        // each row depends on favSounds loaded from the database.
        TestApi.waitUntil(() -> !refresh.isRefreshing() && home.favSounds != null);
        // 8 trending and, below, 5 top and 10 most-shared entries are the counts the host's data
        // gives.
        assertEquals(8, trending.getAdapter().getItemCount());
        assertEquals(home.getTrendingCharacters().get(0).getName(), text(trending.getChildAt(0), R.id.name));
        // Scrolling to 0 and then to 3 must move selectedPosition, and the two trending sound
        // views must follow the first two sounds of the character now selected.
        for (int snapped : new int[] {0, 3}) {
            trending.scrollToPosition(snapped);
            TestApi.waitUntil(() -> home.selectedPosition == snapped);
            List<Sound> sounds = home.getTrendingCharacters().get(snapped).getSounds();
            assertEquals(sounds.get(0).getTitle(), text(view.findViewById(ViewIds.trendingSoundOne), R.id.title));
            assertEquals(sounds.get(1).getTitle(), text(view.findViewById(ViewIds.trendingSoundTwo), R.id.title));
        }
        RecyclerView top = view.findViewById(ViewIds.topCharactersRV);
        assertEquals(5, top.getAdapter().getItemCount());
        RecyclerView shared = view.findViewById(ViewIds.mostSharedSoundsRV);
        assertEquals(10, shared.getAdapter().getItemCount());
        // In the rows format a starred title reads "; title *; ", so one star in the whole string
        // means no other row shows as a favourite.
        assertTrue(rows(shared).contains("; Ay, what a morning *; "));
        assertEquals(1, rows(shared).chars().filter(c -> c == '*').count());

        // A refresh gives the list a new adapter, so a different adapter object proves the data
        // was loaded again.
        RecyclerView.Adapter<?> before = shared.getAdapter();
        pull(refresh);
        assertNotSame(before, shared.getAdapter());

        // Clicking the first top character must start CharacterActivity with that character's id
        // as the CHARACTER_ID extra.
        top.getChildAt(0).performClick();
        assertEquals(((TopCharacterAdapter) top.getAdapter()).characters.get(0).getId(),
                opened(main, CharacterActivity.class).getStringExtra("CHARACTER_ID"));
        // Toolbar items are fired directly: search starts SearchActivity, shuffle shows the random
        // sound dialog, which dialog finds by its tag.
        menu(main, R.id.search);
        opened(main, SearchActivity.class);
        menu(main, R.id.shuffle);
        dialog(main);
    }

    @Test
    @Config(qualifiers = "w600dp-h1600dp")
    public void charactersTab() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        View view = charactersTab(main);
        RecyclerView categories = view.findViewById(ViewIds.categories);
        // Waits for the first category row, since categories arrive from the host.
        TestApi.waitUntil(() -> categories.getChildCount() > 0);
        // Builds "title:" followed by " name;" for each character, with categories joined
        // directly, for example "Family: Marisol; Aunt Rosa; Lucho;".
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            shown.append(text(row.findViewById(R.id.category), R.id.title)).append(":");
            RecyclerView characters = row.findViewById(R.id.characters);
            for (int j = 0; j < characters.getChildCount(); j++) {
                shown.append(" ").append(text(characters.getChildAt(j), R.id.name)).append(";");
            }
        }
        // Fort and Lucho each appear under two categories.
        assertEquals("Classics: Fort; Don Anselmo; Clara the Teacher;Family: Marisol; Aunt Rosa; Lucho;"
                + "Street: Fort; Captain Pimienta; Lucho; Tito;", shown.toString());

        RecyclerView.Adapter<?> before = categories.getAdapter();
        pull(view.findViewById(ViewIds.refresh));
        assertNotSame(before, categories.getAdapter());

        ((RecyclerView) categories.getChildAt(0).findViewById(R.id.characters)).getChildAt(1).performClick();
        // The second character of the first category, Classics, is Don Anselmo, so the click must
        // pass ch-anselmo.
        assertEquals("ch-anselmo", opened(main, CharacterActivity.class).getStringExtra("CHARACTER_ID"));
    }

    @Test
    public void characterScreen() throws Exception {
        // Stored before the screen opens, so it is the only row expected to show a star in both
        // lists below.
        fave("s-fort-1");
        // loaded waits until the content view shows, which is when the character's data has
        // arrived.
        CharacterActivity screen = loaded(character("ch-fort", "Fort"));
        assertPicture(screen.findViewById(ViewIds.image));
        assertEquals("Night watchman of the old harbour who announces everything twice.", 
                ((TextView) screen.findViewById(ViewIds.bio)).getText().toString());
        RecyclerView popular = screen.findViewById(ViewIds.mostPopularSounds);
        RecyclerView all = screen.findViewById(ViewIds.soundsRV);
        // The popular list and the full list hold the same titles in different orders, and the
        // full list has one more sound.
        assertEquals("; I said it once and I say it again +; Everybody out of the water *; "
                + "Who left the gate open +; Lights off at ten +; ", rows(popular));
        assertEquals("; Everybody out of the water *; I said it once and I say it again +; Lights off at ten +; "
                + "Who left the gate open +; Good night, harbour +; ", rows(all));

        // A fav in one list reaches the other one through the FavEvent.
        popular.getChildAt(0).findViewById(R.id.fav).performClick();
        // Polls, because the full list changes only after the event reaches it.
        TestApi.waitUntil(() -> rows(all).contains("; I said it once and I say it again *; "));

        // Shuffle from a character screen must fill the dialog with this character, so its name
        // becomes Fort once loaded.
        shadowOf(screen).clickMenuItem(R.id.shuffle);
        View dialog = dialog(screen).requireView();
        TestApi.waitUntil(() -> text(dialog, ViewIds.name).equals("Fort"));
    }

    @Test
    public void search() {
        SearchActivity search = open(SearchActivity.class, null);
        SearchView query = search.findViewById(R.id.searchView);
        RecyclerView results = search.findViewById(R.id.soundsRV);
        // Passing false changes the query without submitting it.
        query.setQuery("water", false);
        // Right after the query changes, the spinner shows and the results list is hidden until
        // the answer arrives.
        assertEquals(VISIBLE, search.findViewById(R.id.searchLoading).getVisibility());
        assertEquals(GONE, results.getVisibility());
        TestApi.waitUntil(() -> results.getVisibility() == VISIBLE);
        assertEquals("; Everybody out of the water +; Half time, water break +; ", rows(results));

        // A query with no matches shows the empty view and keeps the results list hidden.
        query.setQuery("xylophone", false);
        TestApi.waitUntil(() -> search.findViewById(R.id.emptyView).getVisibility() == VISIBLE);
        assertEquals(GONE, results.getVisibility());
    }

    @Test
    public void randomSoundDialog() {
        // Registered before the screen opens so the dialog's first play is not missed, and
        // unregistered in finally so later tests cannot reach it.
        Plays plays = new Plays();
        EventBus.getDefault().register(plays);
        try {
            MainActivity main = open(MainActivity.class, null);
            tab(main);
            menu(main, R.id.shuffle);
            View view = dialog(main).requireView();
            // The dialog posts one play event for the sound it loads, and the shown name and title
            // must match that sound.
            TestApi.waitUntil(() -> plays.sounds.size() == 1);
            assertEquals(plays.sounds.get(0).getCharacter().getName(), text(view, ViewIds.name));
            assertEquals(plays.sounds.get(0).getTitle(), text(view.findViewById(ViewIds.soundView), R.id.title));
            assertPicture(view.findViewById(ViewIds.image));

            // Shuffle shows the spinner and makes the character data INVISIBLE, not GONE; a second
            // play event marks the new load, after which the spinner is gone.
            view.findViewById(ViewIds.shuffle).performClick();
            assertEquals(VISIBLE, view.findViewById(ViewIds.loading).getVisibility());
            assertEquals(View.INVISIBLE, view.findViewById(ViewIds.characterData).getVisibility());
            TestApi.waitUntil(() -> plays.sounds.size() == 2);
            assertEquals(GONE, view.findViewById(ViewIds.loading).getVisibility());
        } finally {
            EventBus.getDefault().unregister(plays);
        }
    }

    @Test
    public void failedApiCallsLeaveTheScreensUsable() throws Exception {
        // Saved so the finally block can put the API address back for later tests.
        String url = System.getProperty("bastapp.api.url");
        // Port 0 makes the system pick a free port; the socket closes when the try ends, so the
        // address points at a port nobody listens on and each call fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("bastapp.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            MainActivity main = open(MainActivity.class, null);
            View home = tab(main).requireView();
            menu(main, R.id.shuffle);
            RandomSoundFragment dialog = dialog(main);
            CharacterActivity screen = character("ch-fort", "Fort");
            SearchActivity search = open(SearchActivity.class, null);
            ((SearchView) search.findViewById(R.id.searchView)).setQuery("water", false);
            // Gives the failing calls time to come back before the screens are checked.
            pause();
            // After a failed load the trending list never gets an adapter, and the dialog,
            // character and search screens keep their spinners showing.
            assertNull(((RecyclerView) home.findViewById(ViewIds.trendingCharactersRV)).getAdapter());
            assertEquals(VISIBLE, dialog.requireView().findViewById(ViewIds.loading).getVisibility());
            assertEquals(VISIBLE, screen.findViewById(ViewIds.loading).getVisibility());
            assertEquals(VISIBLE, search.findViewById(R.id.searchLoading).getVisibility());

            // The dialog is dismissed before switching tabs, then the characters tab is checked
            // the same way after its own failed call.
            dialog.dismiss();
            View characters = charactersTab(main);
            pause();
            assertEquals(VISIBLE, characters.findViewById(ViewIds.loading).getVisibility());
        } finally {
            System.setProperty("bastapp.api.url", url);
        }
    }

    @Test
    public void queriesUnderThreeCharactersChangeNothing() {
        SearchActivity search = open(SearchActivity.class, null);
        SearchView query = search.findViewById(R.id.searchView);
        // Both queries are under three characters, so no search runs: no spinner, the list stays
        // visible and the LiveData never gets a value.
        query.setQuery("wa", false);
        query.setQuery("", false);
        pause();
        assertEquals(GONE, search.findViewById(R.id.searchLoading).getVisibility());
        assertEquals(VISIBLE, search.findViewById(R.id.soundsRV).getVisibility());
        assertNull(search.soundViewModel.getSearchSoundsLiveData().getValue());
    }

    @Test
    public void emptyOrUndefinedBioIsHidden() {
        // Per the test's name, these two characters have a bio that is empty or not set; each must
        // hide both the bio and its title.
        for (String[] who : new String[][] {{"ch-marisol", "Marisol"}, {"ch-anselmo", "Don Anselmo"}}) {
            CharacterActivity screen = loaded(character(who[0], who[1]));
            assertEquals(GONE, screen.findViewById(ViewIds.bio).getVisibility());
            assertEquals(GONE, screen.findViewById(ViewIds.bioTitle).getVisibility());
        }
    }

    /** Collects the sounds the app asks to play. */
    public static class Plays {
        /**
         * Filled by onPlay in the order events arrive; the tests poll its size to know how many
         * plays happened.
         */
        final List<Sound> sounds = new ArrayList<>();

        @Subscribe
        public void onPlay(PlaySoundEvent event) {
            // Keeps only the sound of each event.
            sounds.add(event.getSound());
        }
    }

    /**
     * With a null intent Robolectric uses a default one; setup takes the screen through create,
     * start and resume, and the controller is kept for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Builds the launch intent through the screen's own newIntent, with the character id and name.
     */
    private CharacterActivity character(String id, String name) {
        return open(CharacterActivity.class,
                CharacterActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), id, name));
    }

    private static CharacterActivity loaded(CharacterActivity screen) {
        // The content view shows only once the character's data has been loaded.
        TestApi.waitUntil(() -> screen.findViewById(ViewIds.content).getVisibility() == VISIBLE);
        return screen;
    }

    private static Fragment tab(MainActivity main) {
        // Polls until a fragment fills the content container, then returns whichever fragment is
        // there at that moment.
        TestApi.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(ViewIds.content) != null);
        return main.getSupportFragmentManager().findFragmentById(ViewIds.content);
    }

    private static View charactersTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(ViewIds.navigation)).setSelectedItemId(R.id.navigation_characters);
        // The tab switch goes through a fragment transaction, so this waits until the content
        // actually holds CharactersFragment.
        TestApi.waitUntil(() -> tab(main) instanceof CharactersFragment);
        return tab(main).requireView();
    }

    /**
     * Fires the toolbar item's action without opening the menu; 0 passes no flags.
     */
    private static void menu(MainActivity main, int item) {
        ((Toolbar) main.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    private static RandomSoundFragment dialog(FragmentActivity activity) {
        // The random sound dialog is added under the tag RandomSoundFragment, so polling for the
        // tag waits until it is shown.
        TestApi.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("RandomSoundFragment") != null);
        return (RandomSoundFragment) activity.getSupportFragmentManager().findFragmentByTag("RandomSoundFragment");
    }

    private static Intent opened(Activity from, Class<?> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be checked once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Pulls to refresh through the listener the screen set, then waits for the spinner to stop. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // Reads the listener from SwipeRefreshLayout's private mListener field by reflection,
        // since the view has no public getter for it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first means the wait below passes only after the screen's handler
        // stops the spinner.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestApi.waitUntil(() -> !refresh.isRefreshing());
    }

    /** Waits for Picasso's image; its dispatcher delays each batch, so the clock has to move. */
    private static void assertPicture(ImageView image) {
        TestApi.waitUntil(() -> {
            // Each poll moves the main looper's clock by 100 ms so the delayed batches get
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() instanceof BitmapDrawable;
        });
    }

    /** Each sound row's title, then * when it shows as a favourite, + when not; "; " around rows. */
    private static String rows(RecyclerView list) {
        // Starts with "; " so every row is framed; a starred "A" and a plain "B" give "; A *; B +;
        // ".
        StringBuilder rows = new StringBuilder("; ");
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView fav = list.getChildAt(i).findViewById(R.id.fav);
            // The star is read from the resource the fav icon's drawable was created from.
            boolean faved = shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_black_24dp;
            rows.append(text(list.getChildAt(i), R.id.title)).append(faved ? " *; " : " +; ");
        }
        return rows.toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for half a second, time for a local call to fail or answer. */
    private static void pause() {
        // The deadline uses the wall clock, so the wait lasts half a real second, not looper time.
        long end = System.currentTimeMillis() + 500;
        TestApi.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static void fave(String id) throws InterruptedException {
        // The insert runs on its own thread and join waits for it, so the row is stored before the
        // test goes on; Sound(id, id, id) uses the id for all three arguments.
        Thread thread = new Thread(() -> AppDatabase.Companion.invoke(RuntimeEnvironment.getApplication())
                .soundDao().insertSound(new Sound(id, id, id)));
        thread.start();
        thread.join();
    }
}
