/*
 * Before a job runs, copies the configured identity attributes into the job's metrics as
 * properties, one for each name that has a value, in list order.
 */
package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IdentityMetricsHandler extends AbstractHandler {
    private final List<String> identities;

    public IdentityMetricsHandler(final List<String> identities) {
        // A null list or null element is rejected and the list is copied, so before() never passes
        // a null name to getAttribute and later changes to the caller's list have no effect.
        if (identities == null) {
            throw new IllegalArgumentException();
        }
        for (String s : identities) {
            if (s == null) {
                throw new IllegalArgumentException("found null identity");
            }
        }
        this.identities =
                Collections.unmodifiableList(new ArrayList<>(identities));
    }

    @Override
    @SuppressWarnings("nls")
    public void before(Job job) {
        final Metrics metrics = job.getMetrics();
        final Identity identity = IdentityHelper.getIdentity(job);
        for (String s : identities) {
            final String v = identity.getAttribute(s);
            // Absent attributes are skipped, not recorded.
            if (v != null) {
                metrics.addProperty(s, v);
            }
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }

}
