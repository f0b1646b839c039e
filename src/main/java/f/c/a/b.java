package f.c.a;

import android.content.Context;

import com.crashlytics.android.CrashlyticsInitProvider;

import g.a.a.a.p.b.l_2;

public class b implements CrashlyticsInitProvider.a {
    public boolean a(Context context) {
        // Reads the c flag from the object returned for this context.
        return l_2.a(context).c;
    }
}
