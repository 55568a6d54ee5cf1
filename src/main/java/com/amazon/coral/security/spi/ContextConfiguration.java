package com.amazon.coral.security.spi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * <p> Holds login configuration entries per thread, so that different threads can use
 * different login configurations under the same profile name.
 * <p> Entries can also be registered globally for all threads; lookups fall back to the
 * default login configuration.
 */
public class ContextConfiguration {
    /**
     * The global map is shared across threads, so it is synchronized. The per-thread maps need no
     * lock because only their own thread touches them.
     */
    private static final Map<String, AppConfigurationEntry[]> globalConfig = Collections.synchronizedMap(new HashMap<String, AppConfigurationEntry[]>());
    
    /**
     * The fallback configuration is resolved once, when this class is loaded.
     */
    private static final Configuration configuration = new DefaultConfigurationFactory().newConfiguration();

    /**
     * Each thread gets its own instance on first use. Entries stay until removed, so pooled
     * threads carry them into later tasks.
     */
    private static final ThreadLocal<ContextConfiguration> context = new ThreadLocal<ContextConfiguration>() {
        @Override
        public ContextConfiguration initialValue() {
            return new ContextConfiguration();
        }

    };
    
    /**
     * <p> Registers a login configuration visible to all threads.
     * 
     * @param profile
     *                the profile (arbitrary name associated with the configuration)
     * @param entries
     *                the login configuration
     */
    public static void putGlobal(final String profile, final AppConfigurationEntry[] entries) {
        // A later call for the same profile replaces the earlier entries. Entries put on a thread
        // still take precedence for that thread.
        globalConfig.put(profile, entries);
    }

    public static ContextConfiguration getContextConfiguration() {
        return context.get();
    }

    private final Map<String, AppConfigurationEntry[]> entriesByProfile = new HashMap<String, AppConfigurationEntry[]>();

    private ContextConfiguration() {
    }

    /**
     * The thread's own entries are checked first, then the global entries, and
     * finally the default login configuration.
     * @param profile the profile (arbitrary name associated with the configuration)
     * @return the login configuration registered for the profile, or an empty array
     */
    public AppConfigurationEntry[] get(final String profile) {
        AppConfigurationEntry[] entries = entriesByProfile.get(profile);
        if (entries == null) {
            entries = globalConfig.get(profile);
            if (entries == null) {
                entries = configuration.getAppConfigurationEntry(profile);
            }
        }
        // The result is never null; an unknown profile gives an empty array.
        return entries == null ? new AppConfigurationEntry[0] : entries;
    }

    /**
     * Registers a login configuration for the current thread.
     * @param profile the arbitrary name of the configuration
     * @param entries the login configuration
     */
    public void put(final String profile, final AppConfigurationEntry[] entries) {
        // This replaces any earlier entries for the profile, on the calling thread only.
        entriesByProfile.put(profile, entries);
    }

    /**
     * Nothing is reloaded.
     */
    public void refresh() {
    }

    public void remove(final String profile) {
        entriesByProfile.remove(profile);
    }

}
