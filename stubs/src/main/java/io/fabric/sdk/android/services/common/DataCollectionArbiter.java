// Stand-in for Fabric's DataCollectionArbiter (io.fabric.sdk.android.services.common), not the real
// library: answers whether crash data may be collected, from the application's manifest meta-data
// "crashlytics_collection_enabled" (collection is on when the entry is absent).
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DataCollectionArbiter {
    static final String COLLECTION_ENABLED_KEY = "crashlytics_collection_enabled";

    private final boolean dataCollectionEnabled;

    private DataCollectionArbiter(boolean dataCollectionEnabled) {
        this.dataCollectionEnabled = dataCollectionEnabled;
    }

    public static DataCollectionArbiter getInstance(Context context) {
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        boolean enabled = metaData == null || metaData.getBoolean(COLLECTION_ENABLED_KEY, true);
        return new DataCollectionArbiter(enabled);
    }

    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }
}
