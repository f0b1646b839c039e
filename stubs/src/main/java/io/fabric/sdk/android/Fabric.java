// Stand-in for Fabric (io.fabric.sdk.android), not the real library: with() keeps the kits it is
// given (and those of kit groups), runs each kit's start-up work on the calling thread and logs it.
// Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {
    static final String TAG = "Fabric";

    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(kits);
    }

    public static Fabric with(Context context, Kit... kits) {
        List<Kit> all = new ArrayList<>();
        for (Kit kit : kits) {
            add(all, kit);
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Fabric fabric = new Fabric(all);
        // Each call replaces the kept instance here; Fabric keeps the first and ignores later
        // calls.
        singleton = fabric;
        for (Kit kit : all) {
            kit.initialize(appContext);
            Object result = kit.doInBackground();
            Log.i(TAG, "Initialized " + kit.getIdentifier() + " " + kit.getVersion() + " (" + result + ")");
        }
        return fabric;
    }

    private static void add(List<Kit> all, Kit kit) {
        if (kit == null || all.contains(kit)) {
            return;
        }
        all.add(kit);
        if (kit instanceof KitGroup) {
            for (Kit member : ((KitGroup) kit).getKits()) {
                add(all, member);
            }
        }
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    /** The kit of this class that the last Fabric.with call was given, or null. */
    public static <T extends Kit> T getKit(Class<T> kitClass) {
        Fabric fabric = singleton;
        if (fabric == null) {
            return null;
        }
        for (Kit kit : fabric.kits) {
            if (kitClass.isInstance(kit)) {
                return kitClass.cast(kit);
            }
        }
        return null;
    }
}
