package com.amazon.zocalo.androidclient;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import com.amazon.zocalo.R;

import java.util.concurrent.Semaphore;

import lombok.Generated;
import app.text.StringUtils;

/**
 * AppUtils
 *
 * Provides utility functions on the application object or functions to get relevant information from that object.
 */
public final class AppUtils {
    /** The reference to the application */
    public static Application app;

    /** Methods that initialize fields of the application */
    public static final AppInitializer appInitializer;

    /**
     * Base URL of a replacement backend, from the system property "backend.url" (e.g.
     * http://127.0.0.1:8080/), that takes the place of the fixed service addresses; null keeps them.
     */
    public static String
    backendOverride() {
        return System.getProperty("backend.url");
    }

    /** Assert that the method was called from the main thread or fail by raising an exception. */
    public static void
    assertOnMainThread() {
        if (app.getMainLooper().getThread().getId()!= Thread.currentThread().getId()) {
            throw new RuntimeException("Must be called from the UI thread");
        }
    }

    /** Assert that the method was NOT called from the main thread or fail by raising an exception. */
    public static void
    assertNotOnMainThread() {
        if (app.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            throw new RuntimeException("Must not be called from the UI thread");
        }
    }

    /**
     * Returns string resource from ID using the application context
     *
     * @param id Integer ID for string resource within active profile resources
     */
    public static String
    getStringById(final int id) {
        return app.getApplicationContext().getString(id);
    }

    /** @return String that's the user agent to be used by the application in network communication. */
    public static String
    getUserAgent() {
        Context applicationContext = app.getApplicationContext();
        String appVersion;
        try {
            appVersion = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nnfEx) {
            appVersion = "unknown";
        }
        return StringUtils.appendTwoStrings(new StringBuilder().append(getStringById(R.string.user_agent_base))
                .append("/").append(appVersion).append(" (").append(Build.MODEL).append("; OS "),
                Build.VERSION.RELEASE, ")");
    }

    /** @return Whether to run the app in dual pane mode */
    public static boolean
    isDualPane() {
        return app.getApplicationContext().getResources().getBoolean(R.bool.isDualPane);
    }

    /** @return Whether a network connection is available. */
    public static boolean
    isNetworkAvailable() {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) app.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Posts the given runnable to the main thread execution queue.
     *
     * @param run The runnable to be executed on the main thread.
     * @return true the runnable successfully been added to the message queue.
     */
    public static boolean postToMainThread(Runnable run) {
        Handler mainHandler = new Handler(app.getMainLooper());
        return mainHandler.post(run);
    }

    /** Runs given runnable on the UI thread and waits until the runnable has finished running. */
    public static void
    runOnMainThreadAndWait(final Runnable runnable) {
        if (app.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            runnable.run();
        } else {
            final BlockingRunnable run = new BlockingRunnable(runnable);
            if (postToMainThread(run)) {
                try {
                    run.done.acquire();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** Runs a task and releases a semaphore once the task has finished. */
    public static final class BlockingRunnable implements Runnable {
        public final Runnable task;
        public final Semaphore done;

        public BlockingRunnable(final Runnable runnable) {
            this.task = runnable;
            this.done = new Semaphore(0);
        }

        @Override
        public final void run() {
            try {
                task.run();
            } finally {
                done.release();
            }
        }
    }

    // Guards the initialization of the application
    @Generated
    public static final Object[] lock = new Object[0];

    // Single instantiations of static fields
    static {
        appInitializer = new AppInitializer();
    }
}
