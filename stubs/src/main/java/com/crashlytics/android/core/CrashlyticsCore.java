// Stand-in for Crashlytics' CrashlyticsCore kit (com.crashlytics.android.core), not the real library:
// it keeps its settings and, when started by Fabric, reports (to the log) whether crash reporting is
// on: not disabled and data collection allowed. No crash data is gathered or sent.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.common.DataCollectionArbiter;

public class CrashlyticsCore extends Kit<Boolean> {
    static final String TAG = "CrashlyticsCore";
    static final float DEFAULT_DELAY = 1.0F;

    private final float delay;
    private final CrashlyticsListener listener;
    private final boolean disabled;

    public CrashlyticsCore() {
        this(DEFAULT_DELAY, null, false);
    }

    public CrashlyticsCore(float delay, CrashlyticsListener listener, boolean disabled) {
        this.delay = delay;
        this.listener = listener;
        this.disabled = disabled;
    }

    @Override
    protected Boolean doInBackground() {
        boolean enabled = !disabled && DataCollectionArbiter.getInstance(getContext()).isDataCollectionEnabled();
        // Delay and listener only reach this log line here; nothing is delayed or called back.
        Log.i(TAG, "Crash reporting " + (enabled ? "enabled" : "disabled") + " (delay " + delay + ", listener "
                + (listener != null) + ")");
        return enabled;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics-core";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }
}
