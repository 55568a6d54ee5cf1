package com.amazon.zocalo.androidclient;

/** The global singleton ServiceLocator. */
public final class ServiceLocatorHolder {
    /**
     * Filled by AppInitializer and then published as ServiceLocator.instance.
     */
    public static final ServiceLocator locator = new ServiceLocator();
}
