package com.amazon.zocalo.androidclient;

import com.amazon.zocalo.androidclient.rest.RestNetwork;

import java.util.HashMap;

/**
 * Holds RestNetwork instances keyed by name.
 */
public final class RestNetworkRegistry {
    /**
     * Plain HashMap with no locking. Callers on several threads must synchronize around it.
     */
    public static final HashMap<String,RestNetwork> restNetworks = new HashMap<>();
}
