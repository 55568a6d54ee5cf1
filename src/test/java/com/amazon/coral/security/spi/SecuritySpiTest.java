/*
 * Covers two security provider pieces. The first is login configuration lookup: entries stored for
 * the current thread's context win over global entries with the same name, and an unknown name
 * gives an empty array. The second is a trust manager factory that must return an X509 trust
 * manager with at least one accepted issuer.
 */
package com.amazon.coral.security.spi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.login.AppConfigurationEntry;

import org.junit.Test;

public class SecuritySpiTest {

    private static AppConfigurationEntry[] entry(String module) {
        return new AppConfigurationEntry[] {new AppConfigurationEntry(module,
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap())};
    }

    @Test
    public void loginEntriesOfTheCallingThreadComeBeforeTheGlobalOnes() throws Exception {
        // Built with a null argument; the lookups in this test depend only on the global and
        // thread-level configuration entries.
        LoginConfigurationSpi spi = new LoginConfigurationSpi(null);
        AppConfigurationEntry[] global = entry("a.GlobalModule");
        AppConfigurationEntry[] mine = entry("a.ThreadModule");
        ContextConfiguration.putGlobal("SecuritySpiTest", global);
        ContextConfiguration.getContextConfiguration().put("SecuritySpiTest", mine);
        try {
            AtomicReference<AppConfigurationEntry[]> other = new AtomicReference<>();
            // A new thread has no thread-level entry under this name, so its lookup falls back to
            // the global one.
            Thread thread = new Thread(() -> other.set(spi.engineGetAppConfigurationEntry("SecuritySpiTest")));
            thread.start();
            thread.join();

            assertArrayEquals(mine, spi.engineGetAppConfigurationEntry("SecuritySpiTest"));
            assertArrayEquals(global, other.get());
            // An unknown name gives an empty array, not null.
            assertEquals(0, spi.engineGetAppConfigurationEntry("SecuritySpiTest.unknown").length);
        } finally {
            // Removed in finally, so this thread's entry is cleared even when an assertion fails.
            ContextConfiguration.getContextConfiguration().remove("SecuritySpiTest");
        }
    }

    @Test
    public void trustManagersComeFromThePlatformFactory() {
        TrustManager[] managers = new CoralTrustManagerFactorySpi().engineGetTrustManagers();

        assertTrue(managers[0] instanceof X509TrustManager);
        assertTrue(((X509TrustManager) managers[0]).getAcceptedIssuers().length > 0);
    }
}
