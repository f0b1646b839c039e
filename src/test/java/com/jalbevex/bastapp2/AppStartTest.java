/*
 * Robolectric check of a cold start: SplashActivity must start MainActivity and finish itself, and
 * MainActivity must then show HomeFragment in the content container.
 */
package com.jalbevex.bastapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.home.fragment.HomeFragment;
import app.ui.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Starts the API replacement, Picasso's provider and the SoundService binding before any
        // activity is built.
        TestApi.startHost();
    }

    @Test
    public void splashOpensMainActivityShowingHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Robolectric records started activities instead of launching them, so the test reads the
        // intent and builds MainActivity from it.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The fragment arrives through a scheduled transaction, so the looper runs until it is
        // there.
        TestApi.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(ViewIds.content) != null);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(ViewIds.content);
        assertTrue(shown instanceof HomeFragment);
    }
}
