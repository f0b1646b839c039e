/*
 * Robolectric tests of crash reporting set up at app start: Fabric must hold the Crashlytics group
 * kit and its three member kits, all bound to the application, and the enabled check must follow
 * the crashlytics_collection_enabled meta-data flag.
 */
package com.jalbevex.bastapp2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.DataCollectionEnabledCheck;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;
import com.jalbevex.bastapp2.BastApp;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingStartTest {

    @Test
    public void appStartHandsTheCrashlyticsKitGroupToFabric() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application class, so BastApp's startup has already
        // run here.
        assertTrue(app instanceof BastApp);
        Crashlytics group = Fabric.getKit(Crashlytics.class);
        assertSame(app, group.getContext());
        List<Kit> kits = Arrays.asList(Fabric.getKit(Answers.class), Fabric.getKit(Beta.class),
                Fabric.getKit(CrashlyticsCore.class));
        // List equality checks order too, so the group must hold Answers, Beta and CrashlyticsCore
        // in that order.
        assertEquals(kits, Arrays.asList(group.getKits().toArray()));
        for (Kit kit : kits) {
            assertSame(app, kit.getContext());
        }
        assertTrue(new DataCollectionEnabledCheck().isCrashlyticsEnabled(app));
    }

    @Test
    public void dataCollectionFlagOffDisablesCrashReporting() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putBoolean("crashlytics_collection_enabled", false);
        // Replaces the meta-data on the package info Robolectric's package manager returns, so the
        // check reads the flag as false.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        assertFalse(new DataCollectionEnabledCheck().isCrashlyticsEnabled(app));
    }
}
