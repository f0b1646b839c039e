/*
 * Bottom navigation listener that maps four menu ids to new fragment instances and puts the chosen
 * one in the activity's content container. The Home, Characters, Favorites and Profile items each
 * build a new fragment on every call. An unknown id returns false, so nothing is replaced and the
 * item is not marked selected.
 */
package app.ui;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalbevex.bastapp2.MainActivity;
import com.jalbevex.bastapp2.R;

import app.character.list.CharactersFragment;
import app.favorites.fragment.FavoritesFragment;
import app.home.fragment.HomeFragment;
import app.profile.actions.ProfileActions;

/**
 * Shows the screen of the selected bottom navigation item in the main screen's content.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        int itemId = item.getItemId();
        if (itemId == R.id.navigation_home) {
            fragment = new HomeFragment();
        } else if (itemId == R.id.navigation_characters) {
            fragment = new CharactersFragment();
        } else if (itemId == R.id.navigation_favorites) {
            fragment = new FavoritesFragment();
        } else if (itemId == R.id.navigation_profile) {
            fragment = new ProfileActions();
        } else {
            return false;
        }
        // replace removes whatever fragment the container holds. commit only schedules the
        // transaction, so the new fragment appears on a later main-thread pass.
        activity.getSupportFragmentManager().beginTransaction().replace(ViewIds.content, fragment).commit();
        return true;
    }
}
