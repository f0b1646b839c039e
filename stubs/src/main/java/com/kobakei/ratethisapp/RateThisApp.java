// Stand-in for RateThisApp (com.kobakei.ratethisapp), not the real library: the counters the app's
// rate check reads, kept in SharedPreferences, and the listeners of the rate dialog's buttons.
// The dialog's strings are com.kobakei.ratethisapp.R.string.rta_dialog_*, generated from the app's res.
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Date;

public class RateThisApp {
    static final String TAG = "RateThisApp";
    static final String PREF_NAME = "RateThisApp";
    static final String KEY_INSTALL_DATE = "rta_install_date";
    static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    static final String KEY_OPT_OUT = "rta_opt_out";
    static final String KEY_ASK_LATER_DATE = "rta_ask_later_date";

    /** Set by the app before the rate check. */
    public static Config sConfig;
    /** The stored counters, loaded by onCreate. */
    public static Date sInstallDate = new Date();
    public static int sLaunchTimes = 0;
    public static boolean sOptOut = false;
    public static Date sAskLaterDate = new Date();
    /** The rate dialog on screen, if any. */
    public static WeakReference<AlertDialog> sDialogRef;

    /**
     * Loads the stored counters: the first launch stores the install date, and every call counts
     * one launch.
     */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        long now = new Date().getTime();
        long installDate = prefs.getLong(KEY_INSTALL_DATE, 0L);
        int launchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1;
        SharedPreferences.Editor editor = prefs.edit();
        if (installDate == 0L) {
            installDate = now;
            editor.putLong(KEY_INSTALL_DATE, installDate);
        }
        editor.putInt(KEY_LAUNCH_TIMES, launchTimes);
        editor.apply();
        sInstallDate = new Date(installDate);
        sLaunchTimes = launchTimes;
        sOptOut = prefs.getBoolean(KEY_OPT_OUT, false);
        sAskLaterDate = new Date(prefs.getLong(KEY_ASK_LATER_DATE, 0L));
        Log.d(TAG, "Launch times " + sLaunchTimes + ", install date " + sInstallDate + ", ask-later date "
                + sAskLaterDate + ", opt-out " + sOptOut);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Stops asking: the opt-out is stored. */
    static void optOut(Context context) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
        sOptOut = true;
    }

    /** Starts counting launches and days again from now. */
    static void askLater(Context context) {
        Date now = new Date();
        prefs(context).edit().putInt(KEY_LAUNCH_TIMES, 0).putLong(KEY_ASK_LATER_DATE, now.getTime()).apply();
        sLaunchTimes = 0;
        sAskLaterDate = now;
    }

    /** The criteria of the rate check and the dialog's text; a zero id means the default string. */
    public static class Config {
        public int mCriteriaInstallDays;
        public int mCriteriaLaunchTimes;
        public int mTitleId;
        public int mMessageId;
        public int mCancelButtonId;
        public int mNoButtonId;
        public int mYesButtonId;
        public boolean mCancelable = true;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            mCriteriaInstallDays = criteriaInstallDays;
            mCriteriaLaunchTimes = criteriaLaunchTimes;
        }
    }

    /** The rate button: opens the app's store page and stops asking. */
    public static class RateListener implements DialogInterface.OnClickListener {
        private final Context context;

        public RateListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The store link comes from an app string here, not from the package name as in the
            // library.
            String url = context.getString(com.jalbevex.bastapp2.R.string.bastapp_store_url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            optOut(context);
        }
    }

    /** The later button, and cancelling the dialog: asks again after the criteria are met anew. */
    public static class LaterListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        private final Context context;

        public LaterListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            askLater(context);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            askLater(context);
        }
    }

    /** The no button: stops asking. */
    public static class NoListener implements DialogInterface.OnClickListener {
        private final Context context;

        public NoListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            optOut(context);
        }
    }

    /** Once the dialog is gone, no reference to it is held. */
    public static class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            sDialogRef = null;
        }
    }
}
