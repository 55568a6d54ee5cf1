package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * RetryStrategy introspection
 */
@Deprecated
public final class Retrofitter {

    public static interface Retrofittable {
        public RetryStrategy<RetryContext> getRetrofitRetryStrategy();
    }

    private static final Set<Class<?>> knownRetrofittableClasses = new HashSet<>(
            Arrays.asList(RetryStrategyChain.class,
                          CallListeningRetryStrategyChain.class));

    static final HashSet<String> THROTTLE_BUCKET_ALLOWLISTED_SERVICES;
    /**
     * Read once at class load. Only the value "true", in any letter case, makes retrofit return
     * strategies unchanged.
     */
    private static final boolean allowUnsafeStrategy = Boolean.valueOf(System.getProperty("com.amazon.coral.retry.strategy.unsafe"));
    private static final RetryStrategy<RetryContext> CUSTOM_SHADOW;

    /**
     * Deterministic per overrideCriteria and clientId: the same pair always gets the same answer.
     * A threshold of 1 or more always passes, even with null criteria. A threshold of 0 or less
     * never passes.
     */
    public static boolean checkThreshold(final double threshold, final String overrideCriteria, final String clientId) {
        if (threshold >= 1)
            return true;
        if (overrideCriteria == null)
            return false;

        try {
            // A null clientId is concatenated as the text "null".
            String hashKey = overrideCriteria + clientId;
            MessageDigest instance = MessageDigest.getInstance("SHA-256");

            byte[] hashValue = instance.digest(hashKey.getBytes(StandardCharsets.UTF_8));
            // The seed is the first 8 digest bytes read big-endian, which is ByteBuffer's default
            // order.
            long seed = ByteBuffer.wrap(hashValue).getLong();
            Random random = new Random(seed);
            double dice = random.nextDouble(); // ranges from 0 to 1

            return dice < threshold;

        } catch (Throwable e) {
            // Any failure, including an unavailable digest, counts as not selected.
            return false;
        }
    }

    /**
     * This method returns the internal retrofit strategy of the given strategy if it is "Retrofittable".
     * @param r RetryStrategy instance to be retrofitted
     * @return internal retrofit strategy of the given instance. null if given RetryStrategy is not Retrofittable.
     */
    private static RetryStrategy<?> getInternalRetrofit(RetryStrategy<?> r) {
        // Exact class match, so subclasses of the chain classes count as custom even if they
        // implement Retrofittable.
        if (r instanceof Retrofittable && knownRetrofittableClasses.contains(r.getClass())) {
            return ((Retrofittable) r).getRetrofitRetryStrategy();
        }
        return null;
    }

    /**
     * If input RetryStrategy instance is not internally retrofitted or retrofittable,
     * it would be considered as Custom RetryStrategy.
     * @param r RetryStrategy instance
     * @return true if the r is a Custom RetryStrategy, otherwise false
     */
    public static boolean isCustom(final RetryStrategy<?> r) {
        return !isStandardized(r) && getInternalRetrofit(r) == null;
    }

    public static boolean isServiceAllowListed(String key) {
        return THROTTLE_BUCKET_ALLOWLISTED_SERVICES.contains(key);
    }

    public static boolean isStandardized(final RetryStrategy<?> r) {
        return r instanceof StandardRetryStrategy;
    }

    /**
     * Retrofit custom RetryStrategy with Standard RetryStrategy (SRS), if custom RetryStrategy input provided.
     * @param r RetryStrategy instance to be retrofitted
     * @return SRS with wrapping primary when given parameter is custom.
     *         SRS or internal retrofit RetryStrategy otherwise.
     */
    public static RetryStrategy<?> retrofit(final RetryStrategy<?> r) {
        if (r == null)
            return null;

        // Order matters: the unsafe property overrides everything, then standard strategies pass
        // through, then a known chain's own retrofit, and only then wrapping.
        if (allowUnsafeStrategy)
            return r;

        if (r instanceof StandardRetryStrategy)
            return r;

        RetryStrategy<?> internal = getInternalRetrofit(r);
        // A known chain built without a retrofit strategy returns null here and falls through to
        // wrapping.
        if (internal != null)
            return internal;

        return new StandardRetryStrategyBuilder().withWrappedPrimary(r).build();
    }

    /**
     * Throws ClassCastException unless given a StandardRetryStrategy, such as a result of
     * retrofit.
     */
    @Deprecated
    public static void setEnableThrottleBucket(final RetryStrategy<?> r, final boolean enableTTB) {
        ((StandardRetryStrategy)r).setEnableThrottleBucket(enableTTB);
    }

    @Deprecated
    public static void setRetryingCallableRetrofit(final RetryStrategy<?> r, final boolean isRetryingCallable) {
        ((StandardRetryStrategy)r).setRetryingCallableRetrofit(isRetryingCallable);
    }

    /**
     * Returns a {@link RetryStrategy} that is appropriate for shadowing the given {@link RetryStrategy}.
     * <ul>
     *     <li>For a customer's own {@link RetryStrategy}, a {@link StandardRetryStrategy} configured with
     *     {@linkplain StandardRetryStrategyBuilder#withCustomShadowMode(boolean) custom shadow mode}
     *     will be returned.</li>
     *     <li>Otherwise, the result of {@link Retrofitter#retrofit(RetryStrategy)} is returned.</li>
     * </ul>
     *
     * @param r the customer's {@link RetryStrategy}
     * @return a {@link RetryStrategy} suitable for shadowing
     */
    public static RetryStrategy<?> shadow(final RetryStrategy<?> r) {
        if (isCustom(r))
            return CUSTOM_SHADOW;

        return retrofit(r);
    }

    static {
        THROTTLE_BUCKET_ALLOWLISTED_SERVICES = new HashSet<>();

        // Read once at class init, one entry per line as read, without trimming. A missing
        // resource leaves the set empty, and a read error can leave it partly filled.
        URL u = Retrofitter.class.getClassLoader().getResource("resource/ThrottleBucketAllowListedServices");
        if (u != null) {
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(u.openStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    THROTTLE_BUCKET_ALLOWLISTED_SERVICES.add(line);
                }
            } catch (IOException ignored) {
            }
        }
        // Built after the allowlist is read, and the same instance is returned for every custom
        // strategy passed to shadow.
        CUSTOM_SHADOW = new StandardRetryStrategyBuilder()
                .withRetrofitting(true)
                .withCustomShadowMode(true)
                .build();
    }

}
