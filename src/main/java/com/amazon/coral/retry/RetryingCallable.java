package com.amazon.coral.retry;

import com.amazon.coral.annotation.Fault;
import com.amazon.coral.annotation.HttpError;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.monitoring.PeriodicMetrics;
import com.amazon.coral.retry.strategy.Retrofitter;
import com.amazon.coral.retry.strategy.StandardRetryStrategyBuilder;
import com.amazon.coral.retry.util.RetryHelper;

import java.io.IOException;
import java.lang.invoke.LambdaMetafactory;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.measure.unit.Unit;

/**
 * A Callable abstraction with auto retry functionality. A failed attempt is
 * retried after the delay returned by the {@link RetryStrategy}; a negative
 * delay ends the retries and rethrows the failure.
 *
 * <p>
 * The code calling the retrying callable is in charge of making the call.
 * It is quite important to ensure that the callable is actually a "safe"
 * callable in the sense that it is safe to retry the method, since it may
 * be called multiple times.
 *
 * <p>
 * When retrofit mode is active, a standard retry strategy is evaluated
 * alongside the given one and its outcome is recorded as retrofit metrics.
 *
 * @param <T>
 *            The type of the result value.
 * @param <CONTEXT>
 *            The context type.
 */
public class RetryingCallable<CONTEXT, T> implements Callable<T> {
    /**
     * Set once retrofit handling has failed; disables further retrofit work.
     */
    static final AtomicBoolean RETROFIT_CIRCUIT_BREAKER = new AtomicBoolean();
    /**
     * Logger
     */
    private static final Logger LOG =
        Logger.getLogger(RetryingCallable.class.getName());
    /**
     * Shared by every instance with the same call qualifier, so counts from all of them add up in
     * one entry. The registered periodic consumer emits every entry.
     */
    private static final ConcurrentHashMap<String, RetrofitMetricsStatistics> STATS = new ConcurrentHashMap<>();
    /**
     * The retry strategy to be applied to a call.
     */
    private final RetryStrategy<CONTEXT> retryStrategy;
    /**
     * The context for the retry strategy.
     */
    private final CONTEXT ctx;
    /**
     * Callable wrapping some API call
     */
    private final Callable<T> callable;
    /**
     * The extended retry strategy context (or {@code null} if none)
     */
    private final RetryContext retryCtx;
    /**
     * The unique (call) qualifier
     */
    private final String callQualifier;
    /**
     * The retrofit retry strategy (or {@code null} if none)
     */
    private final RetryStrategy<CONTEXT> retrofitRetryStrategy;
    /**
     * The retrofit callback
     */
    private final CallListener retrofitListener;
    /**
     * The retrofit context (or {@code null} if none)
     */
    private final CONTEXT retrofitCtx;
    /**
     * The extended retrofit retry strategy context (or {@code null} if none)
     */
    private final RetryContext retrofitRetryCtx;
    /**
     * Statistic helper for published retrofit metrics.
     */
    private final RetrofitMetricsStatistics stat;
    /**
     * The set of known non-Coral faults. Actual Coral faults will be detected by presence of {@code @Fault} annotation.
     * See {@code availabilityInspector}.
     */
    private static final List<Class<? extends Throwable>> NON_CORAL_FAULT_EXCEPTIONS = Collections.unmodifiableList(
        Arrays.asList(
            SocketException.class,
            SocketTimeoutException.class,
            ConnectException.class,
            IOException.class,
            InterruptedException.class,
            TimeoutException.class
        )
    );
    /**
     * The optional listener for the retry strategy. If none is set, we will check if the retry strategy is a listener
     * and use that.
     */
    private CallListener callListener = null;
    /**
     * Set to false by withListener, which stops both onSuccess callbacks in call().
     */
    private boolean recordSuccess = true;
    /**
     * Null means no explicit choice, so the static RETROFIT_MODE_AUTO_MIGRATION decides.
     */
    private final Boolean enableRetrofitMode;
    private static final Class CORAL_FAULT;
    private static final Class HTTP_ERROR;
    private static final Predicate<Throwable> availabilityInspector;
    /**
     * Whether retrofit mode is active by default. It is off when the unsafeCallable system property is set, otherwise
     * it is decided by {@link Retrofitter#checkThreshold}.
     */
    private static final boolean RETROFIT_MODE_AUTO_MIGRATION = !readSystemProperty() && Retrofitter.checkThreshold(
        0.25,
        getDefaultServiceName(),
        "RetrofitCallable"
    );

    static {
        Class<HttpError> httpErrorCls = null;
        try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            // Used as both the erased and the instantiated signature, void(Metrics). The generated
            // PeriodicMetrics.emit(Metrics) then forwards straight to Consumer.accept.
            MethodType MT = MethodType.methodType(void.class, Metrics.class);
            /*
             * Wrap the emit consumer as a PeriodicMetrics instance and register it;
             * any failure here is ignored.
             */
            Object callSite = LambdaMetafactory.metafactory(
                lookup,
                "emit",
                MethodType.methodType(PeriodicMetrics.class, Consumer.class),
                MT,
                lookup.unreflect(Consumer.class.getDeclaredMethod("accept", Object.class)),
                MT
            ).getTarget().invoke(emit());
            // register is invoked as a static method, hence the null receiver.
            PeriodicMetrics.class.getMethod("register", PeriodicMetrics.class).invoke(null, callSite);
        } catch (Throwable e) {
        }
        Class<Fault> coralFaultCls = null;
        try { // ensure we have Fault on the classpath
            coralFaultCls = Fault.class;
        } catch (Exception e) {
        }
        CORAL_FAULT = coralFaultCls;
        try {
            httpErrorCls = HttpError.class;
        } catch (Exception e) {
        }
        HTTP_ERROR = httpErrorCls;
        // Exceptions annotated with HttpError count as true unless they also carry Fault.
        // Otherwise the result is false when the thrown class is one of the listed classes or a
        // subclass of one, such as FileNotFoundException. Other classes, such as Exception,
        // fall through to true.
        availabilityInspector = t -> {
            Class<? extends Throwable> tCls = t.getClass();
            if (HTTP_ERROR != null && tCls.isAnnotationPresent(HTTP_ERROR)) {
                return CORAL_FAULT == null || !tCls.isAnnotationPresent(CORAL_FAULT);
            }
            for (Class<? extends Throwable> coreFaultCls : NON_CORAL_FAULT_EXCEPTIONS) {
                if (coreFaultCls.isAssignableFrom(tCls))
                    return false;
            }
            return true;
        };
    }

    /**
     * Creates a RetryingCallable instance given a retry strategy.
     * 
     * @param retryStrategy
     *            the retry strategy.
     * @param call
     *            A Coral Service call.
     */
    @SuppressWarnings("unchecked")
    public RetryingCallable(RetryStrategy<CONTEXT> retryStrategy, Callable<T> call) {
        // With a null context, retryCtx is null, so call() skips all listener callbacks for the
        // main strategy.
        this(retryStrategy, (CONTEXT) null, call);
    }

    /**
     * Creates a RetryingCallable instance given a retry strategy and its
     * context.
     * 
     * @param retryStrategy
     *            the retry strategy.
     * @param context
     *            the context associated with the retry strategy.
     * @param call
     *            A Coral Service call.
     */
    public RetryingCallable(RetryStrategy<CONTEXT> retryStrategy, CONTEXT context, Callable<T> call) {
        // A strategy that implements CallListener also serves as its own listener.
        this(retryStrategy, retryStrategy instanceof CallListener ? (CallListener) retryStrategy : null, context,
            call);
    }

    /**
     * Creates a RetryingCallable instance given a retry strategy and its
     * context.
     *
     * @param retryStrategy
     *            the retry strategy.
     * @param callListener
     *            the listener (if any)
     * @param context
     *            the context associated with the retry strategy.
     * @param call
     *            A Coral Service call.
     */
    @SuppressWarnings("unchecked")
    public RetryingCallable(
        RetryStrategy<CONTEXT> retryStrategy,
        CallListener callListener,
        CONTEXT context,
        Callable<T> call
    ) {
        Objects.requireNonNull(call, "Callable can't be null");
        this.callable = call;
        Objects.requireNonNull(retryStrategy, "Retry Strategy can't be null");
        this.retryStrategy = retryStrategy;
        this.callListener = callListener;
        this.ctx = context;
        // Listener callbacks in call() run only when the context is a RetryContext.
        this.retryCtx = context instanceof RetryContext ? (RetryContext) context : null;
        // The qualifier is the key into STATS, so callables with the same qualifier share
        // statistics.
        this.callQualifier = RetryHelper.getCallQualifier(call);
        // enableRetrofitMode has not been assigned yet and reads null, so the static
        // auto-migration flag decides here and in getRetrofitContext.
        this.retrofitRetryStrategy = getRetrofitStandardRetryStrategy(retryStrategy);
        this.retrofitListener = retrofitRetryStrategy instanceof CallListener ? (CallListener) retrofitRetryStrategy : null;
        /* If we have a retrofitRetryStrategy, we'll also have a retrofit context */
        RetryContext retrofitContext = getRetrofitContext(callQualifier);
        this.retrofitCtx = (CONTEXT) retrofitContext;
        this.retrofitRetryCtx = this.retrofitCtx == null ? null : retrofitContext;
        // The factory kind does not change the result. Every kind builds the same statistics type.
        this.stat = (RetrofitMetricsStatistics) STATS.computeIfAbsent(callQualifier, new RetrofitStatisticsFactory(0));
        this.enableRetrofitMode = null;
    }

    /**
     * Creates a RetryingCallable instance given a retry strategy, a retrofit
     * strategy and their contexts.
     * 
     * @param retryStrategy
     *            the retry strategy.
     * @param retrofitStrategy
     *            the retrofit strategy.
     * @param context
     *            the context associated with the retry strategy.
     * @param retrofitCtx
     *            the retrofit context.
     * @param call
     *            A Coral Service call.
     */
    @Deprecated
    public static <CONTEXT, T> RetryingCallable<CONTEXT, T> createRetrofitted(
        RetryStrategy<CONTEXT> retryStrategy,
        RetryStrategy<CONTEXT> retrofitStrategy,
        CONTEXT context,
        CONTEXT retrofitCtx,
        Callable<T> call
    ) {
        // Passing nulls for enableRetrofitMode, stats and callQualifier lets the full constructor
        // fill in its defaults.
        return new RetryingCallable<>(
            retryStrategy,
            retryStrategy instanceof CallListener ? (CallListener) retryStrategy : null,
            retrofitStrategy,
            retrofitStrategy instanceof CallListener ? (CallListener) retrofitStrategy : null,
            context,
            retrofitCtx,
            call,
            null,
            null,
            null
        );
    }

    /**
     * Creates a RetryingCallable instance given a retry strategy and its
     * context.
     *
     * @param retryStrategy
     *            the retry strategy.
     * @param callListener
     *            the listener.
     * @param retrofitStrategy
     *            the retrofit strategy.
     * @param retrofitListener
     *            the retrofit listener.
     * @param context
     *            the context associated with the retry strategy.
     * @param retrofitCtx
     *            the retrofit context.
     * @param call
     *            A Coral Service call.
     * @param enableRetrofitMode
     *            boolean to enable Retrofit
     * @param stats
     *            retrofit stats instance
     * @param callQualifier
     *            the identifier of the caller
     */
    @SuppressWarnings("unchecked")
    public RetryingCallable(
        RetryStrategy<CONTEXT> retryStrategy,
        CallListener callListener,
        RetryStrategy<CONTEXT> retrofitStrategy,
        CallListener retrofitListener,
        CONTEXT context,
        CONTEXT retrofitCtx,
        Callable<T> call,
        Boolean enableRetrofitMode,
        RetrofitMetricsStatistics stats,
        String callQualifier
    ) {
        /* Retrofit settings can be programtically overidden here */
        this.enableRetrofitMode = enableRetrofitMode;
        Objects.requireNonNull(retryStrategy, "Retry Strategy can't be null");
        this.retryStrategy = retryStrategy;
        this.callListener = callListener;
        this.ctx = context;
        Objects.requireNonNull(call, "Callable can't be null");
        this.callable = call;
        this.retryCtx = context instanceof RetryContext ? (RetryContext) context : null;
        // An explicit qualifier takes precedence over one derived from the callable.
        this.callQualifier = callQualifier == null ? RetryHelper.getCallQualifier(call) : callQualifier;
        this.retrofitRetryStrategy =
            retrofitStrategy == null ? getRetrofitStandardRetryStrategy(retryStrategy) : retrofitStrategy;
        // With no listener given, the retrofit strategy itself is used if it is a CallListener.
        // Otherwise the listener is null.
        this.retrofitListener = retrofitListener == null
            ? (this.retrofitRetryStrategy instanceof CallListener ? (CallListener) this.retrofitRetryStrategy : null)
            : retrofitListener;
        this.retrofitCtx = retrofitCtx == null ? (CONTEXT) getRetrofitContext(this.callQualifier) : retrofitCtx;
        // Retrofit callbacks and the request count need this to be non-null. A context that is not
        // a RetryContext leaves it null.
        this.retrofitRetryCtx = this.retrofitCtx instanceof RetryContext ? (RetryContext) this.retrofitCtx : null;
        // getOrDefault does not store the given stats. An existing entry for the qualifier wins,
        // and a passed-in instance left out of STATS is not included in the periodic emission.
        this.stat = (RetrofitMetricsStatistics) (stats != null
            ? STATS.getOrDefault(this.callQualifier, stats)
            : STATS.computeIfAbsent(this.callQualifier, new RetrofitStatisticsFactory(1)));
    }

    /**
     * Creates a RetryingCallable instance given a callable and a retry
     * strategy. The strategy is passed through {@link Retrofitter#retrofit}.
     * 
     * @param retryStrategy
     *            the strategy
     * @param call
     *            A Coral Service call.
     */
    @SuppressWarnings("unchecked")
    public RetryingCallable(Callable<T> call, RetryStrategy<CONTEXT> retryStrategy) {
        // Retrofitting happens before the null check, so the check applies to the returned
        // strategy.
        RetryStrategy strategy = Retrofitter.retrofit(retryStrategy);
        Objects.requireNonNull(strategy, "RetryStrategy can't be null");
        this.retryStrategy = strategy;
        Objects.requireNonNull(call, "Callable can't be null");
        this.callable = call;
        this.callQualifier = RetryHelper.getCallQualifier(call);
        // stat is assigned before the context is built, because that context's dispatcher records
        // counts onto this instance's stat.
        this.stat = (RetrofitMetricsStatistics) STATS.computeIfAbsent(callQualifier, new RetrofitStatisticsFactory(2));
        this.callListener = this.retryStrategy instanceof CallListener ? (CallListener) this.retryStrategy : null;
        this.ctx = (CONTEXT) new RetryContext(callQualifier, null, availabilityInspector, new CallbackDispatcher(this, 1));
        this.retryCtx = (RetryContext) ctx;
        // This constructor has no retrofit path. call() never runs retrofit callbacks here and
        // never counts RetrofitRequestCount.
        this.retrofitRetryStrategy = null;
        this.retrofitListener = null;
        this.retrofitCtx = null;
        this.retrofitRetryCtx = null;
        this.enableRetrofitMode = null;
    }

    /**
     * Each emission passes every current STATS entry to a kind-2 dispatcher, which forwards it to
     * emitStatistics with the given Metrics.
     */
    private static Consumer<Metrics> emit() {
        return mt -> STATS.values().forEach(new CallbackDispatcher(mt, 2));
    }

    /**
     * The class is looked up reflectively, so it is not needed at compile time. Any failure falls
     * back to "UnknownService".
     */
    private static String getDefaultServiceName() {
        try {
            return (String) Class.forName("com.amazon.coral.util.contextualendpoint.ContextualEndpoint")
                .getMethod("getServiceName")
                .invoke(null);
        } catch (Throwable e) {
        }
        return "UnknownService";
    }

    /**
     * Retrofitting creates an extra RetryContext object
     */
    private RetryContext getRetrofitContext(String callQualifier) {
        // Retrofit is skipped when the mode is off or the strategy is already standardized. In
        // those cases the retrofit strategy is null as well.
        if (isRetrofitModeActive() && !Retrofitter.isStandardized(retryStrategy)) {
            return new RetryContext(callQualifier, null, availabilityInspector, new CallbackDispatcher(this, 0));
        }
        return null;
    }

    /**
     * Retrofitting creates an extra RetryStrategy object and ensures a standard strategy
     */
    @SuppressWarnings("unchecked")
    private RetryStrategy<CONTEXT> getRetrofitStandardRetryStrategy(RetryStrategy<CONTEXT> retryStrategy) {
        if (isRetrofitModeActive() && !Retrofitter.isStandardized(retryStrategy)) {
            // The attempt limit is Integer.MAX_VALUE and every Throwable is retryable, so the
            // attempt count alone never ends retries for this strategy.
            RetryStrategy strategy =
                new StandardRetryStrategyBuilder().withMaxRetryAttempts(Integer.MAX_VALUE)
                    .retryOn(Throwable.class)
                    .build();
            Retrofitter.setEnableThrottleBucket(strategy, true);
            Retrofitter.setRetryingCallableRetrofit(strategy, true);
            return (RetryStrategy<CONTEXT>) strategy;
        }
        return null;
    }

    private boolean isRetrofitModeActive() {
        if (enableRetrofitMode != null) {
            return enableRetrofitMode;
        } else {
            return RETROFIT_MODE_AUTO_MIGRATION;
        }
    }

    public static void emitStatistics(Metrics metrics, RetrofitMetricsStatistics stats) {
        stats.emit(metrics);
    }

    /**
     * Both recorders do the same thing and differ only in which dispatcher kind calls them.
     */
    public static void recordContextCount(RetryingCallable callable, String message) {
        callable.stat.addCount(message, 1, Unit.ONE);
    }

    public static void recordConstructionCount(RetryingCallable callable, String message) {
        callable.stat.addCount(message, 1, Unit.ONE);
    }

    /**
     * Reads the system property that switches off retrofit auto-migration.
     *
     * @return {@code true} if the unsafeCallable system property is set to true.
     */
    private static boolean readSystemProperty() {
        // parseBoolean gives false for a missing property or any value other than "true", ignoring
        // case.
        return Boolean.parseBoolean(System.getProperty("com.amazon.coral.retry.strategy.unsafeCallable"));
    }

    /**
     * Executes the call. If it fails and is says it should be retried, then it
     * will postpone the execution as determined by the retry strategy.
     * 
     * After successful execution, it will invoke the success callback allowing
     * the strategy to update its state.
     */
    @Override
    public T call()
        throws
            Exception {
        int numOfAttempts = 0;
        long submissionTime = System.currentTimeMillis();
        // This is counted once per call(), not once per attempt.
        if (!RETROFIT_CIRCUIT_BREAKER.get() && retrofitRetryStrategy != null && retrofitRetryCtx != null)
            stat.addCount("RetrofitRequestCount", 1, Unit.ONE);

        T res;
        try {
            while (true) {
                // The main listener gets onAttemptBegin before each attempt, including the first.
                if (callListener != null && retryCtx != null)
                    callListener.onAttemptBegin(retryCtx);
                try {
                    // Retrofit callbacks are wrapped so that a failure never affects the real
                    // call. The first failure opens the breaker, and every later call then skips
                    // retrofit work.
                    if (retrofitRetryStrategy != null && !RETROFIT_CIRCUIT_BREAKER.get() && retrofitListener != null
                        && retrofitRetryCtx != null)
                        retrofitListener.onAttemptBegin(retrofitRetryCtx);
                } catch (Throwable t) {
                    stat.addCount("RetrofitError:" + t.getClass().getSimpleName(), 1, Unit.ONE);
                    // Usually only the first failure logs, because the breaker is open by the time
                    // later ones get here. Concurrent failures may still log more than once.
                    if (!RETROFIT_CIRCUIT_BREAKER.get()) {
                        LOG.log(
                            Level.WARNING,
                            "Unexpected issue recording retrofit retry begin, please report this to the Coral team at https://wiki.example/support/",
                            t
                        );
                        RETROFIT_CIRCUIT_BREAKER.set(true);
                    }
                }
                try {
                    res = callable.call();
                    // When withListener has been used, neither onSuccess callback runs.
                    if (recordSuccess) {
                        if (callListener != null && retryCtx != null) {
                            callListener.onSuccess(retryCtx);
                        }
                        try {
                            if (retrofitRetryStrategy != null && !RETROFIT_CIRCUIT_BREAKER.get() && retrofitListener != null
                                && retrofitRetryCtx != null) {
                                retrofitListener.onSuccess(retrofitRetryCtx);
                            }
                        } catch (Throwable t) {
                            stat.addCount("RetrofitError:" + t.getClass().getSimpleName(), 1, Unit.ONE);
                            if (!RETROFIT_CIRCUIT_BREAKER.get()) {
                                LOG.log(
                                    Level.WARNING,
                                    "Unexpected issue recording retrofit retry success, please report this to the Coral team at https://wiki.example/support/",
                                    t
                                );
                                RETROFIT_CIRCUIT_BREAKER.set(true);
                            }
                        }
                    }
                    break;
                } catch (Exception e) {
                    // Pre-increment means the strategy sees 1 on the first failure, 2 on the
                    // second, and so on. The retrofit strategy receives the same count without
                    // incrementing it again.
                    long nextDelay = retryStrategy.nextDelayMillis(submissionTime, ++numOfAttempts, e, ctx);
                    // This stays 0 when retrofit is inactive or throws, so the main delay alone
                    // decides whether to retry.
                    long retrofitNextDelay = 0;
                    try {
                        if (!RETROFIT_CIRCUIT_BREAKER.get() && retrofitRetryStrategy != null && retrofitCtx != null) {
                            retrofitNextDelay =
                                retrofitRetryStrategy.nextDelayMillis(submissionTime, numOfAttempts, e, retrofitCtx);
                        }
                    } catch (Throwable t) {
                        stat.addCount("RetrofitError:" + t.getClass().getSimpleName(), 1, Unit.ONE);
                        if (!RETROFIT_CIRCUIT_BREAKER.get()) {
                            LOG.log(
                                Level.WARNING,
                                "Unexpected issue calcuating retrofit retry delay, please report this to the Coral team at https://wiki.example/support/",
                                t
                            );
                            RETROFIT_CIRCUIT_BREAKER.set(true);
                        }
                    }
                    // Both delays must be non-negative to retry, so a negative retrofit delay also
                    // stops retries. Only the main delay is slept.
                    if (nextDelay >= 0 && retrofitNextDelay >= 0) {
                        if (LOG.isLoggable(Level.FINE)) {
                            LOG.log(
                                Level.FINE,
                                String.format(
                                    "Retriable exception detected for %s , will retry in %s ms, attempt number: %s",
                                    callable,
                                    nextDelay,
                                    numOfAttempts
                                ),
                                e
                            );
                        }
                        // An interrupt during this sleep throws InterruptedException out of the
                        // loop, and the outer catch rethrows it.
                        Thread.sleep(nextDelay);
                    } else {
                        // This rethrows the exception from the last attempt unchanged.
                        throw e;
                    }
                }
            }
        } catch (Throwable t) {
            // Whenever the breaker is open, the count is recorded once per call on both the
            // failure and success paths.
            if (RETROFIT_CIRCUIT_BREAKER.get())
                stat.addCount("RetrofitCircuitBreaker", 1, Unit.ONE);
            throw t;
        }
        if (RETROFIT_CIRCUIT_BREAKER.get())
            stat.addCount("RetrofitCircuitBreaker", 1, Unit.ONE);
        return res;
    }

    /**
     * Use of a listener is deprecated.
     *
     * @param listener the listener for this invocation.
     * @return a RetryingCallable for chaining.
     */
    @Deprecated
    public RetryingCallable<CONTEXT, T> withListener(CallListener listener) {
        // Success callbacks are turned off for the rest of this instance's use.
        this.callListener = listener;
        this.recordSuccess = false;
        return this;
    }
}
