/*
 * Describes one REST call (verb, relative path, parameter map and serialized body) and runs it
 * synchronously through perform. perform gets the base endpoint from getAPIEndpoint, then fetches
 * or creates the shared RestNetwork for that endpoint in RestNetworkRegistry. It then loops on
 * RestNetwork.connect until that returns the response string or a failure is thrown. Socket and
 * other I/O failures are retried after a fixed pause up to maxRetries times. Throttling is retried
 * with a growing randomized delay until a total time budget runs out, and the listed service
 * errors are rethrown at once.
 */
package com.amazon.zocalo.androidclient.rest;

import com.amazon.aws.gorillaboy.DocumentLockedForCommentsException;
import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.ProhibitedStateException;
import com.amazon.aws.gorillaboy.UnauthorizedOperationException;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.RestNetworkRegistry;
import com.amazon.zocalo.androidclient.model.EndpointModel;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.apache.hc.core5.http.HttpStatus;

import app.util.Logger;
import util.ThrottlingExponentialBackoffDelay;

/**
 * Represents a single service request
 */
@Data
public class ServiceRequest {

    private static final String LOG_CLASS_NAME =
        ServiceRequest.class.getName();

    public ServiceRequest(RestVerb verb, String endpoint) {
        this.verb = verb;
        this.endpoint = endpoint;
    }

    private RestVerb verb;

    private String endpoint;

    private String request;

    private Map<String, String> parameterMap;

    /**
     * Maximum number of retries
     */
    private int maxRetries = 3;

    /**
     * Time to sleep between retries in milliseconds
     */
    private int retrySleepInMs = 200;

    /**
     * Gives the base URL that perform uses both to connect and as the registry key;
     * WopiServiceRequest overrides it with the WOPI endpoint, so its calls get their own shared
     * RestNetwork.
     */
    public String getAPIEndpoint() {
        return EndpointModel.getInstance().getApiEndpoint();
    }

    public String perform(String postData)
            throws IOException, HttpsStatusCodeException {
        // Checked first because perform blocks on the network and on Thread.sleep while retrying.
        AppUtils.assertNotOnMainThread();

        // start at 0.5 seconds with 20% jitter and double the delay each time up to
        // 3 seconds; give up once 8 seconds have passed.
        int numRetries = maxRetries;
        ThrottlingExponentialBackoffDelay backoffDelay =
            new ThrottlingExponentialBackoffDelay(500, 0.2, 2.0, 3000, 8000);

        String apiEndpoint = getAPIEndpoint();
        if (apiEndpoint == null) {
            Logger.info("com.amazon.zocalo.androidclient.d0", "Endpoint not setup!");
            throw new RuntimeException();
        }

        // one shared network per API endpoint, created on first use
        HashMap<String, RestNetwork> restNetworks = RestNetworkRegistry.restNetworks;
        RestNetwork restNetwork;
        // Looked up under the lock so two threads racing on a new endpoint share one
        // RestNetwork instead of each creating their own.
        synchronized (restNetworks) {
            restNetwork = restNetworks.get(apiEndpoint);
            if (restNetwork == null) {
                restNetwork = new RestNetwork(apiEndpoint);
                restNetworks.put(apiEndpoint, restNetwork);
            }
        }

        // Leaves only by returning connect's result or by throwing; I/O retries and throttling
        // back-off keep separate counters, so throttled attempts never use up maxRetries.
        for (;;) {
            try {
                // throws if no verb has been set
                verb.toString();
                return restNetwork.connect(verb, endpoint, parameterMap, request, postData);
            } catch (HttpsStatusCodeException e) {
                throw e;
            } catch (MalformedURLException e) {
                // MalformedURLException is an IOException, so this handler must stay above the
                // generic IOException one or a bad URL would be retried.
                throw e;
            } catch (SocketException e) {
                // With maxRetries 3 the counter goes 3, 2, 1, 0, which allows four attempts before
                // the fourth failure is thrown; each pause is the fixed retrySleepInMs, not the
                // back-off delay.
                if (numRetries-- > 0) {
                    Logger.info(LOG_CLASS_NAME, "Retrying " + verb + " " + endpoint + " " + e.getMessage());
                    try {
                        Thread.sleep(retrySleepInMs);
                    } catch (InterruptedException ex) {
                        // An interrupted pause zeroes the counter and retries at once, so the next
                        // failure is thrown.
                        numRetries = 0;
                        continue;
                    }
                } else {
                    throw e;
                }
            } catch (EntityAlreadyExistsException e) {
                throw e;
            } catch (ProhibitedStateException e) {
                throw e;
            } catch (DocumentLockedForCommentsException e) {
                throw e;
            } catch (UnauthorizedOperationException e) {
                throw e;
            } catch (IOException e) {
                // Covers the remaining I/O failures and shares one counter with the socket branch
                // above.
                if (numRetries-- > 0) {
                    Logger.info(LOG_CLASS_NAME, "Retrying " + verb + " " + endpoint + " " + e.getMessage());
                    try {
                        Thread.sleep(retrySleepInMs);
                    } catch (InterruptedException interruptedException) {
                        numRetries = 0;
                        continue;
                    }
                } else {
                    throw e;
                }
            } catch (ThrottlingException e) {
                // randomized delay around the current one, -1 once the total wait is exceeded
                long sleepFor;
                // Milliseconds elapsed since the back-off object's start time; once past
                // maxElapsedMs, no more waiting is done.
                if ((System.nanoTime() - backoffDelay.startTimeNanos) / 1000000L > backoffDelay.maxElapsedMs) {
                    sleepFor = -1L;
                } else {
                    double random = Math.random();
                    double currentDelay = backoffDelay.currentDelayMs;
                    double delta = backoffDelay.randomizationFactor * currentDelay;
                    double minDelay = currentDelay - delta;
                    // Picks a value in [current - delta, current + delta): with current 500 and
                    // factor 0.2, delta is 100 and the truncated sleep is 400 to 599.
                    int nextDelay = (int) ((delta + currentDelay - minDelay) * random + minDelay);
                    int maxDelay = backoffDelay.maxDelayMs;
                    double multiplier = backoffDelay.multiplier;
                    // Grows the stored delay by the multiplier, capped at maxDelayMs: 500 becomes
                    // 1000, then 2000, and since 2000 is at least 3000 / 2.0 the next is 3000.
                    if (currentDelay >= maxDelay / multiplier) {
                        backoffDelay.currentDelayMs = maxDelay;
                    } else {
                        backoffDelay.currentDelayMs = (int) (currentDelay * multiplier);
                    }
                    sleepFor = nextDelay;
                }
                if (sleepFor == -1L) {
                    // When the time budget is spent, the caller sees an HTTP 429 status exception
                    // rather than ThrottlingException.
                    throw new HttpsStatusCodeException(HttpStatus.SC_TOO_MANY_REQUESTS, "Too many requests", null);
                }
                try {
                    Thread.sleep(sleepFor);
                    continue;
                } catch (InterruptedException ex) {
                    // Unlike the I/O retry pauses, an interrupt here ends perform with an
                    // IOException.
                    throw new IOException();
                }
            }
        }
    }
}
