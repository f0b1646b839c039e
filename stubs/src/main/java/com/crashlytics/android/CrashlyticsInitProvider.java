// Stand-in for Crashlytics' CrashlyticsInitProvider (com.crashlytics.android), not the real library:
// only its check of whether crash reporting is enabled for a context.
package com.crashlytics.android;

import android.content.Context;

/**
 * A plain holder class here; Crashlytics' class of this name is a ContentProvider.
 */
public final class CrashlyticsInitProvider {
    private CrashlyticsInitProvider() {
    }

    public interface EnabledCheck {
        boolean isCrashlyticsEnabled(Context context);
    }
}
