// Stand-in for Crashlytics' Answers kit (com.crashlytics.android.answers), not the real library: it
// starts with Fabric and sends nothing (the app's events go to Firebase Analytics).
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {
    static final String TAG = "Answers";

    @Override
    protected Boolean doInBackground() {
        Log.i(TAG, "Answers started for " + getContext().getPackageName() + "; events stay on the device");
        return Boolean.TRUE;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
    }

    @Override
    public String getVersion() {
        // A fixed text here; the library reports its release version.
        return "stand-in";
    }
}
