package com.amazon.coral.security.spi;

import java.security.Provider;
import java.security.Security;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * <p> Creates the default login configuration from the class named by the security property
 * for {@link Configuration}, falling back to com.sun.security.auth.login.ConfigFile, or to an
 * empty configuration if that class cannot be instantiated. The result is shared by all instances.
 */
public class DefaultConfigurationFactory {
    
    /**
     * Shared by every factory instance; once set, the same configuration is always returned.
     */
    private static volatile Configuration configuration;
    
    public Configuration newConfiguration() {
        if (configuration == null) {
            synchronized (DefaultConfigurationFactory.class) {
                // LoginConfiguration.install stores the previously configured provider class under
                // this property.
                String className = Security.getProperty(Configuration.class.getName());
                if (className == null) {
                    className = "com.sun.security.auth.login.ConfigFile";
                }
                try {
                    // Any failure to load or instantiate, errors included, falls back to an empty
                    // configuration instead of propagating.
                    configuration = (Configuration)Class.forName(className).newInstance();
                } catch (final Throwable e) {
                    configuration = new NullConfiguration();
                }
            }
        }
        return configuration;
    }

    /**
     * Every name resolves to an empty array, and provider, parameters and type are null.
     */
    public static class NullConfiguration extends Configuration {

        private NullConfiguration() {
        }
        
        @Override
        public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
            return new AppConfigurationEntry[0];
        }

        @Override
        public Parameters getParameters() {
            return null;
        }

        @Override
        public Provider getProvider() {
            return null;
        }

        @Override
        public String getType() {
            return null;
        }

        @Override
        public void refresh() {
        }
    
    }

}
