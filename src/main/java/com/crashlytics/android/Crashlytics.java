/*
 * Fabric kit group that bundles the Answers, Beta and CrashlyticsCore kits and exposes them
 * through getKits; the group itself does no background work.
 */
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class Crashlytics extends Kit implements KitGroup {
    public final Collection<? extends Kit> kits;

    public Crashlytics() {
        // The default setup builds the three kits, with CrashlyticsCore given 1.0F, null and
        // false.
        this(new Answers(), new Beta(), new CrashlyticsCore(1.0F, null, false));
    }

    public Crashlytics(Answers firstKit, Beta secondKit, CrashlyticsCore thirdKit) {
        // The list is wrapped read-only, so the set of kits and their order stay fixed for the
        // object's life.
        kits = Collections.unmodifiableCollection(Arrays.asList(firstKit, secondKit, thirdKit));
    }

    @Override
    public Collection<? extends Kit> getKits() {
        return kits;
    }

    @Override
    public Object doInBackground() {
        // The group has nothing of its own to run, so the result is null.
        return null;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.10.1.34";
    }
}
