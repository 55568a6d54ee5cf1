package com.amazon.coral.security.spi;

import java.security.Provider;
import java.security.Security;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * <p> A login configuration that resolves entries through the current thread's
 * {@link ContextConfiguration}, while reporting the provider, parameters and type of the
 * default login configuration.
 * <p> {@link #install()} registers this class as the JVM-wide login configuration.
 */
public class LoginConfiguration extends javax.security.auth.login.Configuration {

    private final LoginConfigurationSpi spi;
    
    private final Provider provider;
    
    private final Parameters parameters;
    
    private final String type;

    public LoginConfiguration() {
        super();
        // Entry lookups go through the calling thread's ContextConfiguration.
        this.spi = new LoginConfigurationSpi(null);
        // Provider, parameters and type are captured once here and never refreshed.
        final Configuration configuration = new DefaultConfigurationFactory().newConfiguration();
        this.provider = configuration.getProvider();
        this.parameters = configuration.getParameters();
        this.type = configuration.getType();
    }

    public static void install() {
        // Order matters: the old provider class is saved first, so DefaultConfigurationFactory
        // instantiates it rather than this class.
        Security.setProperty(Configuration.class.getName(), Security.getProperty("login.configuration.provider"));
        Security.setProperty("login.configuration.provider", LoginConfiguration.class.getName());
        // From here on, JAAS logins in this JVM resolve entries per thread.
        Configuration.setConfiguration(new LoginConfiguration());
    }

    @Override
    public AppConfigurationEntry[] getAppConfigurationEntry(final String name) {
        return this.spi.engineGetAppConfigurationEntry(name);
    }

    @Override
    public Parameters getParameters() {
        return this.parameters;
    }

    @Override
    public Provider getProvider() {
        return this.provider;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void refresh() {
        this.spi.engineRefresh();
    }

}
