/*
 * Adds a new ThreadContextAttachment to each call it visits, capturing the current thread's
 * context at that moment.
 */
package com.amazon.coral.client;

import com.amazon.coral.service.Call;

public class ThreadContextCallVisitor implements CallVisitor {

    @Override
    public void apply(Call call) {
        call.addAttachment(
            new ThreadContextAttachment()
        );
    }

}
