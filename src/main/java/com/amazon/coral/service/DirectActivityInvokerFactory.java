/*
 * Maps a service name and an operation name to an ActivityInvoker built from the annotated public
 * methods of Activity classes. buildFromGivenClasses keeps the public, concrete classes that carry
 * @Service. It registers each @Operation method under its operation name and each @OnTerminate
 * method under the key "$OnTerminate", rejecting duplicates. It then warms class information for
 * the registered methods and the models before wrapping the result in a new factory.
 * newActivityInvoker only reads that finished registry, returning null for any service or
 * operation it does not hold.
 */
package com.amazon.coral.service;

import com.amazon.coral.annotation.OnTerminate;
import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.reflect.AnnotationUtil;
import com.amazon.coral.reflect.ClassInfoFactory;
import com.amazon.coral.reflect.InvokerFactory;
import com.amazon.coral.reflect.SystemClassInfoFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Factory that maps services and operations to {@link ActivityInvoker}s built
 * from the annotated methods of Activity implementations.
 * <p>
 * The full, static mapping of Activities to their Service and Operation is
 * built and maintained by this InvokerFactory. This requires loading of Class
 * objects to access their annotations via reflection.
 */
public final class DirectActivityInvokerFactory implements ActivityInvokerFactory {
    private static final Logger LOG = LogManager.getLogger(DirectActivityInvokerFactory.class);

    /**
     * serviceName is ignored; every call returns a new, empty, mutable HashMap.
     */
    public static Map newOperationMap(String serviceName) {
        return createOperationMap(serviceName);
    }

    /**
     * Creates a new instance of {@link DirectActivityInvokerFactory} with the given
     * Activity implementation classes, InvokerFactory, and ModelIndex for searching
     * through models.
     *
     * @param activityClasses classes implementing
     *                        {@link Activity interface}
     * @param factory         model assisted
     *                        InvokerFactory suitable
     *                        for use in server-side
     *                        function
     * @param index           ModelIndex suitable for resolving Models.
     * @return a new ActivityInvokerFactory using injected parameters
     */
    public static ActivityInvokerFactory buildFromGivenClasses(
            final Iterable<Class<? extends Activity>> activityClasses, final InvokerFactory factory,
            final ModelIndex index) {
        /*
         * Builds a structure like:
         *
         * MyService: MyOperation->ActivityA$myOperation, MyOperation2->ActivityB$myOp2,
         * OnTerminate->ActivityA$sessionCleanup, ... OtherService: YourOp->
         */
        final Map<String, Map<String, ActivityInvoker>> activitySearch = new HashMap();

        // Collects each registered method so that prime can warm their types after the whole map
        // has been built.
        ArrayList<Method> operationMethods = new ArrayList<Method>();

        // The given classes are filtered again here, so abstract classes, interfaces and
        // non-public classes are skipped even if the caller passes them in.
        for (Class<? extends Activity> activityClass : activityClasses) {
            int mod = activityClass.getModifiers();
            if (Modifier.isAbstract(mod)) {
                continue;
            }

            if (activityClass.isInterface()) {
                continue;
            }

            if (!Modifier.isPublic(mod)) {
                continue;
            }

            // Any Throwable from this block, including the IllegalArgumentExceptions thrown below
            // for duplicates or mixed async styles, reaches the caller wrapped in a
            // RuntimeException.
            try {
                Service serviceAnnotation = AnnotationUtil.getAnnotation(Service.class, activityClass);
                if (serviceAnnotation == null) {
                    continue;
                }

                // getMethods returns only public methods, including inherited ones, so an
                // annotated method declared on a superclass is registered for this class too.
                Method[] methods = activityClass.getMethods();
                for (Method method : methods) {
                    Operation operation = AnnotationUtil.getAnnotation(Operation.class, method);
                    OnTerminate onTerminate = AnnotationUtil.getAnnotation(OnTerminate.class, method);
                    if (operation == null && onTerminate == null) {
                        continue;
                    }

                    // Bridge and default methods are skipped, so only ordinary methods reach the
                    // map.
                    if (method.isBridge() || method.isDefault()) {
                        continue;
                    }

                    // A method whose return type is CompletableFuture or a subtype is rejected if
                    // any of its parameters is a Continuation.
                    if (CompletableFuture.class.isAssignableFrom(method.getReturnType())) {
                        for (Class<?> parameterType : method.getParameterTypes()) {
                            if (Continuation.class.isAssignableFrom(parameterType)) {
                                throw new IllegalArgumentException("Activity method " + activityClass.getName() + "::"
                                        + method.getName()
                                        + " accepts a Continuation and returns a CompletableFuture. Async operations must only use one or the other, not both.");
                            }
                        }
                    }

                    // A method that carries both @Operation and @OnTerminate gets one invoker
                    // stored under both keys.
                    ActivityInvoker invoker = new DefaultActivityInvoker(activityClass, method, factory);
                    // The per-service map is created on the first registered method of that
                    // service and shared by every class naming the same service.
                    Map<String, ActivityInvoker> operations = activitySearch
                            .computeIfAbsent(serviceAnnotation.value(), DirectActivityInvokerFactory::createOperationMap);
                    if (operation != null) {
                        // A clash throws: with two methods annotated @Operation("Get") in service
                        // "S", the second put returns the first invoker, so the build fails.
                        ActivityInvoker existingInvoker = operations.put(operation.value(), invoker);
                        if (existingInvoker != null) {
                            throw new IllegalArgumentException(
                                    String.format("%s.%s exists in %s and %s", serviceAnnotation, operation, activityClass,
                                            existingInvoker.getActivityClass()));
                        }
                    }
                    if (onTerminate != null) {
                        // Each service can hold one OnTerminate handler, which callers fetch with
                        // newActivityInvoker(service, "$OnTerminate").
                        ActivityInvoker existingInvoker = operations.put("$OnTerminate", invoker);
                        if (existingInvoker != null) {
                            throw new IllegalArgumentException(String.format("%s.OnTerminate exists in %s and %s",
                                    serviceAnnotation, activityClass, existingInvoker.getActivityClass()));
                        }
                    }
                    // Methods carrying both annotations are added once, since this runs once per
                    // method.
                    operationMethods.add(method);
                }

            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }

        if (LOG.isInfoEnabled()) {
            for (Map.Entry<String, Map<String, ActivityInvoker>> mapping : activitySearch.entrySet()) {
                LOG.info(
                        "Service " + mapping.getKey() + " registered with " + mapping.getValue().size() + " operations "
                                + mapping.getValue().keySet());
            }
        }

        // Only the outer map is wrapped; the per-service HashMaps stay mutable, but they are
        // reachable only through this registry.
        Map<String, Map<String, ActivityInvoker>> immutableCopy = Collections.<String, Map<String, ActivityInvoker>>unmodifiableMap(activitySearch);

        // Priming runs before the factory is returned, so its cost is paid while building, and an
        // exception here stops the build.
        prime(operationMethods, index);

        return new DirectActivityInvokerFactory(immutableCopy);
    }

    private static Map createOperationMap(String serviceName) {
        return new HashMap<String, ActivityInvoker>();
    }

    private final Map<String, Map<String, ActivityInvoker>> registry;

    private DirectActivityInvokerFactory(Map<String, Map<String, ActivityInvoker>> registry) {
        this.registry = registry;
    }

    /**
     * Warms class information for each method's return type and, when the declaring class
     * implements Activity or Continuation, for its first parameter type. A method inherited from a
     * superclass that implements neither gets only its return type warmed.
     */
    private static void prime(List<Method> operationMethods, ModelIndex index) {
        long start = System.currentTimeMillis();

        final ClassInfoFactory classInfoFactory = SystemClassInfoFactory.newInstance();
        for (Method m : operationMethods) {
            classInfoFactory.newClassInfo(m.getReturnType());
            if (Activity.class.isAssignableFrom(m.getDeclaringClass())) {
                if (m.getParameterTypes().length > 0) {
                    classInfoFactory.newClassInfo(m.getParameterTypes()[0]);
                }
            }
            if (Continuation.class.isAssignableFrom(m.getDeclaringClass())) {
                if (m.getParameterTypes().length > 0) {
                    classInfoFactory.newClassInfo(m.getParameterTypes()[0]);
                }
            }
        }

        primeCoralReflect(index);

        if (LOG.isDebugEnabled()) {
            LOG.debug("Primed Activities in " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /**
     * Walks every StructureModel in the index and warms class information for the Java class named
     * in its JavaTraits. Models that resolve to null or lack JavaTraits are skipped.
     */
    private static void primeCoralReflect(ModelIndex index) {
        final ClassInfoFactory classInfoFactory = SystemClassInfoFactory.newInstance();

        Iterable<Model.Id> ids = (Iterable<Model.Id>) (Iterable) index.getModels(StructureModel.class);
        for (Model.Id id : ids) {
            StructureModel model = (StructureModel) index.getModel(id);
            if (model == null) {
                continue;
            }

            JavaTraits java = model.getTraits(JavaTraits.class);
            if (java == null) {
                continue;
            }

            final String className = java.getClassName();
            try {
                // Class.forName uses this class's loader, and any failure to load or describe the
                // class is swallowed, so a missing class does not stop the loop.
                final Class<?> clazz = Class.forName(className);
                classInfoFactory.newClassInfo(clazz);
            } catch (Throwable t) {
                // classes that cannot be loaded are skipped
            }

        }
    }

    /**
     * Null arguments throw NullPointerException, while an unknown service or an unknown operation
     * returns null. Both names are matched through toString, so any CharSequence with the same
     * characters finds the same invoker.
     */
    @Override
    public ActivityInvoker newActivityInvoker(CharSequence service, CharSequence operation) {
        Objects.requireNonNull(service, "service");
        Objects.requireNonNull(operation, "operation");

        Map<String, ActivityInvoker> operations = registry.get(service.toString());
        if (operations != null) {
            return operations.get(operation.toString());
        }

        return null;
    }
}
