package f.c.a;

import android.content.Context;

import com.crashlytics.android.CrashlyticsInitProvider;

import io.fabric.sdk.android.services.common.DataCollectionArbiter;

public class b implements CrashlyticsInitProvider.EnabledCheck {
    public boolean isCrashlyticsEnabled(Context context) {
        // Answers the data-collection setting for this context.
        return DataCollectionArbiter.getInstance(context).isDataCollectionEnabled();
    }
}
