/*
 * Robolectric tests of the Favorites tab over the app that AppHost starts with storage permission.
 * Favourites are made by tapping the heart on Home's two trending sound views, and the tab is then
 * opened through the bottom navigation. The tests check that the list shows exactly the stored
 * sounds with the stats view hidden, and that the toolbar search filters rows by title regardless
 * of case and brings them back when cleared. They check that unfavouriting a row, even under a
 * filter, removes it from the database, the list and the API count, ending in the empty view. They
 * also check that leaving the tab while its load is pending raises no uncaught exception.
 */
package com.jalbevex.bastapp2.actions;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalbevex.bastapp2.MainActivity;
import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.TestApi;
import com.jalbevex.bastapp2.domain.model.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.ViewIds;

/** The Favorites tab: FavoritesFragment, SoundAdapter and its filter, over the favourites database. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTabTest extends AppHost {

    @Test
    public void favoritesTabListsTheStoredFavouritesAndFiltersThemByTitle() {
        MainActivity main = startMain(true);
        Sound first = home(main).firstTrendingSound;
        Sound second = home(main).secondTrendingSound;
        favourite(main, ViewIds.trendingSoundOne, ViewIds.trendingSoundTwo);

        RecyclerView rows = openFavorites(main, 2);
        assertEquals(Set.of(first.getTitle(), second.getTitle()), titles(rows));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.stats).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.emptyView).getVisibility());

        SearchView search = searchView(main);
        // The upper-cased title must still leave only the first row, so the filter is expected to
        // ignore case.
        search.setQuery(first.getTitle().toUpperCase(), false);
        TestApi.waitUntil(() -> titles(rows).equals(Set.of(first.getTitle())));
        search.setQuery("", false);
        TestApi.waitUntil(() -> titles(rows).size() == 2);
    }

    @Test
    public void unfavouritingRemovesTheRowAlsoUnderAFilterUntilTheEmptyStateShows() {
        MainActivity main = startMain(true);
        Sound first = home(main).firstTrendingSound;
        Sound second = home(main).secondTrendingSound;
        favourite(main, ViewIds.trendingSoundOne, ViewIds.trendingSoundTwo);
        RecyclerView rows = openFavorites(main, 2);
        // The API count taken before unfavouriting, so the drop can be seen afterwards.
        int before = apiCount(second, "favorited");

        SearchView search = searchView(main);
        search.setQuery(second.getTitle(), false);
        // Filtering by the second title must leave one row, which the test takes to be the second
        // sound.
        TestApi.waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.fav).performClick();
        // All three must hold at the same time: the row is gone under the filter, only the first
        // id is stored, and the API count has fallen.
        TestApi.waitUntil(() -> rows.getChildCount() == 0 && storedIds().equals(List.of(first.getId()))
                && apiCount(second, "favorited") < before);
        search.setQuery("", false);
        TestApi.waitUntil(() -> titles(rows).equals(Set.of(first.getTitle())));

        rows.getChildAt(0).findViewById(R.id.fav).performClick();
        // Counts adapter items rather than child views, so the check does not wait on layout.
        TestApi.waitUntil(() -> rows.getAdapter().getItemCount() == 0 && storedIds().isEmpty());
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void leavingFavoritesBeforeTheyLoadLeavesItsDestroyedViewsAlone() throws InterruptedException {
        MainActivity main = startMain(true);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on any thread are collected instead of ending the run. The finally block
        // restores the old handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            BottomNavigationView navigation = main.findViewById(ViewIds.navigation);
            navigation.setSelectedItemId(R.id.navigation_favorites);
            // Runs the transaction now, so the fragment's view exists and its load has begun
            // before the sleep.
            main.getSupportFragmentManager().executePendingTransactions();
            // The load reads the database meanwhile; what it hands to the main thread waits.
            Thread.sleep(300);
            navigation.setSelectedItemId(R.id.navigation_home);
            main.getSupportFragmentManager().executePendingTransactions();
            // The wait runs the looper, which delivers the held load result after the Favorites
            // views are destroyed.
            TestApi.waitUntil(() -> home(main).secondTrendingSound != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }

    private void favourite(MainActivity main, int... soundViews) {
        for (int id : soundViews) {
            main.findViewById(id).findViewById(R.id.fav).performClick();
        }
        // Waits for one stored row per tapped view, so the tapped views must show different
        // sounds.
        TestApi.waitUntil(() -> storedIds().size() == soundViews.length);
    }

    private static RecyclerView openFavorites(MainActivity main, int count) {
        ((BottomNavigationView) main.findViewById(ViewIds.navigation)).setSelectedItemId(R.id.navigation_favorites);
        TestApi.waitUntil(() -> {
            RecyclerView rows = main.findViewById(ViewIds.soundsRV);
            // Waits on child views, not adapter items, so rows are laid out before their titles
            // are read.
            return rows != null && rows.getAdapter() != null && rows.getChildCount() == count;
        });
        return main.findViewById(ViewIds.soundsRV);
    }

    private static SearchView searchView(MainActivity main) {
        Toolbar toolbar = main.findViewById(ViewIds.toolbar);
        // The search item exists only once the toolbar menu has been inflated, which needs a
        // looper pass.
        TestApi.waitUntil(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private static Set<String> titles(RecyclerView rows) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Collected in a set, so row order does not matter, and two rows with the same title
            // count once.
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
