package com.amazon.zocalo.androidclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;

/**
 * AppUpdateTracker
 *
 * Keeps track if this app was updated. It cleans up files that we don't want to be carried over to updated versions
 * of apps.
 */
public final class AppUpdateTracker {
    /** The shared instance of this class. */
    public static final AppUpdateTracker instance = new AppUpdateTracker();

    /** Application's shared preference file name recording application updated status */
    private static final String APPUPDATESTATUS = "com.amazon.workdocsappupdatestatus";

    /** Cleaning up underlays made with old customised encryption algorithm */
    private static final String CUSTOM_ENCRYPTION_UNDERLAY_CLEANUP = "CustomEncryptedUnderlaysDeleted";

    /** The application object */
    public final WorkDocsApplication app;

    public
    AppUpdateTracker() {
        // Captures the application when instance is first used. onCreate sets it before that
        // point.
        this.app = WorkDocsApplication.instance;
    }

    /**
     * This task executes on a background thread.
     *
     * If we detect an application update we'll execute permitted cleanups.
     */
    public final
    class UpdateCheckTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void
        doInBackground(Void... params) {
            SharedPreferences appUpdateStatusPrefs = app.getSharedPreferences(APPUPDATESTATUS, Context.MODE_PRIVATE);

            PackageInfo packageInfo = null;
            try {
                packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If lastUpdateTime and firstInstallTime are same, then it's fresh install.
            if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                // Fresh install
            } else {
                // Update
                if (!appUpdateStatusPrefs.getBoolean(CUSTOM_ENCRYPTION_UNDERLAY_CLEANUP, false)) {
                    // Runs at most once per install, because the flag below is set after the first
                    // check.
                    ServiceLocator.resolve(OfflineDocumentModelManager.class).deleteUnderlays();
                }
            }
            // Set on every run, fresh installs included, so later updates never delete underlays.
            // commit is synchronous, which is acceptable on this background thread.
            SharedPreferences.Editor editor = appUpdateStatusPrefs.edit();
            editor.putBoolean(CUSTOM_ENCRYPTION_UNDERLAY_CLEANUP, true);
            editor.commit();

            return null;
        }
    }
}
