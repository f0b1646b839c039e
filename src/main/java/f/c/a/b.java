package f.c.a;

import android.content.Context;

import com.crashlytics.android.CrashlyticsInitProvider;

import io.fabric.sdk.android.services.common.DataCollectionArbiter;

public class b implements CrashlyticsInitProvider.EnabledCheck {
    public boolean isCrashlyticsEnabled(Context context) {
        // Reads the c flag from the object returned for this context.
        return DataCollectionArbiter.getInstance(context).isDataCollectionEnabled();
    }
}
