/*
 * Records per-request metrics from HTTP headers around a job. before() reads the request's
 * HTTP_HEADERS attribute and adds SDK invocation, retry, user-agent, traffic-policy and strict-SSL
 * properties and counts. after() reports whether the client TTL stored on the request ran out.
 * Retry counts come from amz-sdk-request, or from amz-sdk-retry only when that header is absent.
 * HttpHandler holds one instance and calls its before() and after() first in its own.
 */
package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.service.http.HttpHeaders;

import java.util.Locale;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

final class HttpHeadersMetricHandler implements Handler {
    public static final String AMZ_SDK_INVOCATION_ID = "amz-sdk-invocation-id";

    public static final String AMZ_SDK_REQUEST = "amz-sdk-request";
    public static final String AMZ_SDK_RETRY = "amz-sdk-retry";
    public static final String CLIENT_RETRY_METRIC = "ClientRetry";
    public static final String RETRY_ATTEMPT_METRIC = "RetryAttempt";
    public static final String X_AMAZON_WTM_TAG_TRAFFIC_POLICIES = "X-Amazon-Wtm-Tag-Traffic-Policies";
    public static final String X_AMZN_STRICTSSL = "x-amzn-strictssl";
    public static final String X_AMZ_USER_AGENT = "x-amz-user-agent";
    private static final Logger LOG = LogManager.getLogger(HttpHeadersMetricHandler.class);

    public HttpHeadersMetricHandler() {
    }
    
    @Override
    public void after(
            final Job job) {
        final Request request = job.getRequest();
        final Metrics metrics = job.getMetrics();

        final TTL ttl =
                request.getAttribute(ServiceConstant.X_AMZN_CLIENT_TTL);

        if (ttl != null) {
            // A TTL with no time left counts as 1 and any other as 0, so the metric's sum gives
            // the number of expired requests; the TTL is the one HttpHandler.installClientTtl
            // builds from X-Amzn-Client-TTL-Seconds.
            double expired = (ttl.getTimeLeft() == 0) ? 1.0d : 0.0d;

            metrics.addCount("expiredRequest", expired, Unit.ONE);
        }
    }

    @Override
    public void before(final Job job) {
        final Metrics metrics = job.getMetrics();

        final HttpHeaders headers = job.getRequest()
                .getAttribute(HttpConstant.HTTP_HEADERS);
        if (headers == null) {
            // A request without headers still reports ClientRetry, as false.
            noRetryMetric(metrics);
            return;
        }

        final Request request = job.getRequest();

        recordIfNotNull(metrics, AMZ_SDK_INVOCATION_ID,
            headers.getValue(AMZ_SDK_INVOCATION_ID));
        recordIfNotNull(metrics, AMZ_SDK_RETRY,
            headers.getValue(AMZ_SDK_RETRY));
        recordIfNotNull(metrics, AMZ_SDK_REQUEST,
            headers.getValue(AMZ_SDK_REQUEST));

        recordSdkRequestMetrics(metrics,
            headers.getValue(AMZ_SDK_REQUEST),
            headers.getValue(AMZ_SDK_RETRY));

        recordIfNotNull(metrics, X_AMZ_USER_AGENT,
            headers.getValue(X_AMZ_USER_AGENT));

        final CharSequence policies =
            headers.getValue(X_AMAZON_WTM_TAG_TRAFFIC_POLICIES);
        // Only the header's presence counts; its value is never read.
        if (policies != null) {
            metrics.addCount("RM_TrafficPolicyAggregate", 1.0, Unit.ONE);
        }

        final CharSequence strictSSL = headers.getValue(X_AMZN_STRICTSSL);
        // Counts 1 when the value parses as true in any letter case, otherwise 0, and only on SSL
        // requests, so a plain HTTP request adds nothing.
        if (isNotEmpty(strictSSL)) {
            // strictSSL is only relevant when SSL is used
            if(isSslRequest(request)) {
                metrics.addCount("strictSSL",
                    Boolean.parseBoolean(strictSSL.toString()) ? 1.0 : 0.0, Unit.ONE); 
            }
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(HttpHeadersMetricHandler.class);
    }

    private boolean isNotEmpty(CharSequence charSeq) {
        return charSeq != null && charSeq.length() > 0;
    }

    private boolean isSslRequest(final Request request) {
        // Parses the text of the HTTP_USING_SSL attribute as a boolean.
        return Boolean.parseBoolean(request.getAttribute(
            HttpConstant.HTTP_USING_SSL).toString());
    }

    private static void noRetryMetric(
            final Metrics metrics) {
        // Records ClientRetry as a boolean false count, marking the request as not a retry.
        metrics.addCount(CLIENT_RETRY_METRIC, false);
    }

    private void recordIfNotNull(
            final Metrics metrics,
            final String property,
            final CharSequence value) {
        if (value != null) {
            metrics.addProperty(property, value);
        }
    }

    private void recordSdkRequestMetrics(
            final Metrics metrics,
            final CharSequence amzSdkRequestValue,
            final CharSequence amzSdkRetryValue) {

        if (amzSdkRequestValue == null && amzSdkRetryValue == null) {
            noRetryMetric(metrics);
            return;
        }

        // amz-sdk-request wins when both headers are present, and the method returns after it
        // without reading amz-sdk-retry, even when no attempt pair is found.
        if (amzSdkRequestValue != null) {
            try {
                final String amzSdkRequestString =
                    amzSdkRequestValue.toString().trim();
                // Splits on ';' and then on '='. For "attempt=3; max=3" the pairs are "attempt=3"
                // and " max=3", whose trimmed keys are "attempt" and "max".
                final String[] pairs = amzSdkRequestString.split(";");
                for (final String pair : pairs) {
                    final String[] elements = pair.split("=");
                    // A pair with no '=', or with more than one, is logged and skipped.
                    if (elements.length != 2) {
                        LOG.debug("Invalid {} pair: {}", AMZ_SDK_REQUEST, pair);
                        continue;
                    }

                    final String key = elements[0].trim();
                    switch (key.toLowerCase(Locale.US)) {
                        case "ttl":
                            break;
                        case "attempt":
                            // attempt counts the first try as 1. attempt=3 gives ClientRetry true
                            // and RetryAttempt 2, while attempt=1 gives ClientRetry false and no
                            // RetryAttempt. A negative or non-numeric value records nothing.
                            final int attempt = Integer.parseInt(elements[1].trim());
                            if (attempt < 0) {
                                LOG.debug("Invalid retry attempt value: {}", elements[1]);
                                return;
                            }

                            metrics.addCount(CLIENT_RETRY_METRIC, attempt > 1);
                            if (attempt > 1) {
                                metrics.addCount(RETRY_ATTEMPT_METRIC, attempt - 1, Unit.ONE);
                            }

                            // The first attempt pair ends parsing, so later pairs are ignored.
                            return;

                        case "max":

                            break;
                        default:
                            LOG.debug("Unrecognized request pair key: {}", key);
                    }
                }
            } catch (Exception e) {
                LOG.debug("Invalid {} format: {}",
                    AMZ_SDK_REQUEST, amzSdkRequestValue);
            }
            return;
        } else {
            try {
                // Only the text before the first '/' is parsed, and it is taken as the retry count
                // itself. "2/5" gives ClientRetry true and RetryAttempt 2, while "0" gives
                // ClientRetry false.
                final String[] parts = amzSdkRetryValue.toString().split("/");
                final int retryAttempt = Integer.parseInt(parts[0]);
                if (retryAttempt < 0) {
                    LOG.debug("Invalid retry attempt value: {}", retryAttempt);
                } else {
                    metrics.addCount(CLIENT_RETRY_METRIC, retryAttempt >= 1);

                    if (retryAttempt > 0) {
                        metrics.addCount(RETRY_ATTEMPT_METRIC, retryAttempt, Unit.ONE);
                    }
                }
                return;
            } catch (Exception e) {
                LOG.debug("Invalid {} format: {}",
                    AMZ_SDK_RETRY, amzSdkRetryValue);
            }
        }
    }

}
