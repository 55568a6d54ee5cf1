package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.sequence.ConstantSequence;
import com.amazon.coral.retry.sequence.GeometricSequence;
import com.amazon.coral.retry.sequence.LengthBoundedSequence;
import com.amazon.coral.retry.sequence.RandomizedPositiveSequence;
import com.amazon.coral.retry.sequence.Sequence;
import com.amazon.coral.retry.transiency.AllowTransiencyStrategy;
import com.amazon.coral.retry.transiency.DenyTransiencyStrategy;
import com.amazon.coral.shared.CoralInternalLogger;
import com.amazon.coral.shared.CoralInternalLoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.ToIntBiFunction;

/**
 * This is a compositional wrapper around {@link StandardRetryStrategy}. See:
 *
 * <ul>
 * <li>{@link #withStrictMode} for strict quota handling</li>
 * <li>{@link #withRetryPermittedFunction} to gain control over when a retry is considered</li>
 * <li>{@link #withRetryDelayFunction} to gain control over how to calculate a delay</li>
 * <li>{@link #withRetryEventConsumer} to watch retry decisions</li>
 * <li>{@link #withStopEventConsumer} to watch stop conditions</li>
 * <li>{@link #withWrappedPrimary} to compose a retry strategy on top of another standard strategy</li>
 * </ul>
 *
 */
public final class StandardRetryStrategyBuilder {

    /** The standard value for geometric multiplication when using exponential backoff. */
    private static final double DEFAULT_GEOMETRIC_RATIO  = 2.0;
    /**
     * Integer.MAX_VALUE ms is 2,147,483,647 ms, about 24.8 days.
     */
    private static final int DEFAULT_MAX_ELAPSED_TIME_MILLIS  = Integer.MAX_VALUE; // effectively infinite
    /**
     * Length bound of the delay sequence; with the default only one delay is produced before the
     * sequence ends.
     */
    private static final int DEFAULT_MAX_RETRY_ATTEMPTS  = 1;
    private static final int DEFAULT_MAX_TOKEN_COUNT  = 10;
    private static final int DEFAULT_QUOTA_REFILL_RATE  = 1_000;
    private static final int DEFAULT_RETRY_DELAY_MILLIS = 0;
    /** The largest value below 1.0, the exclusive upper bound of the randomization factor. */
    private static final double DEFAULT_RANDOMIZATION_FACTOR;
    /**
     * Upper bound for maxTokenCount, enforced in validateArgs; the core's throttle bucket is 100
     * times this, so at most 10,000.
     */
    private static final int MAX_MAX_TOKEN_COUNT = 100;
    /**
     * Non-retrofit rates below this are rejected at build, while retrofit rates below it are
     * silently raised to it.
     */
    private static final int MIN_QUOTA_REFILL_RATE = 200;

    private static final CoralInternalLogger LOG = CoralInternalLoggerFactory.getLogger(StandardRetryStrategyBuilder.class); // NOSONAR

    /**
     * Did we already log a warning about unexpected delay behavior in
     * {@link StandardRetryStrategyBuilder#withExponentialBackoffAndJitter}.
     */
    static final AtomicBoolean warnLogged = new AtomicBoolean(false); // NOSONAR

    static {
        // nextAfter gives the largest double below 1.0, so the default passes the [0.0, 1.0) check
        // in validateArgs.
        DEFAULT_RANDOMIZATION_FACTOR = Math.nextAfter(1.0, Double.NEGATIVE_INFINITY);
    }

    // mutable

    private Collection<Class<? extends Throwable>> retryOn = new ArrayList<>();
    private Collection<Class<? extends Throwable>> retryOnCause = new ArrayList<>();
    private Collection<Class<? extends Throwable>> throwOn = new ArrayList<>();
    private int quotaRefillRate = DEFAULT_QUOTA_REFILL_RATE;
    private int maxTokenCount = DEFAULT_MAX_TOKEN_COUNT;
    private int maxElapsedTimeMillis = DEFAULT_MAX_ELAPSED_TIME_MILLIS;
    private int retryDelayMillis = DEFAULT_RETRY_DELAY_MILLIS;
    private int maxRetryAttempts = DEFAULT_MAX_RETRY_ATTEMPTS;
    private double geometricRatio = DEFAULT_GEOMETRIC_RATIO;
    private double randomizationFactor = DEFAULT_RANDOMIZATION_FACTOR;
    private boolean exponentialBackoffAndJitter = false;
    /**
     * Set by the geometric ratio and randomization setters; build fails if exponential backoff was
     * not enabled too.
     */
    private boolean exponentialParamSet = false;
    private boolean retrofitting = false;
    private boolean customShadowMode = false;
    /**
     * Only withRetrofit* setters set this; build fails unless retrofitting is on. publicParamSet
     * is the reverse rule for the int setters.
     */
    private boolean retrofitParamSet = false;
    private boolean publicParamSet = false;
    /**
     * Set by any exception, delay or backoff setting, even with an empty collection or a false
     * flag; build then rejects wrappedPrimary and customShadowMode.
     */
    private boolean antiWrapParamSet = false;
    /**
     * Set by both the int and the retrofit delay setters; while false, enabling exponential
     * backoff replaces the delay with 50 ms at build.
     */
    private boolean retryDelayMillisSet = false; // determine if retryDelayMillis was set in some way
    private BiPredicate<Exception, Integer> retryPermittedFunction = null;
    private ToIntBiFunction<Exception, Integer> retryDelayFunction = null;
    private BiConsumer<Exception, Integer> retryEventConsumer = null;
    private BiConsumer<Exception, Integer> stopEventConsumer = null;
    private RetryStrategy<?> wrappedPrimary = null;
    private boolean strictMode = false;
    // retrofit parameters
    private long retrofitRetryDelayMillis = DEFAULT_RETRY_DELAY_MILLIS;
    private long retrofitMaxElapsedTimeMillis = DEFAULT_MAX_ELAPSED_TIME_MILLIS;
    private long retrofitQuotaRefillRate = DEFAULT_QUOTA_REFILL_RATE;

    /**
     * Adds to the existing collection of exceptions that are always retried.
     * @param retryOn not null
     * @return not null
     */
    public StandardRetryStrategyBuilder retryOn(final Collection<Class<? extends Throwable>> retryOn) {
        // The list only grows; repeated entries are kept, and a null collection fails in addAll.
        this.retryOn.addAll(retryOn);
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Adds to the existing collection of exceptions to retry due to the exception, or a nested cause, being of the
     * specified exception type, eg. software.amazon.awssdk.core.exception.RetryableException. Use
     * {@link #throwOn(java.util.Collection)} to deny only in retry decision.
     * @param retryOnCause not null
     * @return not null
     */
    public StandardRetryStrategyBuilder retryOnCause(final Collection<Class<? extends Throwable>> retryOnCause) {
        this.retryOnCause.addAll(retryOnCause);
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Adds to the existing collection of exceptions that are never retried.
     * @param throwOn not null
     * @return not null
     */
    public StandardRetryStrategyBuilder throwOn(final Collection<Class<? extends Throwable>> throwOn) {
        this.throwOn.addAll(throwOn);
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Adds to the existing collection of exceptions that are always retried.
     * @param retryOn not null
     * @return not null
     */
    public StandardRetryStrategyBuilder retryOn(final Class<? extends Throwable> retryOn) {
        this.retryOn.add(retryOn);
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Adds to the existing collection of exceptions to retry due to the exception, or a nested cause, being of the
     * specified exception type.
     * eg. software.amazon.awssdk.core.exception.RetryableException
     * <i>Use {@link #throwOn(java.util.Collection)} to deny only in retry decision.</i>
     * @param retryOnCause not null
     * @return not null
     */
    public StandardRetryStrategyBuilder retryOnCause(final Class<? extends Throwable> retryOnCause) {
        this.retryOnCause.add(retryOnCause);
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Adds to the existing collection of exceptions that are never retried.
     * @param throwOn not null
     * @return not null
     */
    public StandardRetryStrategyBuilder throwOn(final Class<? extends Throwable> throwOn) {
        this.throwOn.add(throwOn);
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Not only a check: it can raise retrofitQuotaRefillRate to the minimum and overwrite
     * retryDelayMillis, so build must call it before reading either.
     */
    private void validateArgs() {
        if (exponentialParamSet && !exponentialBackoffAndJitter) {
            throw new IllegalArgumentException(
                    "Parameters related to exponential backoff and jitter were set, "
                    + "but the feature itself was not enabled");
        }

        if (retrofitting && publicParamSet) {
            throw new IllegalArgumentException(
                    "Incorrect method used while retrofitting, use withRetrofit* methods for setting legacy long values"
                    + " such as retryDelayMillis.");
        }

        if (!retrofitting && retrofitParamSet) {
            throw new IllegalArgumentException(
                    "withRetrofit* methods used incorrectly while not retrofitting, use int-accepting methods for"
                    + " legacy long values such as retryDelayMillis.");
        }

        // Clamped, not rejected, while retrofitting; e.g. a retrofit rate of 100 is used as 200.
        if (retrofitting && retrofitQuotaRefillRate < MIN_QUOTA_REFILL_RATE) {
            retrofitQuotaRefillRate = MIN_QUOTA_REFILL_RATE;
        }

        if (!retrofitting && quotaRefillRate < MIN_QUOTA_REFILL_RATE) {
            throw new IllegalArgumentException(
                    "Quota refill rate was " + quotaRefillRate + " but must be at least " + MIN_QUOTA_REFILL_RATE);
        }

        if (customShadowMode && !retrofitting) {
            throw new IllegalArgumentException("customShadowMode cannot be used unless retrofitting");
        }

        if (customShadowMode && wrappedPrimary != null) {
            throw new IllegalArgumentException("customShadowMode cannot be used with wrappedPrimary");
        }

        if (customShadowMode && (antiWrapParamSet)) {
            throw new IllegalArgumentException("customShadowMode cannot be used with additional exception or delay configuration");
        }

        if (wrappedPrimary != null && antiWrapParamSet) {
            throw new IllegalArgumentException("withWrappedPrimary cannot be used with additional exception or delay configuration");
        }

        // throwOn alone is not enough; outside retrofitting and wrapping, at least one allow rule
        // is required.
        if (!retrofitting && wrappedPrimary == null && retryOn.isEmpty() && retryOnCause.isEmpty()) {
            throw new IllegalArgumentException("No retryable exceptions configured");
        }

        if (maxTokenCount <= 0 || maxTokenCount > MAX_MAX_TOKEN_COUNT) {
            throw new IllegalArgumentException(
                    "Max token count was "
                    + maxTokenCount + " but must be greater than 0 and less than or equal to " + MAX_MAX_TOKEN_COUNT);
        }

        if (maxElapsedTimeMillis < 0) {
            throw new IllegalArgumentException("Negative value for maxElapsedTimeMillis");
        }

        if (retrofitMaxElapsedTimeMillis < 0) {
            throw new IllegalArgumentException("Negative value for maxElapsedTimeMillis while retrofitting");
        }

        if (retryDelayMillis < 0) {
            throw new IllegalArgumentException("Negative value for retryDelayMillis");
        }

        if (retrofitRetryDelayMillis < 0) {
            throw new IllegalArgumentException("Negative value for retryDelayMillis while retrofitting");
        }

        if (randomizationFactor < 0 || randomizationFactor >= 1) {
            throw new IllegalArgumentException("randomizationFactor must be within the range [0.0, 1.0)");
        }

        if (geometricRatio < 0) {
            throw new IllegalArgumentException("Negative value for geometricRatio");
        }

        // Warn when configuring exponentialBackoffAndJitter without specifying a retryDelayMillis, since the default
        // value has changed, from 0 ms to the 50 ms. Only warn the first time the scenario is seen.
        if (exponentialBackoffAndJitter && (!retryDelayMillisSet) ) {
            // This writes both the int and the retrofit fields, so either branch of delaySequence
            // reads it.
            retryDelayMillis = 50;
            retrofitRetryDelayMillis = 50;
            if (warnLogged.compareAndSet(false, true)) {
                LOG.warn("Configuring 'exponentialBackoffAndJitter' without specifying 'retryDelayMillis' now uses" +
                         " a delay of 50 ms, up from the previous 0 ms. This change aligns with the intended" +
                         " behavior of exponential backoff and jitter. This warning will appear only once.");
            }
        }
    }

    /**
     * Build a retry strategy that includes standard exception handling and nested retry strategy functional hooks.
     */
    public RetryStrategy<RetryContext> build() {
        // Must run first; the core and delaySequence below read the values it may adjust.
        validateArgs();

        // Construct the core strategy
        final StandardRetryStrategyCore core =
                new StandardRetryStrategyCore(retrofitting ? retrofitQuotaRefillRate : quotaRefillRate, maxTokenCount, strictMode);

        // Build a chain of retry strategies
        final List<RetryStrategy<RetryContext>> chain = new ArrayList<>();
        // Order of checks: deny list, allow list, timeout, core quota, permission hook, delay
        // hook. Shadow and wrapped modes keep only the core and the hooks.
        if (!customShadowMode && wrappedPrimary == null) {
            // Check the exception transiency and allow/deny status
            chain.addAll(getTransiencyRetryStrategies());

            // Check if the retry would fall outside the permitted time window
            final long maxElapsedTimeMillis = retrofitting ? retrofitMaxElapsedTimeMillis : this.maxElapsedTimeMillis;
            // The timeout check gets the same delay sequence as the backoff, so elapsed-time
            // limits count the planned delays.
            chain.add(new TimeoutRetryStrategy(maxElapsedTimeMillis, delaySequence()));
        }

        // Check if the core quota would allow a retry
        chain.add(core);

        // Check permission functional hook
        if (retryPermittedFunction != null) {
            // Runs after the core; returns 0 to allow and -1 to refuse, ignoring elapsed time and
            // context.
            chain.add(new RetryStrategy<RetryContext>() {
                @Override
                public long nextDelayMillis(final long elapsedMillis, final int attempt, final Exception lastException,
                    final RetryContext state) {
                    try {
                        // A throwing hook is treated as allowing the retry, not as a veto.
                        return retryPermittedFunction.test(lastException, attempt) ? 0 : -1;
                    } catch (Throwable t) { // NOSONAR
                        // a customer provided thing threw an exception
                        // do not veto the retry, since we can't make a decision
                        return 0;
                    }
                }
            });
        }

        // Check delay functional hook
        if (retryDelayFunction != null) {
            chain.add(new RetryStrategy<RetryContext>() {
                @Override
                public long nextDelayMillis(final long elapsedMillis, final int attempt, final Exception lastException,
                    final RetryContext state) {
                    try {
                        // The hook's int becomes this link's delay; a throwing hook means no
                        // delay.
                        return retryDelayFunction.applyAsInt(lastException, attempt);
                    } catch (Throwable t) { // NOSONAR
                        // a customer provided thing threw an exception
                        // go immediately, since we can't make a decision
                        return 0;
                    }
                }
            });
        }

        // Build the strategy that chains all the individual checks
        final RetryStrategy<RetryContext> chained = new RetryStrategyChain<>(chain);

        // Wrap the core and the chain, adding the event hooks
        return new StandardRetryStrategy<>(core, chained, wrappedPrimary, retryEventConsumer, stopEventConsumer);
    }

    /**
     * @return a length-bounded decorator of a constant sequence, or of a randomized geometric sequence if exponential
     * backoff and jitter is configured, reifying the exponentialBackoffAndJitter={@code true} option.
     */
    public Sequence delaySequence() {
        // Reads current fields, so calling it before build misses the 50 ms default that
        // validateArgs applies.
        if (exponentialBackoffAndJitter) {
            // If jitter is enabled, apply the randomization factor to the computed delay.
            final double initialDelay = retrofitting ? retrofitRetryDelayMillis : retryDelayMillis;
            // With a 50 ms start and ratio 2.0 the terms are 50, 100, 200, ... before jitter.
            final Sequence geometric = new GeometricSequence(initialDelay, geometricRatio);
            // After maxRetryAttempts terms it yields -1.0, the same value strategies here return
            // to refuse a retry.
            final Sequence lengthBounded = new LengthBoundedSequence(maxRetryAttempts, -1.0, geometric);
            // Jitter is applied after the length bound, to each bounded term.
            return new RandomizedPositiveSequence(randomizationFactor, lengthBounded);
        } else {
            // Retrofitting reads the long fields; the int fields are ignored then.
            final long retryDelay = retrofitting ? retrofitRetryDelayMillis : retryDelayMillis;
            final Sequence sequence = new ConstantSequence(retryDelay);
            return new LengthBoundedSequence(maxRetryAttempts, -1.0, sequence);
        }
    }

    /**
     * @return a list containing the two transiency strategies in the following order:
     * <ol>
     * <li>A strategy for the exceptions that are never retried.</li>
     * <li>A strategy for the exceptions that are retried, directly or by cause.</li>
     * </ol>
     */
    public List<TransiencyRetryStrategy<RetryContext>> getTransiencyRetryStrategies() {
        // Deny is listed before allow, so throwOn is checked before retryOn and retryOnCause.
        return Arrays.asList(new TransiencyRetryStrategy<>(new DenyTransiencyStrategy(throwOn)),
                             new TransiencyRetryStrategy<>(new AllowTransiencyStrategy(retryOn, retryOnCause)));
    }

    /**
     * Valid only with retrofitting, without wrappedPrimary and without any exception, delay or
     * backoff setting.
     */
    public StandardRetryStrategyBuilder withCustomShadowMode(final boolean customShadowMode) {
        this.customShadowMode = customShadowMode;
        return this;
    }

    /**
     * Marks exception/delay configuration even when passed false, which blocks wrappedPrimary and
     * customShadowMode.
     */
    public StandardRetryStrategyBuilder withExponentialBackoffAndJitter(final boolean exponentialBackoffAndJitter) {
        this.exponentialBackoffAndJitter = exponentialBackoffAndJitter;
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Must not be negative. The ratio between consecutive delays of the geometric sequence.
     */
    public StandardRetryStrategyBuilder withGeometricRatio(final double geometricRatio) {
        this.geometricRatio = geometricRatio;
        exponentialParamSet = true;
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Int setter: build rejects it while retrofitting; use withRetrofitMaxElapsedTimeMillis then.
     */
    public StandardRetryStrategyBuilder withMaxElapsedTimeMillis(final int maxElapsedTimeMillis) {
        this.maxElapsedTimeMillis = maxElapsedTimeMillis;
        publicParamSet = true;
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Not range-checked here and allowed while retrofitting, unlike the other int setters.
     */
    public StandardRetryStrategyBuilder withMaxRetryAttempts(final int maxRetryAttempts) {
        this.maxRetryAttempts = maxRetryAttempts;
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Configure the size of the throttling quota for retries.
     * Default: 10. Range (0, 100].
     */
    public StandardRetryStrategyBuilder withMaxTokenCount(final int maxTokenCount) {
        // Does not block wrappedPrimary or customShadowMode, but build rejects it while
        // retrofitting.
        this.maxTokenCount = maxTokenCount;
        publicParamSet = true;
        return this;
    }

    /**
     * Configure the rate of replenishment for the throttling quota.
     * Default: 1,000. Range [200, infinity).
     */
    public StandardRetryStrategyBuilder withQuotaRefillRate(final int quotaRefillRate) {
        // Checked against the 200 minimum only at build.
        this.quotaRefillRate = quotaRefillRate;
        publicParamSet = true;
        return this;
    }

    /**
     * Range [0.0, 1.0). The randomization applied to the computed delays.
     */
    public StandardRetryStrategyBuilder withRandomizationFactor(final double randomizationFactor) {
        this.randomizationFactor = randomizationFactor;
        exponentialParamSet = true;
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Only valid while retrofitting; negative values are rejected at build.
     */
    public StandardRetryStrategyBuilder withRetrofitMaxElapsedTimeMillis(final long retrofitMaxElapsedTimeMillis) {
        this.retrofitMaxElapsedTimeMillis = retrofitMaxElapsedTimeMillis;
        retrofitParamSet = true;
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Only valid while retrofitting; values below 200 are raised to 200 at build.
     */
    public StandardRetryStrategyBuilder withRetrofitQuotaRefillRate(final long retrofitQuotaRefillRate) {
        this.retrofitQuotaRefillRate = retrofitQuotaRefillRate;
        retrofitParamSet = true;
        return this;
    }

    /**
     * Also counts as a delay setting, suppressing the 50 ms exponential default.
     */
    public StandardRetryStrategyBuilder withRetrofitRetryDelayMillis(final long retrofitRetryDelayMillis) {
        this.retrofitRetryDelayMillis = retrofitRetryDelayMillis;
        retrofitParamSet = true;
        antiWrapParamSet = true;
        retryDelayMillisSet = true;
        return this;
    }

    /**
     * Setter order does not matter; all retrofit rules are checked together at build.
     */
    public StandardRetryStrategyBuilder withRetrofitting(final boolean retrofitting) {
        this.retrofitting = retrofitting;
        return this;
    }

    /** The result of a function that can calculate a delay specific to a combination of retry attempt and exception. */
    public StandardRetryStrategyBuilder withRetryDelayFunction(
            final ToIntBiFunction<Exception, Integer> retryDelayFunction) {
        // The int result is used as the delay in ms as returned; no range check is made here.
        this.retryDelayFunction = retryDelayFunction;
        antiWrapParamSet = true;
        return this;
    }

    /** The value used to calculate an initial delay when retrying, if not supplied by the exception-specific delay function. */
    public StandardRetryStrategyBuilder withRetryDelayMillis(final int retryDelayMillis) {
        this.retryDelayMillis = retryDelayMillis;
        retryDelayMillisSet = true;
        publicParamSet = true;
        antiWrapParamSet = true;
        return this;
    }

    /**
     * Event hooks do not mark exception/delay configuration, so they work with wrappedPrimary.
     */
    public StandardRetryStrategyBuilder withRetryEventConsumer(
            final BiConsumer<Exception, Integer> retryEventConsumer) {
        this.retryEventConsumer = retryEventConsumer;
        return this;
    }

    /** The test whether to retry for a specific combination of retry attempt and exception. */
    public StandardRetryStrategyBuilder withRetryPermittedFunction(
            final BiPredicate<Exception, Integer> retryPermittedFunction) {
        this.retryPermittedFunction = retryPermittedFunction;
        antiWrapParamSet = true;
        return this;
    }

    public StandardRetryStrategyBuilder withStopEventConsumer(
            final BiConsumer<Exception, Integer> stopEventConsumer) {
        this.stopEventConsumer = stopEventConsumer;
        return this;
    }

    /** When enabled, always throttles (including exceptions in allow list) based on the fault quota. */
    public StandardRetryStrategyBuilder withStrictMode(boolean strictMode) {
        // Passed to the core, where it makes every exception consume the fault quota.
        this.strictMode = strictMode;
        return this;
    }

    /**
     * If not null, then the built {@link RetryStrategy} becomes an event wrapper around
     * this strategy.
     */
    public StandardRetryStrategyBuilder withWrappedPrimary(RetryStrategy<?> wrappedPrimary) {
        // Build rejects this with any exception, delay or backoff setting, or with
        // customShadowMode.
        this.wrappedPrimary = wrappedPrimary;
        return this;
    }
}
