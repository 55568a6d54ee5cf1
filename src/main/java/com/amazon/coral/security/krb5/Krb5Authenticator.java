/*
 * Authenticates a username and credential through a JAAS login that uses one required
 * Krb5LoginModule entry, registered on the calling thread under this class's name just before each
 * login.
 */
package com.amazon.coral.security.krb5;

import com.amazon.coral.security.JaasAuthenticator;
import com.amazon.coral.security.spi.ContextConfiguration;

import java.util.HashMap;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Krb5Authenticator extends JaasAuthenticator {

    private static final Logger log = LogManager.getLogger(Krb5Authenticator.class);

    private static final String profile = Krb5Authenticator.class.getName();

    /**
     * Built once per instance, so the debug option is present only if trace logging was enabled
     * when the instance was constructed; later level changes do not affect it.
     */
    private final AppConfigurationEntry[] entries = new AppConfigurationEntry[] { new AppConfigurationEntry(
            "com.sun.security.auth.module.Krb5LoginModule", AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
            new HashMap<String, Object>() {{
                if (log.isTraceEnabled()) {
                    put("debug", "true");
                }
            }}) };

    public Krb5Authenticator() throws Throwable {
    }

    @Override
    public Subject authenticate(String username, String credential) {
        try {
            // Registers on every call because the configuration is per thread, and entries put by
            // another thread would not be seen here.
            ContextConfiguration.getContextConfiguration().put(profile, entries);
            return login(profile, username, credential);
        } catch (Throwable t) {
            if (log.isDebugEnabled()) {
                log.debug("Failed to authenticate " + username, t);
            }
            return null;
        }
    }

}
