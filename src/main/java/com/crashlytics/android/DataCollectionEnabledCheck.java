/*
 * Enabled check for Crashlytics start-up that leaves the decision entirely to Fabric's
 * DataCollectionArbiter for the given context.
 */
package com.crashlytics.android;

import android.content.Context;

import io.fabric.sdk.android.services.common.DataCollectionArbiter;

public class DataCollectionEnabledCheck implements CrashlyticsInitProvider.EnabledCheck {
    /**
     * Holds no state, so every call reads the arbiter's current setting.
     */
    public boolean isCrashlyticsEnabled(Context context) {
        // Answers the data-collection setting for this context.
        return DataCollectionArbiter.getInstance(context).isDataCollectionEnabled();
    }
}
