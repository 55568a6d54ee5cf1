package app.metrics2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.OrganizationModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.client5.http.impl.io.BasicHttpClientConnectionManager;
import org.apache.hc.client5.http.io.HttpClientConnectionManager;
import org.apache.hc.core5.http.ClassicHttpRequest;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;
import app.util.TaskExecutors;

import app.text.StringUtils;

/**
 * Sends the queued metrics, with their dimensions, to the metrics service.
 */
public final class MetricsReporter {
    /**
     * Class.toString() prefixes the name with "class ", giving "class
     * app.metrics2.MetricsReporter".
     */
    public final String logTag = MetricsReporter.class.toString();
    public final OfflineMetricsStore offlineStore;

    /**
     * A {@link CloseableHttpClient} object to execute http requests
     */
    public final CloseableHttpClient httpClient;
    public String organizationName;
    public final String clientVersion;
    public final int sdkVersion;
    /**
     * The region becomes the first part of the request host in sendMetrics, so changing it
     * redirects every later send.
     */
    public String region = "us-west-2";

    /**
     * Five minutes after this reporter was created or last sent metrics.
     */
    public DateTime tokenExpiry;

    @SuppressWarnings("deprecation")
    public MetricsReporter(final Context context, final OfflineMetricsStore offlineStore) {
        // get shared preferences file
        AppUtils.app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
        // The organization name is read once, here. It is sent as the "Host" dimension of every
        // metric.
        organizationName = OrganizationModel.getInstance().getOrganizationName();

        // get client version
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                                 .getPackageInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // since packageInfo is null, the client version will be this default value
            Logger.error(logTag, "NameNotFoundException when trying to get application package info from "
                    + "package manager");
        }

        // The version falls back to "0.0" when the package lookup fails.
        clientVersion = packageInfo != null ? packageInfo.versionName : "0.0";
        sdkVersion = Build.VERSION.SDK_INT;

        this.offlineStore = offlineStore;

        // The expiry is set five minutes ahead here, and again at the start of every sendMetrics
        // call.
        tokenExpiry = DateTime.now()
                              .plusMinutes(5);

        // build a basic HTTP connection manager
        final HttpClientConnectionManager connectionManager = new BasicHttpClientConnectionManager();
        // set-up an HTTP client
        httpClient = HttpClientBuilder.create()
                                      .setUserAgent("AWSWorkDocsAndroidClient")
                                      .setConnectionManager(connectionManager)
                                      .build();
    }

    /**
     * Performs a HTTPS POST request to send metrics to metrics service.
     */
    public void sendMetrics() throws IOException, JSONException {
        // The expiry is refreshed on every call, before the token check and whether or not the
        // send succeeds.
        tokenExpiry = DateTime.now()
                              .plusMinutes(5);

        // The token is refreshed only when invalid, and before it is read into the header. The
        // header therefore carries the value current after this check.
        if (!CurrentUserModel.getInstance()
                             .isValidMetricsToken()) {
            CurrentUserModel.getInstance()
                            .updateMetricsToken();
        }

        // create an HTTPS POST request with the given URL
        String requestURIString;
        String requestURIAppend = ".metrics.amazonworkdocs.com/api/v1/metrics";
        requestURIString = "https://";
        requestURIString = StringUtils.appendTwoStrings(new StringBuilder(requestURIString), region, requestURIAppend);
        if (AppUtils.backendOverride() != null) {
            requestURIString = AppUtils.backendOverride() + "metrics/api/v1/metrics";
        }
        final HttpPost httpPost = new HttpPost(requestURIString);

        // security token issued by the metrics service is required in a header to make any request to
        // the service.
        httpPost.addHeader("x-amz-security-token", CurrentUserModel.getInstance()
                                                                   .getMetricsToken());

        // Create an instance of JSONArray to hold the metric elements
        final JSONArray metricDatumArray = new JSONArray();
        // Create an instance of JSONObject to model the request body
        final JSONObject metricBody = new JSONObject();

        // Create an instance of JSONObject to model the request dimensions
        final JSONObject dimensions = new JSONObject();

        // A single dimensions object is put into every metric element, so all metrics in one
        // request share identical dimensions.
        dimensions.put("HostGroup", "NONE");
        dimensions.put("Host", organizationName);
        dimensions.put("MetricClass", "API_Version");
        // "Instance" is the numeric Android API level, and "Client" is the app version name.
        dimensions.put("Instance", sdkVersion);
        dimensions.put("DataSet", "Prod");
        dimensions.put("Marketplace", "USAmazon");
        dimensions.put("ServiceName", "GorillaBoy_PROD");
        dimensions.put("Client", clientVersion);
        dimensions.put("MethodName", "Android");

        // take at most 15000 pending metrics from the queue
        final int metricCount = Math.min(offlineStore.pendingMetrics.size(), 15000);
        // At most 15000 metrics are removed per call, and the rest stay queued for the next call.
        // For example, 20000 pending leaves 5000 behind. An empty queue still sends a request with
        // an empty "metrics" array.
        final MetricRecord[] cachedMetrics = new MetricRecord[metricCount];
        for (int i = 0; i < metricCount; ++i) {
            final MetricRecord polled = offlineStore.pendingMetrics.poll();
            if (polled != null) {
                cachedMetrics[i] = polled;
            }
        }

        //convert metric to JSON form
        for (MetricRecord metricRecord : cachedMetrics) {
            if (metricRecord == null) {
                continue;
            }
            // Create an instance of JSONObject to model the request metric elements.
            final JSONObject metricElement = new JSONObject();
            metricElement.put("Dimensions", dimensions);
            metricElement.put("Unit", metricRecord.unit);
            // The long value is widened to double. Values above 2^53 lose precision; for example,
            // 2^53 + 1 is sent as 2^53.
            metricElement.put("Value", (double)metricRecord.value);
            metricElement.put("MetricName", metricRecord.operation);
            // Timestamps use the full ISO 8601 date-time form with milliseconds and zone offset.
            String timestamp = metricRecord.timestamp.toString(ISODateTimeFormat.dateTime());
            metricElement.put("Timestamp", timestamp);
            metricDatumArray.put(metricElement);
        }
        metricBody.put("metrics", metricDatumArray);
        metricBody.put("host", "");
        final StringEntity stringEntity = new StringEntity(metricBody.toString());
        httpPost.setEntity(stringEntity);
        // The POST runs later on the shared executor through opcode 0, so this method returns
        // before anything is sent. Metrics already removed from the queue are not put back if the
        // send fails.
        TaskExecutors.getExecutor()
                     .submit(new DispatchCallable(0, this, httpPost));
    }

    /**
     * Executes the request and returns the response body, or an empty string if there is none or it fails.
     */
    String sendMetricsInternal(final ClassicHttpRequest request) {
        // Try-with-resources closes the response on every path. The whole body is buffered in
        // memory.
        try (CloseableHttpResponse response = httpClient.execute(request)) {
            response.getCode();
            response.getReasonPhrase();
            String stringBuilder;
            ByteArrayOutputStream stream = null;
            if (response.getEntity() != null) {
                stream = new ByteArrayOutputStream();
                response.getEntity().writeTo(stream);
            }
            if (stream != null) {
                // ByteArrayOutputStream.toString() decodes the body with the platform default
                // charset.
                stringBuilder = stream.toString();
            } else {
                stringBuilder = "";
            }
            return stringBuilder;
        } catch (IOException e) {
            Logger.error(logTag, CoralSharedUtils.appendIOException("Error executing metrics request: ", e));
        }
        // This is reached only after an IOException. Other exceptions propagate to the caller.
        return "";
    }
}
