package com.amazon.zocalo.androidclient.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.util.CryptoUtil;
import app.util.Logger;

import com.amazon.zocalo.androidclient.AppUtils;

import java.util.concurrent.atomic.AtomicReference;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

/**
 * Stores and provides access to the API and Wopi endpoint URLs.
 */
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public class EndpointModel {

    private static final String LOG_CLASS_NAME = EndpointModel.class.getName();

    private static final String API_ENDPOINT = "APIEndpoint";
    private static final String WOPI_ENDPOINT = "WopiEndpoint";

    private static final String ENDPOINT_PREFERENCES_FILE_NAME = "EndpointPreferences";

    /** The instance of the singleton EndpointModel class */
    private static final AtomicReference<Object> instance = new AtomicReference<>();

    /**
     * Guards both cached endpoint fields and the preference writes.
     */
    private final Object lock = new Object[0];

    private String apiEndpoint = null;
    private String wopiEndpoint = null;
    /**
     * Opened when the singleton is constructed, so AppUtils.app must be set before the first
     * getInstance.
     */
    private final SharedPreferences userPreferences = AppUtils.app.getSharedPreferences(ENDPOINT_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);


    /**
     * There should only one EndpointModel for the process and application lifetime.  The Singleton pattern is used.
     *
     * @return The one EndpointModel for the application lifetime.
     */
    public static EndpointModel getInstance() {
        // Fast path without the lock; the second read inside the lock keeps two threads from each
        // creating an instance.
        Object value = instance.get();
        if (value == null) {
            synchronized (instance) {
                value = instance.get();
                if (value == null) {
                    value = new EndpointModel();
                    instance.set(value);
                }
            }
        }
        return (EndpointModel) (value == instance ? null : value);
    }


    /** @return The configured APIEndpoint.  Returns null if none configured. */
    public String getApiEndpoint() {
        synchronized (lock) {
            // A decrypted value is cached; while nothing is stored, preferences are read again on
            // every call.
            if (apiEndpoint == null) {
                String encrypted = userPreferences.getString(API_ENDPOINT, null);
                if (encrypted != null) {
                    try {
                        final byte[] bytes = Base64.decode(encrypted, Base64.DEFAULT);
                        apiEndpoint = CryptoUtil.getInstance().decrypt(bytes);
                    } catch (Exception e) {
                        // A plain value stored without encryption is stored again, encrypted.
                        if (encrypted.startsWith("https://")) {
                            setApiEndpoint(encrypted);
                        }

                        Logger.error(LOG_CLASS_NAME, "getAPIEndpoint failed", e);
                    }
                }
            }
            return apiEndpoint;
        }
    }

    /** @return The configured Wopi Endpoint.  Returns null if none configured. */
    public String getWopiEndpoint() {
        synchronized (lock) {
            if (wopiEndpoint == null) {
                String encrypted = userPreferences.getString(WOPI_ENDPOINT, null);
                if (encrypted != null) {
                    try {
                        final byte[] bytes = Base64.decode(encrypted, Base64.DEFAULT);
                        wopiEndpoint = CryptoUtil.getInstance().decrypt(bytes);
                    } catch (Exception e) {
                        // A plain value stored without encryption is stored again, encrypted.
                        if (encrypted.startsWith("https://")) {
                            // Same recovery as for the API endpoint: the plain https value is
                            // stored again encrypted and cached.
                            setWopiEndpoint(encrypted);
                        }

                        Logger.error(LOG_CLASS_NAME, "getWopiEndpoint failed", e);
                    }
                }
            }
            return wopiEndpoint;
        }
    }

    /**
     * Store the APIEndpoint.
     *
     * @param apiEndpoint The ApiEndpoint.
     */
    public void setApiEndpoint(final String apiEndpoint) {
        synchronized (lock) {
            try {
                // Stored as Base64 (DEFAULT flags) of the encrypted bytes, which is what
                // getApiEndpoint decodes. The cache is updated only after the write is queued, so
                // a failure keeps the earlier value.
                final byte[] bytes = CryptoUtil.getInstance().encrypt(apiEndpoint);
                userPreferences.edit().putString(API_ENDPOINT, Base64.encodeToString(bytes, Base64.DEFAULT)).apply();
                this.apiEndpoint = apiEndpoint;
            } catch (Exception e) {
                Logger.error(LOG_CLASS_NAME, "setAPIEndpoint failed", e);
            }
        }
    }

    /**
     * Store the Wopi Endpoint.
     */
    public void setWopiEndpoint(final String wopiEndpoint) {
        synchronized (lock) {
            try {
                final byte[] bytes = CryptoUtil.getInstance().encrypt(wopiEndpoint);
                // apply() writes asynchronously; the cached field makes the new value visible at
                // once in this process.
                userPreferences.edit().putString(WOPI_ENDPOINT, Base64.encodeToString(bytes, Base64.DEFAULT)).apply();
                this.wopiEndpoint = wopiEndpoint;
            } catch (Exception e) {
                Logger.error(LOG_CLASS_NAME, "setAPIEndpoint failed", e);
            }
        }
    }
}
