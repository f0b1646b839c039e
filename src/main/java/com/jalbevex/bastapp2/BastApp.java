package com.jalbevex.bastapp2;

import android.app.Application;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public final class BastApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Kit[] kits = new Kit[1];
        // The condition is always true, so the delay is always 1.0F.
        float delay = -1.0F < 0.0F ? 1.0F : -1.0F;
        CrashlyticsCore configuredCore = new CrashlyticsCore(delay, null, false);
        Answers firstModule = new Answers();
        Beta secondModule = new Beta();
        // configuredCore is never null here, so the fallback constructor is not reached.
        CrashlyticsCore core = configuredCore == null ? new CrashlyticsCore() : configuredCore;
        kits[0] = new f.c.a.a(firstModule, secondModule, core);
        // The kits array has exactly one slot, filled just above, and is handed over with this
        // application.
        Fabric.with(this, kits);
    }
}
