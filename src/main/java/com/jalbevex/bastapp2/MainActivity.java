/*
 * Main screen of the app, built on BaseSoundActivity. onCreate installs the toolbar with a logo,
 * wires the bottom navigation and selects home, asks for storage access through an alert when it
 * is missing, initializes the view model, then configures RateThisApp and may show its rating
 * dialog. Play, favorite and share requests arrive as EventBus events and are forwarded to the
 * base class's sound methods. The bus is registered in onStart and unregistered in onDestroy.
 * Views are looked up through a lazily created per-activity cache keyed by id.
 */
package com.jalbevex.bastapp2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.NavigationListener;
import app.ui.PermissionRequestListener;
import app.ui.ViewIds;

import com.jalbevex.bastapp2.base.BaseSoundActivity;
import com.jalbevex.bastapp2.domain.event.FavEvent;
import com.jalbevex.bastapp2.domain.event.PlaySoundEvent;
import com.jalbevex.bastapp2.domain.event.ShareSoundEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.kobakei.ratethisapp.RateThisApp;

import org.jetbrains.anko.AndroidDialogsKt;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

public final class MainActivity extends BaseSoundActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Created on first use by findCachedViewById; maps a boxed view id to its View.
     */
    public HashMap viewCache;

    /**
     * Grant and denial results need no action here; the class only implements them to receive the
     * EasyPermissions callbacks.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Relies on the layout containing ViewIds.titleActivity; if it does not, setText is called on
     * null and throws NullPointerException.
     */
    public final void showTitle(String title) {
        TextView titleView = (TextView) findCachedViewById(ViewIds.titleActivity);
        titleView.setText(title);
    }

    /**
     * Returns the cached view, or asks findViewById on a miss and stores the result. A null result
     * is stored too, but a later get still yields null, so a missing id is searched again on every
     * call.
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

        // The toolbar must be the support action bar before getSupportActionBar below can return
        // it.
        setSupportActionBar((Toolbar) findCachedViewById(ViewIds.toolbar));

        ActionBar actionBar = getSupportActionBar();
        // Stays false unless the rate check below decides the dialog is due.
        boolean showRateDialog = false;
        if (actionBar != null) {
            // Hides the title text so the logo set next is shown in its place.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setLogo(R.drawable.logo);
            actionBar.setDisplayUseLogoEnabled(true);
        }

        ((BottomNavigationView) findCachedViewById(ViewIds.navigation))
                .setOnNavigationItemSelectedListener(new NavigationListener(this));

        // The listener is attached first so that selecting home here is reported to
        // NavigationListener like a user tap.
        BottomNavigationView navigation = (BottomNavigationView) findCachedViewById(ViewIds.navigation);
        navigation.setSelectedItemId(R.id.navigation_home);

        // Skips the permission prompt when the activity is already closing.
        if (!isFinishing()) {
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            // hasPermissions is true only when every listed permission is granted.
            if (!EasyPermissions.hasPermissions(this, perms)) {
                String rationale = getString(R.string.permissions_explanation);

                // Shows the rationale first; PermissionRequestListener receives the same
                // permission array to request.
                AndroidDialogsKt.alert(this, rationale, getString(R.string.permissions_title),
                        new PermissionRequestListener(this, perms)).show();
            }
        }

        initViewModel();

        // RateThisApp.Config takes install days, then launch count: here 5 days and 10 launches.
        RateThisApp.Config config = new RateThisApp.Config(5, 10);
        config.mTitleId = R.string.rate_app_title;
        config.mMessageId = R.string.rate_app_description;

        RateThisApp.sConfig = config;

        // Reads and updates the stored launch count and dates, so it must run before the check
        // below reads them.
        RateThisApp.onCreate(this);

        // Rate dialog is due once the launch count is reached or enough days have passed
        if (!RateThisApp.sOptOut) {
            // With 10 launches required, the 10th launch makes the dialog due whatever the dates.
            // Below that, both the install date and the last "later" date must be at least 5 days
            // old; for example, 7 launches with install 6 days ago but "later" 3 days ago shows
            // nothing.
            if (RateThisApp.sLaunchTimes < RateThisApp.sConfig.mCriteriaLaunchTimes) {
                // 5 days becomes 432,000,000 ms.
                long intervalMillis = TimeUnit.DAYS.toMillis(RateThisApp.sConfig.mCriteriaInstallDays);
                if (new Date().getTime() - RateThisApp.sInstallDate.getTime() >= intervalMillis
                        && new Date().getTime() - RateThisApp.sAskLaterDate.getTime() >= intervalMillis) {
                    showRateDialog = true;
                }
            } else {
                showRateDialog = true;
            }
        }

        if (showRateDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            WeakReference<AlertDialog> dialogRef = RateThisApp.sDialogRef;
            // Skips building when a dialog from an earlier call is still alive, so two rating
            // dialogs never stack.
            if (dialogRef == null || dialogRef.get() == null) {
                // A zero resource id means the config left it unset, so the library's default
                // string is used instead.
                int titleId = RateThisApp.sConfig.mTitleId != 0 ? RateThisApp.sConfig.mTitleId : com.kobakei.ratethisapp.R.string.rta_dialog_title;
                int messageId = RateThisApp.sConfig.mMessageId != 0 ? RateThisApp.sConfig.mMessageId : com.kobakei.ratethisapp.R.string.rta_dialog_message;
                int cancelId = RateThisApp.sConfig.mCancelButtonId != 0 ? RateThisApp.sConfig.mCancelButtonId : com.kobakei.ratethisapp.R.string.rta_dialog_cancel;
                int noId = RateThisApp.sConfig.mNoButtonId != 0 ? RateThisApp.sConfig.mNoButtonId : com.kobakei.ratethisapp.R.string.rta_dialog_no;
                int okId = RateThisApp.sConfig.mYesButtonId != 0 ? RateThisApp.sConfig.mYesButtonId : com.kobakei.ratethisapp.R.string.rta_dialog_ok;
                builder.setTitle(titleId);
                builder.setMessage(messageId);
                builder.setCancelable(RateThisApp.sConfig.mCancelable);
                builder.setPositiveButton(okId, new RateThisApp.RateListener(this));
                builder.setNeutralButton(cancelId, new RateThisApp.LaterListener(this));
                builder.setNegativeButton(noId, new RateThisApp.NoListener(this));
                // Cancelling by back press is treated the same as the neutral "later" button.
                builder.setOnCancelListener(new RateThisApp.LaterListener(this));
                builder.setOnDismissListener(new RateThisApp.DismissListener());
                // Kept only weakly, so a dismissed dialog can be collected and the check above
                // then sees null.
                RateThisApp.sDialogRef = new WeakReference<>(builder.show());
            }
        }
    }

    /**
     * Passes the file name, possibly null, straight to the base class.
     */
    public final void playSound(String file) {
        showRandomSound(file);
    }

    /**
     * Bit 0 of mask replaces file with null: mask 1 plays with null, mask 0 plays the given file.
     */
    public static void playSound$default(MainActivity activity, String file, int mask) {
        activity.playSound((mask & 1) != 0 ? null : file);
    }

    /**
     * EventBus delivers only while registered, between onStart and onDestroy; with the default
     * thread mode it runs on the posting thread.
     */
    @Subscribe
    public final void onPlaySoundEvent(PlaySoundEvent playSoundEvent) {
        playSound(playSoundEvent.getSound());
    }

    @Subscribe
    public final void onFavSoundEvent(FavEvent favEvent) {
        // Forwards the sound together with its new favorite flag.
        updateFavorite(favEvent.getSound(), favEvent.getFaved());
    }

    @Subscribe
    public final void onShareSoundEvent(ShareSoundEvent shareSoundEvent) {
        shareSound(shareSoundEvent.getSound());
    }

    @Override
    public void onDestroy() {
        // Registered from the first onStart until here; a later onStart does not register again.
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
        // Hands the result to EasyPermissions, which reports it back through onPermissionsGranted
        // or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
