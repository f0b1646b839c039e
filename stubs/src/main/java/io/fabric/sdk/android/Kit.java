// Stand-in for Fabric's Kit (io.fabric.sdk.android), not the real library: a part that Fabric.with
// starts with the application's context.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {
    private Context context;

    /** Fabric hands the context over before it runs the kit. */
    void initialize(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The kit's start-up work; Fabric runs it once, when the kit is handed to Fabric.with. */
    protected abstract Result doInBackground();

    public abstract String getIdentifier();

    public abstract String getVersion();
}
