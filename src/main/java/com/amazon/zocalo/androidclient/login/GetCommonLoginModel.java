/*
 * Downloads the shared login endpoint JSON as text, running on the executor from TaskExecutors. It
 * uses a fixed default address, or a path under the backend override when AppUtils reports one.
 */
package com.amazon.zocalo.androidclient.login;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;
import app.util.UrlDownloader;

/**
 * Get the CommonLoginModel model from its source.
 */
public class GetCommonLoginModel
    implements BackgroundTask<String>
{
    /**
     * Get json as a string from the url.
     *
     * @throws IOException
     */
    @Override
    public String call()
        throws IOException
    {
        final String backend = AppUtils.backendOverride();
        // The override is joined to the path with no separator added, so it needs its own trailing
        // slash.
        UrlDownloader downloader =
            new UrlDownloader(new URL(backend == null ? "https://s3.amazonaws.com/gb-prod-common/endpoints_loginv2.json"
                : backend + "config/endpoints_loginv2.json"));
        final UrlDownloader.StringSink sink = new UrlDownloader.StringSink();
        downloader.download(sink);
        return sink.text;
    }

    @Override
    public ExecutorService getPool()
    {
        return TaskExecutors.getExecutor();
    }
}
