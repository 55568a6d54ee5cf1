/*
 * Supplies the Coral RPC V1 text client pieces for Ditto shadowing. It follows the same shape as
 * the V0 text client strategy but uses V1TEXT metric names, a V1 text serializer, and generic
 * value, bean and byte proxies. claim installs the reply proxy and then the request proxy on the
 * job, and canClaim accepts every job. getCoralValue decodes the raw bytes as UTF-8 JSON text.
 * getDittoValue deserializes the same bytes with the given serializer into a BasicDittoValue and
 * keeps the original ByteValue with it.
 */
package com.amazon.ditto.shadow.client;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.DittoJsonValue;
import com.amazon.coral.value.json.JsonValue;
import com.amazon.ditto.CoralSerializerFactory;
import com.amazon.ditto.DittoBeanTransmutingProxy;
import com.amazon.ditto.DittoByteTransmutingProxy;
import com.amazon.ditto.DittoFallbackProxy;
import com.amazon.ditto.DittoValueTransmutingProxy;
import com.amazon.ditto.Serializer;
import com.amazon.ditto.read.BasicDittoValue;
import com.amazon.ditto.shadow.DittoMode;
import com.amazon.ditto.shadow.DittoStrategy;

import java.nio.charset.StandardCharsets;

public class DittoEverynightClientStrategy implements DittoStrategy {

  @Override
  public DittoMode getMode() {
    // The global mode is returned with no check of where it came from.
    return DittoMode.getMode();
  }

  @Override
  public String initFailureMetric() {
    return "Ditto.R10.CoralRpc.V1TEXT.Init.Failure";
  }

  @Override
  public String criticalFailureMetric() {
    return "Ditto.R10.CoralRpc.V1TEXT.Critical.Failure";
  }

  @Override
  public String shadowValueSuccessMetric() {
    return "Ditto.R10.CoralRpc.V1TEXT.Shadow.Value.Success";
  }

  @Override
  public String shadowSerializeSuccessMetric() {
    return "Ditto.R10.CoralRpc.V1TEXT.Shadow.Serialize.Success";
  }

  @Override
  public String shadowDeserializeSuccessMetric() {
    return "Ditto.R10.CoralRpc.V1TEXT.Shadow.Deserialize.Success";
  }

  @Override
  public String bytesSerializedMetric() {
    return "Ditto.R10.CoralRpc.V1TEXT.Bytes.Serialized";
  }

  @Override
  public String bytesDeserializedMetric() {
    return "Ditto.R10.CoralRpc.V1TEXT.Bytes.Deserialized";
  }

  @Override
  public boolean canClaim(final Job job) {
    // Every job is claimed, whatever its request value.
    return true;
  }

  @Override
  public void claim(final Job job, final TransmutingProxy requestProxy, final TransmutingProxy replyProxy) {
    // Reply first, then request; both go on the job as TransmutingProxy.INSTANCE attributes.
    installReplyTransmutingProxy(job, replyProxy);
    installRequestTransmutingProxy(job, requestProxy);
  }

  @Override
  public Value getCoralValue(final Job job, final ByteValue value) {
    // No null or length check is made, so an empty payload becomes an empty JSON string rather
    // than the NullValue the service strategies return.
    return new JsonValue(new String(value.getBytes(), StandardCharsets.UTF_8));
  }

  @Override
  public Value getDittoValue(final Job job, final ServiceHelper helper, final Serializer ditto,
      final ByteValue value) {
    // The BasicDittoValue is built without a feature config, unlike the AWS JSON 1.1 service
    // strategy, which attaches the resolved qualified service name.
    return new DittoJsonValue(new BasicDittoValue(ditto.deserialize(value.getBytes())), value);
  }

  @Override
  public void installReplyTransmutingProxy(final Job job, final TransmutingProxy replyProxy) {
    job.getReply().setAttribute(TransmutingProxy.INSTANCE, replyProxy);
  }

  @Override
  public void installRequestTransmutingProxy(final Job job, final TransmutingProxy requestProxy) {
    job.getRequest().setAttribute(TransmutingProxy.INSTANCE, requestProxy);
  }

  @Override
  public TransmutingProxy newReplyProxy(final Serializer ditto, final ModelIndex serviceInterfaceModelIndex,
      final TransmutingProxy delegate) {
    // The bean proxy is configured from the serializer's default feature set and then handed to
    // the value proxy, together with the model index and a null final argument.
    final DittoBeanTransmutingProxy dittoBeanTransmutingProxy =
        new DittoBeanTransmutingProxy(ditto.defaultConfigBuilder().build());
    final DittoValueTransmutingProxy candidate =
        new DittoValueTransmutingProxy(ditto, dittoBeanTransmutingProxy, serviceInterfaceModelIndex, null);
    // The value proxy is the candidate and is combined with the caller's delegate under the client
    // reply predicate.
    return new DittoFallbackProxy(candidate, delegate, new DittoFallbackProxy.ClientReplyFallbackPredicate());
  }

  @Override
  public TransmutingProxy newRequestProxy(final Serializer ditto, final ModelIndex serviceInterfaceModelIndex,
      final TransmutingProxy delegate) {
    // Requests go through the byte proxy with its flag false; the service strategies' reply side
    // passes true.
    final DittoByteTransmutingProxy candidate = new DittoByteTransmutingProxy(ditto, false);
    return new DittoFallbackProxy(candidate, delegate, new DittoFallbackProxy.ClientRequestFallbackPredicate());
  }

  @Override
  public Serializer newSerializer(final ModelIndex serviceInterfaceModelIndex) {
    // Builds the V1 text serializer from the given model index.
    return CoralSerializerFactory.newCoralRpcV1TextSerializer(serviceInterfaceModelIndex);
  }

}
