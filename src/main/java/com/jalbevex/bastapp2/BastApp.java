/*
 * Application subclass that, at each process start, installs Fabric with a Crashlytics kit
 * bundling Answers, Beta and a CrashlyticsCore built from fixed arguments.
 */
package com.jalbevex.bastapp2;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

public final class BastApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashlyticsCore core = new CrashlyticsCore(1.0F, null, false);
        Fabric.with(this, new Crashlytics(new Answers(), new Beta(), core));
    }
}
