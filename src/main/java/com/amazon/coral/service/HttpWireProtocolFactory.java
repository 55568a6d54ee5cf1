/*
 * Supplies HTTP wire protocols through the shared INSTANCE, building a new HttpWireProtocolImpl
 * for the given context and job on each createNew call.
 */
package com.amazon.coral.service;

final public class HttpWireProtocolFactory implements WireProtocol.WireProtocolFactory {

    final public static WireProtocol.WireProtocolFactory INSTANCE =
        new HttpWireProtocolFactory();

    private HttpWireProtocolFactory() {
    }

    @Override
    public WireProtocol createNew(
            final HandlerContext context,
            final Job job) {
        return new HttpWireProtocolImpl(context, job);
    }
}
