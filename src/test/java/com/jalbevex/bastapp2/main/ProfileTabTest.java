/*
 * Robolectric tests of the profile tab: setup calls TestApi.startHost, reaches the main screen
 * from the splash screen through MainScreenTest, selects the profile tab and waits for its
 * RecyclerView to show four rows. The two tests then read row titles, click rows or the separate
 * fort item, and check the next started activity's intent, the latest toast, the fragment shown
 * and the FirebaseAnalytics log lines captured by ShadowLog. The three fields are set in setup and
 * read by both tests.
 */
package com.jalbevex.bastapp2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.MainActivity;
import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.TestApi;
import com.jalbevex.bastapp2.views.ProfileItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.fragment.RandomSoundFragment;
import app.profile.actions.ProfileActions;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
    private MainActivity main;
    private ProfileActions profile;
    private RecyclerView list;

    @Before
    public void openProfileTab() {
        TestApi.startHost();
        main = MainScreenTest.startFromSplash();
        profile = (ProfileActions) MainScreenTest.selectTab(main, R.id.navigation_profile, R.string.title_profile);
        list = profile.requireView().findViewById(R.id.profileRV);
        // Both tests index children 0 to 3 directly, and ViewGroup.getChildAt returns null for an
        // index not yet laid out, so the rows must exist first.
        TestApi.waitUntil(() -> list.getChildCount() == 4);
    }

    /**
     * row is a child index of the RecyclerView, so it names a laid-out row view, not an adapter
     * position.
     */
    private String title(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /** Whether an analytics event logged this screen name. */
    private static boolean loggedScreen(String screen) {
        // Matches a message containing, for "Twitter", the text "=Twitter}". Logs gather during a
        // test, so a true result only shows the screen was logged at some point in that test.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("=" + screen + "}"));
    }

    @Test
    public void profileTabListsItemsAndOpensALink() {
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < 4; row++) {
            titles.add(title(row));
        }
        // The expected order fixes the indices clicked later: 0 rate, 1 suggestion, 2 Twitter, 3
        // Facebook.
        assertEquals(Arrays.asList(main.getString(R.string.rate_app), main.getString(R.string.suggestion),
                main.getString(R.string.twitter), main.getString(R.string.facebook)), titles);
        // The fort item is a ProfileItemView outside the list, found by its own id.
        ProfileItemView fort = profile.requireView().findViewById(R.id.fortItem);
        assertEquals(main.getString(R.string.missing_fort_title), ((TextView) fort.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) fort.findViewById(R.id.image)).getDrawable());

        list.getChildAt(2).performClick();
        // getNextStartedActivity takes the intent out of the shadow's queue, so each later call
        // returns the following started activity.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(main.getString(R.string.twitter_url)), link.getData());
        assertTrue(loggedScreen("Twitter"));
    }

    @Test
    public void eachItemTypeOpensItsActionAndLogsItsScreen() {
        list.getChildAt(0).performClick();
        assertEquals(main.getString(R.string.bastapp_store_url), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(loggedScreen("Rate"));
        list.getChildAt(3).performClick();
        assertEquals(main.getString(R.string.fecebook_url), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(loggedScreen("Facebook"));

        list.getChildAt(1).performClick();
        // The suggestion row starts a chooser whose EXTRA_INTENT holds the SENDTO mailto intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertTrue(loggedScreen("Feedback"));
        // No e-mail app: a toast instead of the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(1).performClick();
        assertEquals(main.getString(R.string.suggest_no_email_client), ShadowToast.getTextOfLatestToast());

        profile.requireView().findViewById(R.id.fortItem).performClick();
        // Polls rather than checks once, because the fragment may be added after the click
        // returns.
        TestApi.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("RandomSoundFragment")
                instanceof RandomSoundFragment);
        assertTrue(loggedScreen("FortRandomProfile"));
    }
}
