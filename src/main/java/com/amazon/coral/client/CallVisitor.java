package com.amazon.coral.client;

import com.amazon.coral.service.Call;

/**
 * Updates {@code Call} instances submitted to a {@link Client}.
 */
public interface CallVisitor {

    /**
     * Updates the specified {@code call}.
     *
     * @param call A call to be updated.
     */
    void apply(Call call);
}
