package com.jalbevex.bastapp2;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import com.jalbevex.bastapp2.stubs.api.ApiReplacement;
import com.jalbevex.bastapp2.utils.SoundService;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test helper: one API replacement for the test JVM, the setting that points the app at it, and a
 * wait that runs the main looper while network answers arrive.
 */
public final class TestApi {
    /**
     * Shared by every test in the JVM; it is started once and never stopped.
     */
    private static ApiReplacement api;

    private TestApi() {
    }

    /** Starts the API replacement once and points BastappApi.create() at it. */
    public static synchronized String start() {
        if (api == null) {
            try {
                api = ApiReplacement.start(0);
            } catch (IOException e) {
                // Rethrown unchecked so callers need no throws clause; api stays null, so the next
                // call tries to start it again.
                throw new IllegalStateException(e);
            }
            // Set only together with the first start, so every activity reads the same URL.
            System.setProperty("bastapp.api.url", api.baseUrl());
        }
        return api.baseUrl();
    }

    /**
     * Does the host's part of an app start that Robolectric leaves out: Picasso's content provider
     * is created, and the SoundService binding is wired. Returns the bound service.
     */
    public static SoundService startHost() {
        start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        return wireSoundService();
    }

    /**
     * Does the host's part of binding: Robolectric hands bindService the service only when a test
     * wires it. Returns the service the activities bind to.
     */
    public static SoundService wireSoundService() {
        SoundService service = Robolectric.setupService(SoundService.class);
        android.app.Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, SoundService.class);
        ShadowApplication shadowApp = shadowOf(app);
        // A bindService for this intent is answered with the service's binder under this component
        // name.
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, SoundService.class), name, service.onBind(new Intent(app, SoundService.class)));
        return service;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is run before each check, so callbacks already posted from finished
            // network answers are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // A short real sleep lets network answers arriving on other threads come in.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
