/*
 * Records counters and durations into an offline store and sends them when a network is connected
 * and the current time is past the uploader's tokenExpiry. The recorder and the uploader are built
 * with the same OfflineMetricsStore. Durations come from OperationTrace entries in the recorder's
 * timer map: stopTimer removes an entry, queues a "_TIMED" record and also rolls over the
 * concurrent-user trace. fetchToken sets the uploader's organization and region from the model
 * singletons and requests a token with the user's access token.
 */
package app.metrics2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.EndpointModel;
import com.amazon.zocalo.androidclient.model.OrganizationModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;
import app.text.StringUtils;

/**
 * Records metric counters and timers and triggers their upload.
 */
public final class MetricsTracker {
    public final String tag = MetricsTracker.class.toString();

    public final Context context;
    public final OfflineMetricsStore store;
    public final CounterRecorder recorder;
    public final MetricsReporter uploader;

    /**
     * The store is created once here and handed to both the recorder and the uploader.
     */
    public MetricsTracker(final Context context) {
        this.context = context;
        store = new OfflineMetricsStore(context);
        recorder = new CounterRecorder(store);
        uploader = new MetricsReporter(context, store);
    }

    /**
     * Returns false when there is no connectivity service or no active network; otherwise it
     * returns whether the active network is connected.
     */
    public final boolean isNetworkAvailable() {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            final NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) return info.isConnected();
        }
        return false;
    }

    /**
     * Whether stored metrics can be sent now: a network is connected.
     */
    public final boolean canUpload() {
        return isNetworkAvailable();
    }

    /**
     * Records a point counter for the operation and uploads when due.
     */
    public final void track(final String operation) {
        final DateTime timestamp = new DateTime(System.currentTimeMillis());
        recorder.recordCount(operation, timestamp);
        // Sending is tried only when now is after the uploader's tokenExpiry and a network is
        // connected; IO or JSON failures are only logged, and the counter stays queued either way.
        if (DateTime.now().isAfter(uploader.tokenExpiry) && isNetworkAvailable()) {
            try {
                uploader.sendMetrics();
            } catch (final IOException | JSONException e) {
                Logger.error(tag, com.amazon.coral.shared.CoralSharedUtils.appendException("Error: ", e));
            }
        }
    }

    /**
     * Returns {token, expiry} from the "Token" and "TokenExpirationUtc" fields; both stay null
     * when the response has no body, and a missing field throws JSONException.
     */
    public final String[] fetchToken() throws IOException, JSONException {
        final MetricsReporter reporter = uploader;
        reporter.organizationName = OrganizationModel.getInstance().getOrganizationName();
        final String apiEndpoint = EndpointModel.getInstance().getApiEndpoint();
        try {
            reporter.region = apiEndpoint.substring(apiEndpoint.indexOf(".") + 1, apiEndpoint.indexOf(".", 16));
        } catch (final IndexOutOfBoundsException e) {
            Logger.error(reporter.logTag, "Error: " + e);
        }
        final String backend = AppUtils.backendOverride();
        // A backend override replaces the whole base URL; otherwise the host is built from the
        // region.
        final String url = backend != null ? backend + "metrics/api/v1/token"
                : StringUtils.appendTwoStrings(new StringBuilder("https://"), reporter.region,
                ".metrics.amazonworkdocs.com/api/v1/token");
        final String[] token = new String[2];
        final HttpGet get = new HttpGet(url);
        get.addHeader("x-amz-security-token", CurrentUserModel.getInstance().getAccessToken());
        // try-with-resources closes the response once the body has been read.
        try (CloseableHttpResponse response = reporter.httpClient.execute(get)) {
            response.getCode();
            final HttpEntity entity = response.getEntity();
            response.getReasonPhrase();
            if (entity != null) {
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                response.getEntity().writeTo(stream);
                final JSONObject object = new JSONObject(stream.toString());
                token[0] = object.getString("Token");
                token[1] = object.getString("TokenExpirationUtc");
            }
        }
        return token;
    }

    /**
     * Ends the trace for the operation name, queues its duration and may send metrics; nothing
     * happens if no trace is stored under that name.
     */
    public final void stopTimer(final String operation) {
        final DateTime timestamp = new DateTime(System.currentTimeMillis());
        final OperationTrace trace = recorder.timers.get(operation);
        // Removing before use means a second stopTimer for the same name finds no trace and
        // records nothing.
        recorder.timers.remove(operation);
        //Also close the concurrent-user trace if one is running.
        if (trace != null) {
            trace.endTime = timestamp;
            // E.g. a trace started at t and stopped at t + 2500 ms gets duration 2500.
            trace.duration = timestamp.getMillis() - trace.startTime.getMillis();
            final Operation rule = Operation.ACTION_CONCURRENT_USERS;
            final OperationTrace concurrentTrace = recorder.timers.get(rule.toString());
            if (concurrentTrace != null) {
                recorder.timers.remove(rule.toString());
                concurrentTrace.endTime = timestamp;
                concurrentTrace.duration = timestamp.getMillis() - concurrentTrace.startTime.getMillis();
                //After five minutes the concurrent-user trace is counted and restarted.
                if (concurrentTrace.duration >= 300000L) {
                    // The count is stamped with the stopped operation's start time, not the
                    // concurrent trace's.
                    recorder.recordCount(rule.toString(), trace.startTime);
                    // putIfAbsent keeps any concurrent trace another thread stored in the
                    // meantime.
                    recorder.timers.putIfAbsent(rule.toString(),
                            new OperationTrace(rule.toString(), concurrentTrace.endTime));
                } else {
                    recorder.timers.putIfAbsent(rule.toString(), concurrentTrace);
                }
            }
        }
        if (trace != null) {
            // The concurrent-user name itself never gets a "_TIMED" record; it only produces
            // counts.
            if (!operation.equals(Operation.ACTION_CONCURRENT_USERS.toString())) {
                final MetricRecord record = new MetricRecord(operation.concat("_TIMED"),
                        "Milliseconds", trace.duration, trace.startTime);
                final OfflineMetricsStore storage = recorder.storage;
                storage.pendingMetrics.offer(record);
                // Persisted only when the offline_metrics file already exists; otherwise the
                // record waits in the pending queue.
                if (new File(storage.context.getFilesDir(), "offline_metrics").exists()) {
                    storage.persist();
                }
                record.toString();
            }
            if (DateTime.now().isAfter(uploader.tokenExpiry) && isNetworkAvailable()) {
                try {
                    uploader.sendMetrics();
                } catch (final IOException | JSONException e) {
                    Logger.error(tag, com.amazon.coral.shared.CoralSharedUtils.appendException("Error: ", e));
                }
            }
        }
    }
}
