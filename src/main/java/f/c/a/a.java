package f.c.a;

import f.c.a.e.b0;

import g.a.a.a.l_2;
import g.a.a.a.m_2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Groups three kits under one identifier and version string.
 */
public class a extends l_2 implements m_2 {
    public final Collection<? extends l_2> k;

    public a() {
        // Default set of kits, built with fixed arguments.
        this(new f.c.a.c.b(), new f.c.a.d.a(), new b0(1.0F, null, false));
    }

    public a(f.c.a.c.b firstKit, f.c.a.d.a secondKit, b0 thirdKit) {
        // The collection cannot be modified, so the set of kits is fixed once constructed.
        k = Collections.unmodifiableCollection(Arrays.asList(new l_2[]{firstKit, secondKit, thirdKit}));
    }

    @Override
    public Object b() {
        return null;
    }

    @Override
    public String c() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String e() {
        return "2.10.1.34";
    }
}
