/*
 * Sets a call's upstream context from thread-local storage only when the call has none, leaving an
 * existing one in place.
 */
package com.amazon.coral.client;

import com.amazon.coral.service.Call;

import software.amazon.upstreamcontext.UpstreamContext;

public final class UpstreamContextCallVisitor implements CallVisitor {

    @Override
    public void apply(Call call) {
        UpstreamContext current = call.getUpstreamContext();
        if (current == null) {
            call.setUpstreamContext(UpstreamContext.getFromThreadLocalStorage());
        }
    }

}
