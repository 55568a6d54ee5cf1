/*
 * Handles the server side of plain AWS JSON Ditto shadowing. It uses the same claim rule, mode
 * handling, empty-body handling and proxies as the AWS JSON 1.1 strategy, but a single serializer
 * built directly from the model index. getDittoValue performs no service lookup and attaches no
 * per-request feature config; it only deserializes the body and counts the decoder mode. The UTF-8
 * decoder mode reuses the 1.1 strategy's resolution, reading its override from the
 * awsjson.utf8DecoderMode property.
 */
package com.amazon.ditto.shadow.service;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.DittoJsonValue;
import com.amazon.coral.value.json.JsonValue;
import com.amazon.ditto.CoralSerializerFactory;
import com.amazon.ditto.DittoBeanTransmutingProxy;
import com.amazon.ditto.DittoByteTransmutingProxy;
import com.amazon.ditto.DittoFallbackProxy;
import com.amazon.ditto.Serializer;
import com.amazon.ditto.read.BasicDittoValue;
import com.amazon.ditto.read.DittoValue;
import com.amazon.ditto.shadow.DittoMode;
import com.amazon.ditto.shadow.DittoStrategy;
import com.amazon.spicy.buffers.SpicyUTF8Decoder;

import java.nio.charset.StandardCharsets;

public class DittoAwsJsonStrategy implements DittoStrategy {

  /**
   * Computed once per instance. Without a property override, the DEFAULT source yields
   * TRANSMUTER_COMPATIBLE, because getMode() reports SHADOW for it, and every other source yields
   * STRICT.
   */
  private final SpicyUTF8Decoder.UTF8DecoderMode utf8DecoderMode = DittoAwsJson11Strategy.getUTF8DecoderMode(getMode(),
          "awsjson.utf8DecoderMode");

  @Override
  public DittoMode getMode() {
    final DittoMode mode = DittoMode.getMode();
    // Non-application sources are forced to SHADOW; for example, an ENABLED mode from the DEFAULT
    // source behaves as SHADOW here.
    return DittoMode.DITTO_SOURCE == DittoMode.DittoModeSource.APPLICATION ? mode : DittoMode.SHADOW;
  }

  @Override
  public String initFailureMetric() {
    return "Ditto.R10.CoralRpc.AWSJSON.Init.Failure";
  }

  @Override
  public String criticalFailureMetric() {
    return "Ditto.R10.CoralRpc.AWSJSON.Critical.Failure";
  }

  @Override
  public String shadowValueSuccessMetric() {
    return "Ditto.R10.CoralRpc.AWSJSON.Shadow.Value.Success";
  }

  @Override
  public String shadowSerializeSuccessMetric() {
    return "Ditto.R10.CoralRpc.AWSJSON.Shadow.Serialize.Success";
  }

  @Override
  public String shadowDeserializeSuccessMetric() {
    return "Ditto.R10.CoralRpc.AWSJSON.Shadow.Deserialize.Success";
  }

  @Override
  public String bytesSerializedMetric() {
    return "Ditto.R10.CoralRpc.AWSJSON.Bytes.Serialized";
  }

  @Override
  public String bytesDeserializedMetric() {
    return "Ditto.R10.CoralRpc.AWSJSON.Bytes.Deserialized";
  }

  @Override
  public boolean canClaim(final Job job) {
    final Value value = job.getRequest().getValue();
    // Only a request value whose runtime class is exactly ByteValue is claimed; null or a subclass
    // is not.
    return value != null && ByteValue.class.equals(value.getClass());
  }

  @Override
  public void claim(final Job job, final TransmutingProxy requestProxy, final TransmutingProxy replyProxy) {
    // Only the reply proxy is installed on the job.
    installReplyTransmutingProxy(job, replyProxy);
  }

  @Override
  public Value getCoralValue(final Job job, final ByteValue value) {
    final byte[] bytes = value.getBytes();
    if (bytes == null) {
      return new NullValue();
    }

    // Null and zero-length bodies both become NullValue; otherwise the bytes are read as UTF-8
    // JSON text.
    return bytes.length == 0 ? new NullValue() : new JsonValue(new String(value.getBytes(), StandardCharsets.UTF_8));
  }

  @Override
  public Value getDittoValue(final Job job, final ServiceHelper helper, final Serializer ditto,
      final ByteValue value) {
    final byte[] bytes = value.getBytes();

    if (bytes == null || bytes.length == 0) {
      // Empty input returns before the decoder-mode metric, so only non-empty bodies are counted.
      return DittoValue.EMPTY_INPUT;
    }

    job.getMetrics().addCount("Ditto.R10.Shadow.DecoderMode." + utf8DecoderMode.name(), true);

    // No service model lookup and no feature config: the value carries just the deserialized body
    // and the original bytes.
    return new DittoJsonValue(new BasicDittoValue(ditto.deserialize(bytes)), value);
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
    // Byte proxy with flag true under the service reply predicate, the same as the 1.1 strategy.
    final DittoByteTransmutingProxy candidate = new DittoByteTransmutingProxy(ditto, true);
    return new DittoFallbackProxy(candidate, delegate, new DittoFallbackProxy.ServiceReplyFallbackPredicate());
  }

  @Override
  public TransmutingProxy newRequestProxy(final Serializer ditto, final ModelIndex serviceInterfaceModelIndex,
      final TransmutingProxy delegate) {
    // Bean proxy built from the serializer's default config, combined with the delegate under the
    // service request predicate.
    final DittoBeanTransmutingProxy dittoBeanTransmutingProxy =
        new DittoBeanTransmutingProxy(ditto.defaultConfigBuilder().build());
    return new DittoFallbackProxy(dittoBeanTransmutingProxy, delegate,
        new DittoFallbackProxy.ServiceRequestFallbackPredicate());
  }

  @Override
  public Serializer newSerializer(final ModelIndex serviceInterfaceModelIndex) {
    final DittoMode dittoMode = DittoMode.getMode();
    // Only an ENABLED mode set by the application passes false as the second argument; every other
    // combination passes true.
    final boolean isApplicationEnabled = dittoMode.equals(DittoMode.ENABLED)
        && DittoMode.DITTO_SOURCE == DittoMode.DittoModeSource.APPLICATION;
    return CoralSerializerFactory.newCoralAwsJsonSerializer(serviceInterfaceModelIndex, !isApplicationEnabled, utf8DecoderMode);
  }

}
