/*
 * Turns a client proxy call into a request job, runs it through an orchestrator, and converts the
 * reply into a return value or an exception, either synchronously or as a CompletableFuture. The
 * public dispatch methods go through reflective invokers wrapped by interceptors, and those
 * invokers call back into the matching doDispatch method. That method builds a Job per attempt
 * with newJob, enqueues it on a plain or a continuation orchestrator, and decodes the Reply in
 * doGet. A per-call retry strategy drives RetryingCallable for synchronous calls and AsyncRetry
 * with a shared timer for asynchronous ones. Per-service statistics live in a static weak-valued
 * cache that a periodic metrics hook emits.
 */
package com.amazon.coral.client;

import com.amazon.coral.annotation.BsfError;
import com.amazon.coral.annotation.BsfErrorType;
import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.core.instrumentation.ClientInstrument;
import com.amazon.coral.core.instrumentation.InstrumentPoint;
import com.amazon.coral.core.instrumentation.InstrumentPoints;
import com.amazon.coral.core.instrumentation.InstrumentUtil;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.amazon.coral.metrics.Group;
import com.amazon.coral.metrics.GroupBuilder;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.NullMetricsFactory;
import com.amazon.coral.metrics.helper.ClosureTolerantMetricsContainer;
import com.amazon.coral.metrics.helper.MetricsSynchronizer;
import com.amazon.coral.model.ExceptionTraits;
import com.amazon.coral.model.FaultTraits;
import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.SyntheticTraits;
import com.amazon.coral.model.Traits;
import com.amazon.coral.monitoring.PeriodicMetrics;
import com.amazon.coral.reflect.InvocationException;
import com.amazon.coral.reflect.Invoker;
import com.amazon.coral.reflect.InvokerFactory;
import com.amazon.coral.reflect.Signature;
import com.amazon.coral.reflect.SystemInvokerFactory;
import com.amazon.coral.reflect.invoke.ClientInterceptorFactory;
import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.RetryingCallable;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.CallConfiguration;
import com.amazon.coral.service.ChainComponent;
import com.amazon.coral.service.ChainComponentCollection;
import com.amazon.coral.service.ContinuationOrchestrator;
import com.amazon.coral.service.EventsJobWrapper;
import com.amazon.coral.service.FutureJobContinuation;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.JobImpl;
import com.amazon.coral.service.OrchestrationException;
import com.amazon.coral.service.Orchestrator;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.RequestImpl;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.WireProtocol;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.test.NullWireProtocol;
import com.amazon.coral.util.CoralThreadFactory;
import com.amazon.coral.value.bean.BeanValue;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class implements Coral Dispatch using Coral Reflection. It is meant to be used 
 * in a Coral client proxy class. The proxy methods would typically look like this:<br>
 * 
 * <pre>public OpOutput op(OpInput opInput) throws OpOneException, OpTwoException {
 *    return (OpOutput)dispatcher.dispatch(this, opInput);
 *}</pre>
 *
 * See also {@link Orchestrator}.
 */
@InstrumentPoint
({
    // Declares the before and after call points; CLIENT_INSTRUMENT.beforeCall and afterCall
    // bracket each job in both the synchronous and the asynchronous path.
    InstrumentPoints.BEFORE_CALL,
    InstrumentPoints.AFTER_CALL
})
public class Dispatcher
{
    // Namespace compared with an exception model's namespace in availabilityInspector, so that
    // BadArgs errors in this namespace are judged differently from other BadArgs errors.
    private static final String CLIENT_EXCEPTION_NAMESPACE = "com.amazon.coral.client#";
    // Assigned in a static block below and passed to every RetryContext; class initialization
    // finishes before any dispatch can use it.
    private static final Predicate<Throwable> availabilityInspector;
    private static final Logger log;
    private static final Metrics NULL_METRICS;
    // One marker object that every job built by newJob carries under the client request attribute,
    // so the attribute value is the identical instance on all client jobs.
    private static final Object token;
    // Factory with an empty interceptor list, used by the two constructors that take no factory.
    private static final ClientInterceptorFactory DEFAULT_INTERCEPTOR_FACTORY;

    /**
     * Dispatches requests asynchronously
     */
    private static final Executor jakartaClientAsyncPool;

    // Runs a reflective version consistency check when that class exists. An exception thrown by
    // the check itself arrives as InvocationTargetException and fails class initialization. The
    // catch order matters, because the later Throwable catch would otherwise swallow that case.
    // Any other problem, such as the class or method being absent, is ignored.
    static
    {
        try
        {
            Class.forName("com.amazon.coral.versions.Versions").getMethod("checkConsistencyForCoral11").invoke(null);
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException(e);
        }
        catch (Throwable ignore)
        {
            // OK, not supported!
        }
        log = LogManager.getLogger(Dispatcher.class);

        NULL_METRICS = NullMetricsFactory.Default.get().newMetrics();
        token = new Object();
        DEFAULT_INTERCEPTOR_FACTORY = new ClientInterceptorFactory(Collections.emptyList());
        // Cached pool of background threads; on the plain-orchestrator async path each attempt
        // blocks one of these threads on its job future instead of blocking the caller.
        jakartaClientAsyncPool = Executors.newCachedThreadPool(new CoralThreadFactory("client-background-pool", true));
        // STATS is declared further down, which Java allows for a plain assignment in a static
        // block. The loader creates one ClientStatistics per service name on first lookup. Values
        // are weak, so an entry can be dropped once nothing else strongly references it, for
        // example once no dispatcher holds it in its stats field.
        STATS = CacheBuilder.newBuilder().weakValues().build(CacheLoader.from((String name) -> (new ClientStatistics(name))));
    }

    /** Creates the model index on first use **/
    public static class LazyInstantiation
    {
        /**
         * Built when this holder class is first touched, which the JVM does lazily and only once;
         * javaIndex below is derived from it, so the textual order of these two fields matters.
         */
        static final ModelIndex index = ModelIndexes.createModelIndex();
        static final JavaTraitsIndex javaIndex = JavaTraitsIndex.getCachedIndex(index);

        private LazyInstantiation()
        {
        }

    }

    // Every model lookup in this class goes through here, so the first lookup triggers building
    // the model index.
    private static JavaTraitsIndex getJavaTraitsIndex()
    {
        return Dispatcher.LazyInstantiation.javaIndex;
    }

    /** Creates the invoker factory on first use **/
    public static class DeferredInitialization
    {
        /**
         * Created the first time newInvoker runs, which is the first construction of any
         * Dispatcher.
         */
        private static final InvokerFactory INVOKER_FACTORY = SystemInvokerFactory.newInstance();

        private DeferredInitialization()
        { }
    }

    public static class RetryTimerHolder
    {
        /**
         * Shared timer that schedules async retry attempts for every dispatcher; the true flag
         * makes its thread a daemon, so it does not keep the JVM alive.
         */
        static final Timer INSTANCE = new java.util.Timer("dispatcher-retry-timer", true);
    }

    /**
     * Client exception ids that the availability inspector accepts even within the client namespace
     */
    private static final Set<String> CLIENT_EXCEPTION_OK = new HashSet<String>(Arrays.asList(
        "com.amazon.coral.client#ClientUnavailableException"
    ));
    static
    {
        // Returns false unless the exception class is annotated BsfError with type BadArgs. For
        // such a class it returns true when no model or id is found, when the full id is listed in
        // CLIENT_EXCEPTION_OK, or when the namespace is not the client namespace. So
        // ClientUnavailableException gives true, while any other BadArgs exception in the client
        // namespace gives false.
        availabilityInspector = (e) ->
        {
            final Class c = e.getClass();

            if (!c.isAnnotationPresent(BsfError.class)
                    || !BsfErrorType.BadArgs.equals(((BsfError)c.getAnnotation(BsfError.class)).value()))
            {
                return false;
            }
            final Model exceptionModel = getJavaTraitsIndex().getModel(c);
            final Model.Id id = exceptionModel != null ? exceptionModel.getId() : null;

            if (id == null || CLIENT_EXCEPTION_OK.contains(id.getId().toString()) || !CLIENT_EXCEPTION_NAMESPACE.equals(id.getNamespace().toString()))
            {
                return true;
            }

            return false;
        };
    }

    /**
     * Instrumentation run before and after each call
     */
    private static final ClientInstrument CLIENT_INSTRUMENT;

    static
    {
        // Resolved once at class load and used for every job in both dispatch paths.
        CLIENT_INSTRUMENT = InstrumentUtil.getClientInstrument();
    }

    private static final LoadingCache<String, ClientStatistics> STATS;

    /*
     * Emits all client statistics and cleans up the cache on every periodic metrics run.
     */
    static
    {
        // On each periodic metrics run, emits every cached service's statistics into the supplied
        // metrics, then calls cleanUp so that entries whose values were collected are removed.
        PeriodicMetrics.register(metrics ->
        {
            LoadingCache<String, ClientStatistics> stats = STATS;
            stats.asMap().values().forEach(statistics -> statistics.emit(metrics));
            stats.cleanUp();
        });
    }

    // At most one of these is non-null, since the constructor rejects both; contOrchestrator !=
    // null selects the continuation path in enqueueJob, getRequestAsyncResponse and
    // withCurrentContext.
    private final Orchestrator orchestrator;
    private final ContinuationOrchestrator contOrchestrator;

    private final String serviceName;
    private final String operationName;

    // Reflective invokers for the four doDispatch variants, each wrapped by the interceptor
    // factory; the public dispatch methods call through them, so interceptors see every dispatch.
    private final Invoker doDispatchInvoker;
    private final Invoker doDispatchEnvelopeInvoker;
    private final Invoker doDispatchAsyncInvoker;
    private final Invoker doDispatchEnvelopeAsyncInvoker;
   
    // Group tagged with the service and operation names; newMetrics derives each call's child
    // metrics from it.
    private final Group serviceMetricsGroup;
    // Shared through STATS with every dispatcher for the same service name; it counts sync and
    // async calls, retry strategy use and retries, and newJob attaches it to each job.
    private final ClientStatistics stats;
    // Chosen once at construction from the orchestrator's chain components and set on every job.
    private final WireProtocol.WireProtocolFactory wireProtocolFactory;

    /**
     * Constructor for dispatcher
     *
     * @param orchestrator orchestrator
     * @param service The service name
     * @param operation The operation name
     */
    public Dispatcher(Orchestrator orchestrator, Service service, Operation operation)
    {
        this(null, orchestrator, service, operation, DEFAULT_INTERCEPTOR_FACTORY);
    }

    /**
     * Constructor for dispatcher
     *
     * @param orchestrator orchestrator
     * @param service The service name
     * @param operation The operation name
     * @param interceptorFactory interceptor factory
     */
    public Dispatcher(Orchestrator orchestrator, Service service,
            Operation operation, ClientInterceptorFactory interceptorFactory)
    {
        this(null, orchestrator, service, operation, interceptorFactory);
    }

    /**
     * Constructor for dispatcher
     *
     * @param contOrchestrator continuation orchestrator
     * @param orchestrator orchestrator
     * @param service The service name
     * @param operation The operation name
     * @param interceptorFactory interceptor factory
     */
    public Dispatcher(ContinuationOrchestrator contOrchestrator, Orchestrator orchestrator, Service service,
                      Operation operation, ClientInterceptorFactory interceptorFactory) {
        // Both being set is rejected because the enqueue paths choose an orchestrator by testing
        // contOrchestrator for null.
        if (orchestrator != null && contOrchestrator != null)
        {
            throw new IllegalArgumentException("Either ContinuationOrchestrator or Orchestrator should be used, but not both.");
        }
        this.orchestrator = orchestrator;
        this.contOrchestrator = contOrchestrator;
        this.serviceName = service.value();
        this.operationName = operation.value();

        this.doDispatchInvoker = newInvoker("doDispatch", interceptorFactory);
        this.doDispatchEnvelopeInvoker = newInvoker("doDispatchEnvelope", interceptorFactory);
        this.doDispatchAsyncInvoker = newInvoker("doDispatchAsync", interceptorFactory);
        this.doDispatchEnvelopeAsyncInvoker = newInvoker("doDispatchEnvelopeAsync", interceptorFactory);
        // service and operation are read immediately, so both annotations must be non-null.
        this.serviceMetricsGroup = ((new GroupBuilder("ServiceMetrics")).setAttribute("ServiceName", serviceName).setAttribute("Operation", operationName)).newGroup();

        // Looks up or creates the statistics shared by this service name; getUnchecked suits a
        // loader that throws no checked exception.
        this.stats =  STATS.getUnchecked(serviceName);
        // Searches whichever orchestrator was supplied; when neither is supplied, the instanceof
        // test fails and the null-protocol factory results.
        this.wireProtocolFactory = findWireProtocolOrNull(orchestrator != null ? orchestrator : contOrchestrator);
    }

    /**
     * Finds the client wire protocol factory contributed by the orchestrator's chain components,
     * or the null wire protocol factory when none is contributed.
     */
    private static WireProtocol.WireProtocolFactory findWireProtocolOrNull(Object orchestrator) {
        // The null factory is the default result and also serves as the marker for "no contributor
        // found yet".
        WireProtocol.WireProtocolFactory protocolFactory = NullWireProtocol.FACTORY;

        if (orchestrator instanceof ChainComponentCollection) {
            ChainComponent contributor = null;

            for (ChainComponent component : ((ChainComponentCollection) orchestrator).getChainComponents()) {
                if (!(component instanceof WireProtocol.ClientWireProtocolFactoryProvider)) {
                    continue;
                }

                WireProtocol.ClientWireProtocolFactoryProvider provider = (WireProtocol.ClientWireProtocolFactoryProvider) component;
                WireProtocol.WireProtocolFactory contributorWireProtocolFactory = provider.getWireProtocolFactory();
                // The first provider returning a non-null factory wins, a later non-null one is a
                // conflict, and providers returning null are skipped. For example, components A
                // (null), B (factory X) and C (factory Y) end in the conflict error naming B and
                // C; without C, the result is X.
                if (protocolFactory == NullWireProtocol.FACTORY) {
                    if (contributorWireProtocolFactory != null) {
                        protocolFactory = contributorWireProtocolFactory;
                        contributor = component;
                    }
                } else if (contributorWireProtocolFactory != null) {
                    throw new RuntimeException("Client wire protocol conflict between contributor " + contributor + " (" + protocolFactory + ") and " + provider + " (" + contributorWireProtocolFactory + ")");
                }
            }
        }
        return protocolFactory;
    }

    // Adapts a job future to a supplier that blocks on get in a pool thread. Failures are rethrown
    // unchecked because Supplier cannot throw checked exceptions, and interruption restores the
    // thread's interrupt flag before rethrowing.
    private static Supplier<Void> asVoidSupplier(final Future<Job> jobFuture) {
        return () -> {
            try {
                jobFuture.get();
                return null;
            } catch (ExecutionException e) {
                throw new RuntimeException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
        };
    }

    // Synchronous path. One metrics object spans all attempts and is closed once in the finally.
    // Each attempt builds a fresh job, so a retry never reuses a request or reply. With no retry
    // strategy the callable runs once. Otherwise RetryingCallable repeats it, and a strategy that
    // is also a CallListener is given a RetryContext carrying the service name, a metrics
    // recorder, the availability inspector and a counting callback.
    private Object dispatchRequest(final boolean wrap, final Object client, final Object... input) throws Throwable
    {
        final Call call = (Call) client;
        final RetryAttachment attachment = getRetryAttachment(call);
        final RetryStrategy retryStrategy = attachment != null ? attachment.getRetryStrategy() : null;

        final Metrics sm = newMetrics(call);
        RetryStats.retryStrategyStats(this.stats, retryStrategy);

        // Counted once per dispatch, not once per attempt.
        this.stats.addCount("CoralClient11:sync", 1, Unit.ONE);

        try
        {
            Callable<Object> callable = new Callable<Object>()
            {
                // Counts attempts across retries: the first call sets 1 and the third sets 3, and
                // each value is written onto that attempt's request as the client attempt
                // attribute.
                private int attempt;

                { attempt = 0; }

                @Override
                public Object call() throws Exception
                {
                    // On the first attempt newJob writes a generated request id back onto the
                    // call, so later attempts find that id and reuse it.
                    final Job job = newJob(call, sm, wrap, input);
                    job.getRequest().setAttribute(HttpConstant.CLIENT_ATTEMPT, ++attempt);

                    if (log.isDebugEnabled()) { log.debug("Trying request"); }

                    // Only attempts after the first are retries; each one adds 1 to
                    // Backoff:Critical and to the retry statistics.
                    if (attempt > 1 && retryStrategy != null)
                    {
                        sm.addCount("Backoff:Critical", 1.0, Unit.ONE);
                        RetryStats.retryStats(stats, retryStrategy);
                    }
                    return getRequestResponse(job, call);
                }
            };

            if (retryStrategy == null)
            {
                log.debug("The call has no retry strategy.");
                return callable.call();
            }

            log.debug("Using the retry strategy set per call.");

            final boolean isCallListener = retryStrategy instanceof CallListener;
            if (isCallListener)
            {
                RetryContext context = new RetryContext(
                    serviceName, new CoralMetricsRecorder(sm), availabilityInspector,
                    name -> stats.addCount(name, 1, Unit.ONE));
                return RetryingCallable.createRetrofitted(
                        retryStrategy, null, (isCallListener ? context : null), null, callable).call();
            }

            return new RetryingCallable<Object>(retryStrategy, callable).call();
        } finally
        {

            // Adding 0 records Backoff:Critical for every call that has a retry strategy, even one
            // that succeeded on its first attempt.
            if (retryStrategy != null) {
                sm.addCount("Backoff:Critical", 0, Unit.ONE);
            }
            // Closed after all attempts, including when the last attempt throws.
            sm.close();
        }
    }

    // Asynchronous path. Without a retry strategy it makes a single attempt numbered 1. With one,
    // attempts come from a RequestAsyncResponseSupplier driven by AsyncRetry on the shared timer,
    // and the retry-level metrics close when the final future completes. A CallListener strategy
    // also gets a RetryContext, and its onSuccess runs after a successful result.
    @SuppressWarnings("unchecked")
    private <T> CompletableFuture<T> dispatchRequestAsync(boolean wrap, Object client, Object... input) throws Throwable
    {
        final Call call = (Call) client;

        // Without a continuation orchestrator the call is still served, through the plain
        // orchestrator on the background pool, after this error is logged.
        if (contOrchestrator == null)
        {
            log.error(String.format("A Coral Client that doesn't support asynchronous calls was invoked using one of the async invocation methods (callAsync/apply). The call will be executed synchronously.The client used for service %s either does not support asynchronous calls (because the client configuration doesn't specify asyncio:true) or because some other application-level configuration has disabled the asynchronous behavior. See more: http://docs.example/Coral/Manual/CoralClientConfig#HTTP_Client. In a future version of the Coral client, this will throw an exception.",
                    serviceName));
        }

        final RetryAttachment attachment = getRetryAttachment(call);
        final RetryStrategy retryStrategy = attachment != null ? attachment.getRetryStrategy() : null;
        RetryStats.retryStrategyStats(this.stats, retryStrategy);

        // Counted once per dispatch, not once per attempt.
        this.stats.addCount("CoralClient11:async", 1, Unit.ONE);

        if (retryStrategy == null)
        {
            // Single attempt numbered 1; no retry-level metrics are created, and the attempt's own
            // future is returned directly.
            return getRequestAsyncResponse(wrap, call, 1, input);
        }

        final RequestAsyncResponseSupplier supplier = new RequestAsyncResponseSupplier<T>(wrap, call, input);
        // Wrapped by MetricsSynchronizer since completion callbacks and timer-scheduled attempts
        // can run on threads other than the caller's.
        final Metrics metrics = MetricsSynchronizer.synchronize(newMetrics(call));
        metrics.addCount("Backoff:Critical", 0, Unit.ONE);

        final boolean isCallListener = retryStrategy instanceof CallListener;
        if (isCallListener)
        {
            final CallListener listener = isCallListener ? (CallListener) retryStrategy : null;
            final RetryContext context = new RetryContext(
                    serviceName, new CoralMetricsRecorder(metrics), availabilityInspector,
                    name -> stats.addCount(name, 1, Unit.ONE));
            // whenComplete runs before thenApply, so the metrics close whether the retries end in
            // success or failure; thenApply, and so onSuccess, runs only on a successful result.
            return AsyncRetry.runWithRetries(supplier, RetryTimerHolder.INSTANCE, retryStrategy, context, stats, metrics)
                    .whenComplete((result, error) -> metrics.close())
                    .thenApply(result -> {
                        if (listener != null)
                        {
                            listener.onSuccess(context);
                        }
                        return result;
                    });
        }

        return AsyncRetry.runWithRetries(supplier, RetryTimerHolder.INSTANCE, retryStrategy, null, stats, metrics)
                .whenComplete((result, error) -> metrics.close());
    }

    // Runs one asynchronous attempt with its own metrics. The returned future completes only after
    // the reply is decoded, afterCall has run, the metrics are closed and the response id is
    // copied onto the call. If enqueueing throws, the metrics are closed in the catch instead,
    // because the completion callback was never registered.
    private <T> CompletableFuture<T> getRequestAsyncResponse(boolean wrap, Call call, int attempt, Object... input)
            throws OrchestrationException, InterruptedException
    {
        Metrics sm = newMetrics(call);
        try
        {
            final Job job = newJob(call, sm, wrap, input);
            job.getRequest().setAttribute(HttpConstant.CLIENT_ATTEMPT, attempt);
            final CompletableFuture<Void> asyncCompleteFuture;

            // With the plain orchestrator, its Future is blocked on in a background pool thread to
            // obtain a CompletableFuture. With the continuation orchestrator, the continuation
            // completes asyncCompleteFuture directly, so no thread blocks.
            if (contOrchestrator == null)
            {
                CLIENT_INSTRUMENT.beforeCall(job);
                asyncCompleteFuture = CompletableFuture.supplyAsync(asVoidSupplier(orchestrator.enqueue(job)), jakartaClientAsyncPool);
            }
            else
            {
                asyncCompleteFuture = new CompletableFuture<>();
                // beforeCall comes before enqueue in both branches, since the job may start
                // running as soon as it is enqueued.
                CLIENT_INSTRUMENT.beforeCall(job);
                contOrchestrator.enqueue(job, FutureJobContinuation.asFutureJobContinuation(asyncCompleteFuture));
            }

            CompletableFuture<T> asyncFuture = new CompletableFuture<>();

            asyncCompleteFuture.whenComplete((x, error) -> {
                Object result = null;
                if (error == null)
                {
                    try {
                        // Decoding can itself throw for a service error or an internal failure;
                        // that throwable then becomes the future's error.
                        result = doGet(job.getReply());
                    } catch (Throwable e)
                    {
                        error = e;
                    }
                }

                CLIENT_INSTRUMENT.afterCall(job);
                // sm is closed here exactly once for every completed attempt, whether it succeeded
                // or failed.
                sm.close();
                extractResponseId(job, call);

                // Unwrap ExecutionException
                if (error instanceof ExecutionException)
                {
                    error = error.getCause();
                }

                if (error == null)
                {
                    asyncFuture.complete((T) result);
                }
                else
                {
                    asyncFuture.completeExceptionally(error);
                }
            });

            return asyncFuture;

        } catch (OrchestrationException|InterruptedException e)
        {
            sm.close();
            throw e;
        }
    }


    // Sends one job and blocks until it finishes. doGet's ExecutionException is caught by the same
    // handler as the enqueue future's, so a decoded service exception reaches the caller as
    // itself, while a non-Exception cause such as an Error is wrapped in RuntimeException. The
    // finally runs afterCall and copies the response id even when the call fails.
    private Object getRequestResponse(Job job, Call call)
            throws Exception
    {
        try
        {
            CLIENT_INSTRUMENT.beforeCall(job);
            enqueueJob(job).get();
            return doGet(job.getReply());
        }
        catch (ExecutionException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof Exception)
            {
                throw (Exception) cause;
            }
            throw new RuntimeException(cause);
        }
        finally
        {
            CLIENT_INSTRUMENT.afterCall(job);
            extractResponseId(job, call);
        }
    }

    // Returns a Future for either orchestrator; in continuation mode the FutureJobContinuation
    // itself serves as that future.
    private Future enqueueJob(Job job)
            throws InterruptedException
    {
        if (contOrchestrator != null)
        {
            final FutureJobContinuation continuation = new FutureJobContinuation();
            contOrchestrator.enqueue(job, continuation);
            return continuation;
        }
        else
        {
            return orchestrator.enqueue(job);
        }
    }

    /**
     * Returns the reply value or throws its failure, recording the Fault, Error and Failure counts.
     */
    private static <T> T doGet(Reply reply) throws ExecutionException
    {
        // All three flags are recorded in the finally as 0 or 1, so every decoded reply reports
        // Fault, Error and Failure, all 0 on success.
        boolean fault = false;
        boolean error = false;
        boolean failure = false;
        try
        {
            // A failure attribute on the reply takes precedence over its value; otherwise the bean
            // object of the value is used, or null when the reply has no value.
            Object value = reply.getAttribute(ServiceConstant.SERVICE_FAILURE);
            if (value == null)
            {
                value = (reply.getValue() == null) ? null : ((BeanValue) reply.getValue()).getObject();
            }
            if (value instanceof Throwable)
            {
                Throwable t = (Throwable) value;
                OperationModel model = (OperationModel) reply.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
                if (t instanceof InternalFailure)
                {
                    failure = true;
                    throw new ExecutionException(t);
                }
                if (t instanceof ServiceFailure)
                {
                    fault = true;
                    throw new ExecutionException(t);
                }

                // A throwable that is neither an internal nor a service failure is classified by
                // its model. A model with synthetic traits sets error and fault from its exception
                // and fault traits. Otherwise the throwable counts only if it is assignable to one
                // of the operation's declared errors.
                final Model thisExceptionModel = getJavaTraitsIndex().getModel(value.getClass());
                final Traits traits = thisExceptionModel == null ? null : thisExceptionModel.getTraits(SyntheticTraits.class);
                if (traits != null)
                {
                    error = (thisExceptionModel.getTraits(ExceptionTraits.class) != null);
                    fault = (thisExceptionModel.getTraits(FaultTraits.class) != null);
                    throw new ExecutionException(t);
                }
                else if (thisExceptionModel != null && model != null)
                {
                    for (Model.Id id: model.getErrors())
                    {
                        if (isAssignableException(getJavaTraitsIndex().getModel(id), t))
                        {
                            // If the error is modelled in the operation model,
                            // check if the modelled error is error or fault.
                            error = (thisExceptionModel.getTraits(ExceptionTraits.class) != null);
                            fault = (thisExceptionModel.getTraits(FaultTraits.class) != null);
                            throw new ExecutionException(t);
                        }
                    }
                }
                // Anything not matched above, including a throwable with no model, is counted as a
                // failure, and the caller receives an InternalFailure wrapping it rather than the
                // raw throwable.
                failure = true;
                throw new ExecutionException(new InternalFailure(t));
            }
            // A value that is not a throwable, null included, is returned through an unchecked
            // cast as the operation result.
            return (T) value;
        } finally
        {
            reply.getMetrics().addCount("Fault", (fault) ? 1 : 0, Unit.ONE);
            reply.getMetrics().addCount("Error", (error) ? 1 : 0, Unit.ONE);
            reply.getMetrics().addCount("Failure", (failure) ? 1 : 0, Unit.ONE);
        }
    }

    // Loads the class named by the model's Java traits and tests whether t is an instance of it;
    // any problem loading or testing the class gives false.
    private static boolean isAssignableException(Model model, Throwable t)
    {
        String name = ((JavaTraits) model.getTraits(JavaTraits.class)).getClassName();
        try
        {
            Class c = Class.forName(name);
            if (c.isAssignableFrom(t.getClass()))
            {
                return true;
            }
        }
        catch (Throwable e)
        {
            return false;
        }
        return false;
    }

    // Sets the call's response id only when the reply carries HTTP headers that include the
    // request id header; otherwise the call is left unchanged.
    private static void extractResponseId(Job job, Call call)
    {
        HttpHeaders httpHeaders = job.getReply().getAttribute(HttpConstant.HTTP_HEADERS);

        if (httpHeaders != null)
        {
            CharSequence header = httpHeaders.getValue("x-amzn-requestid");

            if (header != null)
            {
                call.setResponseId(header.toString());
            }
        }
    }

    // Both dispatch paths read a null result, from a missing configuration or a missing
    // attachment, as "no retries".
    private RetryAttachment getRetryAttachment(Call call)
    {
        final CallConfiguration callConfiguration = call.getConfiguration();

        if (callConfiguration == null)
        {
            return null;
        }

        final RetryAttachment attachment = callConfiguration.getAttachment(RetryAttachment.class);

        if (attachment == null)
        {
            log.debug("The call has no retry strategy attachment");
            return null;
        }

        return attachment;
    }

    // Builds a reflective invoker for the named Dispatcher method taking (Object, Object[]) and
    // wraps it in an adapter, which the interceptor factory then wraps. The adapter forwards
    // annotations and signature unchanged. On invoke it packs self and the varargs into a
    // two-element array and calls the method on this Dispatcher, so dispatch(proxy, input) ends in
    // doDispatch(proxy, input).
    private Invoker newInvoker(String method, ClientInterceptorFactory interceptorFactory)
    {
        final Invoker delegate = DeferredInitialization.INVOKER_FACTORY.newInvoker(Dispatcher.class, method, new Class[] { Object.class, Object[].class });
        return interceptorFactory.wrap(
                new Invoker()
        {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType)
            {
                return delegate.getAnnotation(annotationType);
            }

            @Override
            public Iterable<Annotation> getAnnotations()
            {
                return delegate.getAnnotations();
            }

            @Override
            public Signature<?> getSignature()
            {
                return delegate.getSignature();
            }

            @Override
            public Object invoke(Object self, Object... arguments)
                    throws InvocationException
            {
                Object[] ctorArgs = new Object[] { self, arguments };
                return delegate.invoke(Dispatcher.this, ctorArgs);
            }
        });
    }

    // Gives each call a child of the service metrics group wrapped in
    // ClosureTolerantMetricsContainer. When the factory returns null or throws, the shared null
    // metrics is returned, so metrics problems never fail the call.
    private Metrics newMetrics(Call call)
    {
        try
        {
            Metrics sm = call.getMetrics().newMetrics(serviceMetricsGroup);
            if (sm == null)
            {
                return NULL_METRICS;
            }
            return new ClosureTolerantMetricsContainer(sm);
        }
        catch (Exception e)
        {
            // Prevent metrics errors from bubbling up to clients
            return NULL_METRICS;
        }
    }

    // Runs doDispatch through the intercepted invoker. Failures arrive as InvocationException, and
    // its cause is rethrown after withCurrentContext, so the proxy caller sees the original
    // exception.
    public Object dispatch(Object self, Object... args)
            throws Throwable
    {
        try
        {
            return doDispatchInvoker.invoke(self, args);
        }
        catch (InvocationException e)
        {
            throw withCurrentContext(e.getCause());
        }
    }

    // Only errors raised while starting the call surface here; request failures complete the
    // returned future instead.
    public <T> Future<T> dispatchAsync(Object self, Object... args)
            throws Throwable
    {
        try
        {
            return (Future<T>) doDispatchAsyncInvoker.invoke(self, args);
        }
        catch (InvocationException e)
        {
            throw withCurrentContext(e.getCause());
        }
    }

    // Same as dispatch except that the job is built with wrap set to true.
    public Object dispatchEnvelope(Object self, Object... args)
            throws Throwable
    {
        try
        {
            return doDispatchEnvelopeInvoker.invoke(self, args);
        }
        catch (InvocationException e)
        {
            throw withCurrentContext(e.getCause());
        }
    }

    // Envelope form of dispatchAsync; the job is built with wrap set to true.
    public <T> Future<T> dispatchEnvelopeAsync(Object self, Object... args)
            throws Throwable
    {
        try
        {
            return (Future<T>) doDispatchEnvelopeAsyncInvoker.invoke(self, args);
        }
        catch (InvocationException e)
        {
            throw withCurrentContext(e.getCause());
        }
    }

    // Reached through doDispatchInvoker; self must be a Call, and wrap false builds a plain
    // request.
    public Object doDispatch(Object self, Object... args)
            throws Throwable
    {
        Call call = (Call) self;

        Object result = dispatchRequest(false, call, args);
        return result;
    }

    // Reached through doDispatchAsyncInvoker; self must be a Call, and the returned future carries
    // the reply or its failure.
    public <T> Future<T> doDispatchAsync(Object self, Object... args)
            throws Throwable
    {
        Call call = (Call) self;

        Future<T> result = dispatchRequestAsync(false, call, args);
        return result;
    }

    public Object doDispatchEnvelope(Object self, Object... args)
            throws Throwable
    {
        Call call = (Call) self;

        Object resultEnv = dispatchRequest(true, call, args);
        return resultEnv;
    }


    public <T> Future<T> doDispatchEnvelopeAsync(Object self, Object... args)
            throws Throwable
    {
        Call call = (Call) self;

        Future<T> resultEnv = dispatchRequestAsync(true, call, args);
        return resultEnv;
    }

    // In continuation mode the exception may carry another thread's stack, so a RuntimeException
    // capturing the calling thread's stack is added as suppressed. The length check caps growth on
    // an exception object that is rethrown repeatedly: with 0 or 1 suppressed entries one more is
    // added, and with 2 or more nothing is added.
    private <T extends Throwable> T withCurrentContext(T t)
    {
        if (contOrchestrator != null)
        {
            // In async mode, add the calling thread stack trace to the exception.
            RuntimeException re = new RuntimeException("Stack trace from calling thread:");

            // Only append while the exception has at most one suppressed exception.
            if (t.getSuppressed().length <= 1)
            {
                t.addSuppressed(re);
            }
            else
            {
                log.debug("Not appending runtime exception. Is original declared statically? Original exception: {}, Runtime exception: {}", t, re);
            }
        }
        return t;
    }

    // Builds the request and job for one attempt from the call's state. Only the first input
    // element becomes the request value; with no input, or a null first element, the request has
    // no value. The job is wrapped in EventsJobWrapper and given the client marker, the thread
    // context, the wire protocol factory and the statistics.
    public Job newJob(Call call, Metrics sm, boolean wrap, Object... input)
    {
        Identity caller = call.getIdentity();
        CharSequence id = call.getRequestId();
        Request request;
        // With no request id on the call, RequestImpl generates one and it is written back onto
        // the call, so later attempts and the caller see that same id.
        if (id == null)
        {
            request = new RequestImpl(sm);
            call.setRequestId(request.getId());
        }
        else
        {
            request = new RequestImpl(sm, id);
        }

        request.setAttribute(CallConstant.CALLER_IDENTITY, caller);
        request.setAttribute(CallConstant.CONFIGURATION, call.getConfiguration());
        request.setAttribute(ServiceConstant.SERVICE_NAME, serviceName);
        request.setAttribute(ServiceConstant.SERVICE_OPERATION_NAME, operationName);

        if (call.isTestCall())
        {
            request.setAttribute(ServiceConstant.X_AMZN_TEST_CALL, Boolean.TRUE);
        }

        if (call.getCustomEndpoint() != null)
        {
            if (log.isTraceEnabled())
            {
                log.trace("Setting custom endpoint to: " + call.getCustomEndpoint());
            }

            request.setAttribute(HttpConstant.HTTP_URI_CUSTOM, call.getCustomEndpoint().toString());
        }

        if (call.getCustomProxy() != null)
        {
            if (log.isTraceEnabled())
            {
                log.trace("Setting custom proxy to: " + call.getCustomProxy());
            }

            request.setAttribute(HttpConstant.HTTP_PROXY_CUSTOM, call.getCustomProxy().toString());
        }

        if (input != null && input.length > 0 && input[0] != null)
        {
            request.setValue(new BeanValue(input[0]));
        }

        // Carries the envelope choice made by the dispatch entry point into the request.
        request.setAttribute(CallConstant.WRAP, wrap);

        request.setAttribute(ServiceConstant.UPSTREAM_CONTEXT, call.getUpstreamContext());

        // wrap the job into  EventsJobWrapper
        Job job =
                new EventsJobWrapper(new JobImpl(request));
        job.setAttribute(ServiceConstant.CLIENT_REQUEST, token);

        // attach MDC
        Map<String, String> mdc = Optional.ofNullable(call.getConfiguration())
                .flatMap(configuration -> Optional.ofNullable(configuration.getAttachment(ThreadContextAttachment.class)))
                .flatMap(attachment -> Optional.of(attachment.getThreadContext()))
                .orElse(ThreadContextAttachment.safeGetThreadContext());

        // The thread context comes from a ThreadContextAttachment in the configuration when there
        // is one, and from the current thread otherwise; orElse evaluates its argument even when
        // the attachment supplies a context.
        job.setAttribute(ServiceConstant.LOG4J_THREAD_CONTEXT, mdc);
        job.setAttribute(WireProtocol.WIRE_PROTOCOL_FACTORY, wireProtocolFactory);
        job.setAttribute(ClientStatistics.CLIENT_STATISTICS, stats);

        return job;
    }

    // Supplies one new attempt per get call for AsyncRetry, keeping the wrap flag, the call and
    // the input fixed across attempts. attempt advances atomically through ATTEMPT_UPDATER, so the
    // first get passes 1 and the second passes 2, even when the calls come from different threads.
    // Checked exceptions from starting an attempt are rethrown as RuntimeException.
    public final class RequestAsyncResponseSupplier<T> implements Supplier<CompletableFuture<T>> {

        private final boolean wrap;
        private final Call call;
        private final Object[] input;
        /**
         * Must stay a volatile int named attempt, because AtomicIntegerFieldUpdater requires a
         * volatile int field and ATTEMPT_UPDATER binds to this field by name.
         */
        volatile int attempt;

        {
            attempt = 0;
        }

        private RequestAsyncResponseSupplier(boolean wrap, Call call, Object... input) {
            this.wrap = wrap;
            this.call = call;
            this.input = input;
        }

        @Override
        public CompletableFuture<T> get() {
            try {
                return getRequestAsyncResponse(wrap, call, ATTEMPT_UPDATER.incrementAndGet(this), input);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // A single static updater serves every supplier instance and increments the attempt field of
    // whichever instance it is given.
    static private final AtomicIntegerFieldUpdater<RequestAsyncResponseSupplier> ATTEMPT_UPDATER =
        AtomicIntegerFieldUpdater.newUpdater(RequestAsyncResponseSupplier.class, "attempt");
}
