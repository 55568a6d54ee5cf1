package com.amazon.coral.retry;

import com.amazon.coral.retry.strategy.AdaptiveRetryStrategy;
import com.amazon.coral.retry.strategy.CallListeningRetryStrategyChain;
import com.amazon.coral.retry.strategy.Retrofitter;
import com.amazon.coral.retry.util.RetryInvocationHandler;
import com.amazon.coral.retry.util.Supplier;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Builder-style helper class that wraps an instance of a given proxy interface.
 *
 * @param <I> A proxy interface.
 */
public final class RetryWrapper<I, CONTEXT> {

    /**
     * Message to distribute in exceptions thrown when elements reference a null method
     */
    private static final String ADD_NULL_METHOD_MESSAGE = "Cannot add null method to builder";

    /**
     * Message to distribute in exceptions thrown when the user tries to add a retry operation on a method that is not
     * part of the contract
     */
    private static final String ADD_RETRY_METHOD_NOT_PART_OF_CONTRACT_MESSAGE =
            "Can't add retry method for a method that is not part of the contract";

    /**
     * Message to distribute in exceptions thrown when the user tries to add the same method twice to the builder.
     * This prevents ambiguity about how said methods are to be retried.
     */
    private static final String CANT_SPECIFY_THE_SAME_METHOD_TWICE_MESSAGE = "Can't specify the same method twice!";

    /**
     * Message to distribute in exceptions thrown when a builder is created without an interface type
     */
    private static final String CREATE_BUILDER_WITHOUT_INTERFACE_TYPE_MESSAGE =
            "Cannot create builder without interface type";

    /**
     * Message to distribute in exceptions thrown when the user specifies a null strategy for a method
     * through {@link Builder#retry(Method, RetryStrategy)}.
     */
    private static final String USE_NO_RETRY_METHOD_MESSAGE =
            "Can't specify null strategy for method. Use #noRetryMethod " +
                    "if this is your desired behavior";

    /**
     * Entry-point method for the {@link RetryWrapper} builder-style JavaBean
     *
     * @param interfaceType Proxy interface to establish retry operations on.
     * @param retryStrategy The default retry strategy for all retry operations
     * @param <I>           A proxy interface.
     * @return A new {@link Builder} instances
     */
    public static <I, CONTEXT> Builder<I, CONTEXT> builder(Class<I> interfaceType,
            RetryStrategy<CONTEXT> retryStrategy) {
        return new Builder<>(interfaceType, retryStrategy);
    }

    /**
     * Entry-point method for the {@link RetryWrapper} builder-style JavaBean
     *
     * @param interfaceType Proxy interface to establish retry operations on.
     * @param <I>           A proxy interface.
     * @return A new {@link Builder} instances
     */
    public static <I, CONTEXT> Builder<I, CONTEXT> builder(Class<I> interfaceType) {
        // The default strategy stays null unless retry(RetryStrategy) sets it later.
        return new Builder<>(interfaceType, null);
    }

    /**
     * The default {@link RetryStrategy} we will fall back to
     */
    private final RetryStrategy<CONTEXT> retryStrategy;

    /**
     * The interface type to wrap
     */
    private final Class<I> interfaceType;

    /**
     * Map keeping track of which proxied methods have retry strategies attached to them
     */
    private final Map<Method, RetryStrategy<CONTEXT>> retryMethods;

    /**
     * Private constructor
     */
    private RetryWrapper(Class<I> interfaceType, RetryStrategy<CONTEXT> retryStrategy,
            Map<Method, RetryStrategy<CONTEXT>> retryMethods) {
        this.interfaceType = interfaceType;
        this.retryStrategy = retryStrategy;
        // The map is copied, so methods registered on the builder after build() do not change
        // this wrapper.
        this.retryMethods = new HashMap<>(retryMethods);
    }

    /**
     * Another static factory method
     *
     * @param interfaceType Same type as {@link #interfaceType}
     * @param retryStrategy Same type as {@link #retryStrategy}
     * @param retryMethods  Same type as {@link #retryMethods}
     */
    private static <I, CONTEXT> RetryWrapper<I, CONTEXT> of(Class<I> interfaceType,
            RetryStrategy<CONTEXT> retryStrategy, Map<Method, RetryStrategy<CONTEXT>> retryMethods) {
        return new RetryWrapper<>(interfaceType, retryStrategy, retryMethods);
    }

    /**
     * Wraps the given instance in a proxy of the interface type that retries its calls.
     *
     * @param proxy An instance to proxy.
     * @return A proxy for the given instance.
     */
    public I wrap(I proxy) {

        // These strategies need a per-call CONTEXT, which this overload cannot supply, so they
        // fail at wrap time, not at build time. Only the default strategy is checked, not the
        // per-method ones.
        if (retryStrategy instanceof AdaptiveRetryStrategy
                || retryStrategy instanceof CallListeningRetryStrategyChain) {
            throw new IllegalArgumentException("AdaptiveRetryStrategy requires a contextual retry wrapper."
                    + " Use wrap(I, Supplier<CONTEXT>).");
        }

        // A strategy that Retrofitter.isStandardized reports as standard is rejected for the same
        // reason.
        if (Retrofitter.isStandardized(retryStrategy)) {
            throw new IllegalArgumentException("StandardRetryStrategy requires a contextual retry wrapper."
                    + " Use wrap(I, Supplier<CONTEXT>).");
        }

        return ProxyWrapper.of(interfaceType,
                                RetryInvocationHandler.of(proxy,
                                                        retryStrategy,
                                                        retryMethods))
                            .wrap();
    }

    /**
     * @param proxy           An instance to proxy.
     * @param retryContextGen The generator to provide per-call context objects.
     * @return A proxy for the given instance which will generate a new context for each operation.
     */
    public I wrap(I proxy, Supplier<CONTEXT> retryContextGen) {

        // No strategy check in this overload; every kind is accepted and the supplier is handed to
        // the handler.
        final RetryInvocationHandler<I, CONTEXT> invocationHandler =
                RetryInvocationHandler.of(proxy, retryStrategy, retryMethods, retryContextGen);

        return ProxyWrapper.of(interfaceType, invocationHandler).wrap();
    }

    /**
     * Class in charge of bookkeeping and building {@link RetryWrapper} instances.
     *
     * @param <I> A proxy interface.
     */
    public static final class Builder<I, CONTEXT> {

        /**
         * The underlying {@link RetryStrategy}
         */
        private RetryStrategy<CONTEXT> retryStrategy;

        /**
         * The interface type to expose as a proxy
         */
        private final Class<I> interfaceType;

        /**
         * Bookkeeping collection for all prescribed retry methods
         */
        private final Map<Method, RetryStrategy<CONTEXT>> retryMethods;

        /**
         * Private constructor trivially initializes all fields
         *
         * @param interfaceType Same type as {@link Builder#interfaceType}
         * @param retryStrategy Same type as {@link Builder#retryStrategy}
         */
        private Builder(Class<I> interfaceType, RetryStrategy<CONTEXT> retryStrategy) {
            // Only the interface type is required; the strategy may be null here.
            checkArgument((null != interfaceType),
                    CREATE_BUILDER_WITHOUT_INTERFACE_TYPE_MESSAGE);
            this.retryStrategy = retryStrategy;
            this.interfaceType = interfaceType;
            // Keyed by Method. Method.equals compares the declaring class, name and parameter and
            // return types, so only Method objects taken from the interface itself match.
            retryMethods = new HashMap<>();
        }

        /**
         * Sets the baseline retry strategy for all methods.
         *
         * @param retryStrategy Default underlying {@link RetryStrategy}
         * @return This instance (to chain calls).
         */
        public Builder<I, CONTEXT> retry(RetryStrategy<CONTEXT> retryStrategy) {
            // Only replaces the default; per-method entries are kept, and the last call wins.
            this.retryStrategy = retryStrategy;
            return this;
        }

        /**
         * Customizes the specified proxy method's retry strategy.
         *
         * @param m An interface method to override.
         * @param s The new {@code RetryStrategy} used for the
         *          given interface method.
         * @return This instance (to chain calls).
         */
        public Builder<I, CONTEXT> retry(Method m, RetryStrategy<CONTEXT> s) {

            return retryMethod(m, s, true);
        }

        /**
         * Customizes the specified proxied method's retry settings.
         *
         * @param m An interface method to be excluded.
         * @return This instance (to chain calls).
         */
        public Builder<I, CONTEXT> noRetry(Method m) {

            // Stored as a null value, so containsKey still finds it and a later retry(m, s) for
            // the same method is rejected.
            return retryMethod(m, null, false);
        }

        /**
         * Builds a {@link RetryWrapper} with the settings used by this builder.
         *
         * @return A new instance of {@code RetryWrapper}.
         */
        public RetryWrapper<I, CONTEXT> build() {
            return RetryWrapper.of(interfaceType, retryStrategy, retryMethods);
        }

        /**
         * Validates and registers a per-method retry strategy
         *
         * @param m                The specified method this strategy applies to
         * @param s                The associated {@link RetryStrategy} for this method
         * @param strategyRequired Whether a null strategy is rejected
         * @return This instance (to chain calls).
         */
        private Builder<I, CONTEXT> retryMethod(Method m, RetryStrategy<CONTEXT> s, boolean strategyRequired) {

            checkArgument(m != null, ADD_NULL_METHOD_MESSAGE);
            // getMethods includes methods inherited from superinterfaces, so those are accepted. A
            // Method taken from an implementing class has another declaring class and fails here.
            checkArgument(Arrays.asList(interfaceType.getMethods()).contains(m),
                    ADD_RETRY_METHOD_NOT_PART_OF_CONTRACT_MESSAGE);
            // Each method may be registered once, by retry or noRetry; calling both for one method
            // fails.
            checkArgument(!retryMethods.containsKey(m),
                    CANT_SPECIFY_THE_SAME_METHOD_TWICE_MESSAGE);
            // A null strategy is allowed only through noRetry.
            checkArgument(!strategyRequired || s != null,
                    USE_NO_RETRY_METHOD_MESSAGE);
            // All checks run before the put, so a rejected call leaves the map unchanged.
            retryMethods.put(m, s);
            return this;
        }

        /**
         * Utility method used to check arguments
         *
         * @param expression   The condition that must hold
         * @param errorMessage The message of the thrown {@link IllegalArgumentException}
         */
        private void checkArgument(boolean expression, String errorMessage) {
            if (!expression) {
                throw new IllegalArgumentException(errorMessage);
            }
        }
    }
}
