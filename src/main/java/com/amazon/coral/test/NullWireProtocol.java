/*
 * Wire protocol that carries no state: dispose does nothing, it reports itself as not read-only,
 * and getReadOnly returns null.
 */
package com.amazon.coral.test;

import com.amazon.coral.service.HandlerContext;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.WireProtocol;

public class NullWireProtocol implements WireProtocol {

    public static final WireProtocol NULL_PROTOCOL = new NullWireProtocol();

    /**
     * Ignores its context and job and hands out the one shared NULL_PROTOCOL instance on every
     * call.
     */
    public static final WireProtocol.WireProtocolFactory FACTORY = new WireProtocolFactory() {

            public WireProtocol createNew(HandlerContext context, Job job) {
                return NULL_PROTOCOL;
            }
        };

    @Override
    public void dispose() {
    }

    @Override
    public WireProtocol getReadOnly() {
        return null;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }
}
