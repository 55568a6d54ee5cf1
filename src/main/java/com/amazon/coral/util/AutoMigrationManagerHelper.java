package com.amazon.coral.util;

import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.shared.AutoMigrationManager;
import com.amazon.coral.util.contextualendpoint.ContextualEndpoint;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class for creating an {@link AutoMigrationManager} builder with Coral defaults.
 */
public final class AutoMigrationManagerHelper {

    private static final Logger LOG =  LogManager.getLogger(AutoMigrationManagerHelper.class);

    /**
     * Get fullyQualifiedServiceName with namespaced prefix.
     *
     * @param serviceModel default service model
     * @param defaultServiceName name of the default service
     * @return generated service name
     */
    public static String getFullyQualifiedServiceName(final ServiceModel serviceModel, final String defaultServiceName) {
        // A null model or id falls back to the unqualified name and logs a warning instead of
        // failing.
        if ((serviceModel != null) && (serviceModel.getId() != null)) {
            final String namespace = serviceModel.getId().getNamespace();
            // Only the part before the last '#' is used. Example: namespace "a.b#X" and name "Svc"
            // give "a.b.Svc". A namespace without '#' falls back to the unqualified name.
            final int poundSignIndex = namespace.lastIndexOf("#");
            if (poundSignIndex >= 0) {
                final String prefix = namespace.substring(0, poundSignIndex);
                return prefix + "." + defaultServiceName;
            }
            LOG.warn("Invalid namespace {}, using unqualified service name {}",
                    namespace, defaultServiceName);
        } else {
            LOG.warn("Default service not found, using unqualified service name {}",
                    defaultServiceName);
        }
        return defaultServiceName;
    }

    /**
     * Standard {@link AutoMigrationManager} builder.
     *
     * @return builder for {@link AutoMigrationManager}
     */
    public static AutoMigrationManager.Builder standard() {
        final String fullyQualifiedServiceName = getFullyQualifiedServiceName(ServiceHelper.getDefaultService(),
                ServiceHelper.getDefaultServiceName());
        // isProduction returns a Boolean; comparing with Boolean.TRUE treats null as not
        // production.
        final boolean production = Boolean.TRUE.equals(ContextualEndpoint.isProduction());
        return AutoMigrationManager.builder()
                .fullyQualifiedServiceName(fullyQualifiedServiceName)
                .production(production);
    }
}
