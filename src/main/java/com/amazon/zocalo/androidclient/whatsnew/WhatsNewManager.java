package com.amazon.zocalo.androidclient.whatsnew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.service.ResultCallback;
import com.amazon.zocalo.androidclient.ui.dialog.WhatsNewDialogFragment;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import lombok.SneakyThrows;


import app.util.Logger;
import app.util.TaskExecutors;
import app.util.UrlDownloader;

/**
 * Downloads the what's-new entries, picks one that applies to this version and has not been shown,
 * and shows it in a dialog.
 */
public class WhatsNewManager {

    private static final String LOG_CLASS_NAME = WhatsNewManager.class.getName();

    /**
     * volatile lets the double-checked lock in getSharedInstance publish a fully constructed
     * instance.
     */
    private static volatile WhatsNewManager sharedInstance;

    /**
     * Given a WhatsNewData and optional Exception, first checks to ensure that a result exists
     * and no error has occurred. If so, ensures that the network is available then posts the
     * task for the activity and data to the main thread.
     */
    public static void handleWhatsNewResult(final AppCompatActivity activity, final WhatsNewData whatsNewData,
                                            final Exception e) {
        handleWhatsNewResultImpl(activity, whatsNewData, e);
    }


    public static void showWhatsNewDialog(final AppCompatActivity activity, final WhatsNewData whatsNewData) {
        showWhatsNewDialogImpl(activity, whatsNewData);
    }

    /**
     * SneakyThrows rethrows the checked exception from the implementation without declaring it.
     */
    @SneakyThrows
    public static WhatsNewData fetchActiveWhatsNewData(
            final BackgroundTask.ResultHandler<WhatsNewData> resultHandler) {
        return fetchActiveWhatsNewDataImpl(resultHandler);
    }

    public static WhatsNewManager getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (WhatsNewManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new WhatsNewManager();
                }
            }
        }
        return sharedInstance;
    }

    private static void showWhatsNewDialogImpl(final AppCompatActivity activity, final WhatsNewData whatsNewData) {

        // The parameter is already an AppCompatActivity, so only null reaches the log branch.
        if (activity instanceof AppCompatActivity) {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();

            final Bundle args = new Bundle();
            // WhatsNewData is Serializable so it can travel in the fragment arguments, which
            // survive fragment recreation.
            args.putSerializable("whatsNewDataKey", whatsNewData);

            final WhatsNewDialogFragment dialogFragment = new WhatsNewDialogFragment();
            dialogFragment.setArguments(args);
            dialogFragment.show(fragmentManager, "WhatsNew");
        } else {
            Logger.error(LOG_CLASS_NAME,
                          "Can't show WhatsNewDialogFragment on non AppCompatActivity, skipping");
        }
    }

    private static void handleWhatsNewResultImpl(final AppCompatActivity activity, final WhatsNewData whatsNewData,
                                                 final Exception e)
    {
        // Errors, empty results and no network all end silently; only the error is logged.
        if (e != null) {
            Logger.error(LOG_CLASS_NAME,
                          "Failed to get WhatsNewdata " + e);
            return;
        }

        if (whatsNewData == null) {
            return;
        }

        if (!AppUtils.isNetworkAvailable()) {
            return;
        }

        // Posted to the main thread because the dialog must be shown from there.
        AppUtils.postToMainThread(new TaskDispatcher(18, activity, whatsNewData));
    }


    private static WhatsNewData fetchActiveWhatsNewDataImpl(final BackgroundTask.ResultHandler<WhatsNewData> resultHandler)
            throws Exception
    {
        WhatsNewData activeWhatsNewData = null;
        Exception ex = null;
        try {
            WhatsNewData seenData = CurrentUserModel.getInstance().getWhatsNewData();
            // A stored entry that still fits this version is reused without a download until its
            // handled flag is set.
            if (seenData != null && seenData.isValidForCurrentVersion() && !seenData.handled)
            {
                // Only handle once.
                activeWhatsNewData = seenData;
                // If the handler itself throws, the catch below sends it a second call with null
                // and that exception.
                resultHandler.execute(activeWhatsNewData, ex);
                return activeWhatsNewData;
            }

            // When offline this throws UnknownHostException, which goes to the handler and is then
            // rethrown.
            List<WhatsNewData> whatsList = new WhatsNewManager.GetWhatsNewData().call();
            for (WhatsNewData whatsNewData : whatsList) {
                // The first qualifying entry in list order wins, not the highest id; new entries
                // need an id above the stored one.
                if (whatsNewData.isValidForCurrentVersion() && (seenData == null || whatsNewData.getId() > seenData.getId()))
                {
                    activeWhatsNewData = whatsNewData;

                    // Stored before the handler runs, so the next call finds it as seenData.
                    CurrentUserModel.getInstance().updateWhatsNewData(activeWhatsNewData);

                    resultHandler.execute(activeWhatsNewData, ex);
                    return activeWhatsNewData;
                }
            }
        } catch (Exception e) {
            ex = e;
        }

        // Reached when no entry qualified (ex is null) or when something failed.
        resultHandler.execute(null, ex);

        if (ex != null) {
            throw ex;
        }
        return null;
    }


    /**
     * Get an active WhatsNewData or null asynchronously.
     *
     * The returned future can be safely ignored. The resultHandler will be passed
     * exceptions encountered on the background thread.
     * @return a future for the results of the op
     */
    public Future<WhatsNewData> getActiveWhatsNewData(
            final BackgroundTask.ResultHandler<WhatsNewData> resultHandler) {

        final ExecutorService executor = TaskExecutors.getExecutor();

        return executor.submit(new app.upload.TaskDispatcher(resultHandler, 1));
    }


    /**
     * Shows what's new, if it's available and has not been seen.
     *
     * This API is a fire-and-forget, hiding both the background thread op and
     * exceptions from caller.
     *
     * @param activity activity to be attached by the ui pattern that will be built
     */
    public void showWhatsNewDialogIfNeeded(final AppCompatActivity activity)
    {
        getActiveWhatsNewData( new ResultCallback(activity, 7));
    }


    public static class GetWhatsNewData implements BackgroundTask<List<WhatsNewData>> {

        private final static String WHATS_NEW_URL = "https://downloads.example/MobileWhatsNew/Android/whatsNew.json";

        @Override
        public List<WhatsNewData> call() throws Exception
        {
            String jsonString;

            // Offline is reported as UnknownHostException rather than as an empty list.
            if (AppUtils.isNetworkAvailable())
            {
                // create the URL for loading the whatsNew JSON file
                final String backend = AppUtils.backendOverride();
                final URL url = new URL(backend == null ? WHATS_NEW_URL : backend + "MobileWhatsNew/Android/whatsNew.json");

                // download the JSON text
                final UrlDownloader loader = new UrlDownloader(url);
                final UrlDownloader.StringSink sink = new UrlDownloader.StringSink();
                loader.download(sink);
                jsonString = sink.text;

                // parse the json
                if (jsonString != null)
                {
                    // parse the data and return
                    final ObjectMapper objectMapper = new ObjectMapper();
                    // A default ObjectMapper throws on JSON properties that these classes do not
                    // declare.
                    final GetWhatsNewData.WhatsNewResponse data =
                            objectMapper.readValue(jsonString, WhatsNewResponse.class);

                    // If the JSON has no "entries", this returns null and the caller's loop fails
                    // with NullPointerException, which is passed to the handler.
                    if (data != null)
                        return data.entries;
                }
            }
            else
                throw new UnknownHostException();

            return new ArrayList<>(); // empty list if nothing was downloaded or parsed
        }

        @Override
        public ExecutorService getPool() {

            return TaskExecutors.getExecutor();
        }

        public static class WhatsNewResponse implements Serializable {
            public List<WhatsNewData> entries;
        }
    }
}
