/*
 * Stands in as a strategy that opts out of Ditto handling entirely. It reports DISABLED mode,
 * claims no job and installs no proxies. Its proxy factories hand back the proxy they were given,
 * and it supplies a null serializer. Every metric name and every value conversion throws
 * UnknownOperationException, so code that holds this strategy must stay on the fallback path and
 * never ask it for shadowing data.
 */
package com.amazon.ditto.shadow.service;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.UnknownOperationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.ditto.Serializer;
import com.amazon.ditto.shadow.DittoMode;
import com.amazon.ditto.shadow.DittoStrategy;

/**
 * Ignores dittoPayload and does fallback proxy at the wire, also supplied set of proxies are not installed to egress.
 */
final class FallbackOnlyDittoStrategy implements DittoStrategy {

    public FallbackOnlyDittoStrategy() {
    }

    @Override
    public String bytesDeserializedMetric() {
        // Throws for any caller, like every other metric-name accessor below, because this
        // strategy defines no metrics.
        throw new UnknownOperationException();
    }

    @Override
    public String bytesSerializedMetric() {
        throw new UnknownOperationException();
    }

    @Override
    public boolean canClaim(final Job job) {
        // Returns false for every job, so no job is taken over by this strategy.
        return false;
    }

    @Override
    public void claim(final Job job, final TransmutingProxy requestProxy, final TransmutingProxy replyProxy) {
        // Not implemented
    }

    @Override
    public String criticalFailureMetric() {
        throw new UnknownOperationException();
    }

    @Override
    public Value getCoralValue(final Job job, final ByteValue dittoValue) {
        throw new UnknownOperationException();
    }

    @Override
    public Value getDittoValue(final Job job, final ServiceHelper serviceHelper, final Serializer serializer,
                               final ByteValue dittoPayload) {
        throw new UnknownOperationException();
    }

    @Override
    public DittoMode getMode() {
        // DISABLED is the one mode this strategy reports, whatever the job.
        return DittoMode.DISABLED;
    }

    @Override
    public String initFailureMetric() {
        throw new UnknownOperationException();
    }

    @Override
    public void installReplyTransmutingProxy(final Job job, final TransmutingProxy fallbackProxy) {
        // Don't install any proxies to egress to wire
    }

    @Override
    public void installRequestTransmutingProxy(final Job job, final TransmutingProxy fallbackProxy) {
        // Don't install any proxies to egress to wire
    }

    @Override
    public TransmutingProxy newReplyProxy(final Serializer serializer, final ModelIndex modelIndex, final TransmutingProxy fallbackProxy) {
        // The fallback proxy is returned as-is, so the reply side keeps its normal serialization.
        return fallbackProxy;
    }

    @Override
    public TransmutingProxy newRequestProxy(final Serializer serializer, final ModelIndex modelIndex, final TransmutingProxy requestProxy) {
        // The request proxy it was given is returned unchanged.
        return requestProxy;
    }

    @Override
    public Serializer newSerializer(final ModelIndex modelIndex) {
        // A caller that builds its serializer through this strategy gets null.
        return null;
    }

    @Override
    public String shadowDeserializeSuccessMetric() {
        throw new UnknownOperationException();
    }

    @Override
    public String shadowSerializeSuccessMetric() {
        throw new UnknownOperationException();
    }

    @Override
    public String shadowValueSuccessMetric() {
        throw new UnknownOperationException();
    }

}
