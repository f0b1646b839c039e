// Stand-in for Crashlytics' CrashlyticsListener (com.crashlytics.android.core), not the real library:
// the type of CrashlyticsCore's listener argument; the app passes none, so it has no members here.
package com.crashlytics.android.core;

public interface CrashlyticsListener {
}
