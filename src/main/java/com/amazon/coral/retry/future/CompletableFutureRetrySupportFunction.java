package com.amazon.coral.retry.future;

import java.util.concurrent.CompletableFuture;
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
public interface CompletableFutureRetrySupportFunction<I, O, C> extends java.util.function.Function<I, CompletableFuture<O>> {

    /**
     * Applies the function on the given input.
     *
     * @param input the input
     * @return the asynchronous result
     */
    @Override
    CompletableFuture<O> apply(I input);

    /**
     * Returns a retry-enabled version of this function using the given retry
     * parameters to assist the retry management process.
     *
     * @param retryParams the retry parameters object
     * @return the retry-enabled function
     */
    default Function<I, CompletableFuture<O>> getRetryingFunction(
            final BasicRetryParams<C> retryParams) {
        // Each call to the returned function builds a new retrying future, and its first attempt
        // starts immediately. All calls share the same strategy, context and timer instances.
        return new Function<I, CompletableFuture<O>>() {
            @Override
            public CompletableFuture<O> apply(I param) {
                return new RetryingCompletableFuture<>(
                        retryParams.getStrategy(),
                        retryParams.getContext(),
                        retryParams.getTimer(),
                        new Supplier<CompletableFuture<O>>() {
                    @Override
                    public CompletableFuture<O> get() {
                        // Called once per attempt, so every retry calls apply again with the same
                        // input. An exception thrown here counts as a failed attempt.
                        return CompletableFutureRetrySupportFunction.this.apply(param);
                    }
                });
            }
        };
    }

}
