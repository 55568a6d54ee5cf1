/*
 * Forwards login-configuration lookups and refreshes to the calling thread's ContextConfiguration,
 * so each thread sees its own entries before global or default ones; the constructor ignores its
 * parameters.
 */
package com.amazon.coral.security.spi;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.ConfigurationSpi;

public class LoginConfigurationSpi extends ConfigurationSpi {

    public LoginConfigurationSpi(final Configuration.Parameters params) {

    }

    @Override
    public AppConfigurationEntry[] engineGetAppConfigurationEntry(String name) {
        return ContextConfiguration.getContextConfiguration().get(name);
    }

    @Override
    public void engineRefresh() {
        ContextConfiguration.getContextConfiguration().refresh();
    }

}
