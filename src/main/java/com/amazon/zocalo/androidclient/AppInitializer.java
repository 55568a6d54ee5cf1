/*
 * Performs the application's one-time startup wiring, guarded by the initialized flag, which
 * starts true and is cleared after one full pass so later calls do nothing. The pass registers
 * services into ServiceLocatorHolder.locator, lists three classes as pending singletons, and
 * publishes that locator as ServiceLocator.instance so later resolve calls find what was
 * registered. It then drains metrics left by an earlier session and records an app launch metric
 * through one of two metric paths chosen by a feature flag. For a logged-in user with a network,
 * it also asks FileUploadService to resume pending uploads.
 */
package com.amazon.zocalo.androidclient;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.zocalo.androidclient.database.DatabaseHelper;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.model.PendingFileUploadsModelManager;
import com.amazon.zocalo.androidclient.service.CoralFeedbackService;
import com.amazon.zocalo.androidclient.service.FeedbackService;
import com.amazon.zocalo.androidclient.upload.FileUploadService;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import app.metrics.FixedDeviceMetrics;
import app.metrics.UserMetrics;
import features.FeatureFlags;
import app.util.Logger;
import app.metrics2.MetricsTracker;
import app.metrics2.OfflineMetricsStore;
import app.storage.DocumentStore;

/**
 * AppInitializer
 *
 * Initializes the application when it is created
 */
public final class AppInitializer {
    /** True until the initialization has run */
    public boolean initialized = true;

    /** Initializes the services of the application once */
    public final void
    initialize(Application app) {
        // The flag itself is not locked here; WorkDocsApplication.onCreate calls this while
        // holding AppUtils.lock, which keeps two callers from both running the pass.
        if (initialized) {
            ServiceLocatorHolder.locator.register(FeedbackService.class, new CoralFeedbackService());

            final FeatureFlags featureFlags = new FeatureFlags();
            ServiceLocatorHolder.locator.register(FeatureFlags.class, featureFlags);

            // Register document store and let OpenHelperManager take care of the connection source
            DatabaseHelper databaseHelper =
                OpenHelperManager.getHelper(app, DatabaseHelper.class);
            ServiceLocatorHolder.locator.register(DocumentStore.class,
                new DocumentStore(databaseHelper, new AndroidConnectionSource(databaseHelper)));

            // Register singleton classes
            synchronized (ServiceLocatorHolder.locator) {
                // Each add holds the locator's monitor, so it is serialized with any other code
                // that synchronizes on the locator; the classes are only listed here, not
                // constructed.
                ServiceLocatorHolder.locator.pendingSingletons.add(OfflineDocumentModelManager.class);
            }
            synchronized (ServiceLocatorHolder.locator) {
                ServiceLocatorHolder.locator.pendingSingletons.add(OfflineManager.class);
            }
            synchronized (ServiceLocatorHolder.locator) {
                ServiceLocatorHolder.locator.pendingSingletons.add(PendingFileUploadsModelManager.class);
            }

            // Device metrics are registered whether or not the user is logged in
            ServiceLocatorHolder.locator.register(FixedDeviceMetrics.class, new FixedDeviceMetrics());
            // Start a counter based metrics tracker
            MetricsTracker counterTracker =  new MetricsTracker(app);
            ServiceLocatorHolder.locator.register(MetricsTracker.class, counterTracker);

            // Published before the upload below, which resolves MetricsTracker through it
            ServiceLocator.instance = ServiceLocatorHolder.locator;

            // Load metrics stored by a previous session and upload them
            OfflineMetricsStore store = counterTracker.store;
            // offline_metrics is the file WorkDocsApplication.onAppBackgrounded writes when it
            // cannot upload, one record per line; it is loaded only if present, so a first launch
            // goes straight to the queue check.
            if (new File(store.context.getFilesDir(), "offline_metrics").exists()) {
                store.loadOfflineMetrics();
            }
            if (! store.pendingMetrics.isEmpty()) {
                // Calls uploadNext until the queue is empty. Exceptions are logged and end the loop,
                // leaving the remaining records in the queue.
                while (! store.pendingMetrics.isEmpty()) {
                    try {
                        // The loop ends only when pendingMetrics is empty or sendMetrics throws,
                        // so it relies on sendMetrics removing what it sends; all of this runs on
                        // the caller's thread during startup.
                        counterTracker.uploader.sendMetrics();
                    } catch (IOException | JSONException ex) {
                        Logger.warn(counterTracker.tag, CoralSharedUtils.appendException("Error: ", ex));
                        break;
                    }
                }
            }

            // UserMetrics is registered only for a logged-in user; without a login it is absent
            // from the locator.
            if (CurrentUserModel.getInstance().isLoggedIn()){
                ServiceLocatorHolder.locator.register(UserMetrics.class, new UserMetrics());
            }

            // Stays null if the package lookup fails, which skips the launch metric below
            // entirely.
            PackageInfo packageInfo = null;
            try {
                packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException nnfEx) {
                Logger.warn("com.amazon.zocalo.androidclient.a", "NameNotFoundException when trying to get application package info from package manager");
            }
            // Record the app launch metric
            if (packageInfo != null) {
                // With the flag on, only the counter tracker gets APP_LAUNCH; with it off, the
                // launch goes to FixedDeviceMetrics with API level, app version and manufacturer
                // attached as metadata, recorded with a count of 1.
                if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
                    Logger.info("com.amazon.zocalo.androidclient.a", "Feature - MDS Event Handler : ENABLED");
                    ServiceLocator.resolve(MetricsTracker.class).track(Operation.APP_LAUNCH.toString());
                } else {
                    Logger.info("com.amazon.zocalo.androidclient.a", "Feature - MDS Event Handler : DISABLED");
                    final String version = packageInfo.versionName;
                    final Operation appLaunch = Operation.APP_LAUNCH;
                    appLaunch.putMetadata("ANDROID_API_LEVEL", Integer.toString(Build.VERSION.SDK_INT));
                    appLaunch.putMetadata("APP_VERSION", version);
                    appLaunch.putMetadata("MANUFACTURER", Build.MANUFACTURER);
                    ServiceLocator.resolve(FixedDeviceMetrics.class).recordOperation(appLaunch, 1);
                }
            }

            // AppUtils.isNetworkAvailable reads AppUtils.app, which onCreate assigns before
            // calling this method.
            if (CurrentUserModel.getInstance().isLoggedIn() && AppUtils.isNetworkAvailable()) {
                // Resume pending uploads if any
                final Intent serviceIntent = new Intent(app, FileUploadService.class);
                serviceIntent.setAction("PENDING_UPLOADS");
                FileUploadService.enqueueUpload(app, serviceIntent);
            }

            // Cleared only after every step above has run; an exception escaping earlier leaves it
            // true, so a later call would run the whole pass again, including the registrations.
            initialized = false;
        }

    }
}
