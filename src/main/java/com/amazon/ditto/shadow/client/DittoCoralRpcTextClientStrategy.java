/*
 * Supplies the text-based Coral RPC client pieces for Ditto shadowing: fixed metric names, a
 * serializer from CoralSerializerFactory, and request and reply transmuting proxies. Each proxy
 * combines a Ditto candidate with the caller's delegate inside a DittoFallbackProxy. claim
 * attaches both proxies to the job as TransmutingProxy.INSTANCE attributes, and every job is
 * accepted. getCoralValue reads the raw bytes as UTF-8 JSON text. getDittoValue runs the same
 * bytes through the given serializer and keeps the original ByteValue with the result, so one
 * payload yields both readings.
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
import com.amazon.ditto.CoralWrapper;
import com.amazon.ditto.DittoFallbackProxy;
import com.amazon.ditto.DittoV0ByteTransmutingProxy;
import com.amazon.ditto.DittoV0ClientBeanTransmutingProxy;
import com.amazon.ditto.RequestWrapper;
import com.amazon.ditto.Serializer;
import com.amazon.ditto.read.V0RequestDittoValue;
import com.amazon.ditto.shadow.DittoMode;
import com.amazon.ditto.shadow.DittoStrategy;

import java.nio.charset.StandardCharsets;

public class DittoCoralRpcTextClientStrategy implements DittoStrategy {

  @Override
  public DittoMode getMode() {
    // Uses the global mode unchanged; the service strategies instead force SHADOW unless the mode
    // was set by the application.
    return DittoMode.getMode();
  }

  @Override
  public String initFailureMetric() {
    return "Ditto.R10.CoralRpc.V0TEXT.Init.Failure";
  }

  @Override
  public String criticalFailureMetric() {
    return "Ditto.R10.CoralRpc.V0TEXT.Critical.Failure";
  }

  @Override
  public String shadowValueSuccessMetric() {
    return "Ditto.R10.CoralRpc.V0TEXT.Shadow.Value.Success";
  }

  @Override
  public String shadowSerializeSuccessMetric() {
    return "Ditto.CoralRpc.V0TEXT.Shadow.Serialize.Success";
  }

  @Override
  public String shadowDeserializeSuccessMetric() {
    return "Ditto.CoralRpc.V0TEXT.Shadow.Deserialize.Success";
  }

  @Override
  public String bytesSerializedMetric() {
    return "Ditto.R10.CoralRpc.V0TEXT.Bytes.Serialized";
  }

  @Override
  public String bytesDeserializedMetric() {
    return "Ditto.R10.CoralRpc.V0TEXT.Bytes.Deserialized";
  }

  @Override
  public boolean canClaim(final Job job) {
    // No inspection of the request value; the service strategies claim only jobs whose request
    // value is exactly a ByteValue.
    return true;
  }

  @Override
  public void claim(final Job job, final TransmutingProxy requestProxy, final TransmutingProxy replyProxy) {
    // The reply proxy is installed before the request proxy.
    installReplyTransmutingProxy(job, replyProxy);
    installRequestTransmutingProxy(job, requestProxy);
  }

  @Override
  public Value getCoralValue(final Job job, final ByteValue value) {
    // Unlike the service strategies, there is no null or zero-length handling, so an empty payload
    // becomes an empty JSON string rather than a NullValue.
    return new JsonValue(new String(value.getBytes(), StandardCharsets.UTF_8));
  }

  @Override
  public Value getDittoValue(final Job job, final ServiceHelper helper, final Serializer ditto,
      final ByteValue value) {
    // Deserializes with the supplied serializer, wraps the result as a V0 request value and keeps
    // the original bytes in the DittoJsonValue.
    return new DittoJsonValue(new V0RequestDittoValue(ditto.deserialize(value.getBytes())), value);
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
    // The reply side uses a V0 client bean proxy, which needs the service model index, combined
    // with the delegate under the client reply predicate.
    final DittoV0ClientBeanTransmutingProxy candidate =
        new DittoV0ClientBeanTransmutingProxy(ditto, serviceInterfaceModelIndex);
    return new DittoFallbackProxy(candidate, delegate, new DittoFallbackProxy.ClientReplyFallbackPredicate());
  }

  @Override
  public TransmutingProxy newRequestProxy(final Serializer ditto, final ModelIndex serviceInterfaceModelIndex,
      final TransmutingProxy delegate) {
    // Each request payload is wrapped in a RequestWrapper that carries the given protocol, version
    // and data, plus a fixed "1.0" as its last argument.
    final DittoV0ByteTransmutingProxy.Wrapper wrapper = new DittoV0ByteTransmutingProxy.Wrapper() {
      @Override
      public CoralWrapper wrap(String protocol, String version, Object data) {
        return new RequestWrapper(protocol, version, data, "1.0");
      }
    };
    final DittoV0ByteTransmutingProxy candidate
        = new DittoV0ByteTransmutingProxy(ditto, wrapper, new ByteValue(new byte[0]),
        false);
    // The byte candidate and the caller's delegate are combined under the client request
    // predicate.
    return new DittoFallbackProxy(candidate, delegate, new DittoFallbackProxy.ClientRequestFallbackPredicate());
  }

  @Override
  public Serializer newSerializer(final ModelIndex serviceInterfaceModelIndex) {
    // Builds the V0 text serializer from the service model index.
    return CoralSerializerFactory.newCoralRpcV0TextSerializer(serviceInterfaceModelIndex);
  }
}
