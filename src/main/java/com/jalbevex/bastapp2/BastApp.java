package com.jalbevex.bastapp2;

import android.app.Application;

import f.c.a.c.b;
import f.c.a.d.a;
import f.c.a.e.b0;

import g.a.a.a.f_2;
import g.a.a.a.l_2;

public final class BastApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        l_2[] kits = new l_2[1];
        // The condition is always true, so the delay is always 1.0F.
        float delay = -1.0F < 0.0F ? 1.0F : -1.0F;
        b0 configuredCore = new b0(delay, null, false);
        b firstModule = new b();
        a secondModule = new a();
        // configuredCore is never null here, so the fallback constructor is not reached.
        b0 core = configuredCore == null ? new b0() : configuredCore;
        kits[0] = new f.c.a.a(firstModule, secondModule, core);
        // The kits array has exactly one slot, filled just above, and is handed over with this
        // application.
        f_2.a(this, kits);
    }
}
