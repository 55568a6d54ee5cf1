package com.amazon.coral.retry.future;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Specifies the functional interface for transforming an input of type
 * {@code <I>} into an asynchronous computation of result of type
 * {@code <O>}.
 *
 * @param <I> the input type
 * @param <O> the result type
 * @param <C> the retry strategy's context type
 */
@FunctionalInterface
public interface FutureRetrySupportFunction<I, O, C> extends java.util.function.Function<I, Future<O>> {

    /**
     * Applies the function on the given input.
     *
     * @param input the input
     * @return the asynchronous result
     */
    @Override
    Future<O> apply(I input);

    /**
     * Returns a retry-enabled version of this function using the given retry
     * parameters to assist the retry management process.
     *
     * @param retryParams the retry parameters object
     * @return the retry-enabled function
     */
    default Function<I, CompletableFuture<O>> getRetryingFunction(final AdapterRetryParams<O, C> retryParams) {
        return new Function<I, CompletableFuture<O>>() {
            @Override
            public CompletableFuture<O> apply(I param) {
                // Each call builds a new retrying future whose first attempt starts at once. The
                // strategy, context and timer are shared across calls.
                return new RetryingCompletableFuture<>(
                        retryParams.getStrategy(),
                        retryParams.getContext(),
                        retryParams.getTimer(),
                        new Supplier<CompletableFuture<O>>() {
                    @Override
                    public CompletableFuture<O> get() {
                        // Called once per attempt with the same input. An exception thrown here or
                        // by adapt counts as a failed attempt, not as a failure of the returned
                        // function.
                        Future<O> future = FutureRetrySupportFunction.this.apply(param);
                        // The adapter is looked up and applied for each attempt, so it must handle
                        // each fresh Future separately.
                        return retryParams.getFutureAdapter().adapt(future);
                    }
                });
            }
        };
    }

}
