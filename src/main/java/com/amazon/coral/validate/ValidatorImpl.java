package com.amazon.coral.validate;

import com.amazon.coral.annotation.Sensitive;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.NullMetricsFactory;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
 * Performs generic validation of {@link Object}s based on information from {@link Constraint} objects.
 * Instances of this class are not thread safe.
 */
class ValidatorImpl implements Validator {
    /**
     * A shared no-op metrics instance lets validate() record without null checks when setMetrics
     * was never called.
     */
    private static final Metrics NULL_METRICS = new NullMetricsFactory().newMetrics();

    private Metrics metrics = NULL_METRICS;

    private final RuleSetFactory ruleSetFactory;
    private final int maxAllowedErrors;
    private final int maxRecursionDepth;
    private final ExceptionFactory<ValidationException> exceptionFactory;
    private final Supplier<Context> contextFactory;

    /**
     * Creates a new validator with the specified number of allowed errors.  The specified exception
     * factory will be used to create all exception instances thrown from the {@link #validate(Object)}
     * method.
     *
     * @param  ruleSetFactory    performs the actual implementation of the validation
     * @param  maxAllowedErrors  the maximum number of allowed errors for an object graph
     * @param  exceptionFactory  creates exceptions for thrown validation errors
     */
    public ValidatorImpl(RuleSetFactory ruleSetFactory,
                         int maxAllowedErrors,
                         ExceptionFactory<ValidationException> exceptionFactory) {
        // Integer.MAX_VALUE selects the cycle-detecting context, with no depth limit.
        this(ruleSetFactory, maxAllowedErrors, Integer.MAX_VALUE, exceptionFactory);
    }

    /**
     * Creates a new validator with the specified number of allowed errors.  The specified exception
     * factory will be used to create all exception instances thrown from the {@link #validate(Object)}
     * method.
     *
     * @param  ruleSetFactory    performs the actual implementation of validation
     * @param  maxAllowedErrors  the maximum number of allowed errors for an object graph
     * @param  maxRecursionDepth the maximum recursion depth for cyclical graph structures.
     *                           A value of {@link Integer#MAX_VALUE Integer.MAX_VALUE} implies
     *                           infinite recursion with cycle detection.
     * @param  exceptionFactory  creates exceptions for thrown validation errors
     * @see    Context.DepthTrackingContext
     */
    public ValidatorImpl(RuleSetFactory ruleSetFactory,
                         int maxAllowedErrors,
                         int maxRecursionDepth,
                         ExceptionFactory<ValidationException> exceptionFactory) {
        if (ruleSetFactory == null) {
            throw new IllegalArgumentException("ruleSetFactory cannot be null");
        }
        if (exceptionFactory == null) {
            throw new IllegalArgumentException("exceptionFactory cannot be null");
        }
        this.ruleSetFactory = ruleSetFactory;
        this.maxAllowedErrors = maxAllowedErrors;
        this.maxRecursionDepth = maxRecursionDepth;
        this.exceptionFactory = exceptionFactory;
        // Integer.MAX_VALUE means unlimited depth with cycle detection. Any other value makes a
        // depth-tracking context with that limit. The choice is made once, and a new context is
        // built per call.
        if (maxRecursionDepth == Integer.MAX_VALUE) {
            this.contextFactory = () -> new Context.CycleDetectingContext(maxAllowedErrors, exceptionFactory);
        } else {
            this.contextFactory = () -> new Context.DepthTrackingContext(maxAllowedErrors, exceptionFactory, maxRecursionDepth);
        }
    }

    @Override // Validator
    public void validate(Object object) throws ValidationException {
        if (object == null) throw new IllegalArgumentException("object cannot be null");
        long startTime = System.nanoTime();
        // A new context per call keeps collected errors and visited objects from leaking between
        // calls.
        Context context = contextFactory.get();
        try {
            // Sensitivity starts from the root class's @Sensitive annotation.
            validate(object, context, object.getClass().isAnnotationPresent(Sensitive.class));
            // Errors collected during the walk are thrown together here. The finally block still
            // records metrics when this throws.
            context.throwCollectedErrors();
        } finally {
            long endTime = System.nanoTime();
            long time = endTime - startTime;

            metrics.addTime("ValidationTime", time, SI.NANO(SI.SECOND));
            // Records 1 per failed call and 0 otherwise, so the summed count equals the number of
            // failed calls.
            metrics.addCount("ValidationFailures", context.hasErrors() ? 1.0 : 0.0, Unit.ONE);
        }
    }

    public void validate(Object object, Context context, boolean parentSensitive) {
        RuleSet rules = ruleSetFactory.newRuleSet(object.getClass());

        // Context is responsible for cycle detection
        if (!context.visit(object)) {
            return;
        }
        // Sensitivity is inherited: once a parent is sensitive, every descendant is treated as
        // sensitive.
        boolean sensitive = rules.sensitive || parentSensitive;
        for (RuleSet.MemberConstraints memberConstraints : rules.getMemberConstraints()) {
            // Each member is read through its invoker with no arguments.
            Object value = memberConstraints.invoker.invoke(object, new Object[0]);
            rules.validateMember(value, memberConstraints, context, sensitive);

            // Recurse into members if appropriate
            if (memberConstraints.recurse && value != null) {
                context.pushLevel(memberConstraints.memberName);
                recurseMember(value, context, rules.sensitive || parentSensitive);
                context.popLevel();
            }
        }
        context.leave(object);
    }

    private void recurseList(List<?> list, Context context, boolean sensitive) {
        // List paths use 1-based indexes, so the first element appears under 1, then "member".
        for (int i = 1; i <= list.size(); ++i) {
            context.pushLevel(i);
            context.pushLevel("member");
            recurseMember(list.get(i - 1), context, sensitive);
            context.popLevel();
            context.popLevel();
        }
    }

    private void recurseMap(Map<?, ?> map, Context context, boolean sensitive) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // The key is validated under its own level. The value is validated under the key, then
            // "member".
            context.pushLevel(key);
            recurseMember(key, context, sensitive);
            context.pushLevel("member");
            recurseMember(value, context, sensitive);
            context.popLevel();
            context.popLevel();
        }
    }

    private void recurseMember(Object value, Context context, boolean sensitive) {
        // Null and String values are leaves and are never recursed into.
        if (value == null || value.getClass() == String.class) {
            return;
        }
        if (value instanceof Map) {
            recurseMap((Map<?, ?>) value, context, sensitive);
        } else if (value instanceof List) {
            recurseList((List<?>) value, context, sensitive);
        } else {
            // Any other object is validated with its own rule set, through the context's visit
            // check.
            validate(value, context, sensitive);
        }
    }

    @Override // Validator
    public void setMetrics(Metrics metrics) {
        if (metrics == null) throw new IllegalArgumentException("metrics cannot be null");
        this.metrics = metrics;
    }
}
