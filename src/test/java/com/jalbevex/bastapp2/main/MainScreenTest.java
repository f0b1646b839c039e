/*
 * Robolectric tests of MainActivity: its tabs and toolbar, the storage permission rationale, and
 * the rate dialog that RateThisApp drives from its shared preferences. setUp starts the host and
 * clears the static dialog reference, since without that an earlier dialog would stop a new one
 * from showing. rateDialogAfter writes the counters, creates the screen and reads back the dialog
 * through that static reference; click and the cancel path then check what each way of closing the
 * dialog stores. selectTab and startFromSplash are package-level so other tests in this package
 * can use them.
 */
package com.jalbevex.bastapp2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalbevex.bastapp2.MainActivity;
import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.SplashActivity;
import com.jalbevex.bastapp2.TestApi;
import com.kobakei.ratethisapp.RateThisApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.character.list.CharactersFragment;
import app.favorites.fragment.FavoritesFragment;
import app.home.fragment.HomeFragment;
import app.profile.actions.ProfileActions;
import app.ui.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * One day in milliseconds, used for install and ask-later ages.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * The preferences file RateThisApp keeps its rta_ counters in.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestApi.startHost();
        // Mode 0 is MODE_PRIVATE.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0);
        // The held dialog is static: one from an earlier test would stop a new one.
        RateThisApp.sDialogRef = null;
    }

    /** Shows the tab and returns the screen that fills the content once its title is on the toolbar. */
    static Fragment selectTab(MainActivity main, int itemId, int titleId) {
        ((BottomNavigationView) main.findViewById(ViewIds.navigation)).setSelectedItemId(itemId);
        // The toolbar title changes with the tab, so waiting for the expected title means the new
        // fragment has replaced the old one.
        TextView title = main.findViewById(ViewIds.titleActivity);
        TestApi.waitUntil(() -> main.getString(titleId).contentEquals(title.getText()));
        return main.getSupportFragmentManager().findFragmentById(ViewIds.content);
    }

    static MainActivity startFromSplash() {
        // Setup runs the splash screen; its started intent is then used to build MainActivity the
        // way a real launch reaches it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void mainScreenShowsToolbarTabsAndAsksForStorage() {
        MainActivity main = startFromSplash();
        assertTrue(selectTab(main, R.id.navigation_home, R.string.title_home) instanceof HomeFragment);
        assertNotNull(((Toolbar) main.findViewById(ViewIds.toolbar)).getLogo());
        Menu menu = ((BottomNavigationView) main.findViewById(ViewIds.navigation)).getMenu();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            tabs.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Home", "Characters", "Favorites", "Profile"), tabs);
        assertTrue(selectTab(main, R.id.navigation_characters, R.string.title_characters) instanceof CharactersFragment);
        assertTrue(selectTab(main, R.id.navigation_favorites, R.string.title_favorites) instanceof FavoritesFragment);
        assertTrue(selectTab(main, R.id.navigation_profile, R.string.title_profile) instanceof ProfileActions);

        // First launch: the install date is stored, one launch counted, no rate dialog yet.
        assertEquals(1, prefs.getInt("rta_launch_times", 0));
        // The stored install date is a millisecond time, so any value above 0 means it was
        // written.
        assertTrue(prefs.getLong("rta_install_date", 0L) > 0L);
        assertNull(RateThisApp.sDialogRef);

        // setUp here grants no storage permission, so the latest dialog is the permission
        // rationale.
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertEquals(main.getString(R.string.permissions_explanation),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler run and request the permission.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void permissionDialogShowsOnlyWithoutStoragePermission() {
        // With storage already granted, no dialog of any kind is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** Stores the counters, starts the main screen and returns the rate dialog it shows, or null. */
    private AlertDialog rateDialogAfter(int storedLaunches, long installedAgo, long askedLaterAgo, boolean optOut) {
        // A negative askedLaterAgo, such as -1, stores no ask-later date; ages are subtracted from
        // now, so 5 * DAY means five days ago.
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit().clear().putInt("rta_launch_times", storedLaunches)
                .putLong("rta_install_date", now - installedAgo).putBoolean("rta_opt_out", optOut);
        if (askedLaterAgo >= 0) {
            editor.putLong("rta_ask_later_date", now - askedLaterAgo);
        }
        // commit writes synchronously, so the screen reads these values when it is created.
        editor.commit();
        // Clears the static reference so only a dialog shown by this screen is found.
        RateThisApp.sDialogRef = null;
        // Only create is run, so the dialog must come from onCreate.
        Robolectric.buildActivity(MainActivity.class).create();
        AlertDialog dialog = RateThisApp.sDialogRef == null ? null : RateThisApp.sDialogRef.get();
        // Null when no dialog was kept or when it is not showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void rateDialogDueAtTenLaunchesOrFiveDaysUnlessOptedOut() {
        // Nine stored launches plus this one make ten; 8 plus 1 with 4 days fall short on both
        // counts; 5 days since install and ask-later is enough; a 4-day-old ask-later holds it
        // back; opt-out wins even at 20 launches.
        assertNotNull(rateDialogAfter(9, 0, -1, false));
        assertNull(rateDialogAfter(8, 4 * DAY, -1, false));
        assertNotNull(rateDialogAfter(0, 5 * DAY, 5 * DAY, false));
        assertNull(rateDialogAfter(0, 9 * DAY, 4 * DAY, false));
        assertNull(rateDialogAfter(20, 9 * DAY, -1, true));
    }

    private AlertDialog click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the dismiss run, after which the static reference must be cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(RateThisApp.sDialogRef);
        return dialog;
    }

    @Test
    public void rateDialogButtonsRateOrStopOrCountAgain() {
        // The positive button opens the store address with ACTION_VIEW and stores opt-out, so the
        // dialog never shows again.
        AlertDialog dialog = click(rateDialogAfter(9, 0, -1, false), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(dialog.getContext().getString(R.string.bastapp_store_url), store.getDataString());
        assertTrue(prefs.getBoolean("rta_opt_out", false));

        // The negative button opts out as well.
        click(rateDialogAfter(9, 0, -1, false), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("rta_opt_out", false));

        // 0 stands for cancelling the dialog, which has no button, so that path cannot use click.
        for (int way : new int[]{DialogInterface.BUTTON_NEUTRAL, 0}) {
            long before = System.currentTimeMillis();
            // Nine days since install makes the dialog due.
            AlertDialog later = rateDialogAfter(9, 9 * DAY, -1, false);
            if (way == 0) {
                later.cancel();
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(RateThisApp.sDialogRef);
            } else {
                click(later, way);
            }
            // Both "later" and cancel reset the launch count to 0, store the ask-later time as now
            // or later than before, and leave opt-out off.
            assertEquals(0, prefs.getInt("rta_launch_times", -1));
            assertTrue(prefs.getLong("rta_ask_later_date", 0L) >= before);
            assertFalse(prefs.getBoolean("rta_opt_out", false));
        }
    }
}
