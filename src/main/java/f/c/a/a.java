package f.c.a;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Groups three kits under one identifier and version string.
 */
public class a extends Kit implements KitGroup {
    public final Collection<? extends Kit> k;

    public a() {
        // Default set of kits, built with fixed arguments.
        this(new Answers(), new Beta(), new CrashlyticsCore(1.0F, null, false));
    }

    public a(Answers firstKit, Beta secondKit, CrashlyticsCore thirdKit) {
        // The collection cannot be modified, so the set of kits is fixed once constructed.
        k = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{firstKit, secondKit, thirdKit}));
    }

    @Override
    public Collection<? extends Kit> getKits() {
        return k;
    }

    @Override
    public Object doInBackground() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.10.1.34";
    }
}
