package com.amazon.zocalo.androidclient;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/** test helper */
final class ProcessReset {
    static void reset() throws Exception {
        if (AppUtils.app == null || AppUtils.app == RuntimeEnvironment.getApplication()) {
            return;
        }
        AppUtils.app = null;
        AppUtils.appInitializer.initialized = true;
        ServiceLocatorHolder.locator.instances.clear();
        ServiceLocatorHolder.locator.implementations.clear();
        ServiceLocatorHolder.locator.pendingSingletons.clear();
        for (String[] c : new String[][] {
                {"com.amazon.zocalo.androidclient.model.CurrentUserModel", "instance"},
                {"com.amazon.zocalo.androidclient.model.OrganizationModel", "instance"},
                {"com.amazon.zocalo.androidclient.model.EndpointModel", "instance"},
                {"app.util.KeyStoreHelper", "instanceHolder"},
                {"app.util.CryptoUtil", "INSTANCE"}}) {
            Field f = Class.forName(c[0]).getDeclaredField(c[1]);
            f.setAccessible(true);
            ((AtomicReference<?>) f.get(null)).set(null);
        }
        Field helper = com.j256.ormlite.android.apptools.OpenHelperManager.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        Field count = com.j256.ormlite.android.apptools.OpenHelperManager.class.getDeclaredField("instanceCount");
        count.setAccessible(true);
        count.set(null, 0);
        RuntimeEnvironment.getApplication().onCreate();
    }
}
