/*
 * Gathers many unrelated one-argument calls into one Function, and the kind number fixed at
 * construction chooses which call apply makes. apply casts its argument to the type the chosen
 * case expects and returns that call's result. Cases 0 and 1 make the same provider calls that
 * InstrumentUtil passes as method references. The other cases reach reflection helpers, HTTP
 * header parsing, Jackson, statistics snapshots, Apache HTTP client contexts and Log4j.
 */
package com.amazon.coral.core.instrumentation;

import com.google.common.math.StatsAccumulator;

public final class MappingFunction implements java.util.function.Function {
  public final int kind;

  public MappingFunction(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object obj) {
    // An argument of the wrong type throws ClassCastException at the cast. For example, kind 6
    // with a String returns whatever HttpHeaders.trimValue gives for it.
    switch (kind) {

    case 0:
      return ((ServiceInstrumentProvider)obj).newServiceInstrument();
    case 1:
      return ((ClientInstrumentProvider)obj).newClientInstrument();
    case 2:
      return com.amazon.coral.reflect.UnknownEventsExtensionInternalHelper.findUnknownEventSetter((Class)obj);
    case 3:
      return com.amazon.coral.reflect.UnknownEventsExtensionInternalHelper.findUnknownEventGetterForSupport((Class)obj);
    case 4:
      return com.amazon.coral.reflect.UnknownEventsExtensionInternalHelper.findUnknownEventGetter((Class)obj);
    case 5:
      return com.amazon.coral.service.http.HttpHeaders.splitValues((java.lang.CharSequence)obj);
    case 6:
      return com.amazon.coral.service.http.HttpHeaders.trimValue((java.lang.String)obj);
    case 7:
      return ((com.fasterxml.jackson.databind.introspect.AnnotatedMethod)obj).getFullName();
    case 8:
      return ((StatsAccumulator)obj).snapshot();
    case 9:
      return org.apache.hc.client5.http.entity.mime.Header.a((java.lang.String)obj);
    case 10:
      return org.apache.hc.client5.http.protocol.HttpClientContext.castOrCreate((org.apache.hc.core5.http.protocol.HttpContext)obj);
    case 11:
      return org.apache.hc.client5.http.protocol.HttpClientContext.castOrCreate((org.apache.hc.core5.http.protocol.HttpContext)obj);
    case 12:
      return org.apache.hc.client5.http.protocol.HttpClientContext.castOrCreate((org.apache.hc.core5.http.protocol.HttpContext)obj);
    case 13:
      return org.apache.hc.client5.http.protocol.HttpClientContext.a((org.apache.hc.core5.http.HttpHost)obj);
    case 14:
      return new org.apache.logging.log4j.MarkerManager.Log4jMarker((java.lang.String)obj);
    // Every kind outside 0 to 14 lands here and casts the argument to a Map.
    default:
      return org.apache.logging.log4j.spi.LoggerRegistry.a((java.util.Map)obj);
    }

  }

}
