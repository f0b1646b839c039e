// Stand-in for Crashlytics' Beta kit (com.crashlytics.android.beta), not the real library: it starts
// with Fabric and looks for no test builds.
package com.crashlytics.android.beta;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Beta extends Kit<Boolean> {
    static final String TAG = "Beta";

    @Override
    protected Boolean doInBackground() {
        Log.i(TAG, "Beta started for " + getContext().getPackageName() + "; no update checks");
        return Boolean.TRUE;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String getVersion() {
        // A fixed text here; the library reports its release version.
        return "stand-in";
    }
}
