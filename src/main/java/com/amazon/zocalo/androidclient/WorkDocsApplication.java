/*
 * Serves as the process's Application: onCreate wires startup, and lifecycle callbacks drive usage
 * metrics. onCreate sets the static instance, runs AppInitializer under AppUtils.lock, registers
 * bus subscribers, starts the update check, listens for connectivity changes, applies night mode,
 * records a light or dark launch event and observes the process lifecycle. Each metric callback
 * branches on the MDSEventHandler feature flag: when on, timers live in MetricsTracker's
 * CounterRecorder and unsent records are uploaded or saved to offline_metrics on background; when
 * off, UserMetrics timers and a PeriodicScheduler running OperationCountTask while in the
 * foreground are used.
 */
package com.amazon.zocalo.androidclient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.viewer.annotations.AnnotationsHelper;

import app.metrics.BaseMetrics;
import app.metrics.UserMetrics;
import audioplayer.AudioFileLoader;
import connectivity.ConnectivityReceiver;
import events.BusSubscriber;
import features.FeatureFlags;
import app.util.Logger;
import app.util.MainThreadBus;
import app.util.OperationCountTask;
import logging.PeriodicScheduler;
import app.metrics2.CounterRecorder;
import app.metrics2.MetricRecord;
import app.metrics2.MetricsTracker;
import app.metrics2.OfflineMetricsStore;
import app.metrics2.OperationTrace;
import share.SendFileSubscriber;
import share.ShareCache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.json.JSONException;

public class WorkDocsApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static WorkDocsApplication instance;
    /* Bus used by the entire application */
    public static final MainThreadBus bus;

    /**
     * Created in the constructor and used as the lock for its own running and future fields in the
     * foreground and background handlers.
     */
    public final PeriodicScheduler scheduler;
    /**
     * Plain set shared across threads. isFavorite locks on the set itself, so writers must lock
     * on the same object.
     */
    public static final HashSet favoriteIds = new HashSet();

    public static boolean isFavorite(String id) {
        HashSet ids = favoriteIds;
        synchronized(ids) {
            return ids.contains(id);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * Refreshes user features on every activity start; any exception is logged so the activity
     * still starts.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        try {
            ServiceLocator.resolve(FeatureFlags.class).fetchUserFeatures();
        } catch (Exception ex) {
            Logger.error("com.amazon.zocalo.androidclient.WorkDocsApplication", "get current user features with exception.", ex);
        }
    }

    /**
     * Runs on the process-wide ON_STOP, once the last activity stops, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
            ServiceLocator.resolve(MetricsTracker.class).stopTimer(Operation.ACTION_CONCURRENT_USERS.toString());

            MetricsTracker tracker = ServiceLocator.resolve(MetricsTracker.class);
            // If uploading is possible, pending records are sent now; otherwise they are written
            // to disk for AppInitializer to load and upload on the next launch.
            boolean canUpload = tracker.canUpload();
            OfflineMetricsStore store = tracker.store;
            if (canUpload) {
                // Upload all pending metrics
                try {
                    // Sends until the queue is empty, the thread is interrupted, or sendMetrics
                    // throws; after an exception the remaining records stay queued in memory only.
                    while (!store.pendingMetrics.isEmpty() && !Thread.currentThread().isInterrupted()) {
                        tracker.uploader.sendMetrics();
                    }
                } catch (IOException | JSONException ex) {
                    Logger.warn(tracker.tag, CoralSharedUtils.appendException("Error during metrics shutdown: ", ex));
                }
            } else {
                // Persist pending metrics so they can be uploaded later
                try (FileOutputStream stream = store.context.openFileOutput("offline_metrics", Context.MODE_PRIVATE)) {
                    // MODE_PRIVATE replaces any earlier file, so it holds only the records queued
                    // at this moment, one toString line each, encoded with
                    // OfflineMetricsStore.charset.
                    ConcurrentLinkedQueue<MetricRecord> queue = store.pendingMetrics;
                    for (MetricRecord record : queue) {
                        stream.write((record.toString() + "\n").getBytes(OfflineMetricsStore.charset));
                    }
                    // Cleared after writing, so the written records are not left queued as well.
                    queue.clear();
                } catch (IOException ex) {
                    Logger.warn(store.logTag, CoralSharedUtils.appendIOException("Error:", ex));
                }
                // Running timers are dropped too, so no timer started before backgrounding
                // survives into the next foreground.
                tracker.recorder.timers.clear();
            }
        } else {
            PeriodicScheduler scheduler = this.scheduler;
            synchronized(scheduler) {
                if(scheduler.running) {
                    // cancel(false) lets a count task already running finish; clearing running
                    // lets onAppForegrounded schedule a fresh one.
                    scheduler.future.cancel(false);
                    scheduler.running = false;
                }

            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
            MetricsTracker tracker = ServiceLocator.resolve(MetricsTracker.class);
            String name = Operation.ACTION_CONCURRENT_USERS.toString();
            DateTime time = new DateTime(System.currentTimeMillis());
            CounterRecorder recorder = tracker.recorder;
            // putIfAbsent keeps an existing trace, so a concurrent-users timer already running
            // keeps its original start time.
            recorder.timers.putIfAbsent(name, new OperationTrace(name, time));
        } else {
            PeriodicScheduler scheduler = this.scheduler;
            Operation operation = Operation.ACTION_CONCURRENT_USERS;
            synchronized(scheduler) {
                // The running flag, checked under the scheduler's lock, keeps repeated ON_START
                // events from scheduling a second task.
                if(!scheduler.running) {
                    OperationCountTask task = new OperationCountTask(operation);
                    // The first run is immediate (delay 0), then each next run starts
                    // scheduler.interval minutes after the previous one ends.
                    scheduler.future = scheduler.executor.scheduleWithFixedDelay(task, 0L, scheduler.interval, TimeUnit.MINUTES);
                    scheduler.running = true;
                }

            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Must be set before AppUpdateTracker is first touched below, since its shared instance
        // copies WorkDocsApplication.instance when that class is initialized.
        instance = this;

        Object[] lock = AppUtils.lock;
        synchronized (lock) {
            AppInitializer initializer = AppUtils.appInitializer;
            // The same lock is taken twice; Java monitors are reentrant, so the inner block does
            // not block.
            synchronized (lock) {
                // AppUtils.app must be set before initialize, since that pass calls
                // AppUtils.isNetworkAvailable, which reads it.
                if (AppUtils.app == null) {
                    AppUtils.app = this;
                }
                initializer.initialize(AppUtils.app);
                LocalFileSystemManager.getInstance();
            }
        }

        BusSubscriber localSubscriber = new BusSubscriber();
        localSubscriber.bus = bus;
        bus.register(localSubscriber);
        SendFileSubscriber sendFileSubscriber = new SendFileSubscriber();
        sendFileSubscriber.bus = bus;
        bus.register(sendFileSubscriber);
        sendFileSubscriber.cache = ShareCache.getInstance();
        AnnotationsHelper annotationsHelper = AnnotationsHelper.instance;
        // AnnotationsHelper and AudioFileLoader are registered only while their static bus is
        // still null, so a second onCreate in the same process does not register them twice; the
        // two new subscribers above are registered each time.
        if (AnnotationsHelper.bus == null) {
            AnnotationsHelper.bus = bus;
            bus.register(annotationsHelper);
        }

        final AudioFileLoader audioFileLoader = AudioFileLoader.instance;
        if (AudioFileLoader.bus == null) {
            AudioFileLoader.bus = bus;
            bus.register(audioFileLoader);
        }

        AppUpdateTracker.instance.new UpdateCheckTask().execute(new Void[0]);

        registerActivityLifecycleCallbacks(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(new ConnectivityReceiver(), filter);

        // Force the app default mode
        AppCompatDelegate.setDefaultNightMode(CurrentUserModel.getInstance().getDefaultNightMode());

        Operation eventId = Operation.ACTION_LAUNCHED_WITH_LIGHT_MODE;

        // Launch defaults to light mode; on API 29 and up it counts as dark when the app forces
        // night mode, or follows the system while the current configuration is in night mode. For
        // example, on API 28 it is always light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                eventId = Operation.ACTION_LAUNCHED_WITH_DARK_MODE;
            } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                Configuration config = getResources().getConfiguration();
                if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    eventId = Operation.ACTION_LAUNCHED_WITH_DARK_MODE;
                }
            }

        }

        // Resolves UserMetrics, which AppInitializer registers only for a logged-in user.
        ServiceLocator.resolve(UserMetrics.class).recordOperation(eventId, 1);

        // Added last, so onAppForegrounded and onAppBackgrounded can only run after the startup
        // wiring above.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Stops the time-in-app timer when the flag is on; when off, records one TIME_SPENT_IN_APP
        // operation.
        if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
            ServiceLocator.resolve(MetricsTracker.class).stopTimer(Operation.TIME_SPENT_IN_APP.toString());
        } else {
            ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.TIME_SPENT_IN_APP, 1);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
            Logger.info("com.amazon.zocalo.androidclient.WorkDocsApplication",
                    "Feature - MDS Event Handler : ENABLED");

            // Restart the time spent timer
            MetricsTracker tracker = ServiceLocator.resolve(MetricsTracker.class);
            Operation operation = Operation.TIME_SPENT_IN_APP;
            // The old timer must be removed first: putIfAbsent below would otherwise keep its
            // earlier start, and this resume time would be lost.
            tracker.recorder.timers.remove(operation.toString());

            MetricsTracker restartTracker = ServiceLocator.resolve(MetricsTracker.class);
            String name = operation.toString();
            DateTime time = new DateTime(System.currentTimeMillis());
            CounterRecorder recorder = restartTracker.recorder;
            recorder.timers.putIfAbsent(name, new OperationTrace(name, time));
        } else {
            Logger.info("com.amazon.zocalo.androidclient.WorkDocsApplication",
                    "Feature - MDS Event Handler : DISABLED");

            BaseMetrics metrics = ServiceLocator.resolve(UserMetrics.class);
            Operation operation = Operation.TIME_SPENT_IN_APP;
            // Any current timer on the event is stopped and removed before startTimer begins a new
            // one for this resume.
            if (operation.isTimeOperation()) {
                MetricEvent event = metrics.getOrCreateEvent(operation);
                event.stopTimer(operation.toString());
                event.removeTimer(operation.toString());
            }
            ServiceLocator.resolve(UserMetrics.class).startTimer(operation);
        }

    }


    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public WorkDocsApplication() {
        this.scheduler = new PeriodicScheduler(5L);
    }

    static {
        // Created once when the class loads, before any onCreate runs, so bus is never null when
        // subscribers are registered.
        bus = new MainThreadBus();
    }
}
