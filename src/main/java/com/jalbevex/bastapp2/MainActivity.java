package com.jalbevex.bastapp2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;

import app.ui.NavigationListener;
import app.ui.PermissionRequestListener;
import app.ui.ViewIds;

import com.jalbevex.bastapp2.base.BaseSoundActivity;
import com.jalbevex.bastapp2.domain.event.FavEvent;
import com.jalbevex.bastapp2.domain.event.PlaySoundEvent;
import com.jalbevex.bastapp2.domain.event.ShareSoundEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import e.b.k.k_2;

import f.d.a.a.d.n.p;
import f.f.a.e_2;
import f.f.a.f_2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import l.a.a.m_2;

import m.a.a.c_2;

public final class MainActivity extends BaseSoundActivity implements c_2 {
    public HashMap viewCache;

    static {
        MainActivity.class.getSimpleName();
    }

    @Override
    public void a(int requestCode, List<String> perms) {
    }

    @Override
    public void b(int requestCode, List<String> perms) {
    }

    public final void showTitle(String title) {
        TextView titleView = (TextView) findCachedViewById(ViewIds.titleActivity);
        titleView.setText(title);
    }

    /**
     * Each id is looked up once; a null result is cached too and looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        a((Toolbar) findCachedViewById(ViewIds.toolbar));

        e.b.k.a actionBar = l();
        // Stays 0 unless the rate check below decides the dialog is due.
        int showRateDialog = 0;
        if (actionBar != null) {
            actionBar.e(false);
        }
        e.b.k.a logoActionBar = l();
        if (logoActionBar != null) {
            logoActionBar.a(R.drawable.logo);
        }
        e.b.k.a homeActionBar = l();
        if (homeActionBar != null) {
            homeActionBar.d(true);
        }

        ((BottomNavigationView) findCachedViewById(ViewIds.navigation))
                .setOnNavigationItemSelectedListener(new NavigationListener(this));

        BottomNavigationView navigation = (BottomNavigationView) findCachedViewById(ViewIds.navigation);
        navigation.setSelectedItemId(R.id.navigation_home);

        // Permission prompts are skipped while the activity is already finishing.
        if (!isFinishing()) {
            // The same permission appears twice, and the array is passed as it stands.
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            if (!p.a(this, Arrays.copyOf(perms, perms.length))) {
                String rationale = getString(R.string.permissions_explanation);

                ((l.b.a.b) p.a(this, rationale, getString(R.string.permissions_title),
                        new PermissionRequestListener(this, perms))).a();
            }
        }

        initViewModel();

        // The two numbers go into the config before it is installed; the check below compares
        // against its fields.
        f.f.a.g_2.a config = new f.f.a.g_2.a(5, 10);
        config.d = R.string.rate_app_title;
        config.e = R.string.rate_app_description;

        f.f.a.g_2.e = config;

        // Loads the stored counters and dates that the due check below reads.
        f.f.a.g_2.c(this);

        // Rate dialog is due once the launch count is reached or enough days have passed
        if (!f.f.a.g_2.c) {
            // Below the launch threshold, the dialog is due only when the day interval has passed
            // since both stored dates.
            if (f.f.a.g_2.b < f.f.a.g_2.e.c) {
                long intervalMillis = TimeUnit.DAYS.toMillis(f.f.a.g_2.e.b);
                if (new Date().getTime() - f.f.a.g_2.a_4.getTime() >= intervalMillis
                        && new Date().getTime() - f.f.a.g_2.d.getTime() >= intervalMillis) {
                    showRateDialog = 1;
                }
            } else {
                // Reaching the launch count makes the dialog due whatever the dates are.
                showRateDialog = 1;
            }
        }

        if (showRateDialog != 0) {
            k_2.a builder = new k_2.a(this);
            WeakReference<k_2> dialogRef = f.f.a.g_2.f_3;
            // A dialog still referenced from an earlier build is reused, so only one is created at
            // a time.
            if (dialogRef == null || dialogRef.get() == null) {
                // A zero id in the config means unset and falls back to the library's default
                // string.
                int titleId = f.f.a.g_2.a.a(f.f.a.g_2.e) != 0 ? f.f.a.g_2.a.a(f.f.a.g_2.e) : f.f.a.a.rta_dialog_title;
                int messageId = f.f.a.g_2.a.b(f.f.a.g_2.e) != 0 ? f.f.a.g_2.a.b(f.f.a.g_2.e) : f.f.a.a.rta_dialog_message;
                int cancelId = f.f.a.g_2.a.c(f.f.a.g_2.e) != 0 ? f.f.a.g_2.a.c(f.f.a.g_2.e) : f.f.a.a.rta_dialog_cancel;
                int noId = f.f.a.g_2.a.d(f.f.a.g_2.e) != 0 ? f.f.a.g_2.a.d(f.f.a.g_2.e) : f.f.a.a.rta_dialog_no;
                int okId = f.f.a.g_2.a.e(f.f.a.g_2.e) != 0 ? f.f.a.g_2.a.e(f.f.a.g_2.e) : f.f.a.a.rta_dialog_ok;
                AlertController.b titleParams = builder.a;
                titleParams.f = titleParams.a.getText(titleId);
                AlertController.b messageParams = builder.a;
                messageParams.h = messageParams.a.getText(messageId);
                boolean cancelable = f.f.a.g_2.e.i;
                builder.a.r = cancelable;
                f.f.a.b okListener = new f.f.a.b(this);
                AlertController.b okParams = builder.a;
                okParams.i = okParams.a.getText(okId);
                builder.a.k = okListener;
                f.f.a.c_2 cancelListener = new f.f.a.c_2(this);
                AlertController.b cancelParams = builder.a;
                cancelParams.o = cancelParams.a.getText(cancelId);
                builder.a.q = cancelListener;
                f.f.a.d_2 noListener = new f.f.a.d_2(this);
                AlertController.b noParams = builder.a;
                noParams.l = noParams.a.getText(noId);
                builder.a.n = noListener;
                e_2 dialogCancelListener = new e_2(this);
                builder.a.s = dialogCancelListener;
                f_2 dismissListener = new f_2();
                builder.a.t = dismissListener;
                // The dialog is held only weakly, so it can be collected with this activity.
                f.f.a.g_2.f_3 = new WeakReference<>(builder.b());
            }
        }
    }

    public final void playSound(String file) {
        showRandomSound(file);
    }

    public static void playSound$default(MainActivity activity, String file, int mask) {
        // Bit 1 of the mask replaces the file with null.
        activity.playSound((mask & 1) != 0 ? null : file);
    }

    @m_2
    public final void onPlaySoundEvent(PlaySoundEvent playSoundEvent) {
        showRandomSound(playSoundEvent.getSound());
    }

    @m_2
    public final void onFavSoundEvent(FavEvent favEvent) {
        updateFavorite(favEvent.getSound(), favEvent.getFaved());
    }

    @m_2
    public final void onShareSoundEvent(ShareSoundEvent shareSoundEvent) {
        shareSound(shareSoundEvent.getSound());
    }

    @Override
    public void onDestroy() {
        // Unregistered here but registered in onStart, so a restart registers again without a
        // matching unregister.
        unregisterEventBus();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the permission helper with this activity as the receiver.
        p.a(requestCode, permissions, grantResults, new Object[]{this});
    }
}
