/*
 * Authenticates a username and credential through a JAAS login with one required LdapLoginModule
 * entry, using either the built-in provider URL and filter or ones passed to the constructor. Each
 * authenticate call registers the entries on the calling thread's configuration under this class's
 * name and then logs in; any failure becomes null.
 */
package com.amazon.coral.security.ldap;

import com.amazon.coral.security.JaasAuthenticator;
import com.amazon.coral.security.spi.ContextConfiguration;

import java.util.HashMap;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LdapAuthenticator extends JaasAuthenticator {

    /**
     * LdapLoginModule replaces {USERNAME} with the name being authenticated, so this filter
     * matches an inetOrgPerson entry whose uid equals that name.
     */
    private static final String DEFAULT_USER_FILTER = "(&(uid={USERNAME})(objectClass=inetOrgPerson))"; //$NON-NLS-1$

    private static final String DEFAULT_USER_PROVIDER = "ldaps://ldap.corp.example:636/o=corp.example"; //$NON-NLS-1$

    private static final Logger log = LogManager.getLogger(LdapAuthenticator.class);

    private static final String profile = LdapAuthenticator.class.getName();

    private final AppConfigurationEntry[] entries;

    public LdapAuthenticator() throws Throwable {
        this(DEFAULT_USER_PROVIDER, DEFAULT_USER_FILTER);
    }

    /**
     * Neither argument is checked here. SSL is always requested, and debug is set only if trace
     * logging was on at construction.
     */
    public LdapAuthenticator(final String userProvider, final String userFilter) throws Throwable {
        entries = new AppConfigurationEntry[] { new AppConfigurationEntry("com.sun.security.auth.module.LdapLoginModule", //$NON-NLS-1$
            AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                new HashMap<String, Object>() {{
                    put("userProvider", userProvider); //$NON-NLS-1$
                    put("userFilter", userFilter); //$NON-NLS-1$
                    put("useSSL", "true"); //$NON-NLS-1$ //$NON-NLS-2$
                    if (log.isTraceEnabled()) {
                        put("debug", "true"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }}) };
    }

    public final static String getDefaultUserFilter() {
        return DEFAULT_USER_FILTER;
    }

    public final static String getDefaultUserProvider() {
        return DEFAULT_USER_PROVIDER;
    }

    @Override
    public Subject authenticate(final String username, final String credential) {
        try {
            ContextConfiguration.getContextConfiguration().put(profile, entries);
            return login(profile, username, credential);
        } catch (final Throwable t) {
            if (log.isDebugEnabled()) {
                log.debug("Failed to authenticate " + username, t);
            }
            return null;
        }
    }

}
