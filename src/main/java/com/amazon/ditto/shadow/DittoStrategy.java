package com.amazon.ditto.shadow;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.ditto.Serializer;

/**
 * A strategy interface for Ditto functionalities.
 */
public interface DittoStrategy {

    /**
     * Claim the ownership for the current model.
     * @param current job to check
     * @return true if strategy object can handle the model.
     * False if strategy can't handle the model.
     */
    boolean canClaim(Job current);

    /**
     * Claim the given job with the given proxies.
     */
    void claim(Job job, TransmutingProxy requestProxy, TransmutingProxy replyProxy);

    /**
     * The mode this strategy runs in; see DittoMode.
     */
    DittoMode getMode();

    /**
     * Methods for installing transmuting proxies on a job.
     */
    void installRequestTransmutingProxy(Job job, TransmutingProxy proxy);
    void installReplyTransmutingProxy(Job current, TransmutingProxy replyProxy);

    /**
     * Get the Ditto Value for the given bytes.
     * @param job operation related to the Coral object.
     * @param serviceHelper service helper of the job
     * @param serializer
     * @param coralValue bytes to be converted.
     * @return Ditto Value of the given bytes
     */
    Value getDittoValue(Job job, ServiceHelper serviceHelper,
                        Serializer serializer, ByteValue coralValue);

    /**
     * Get Coral Value of the given Coral BYTEs
     * @param job operation related to the Coral Value.
     * @param byteValue bytes to deserialize.
     * @return value deserialized from the byteValue
     */
    Value getCoralValue(Job job, ByteValue byteValue);

    /**
     * Factory methods for proxies and serializers.
     */
    TransmutingProxy newRequestProxy(
            Serializer serializer, ModelIndex modelIndex, TransmutingProxy next);

    /**
     * Unlike newRequestProxy, this takes the request proxy rather than a next proxy.
     */
    TransmutingProxy newReplyProxy(Serializer serializer, ModelIndex modelIndex, TransmutingProxy requestProxy);

    Serializer newSerializer(ModelIndex modelIndex);

    /**
     * Section of the metrics qualifiers
     */
    String bytesSerializedMetric();

    /**
     * Like bytesSerializedMetric, each metric method returns a qualifier name. DittoTextQualifier
     * defines one such name per method for each protocol group.
     */
    String bytesDeserializedMetric();

    String initFailureMetric();

    String criticalFailureMetric();

    String shadowValueSuccessMetric();

    String shadowSerializeSuccessMetric();

    String shadowDeserializeSuccessMetric();
}
