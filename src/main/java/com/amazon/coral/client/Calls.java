package com.amazon.coral.client;

import com.amazon.coral.availability.ThrottlingException;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.strategy.StandardRetryStrategyBuilder;
import com.amazon.coral.service.CallAttachment;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.ServiceUnavailableException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Provides access to {@code CallAttachment} and {@code CallVisitor} instances that provide
 * common, shared functionality.
 */
public class Calls {
    /**
     * Shared by the default retry strategy and getCommonRecoverableThrowables, so adding or
     * removing a type here changes both. The list is unmodifiable, so callers cannot alter it
     * through the getter.
     */
    private static final Collection<Class<? extends Throwable>> COMMON_RECOVERABLE_THROWABLES =
        Collections.unmodifiableList(Arrays.asList(
            // Retry on temporary connection failures.
            ClientUnavailableException.class,
            HttpTimeoutException.class,
            HttpConnectionTimeoutException.class,
            HttpFailureException.class,
            InternalFailure.class,
            // IOException may occur during network failures.
            IOException.class,
            ServiceFailure.class,
            SocketException.class,
            SocketTimeoutException.class,
            // ServiceUnavailableException may occur as part of load shedding.
            ServiceUnavailableException.class,
            // ThrottlingException may occur if a client issues too many requests.
            ThrottlingException.class
    ));


    /**
     * Built once and reused by every attachment from retry(), so all of those attachments share
     * one strategy instance.
     */
    private static final RetryStrategy<?> STANDARD_RETRY_STRATEGY_INSTANCE = new StandardRetryStrategyBuilder()
        .retryOn(COMMON_RECOVERABLE_THROWABLES)
        .build();

    /**
     * Returns a {@code CallAttachment} that takes advantage of the retry logic built into the Coral {@code Client}.
     * <p>
     * The attachment retries on the common recoverable throwables.
     *
     * @return Attachment to retry calls.
     */
    public static CallAttachment retry() {
        return new RetryAttachment(STANDARD_RETRY_STRATEGY_INSTANCE);
    }

    /**
     * Returns a {@code CallAttachment} that takes advantage of the retry logic built into the Coral {@code Client}.
     * <p>
     * This call attachment is constructed with the given retry strategy.
     */
    public static CallAttachment retry(RetryStrategy<?> strategy) {
        // The strategy is passed through as given; the caller decides which throwables it retries
        // on.
        return new RetryAttachment(strategy);
    }

    /**
     * Returns a read-only collection of class definitions representing transient errors reported by a Coral service.
     * This is a recommended set of exceptions to retry on.
     *
     * @return A read-only collection of class definitions representing transient errors.
     */
    public static Collection<Class<? extends Throwable>> getCommonRecoverableThrowables() {
        // Returns the shared unmodifiable list itself, not a copy.
        return COMMON_RECOVERABLE_THROWABLES;
    }
}
