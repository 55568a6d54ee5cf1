package com.amazon.coral.future;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Adapts a {@link Future} into a {@link CompletableFuture}.
 * 
 * 
 * @param <O>
 *            output type
 */
@FunctionalInterface
public interface CompletableFutureAdapter<O> {

    /**
     * Single abstract method, so a lambda or method reference can implement it.
     */
    CompletableFuture<O> adapt(Future<O> legacyFuture);

}
