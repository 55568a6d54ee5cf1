package com.amazon.coral.validate;

import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * The context for constraint scoping during validation.
 * During validation, the expected usage pattern is {@link #visit(Object)}
 * [pushLevel(Object)]* addError(Constraint)
 * [popLevel()]* leave(Object) continue.
 */
abstract class Context {

    /**
     * Context for cycle detection.
     */
    public static class CycleDetectingContext extends Context {
        /**
         * Tracks objects that are currently being validated by their object
         * identity.
         */
        private final IdentityHashMap<Object, Boolean> visited;

        /**
         * @param maxAllowedErrors The maximum number of errors to collect before
         *                         throwing an exception; a non-positive value
         *                         disables this limit.
         * @param exceptionFactory The {@link ExceptionFactory} used to produce
         *                         the exception that should be thrown if errors
         *                         are found.
         */
        public CycleDetectingContext(int maxAllowedErrors, ExceptionFactory<ValidationException> exceptionFactory) {
            super(maxAllowedErrors, exceptionFactory);
            // Identity, not equals, decides a repeat, so two equal but distinct objects are never
            // reported as a cycle.
            this.visited = new IdentityHashMap<Object, Boolean>();
        }

        /**
         * Removes a previously visited value from the tracker on the way back up the
         * call stack.
         *
         * @param value the value that is being left
         */
        @Override
        public void leave(Object value) {
            if (value == null) {
                return;
            }

            this.visited.remove(value);
        }

        /**
         * Checks whether a value has already been visited, and then adds the
         * object to the tracker.
         *
         * @param value the value that is being checked
         * @return whether the value has not been visited before
         */
        @Override
        public boolean visit(Object value) {
            // Null is never tracked, so visiting null always succeeds and leaving it does nothing.
            if (value == null) {
                return true;
            }

            // Returns false only when this exact object is already on the current path. Because
            // leave removes it, one object reached through two sibling branches is visited twice.
            return (visited.put(value, Boolean.TRUE) == null);
        }
    }

    /**
     * Depth-tracking context that throws a {@link ValidationException} if a
     * value is nested too deeply.
     */
    public static class DepthTrackingContext extends Context {

        /**
         * Max depth allowed for this context.
         */
        private final int maxDepth;

        /**
         * Current nesting depth in this context.
         */
        private int depth;

        /**
         * @param maxAllowedErrors The maximum number of errors to collect before
         *                         throwing an exception; a non-positive value
         *                         disables this limit.
         * @param exceptionFactory The {@link ExceptionFactory} used to produce
         *                         the exception that should be thrown if errors
         *                         are found.
         * @param maxDepth The maximum depth of nesting allowed for this context.
         */
        public DepthTrackingContext(int maxAllowedErrors, ExceptionFactory<ValidationException> exceptionFactory,
                int maxDepth) {
            super(maxAllowedErrors, exceptionFactory);
            this.maxDepth = maxDepth;
        }

        @VisibleForTesting
        public int depth() {
            return depth;
        }

        /**
         * Decrements depth on the way back up the call stack.
         *
         * @param value the value that is being left
         */
        @Override
        public void leave(Object value) {
            // Decrements even for null, matching visit, which counts every value.
            this.depth--;
        }

        /**
         * Increments nesting depth and checks whether it has been exceeded.
         * Note: must throw a {@link ValidationException} instead of adding an error
         * in order to avoid runaway recursion caused by a deeply nested structure.
         *
         * @param value the value that is being checked
         * @return always true; throws if the value is nested too deeply
         */
        @Override
        public boolean visit(Object value) {
            // The post-increment compares the old depth. With maxDepth 3, visits at depths 0, 1
            // and 2 pass and the fourth nested visit throws. The increment happens before the
            // throw, so a leave in a finally block still restores the depth.
            if (depth++ == maxDepth) {
                // This fixed message is thrown directly, bypassing exceptionFactory and any errors
                // already collected.
                throw new ValidationException(DEPTH_EXCEEDED_MESSAGE);
            }

            return true;
        }
    }

    private static final String DEPTH_EXCEEDED_MESSAGE = "Value is too deeply nested";

    /**
     * The path into the graph from the root object.
     */
    private final ArrayDeque<Object> path;

    /**
     * The factory for instances of exceptions thrown when errors are found.
     */
    private final ExceptionFactory<ValidationException> exceptionFactory;

    /**
     * The errors collected during validation. If a constraint is violated
     * during validation, the error will be added to this structure.
     */
    private final List<Error> errors;

    /**
     * The maximum number of errors to collect before throwing an exception;
     * a non-positive value disables this limit.
     */
    private final int maxAllowedErrors;

    /**
     * @param maxAllowedErrors The maximum number of errors to collect before
     *                         throwing an exception; a non-positive value
     *                         disables this limit.
     * @param errorFormatter The {@link ErrorFormatter} used to format the details
     *                       of validation errors.
     * @deprecated If the exception text needs to be customized or controlled, the
     * {@link Context#Context(int, ExceptionFactory)} constructor should be used instead.
     */
    @Deprecated
    public Context(int maxAllowedErrors, ErrorFormatter errorFormatter) {
        // Wraps the formatter in a new exception factory, so the resulting messages match the
        // formatter's own output.
        this(maxAllowedErrors, new DefaultValidationExceptionFactory(errorFormatter));
    }

    /**
     * @param maxAllowedErrors The maximum number of errors to collect before
     *                         throwing an exception; a non-positive value
     *                         disables this limit.
     * @param exceptionFactory The {@link ExceptionFactory} used to produce
     *                         the exception that should be thrown if errors
     *                         are found.
     */
    public Context(int maxAllowedErrors, ExceptionFactory<ValidationException> exceptionFactory) {
        this.path = new ArrayDeque<Object>();
        this.errors = new ArrayList<Error>();
        if (exceptionFactory == null) {
            throw new IllegalArgumentException("exceptionFactory cannot be null");
        }
        this.maxAllowedErrors = maxAllowedErrors;
        this.exceptionFactory = exceptionFactory;
    }

    public final boolean hasErrors() {
        return errors.size() > 0;
    }

    /**
     * Adds an error to the collected validation errors.
     * @param constraint The constraint that was violated.
     */
    public final void addError(Constraint constraint) {
        // The path is stringified now, so later pushLevel and popLevel calls do not change the
        // recorded location. A null path entry would throw NullPointerException in stringify.
        errors.add(new DefaultError(stringify(path), constraint));
    }

    /**
     * Adds an error to the collected validation errors.
     * @param value The value that violated the constraint.
     * @param constraint The constraint that was violated.
     */
    public final void addError(Object value, Constraint constraint) {
        errors.add(new DefaultError(value, stringify(path), constraint));
    }

    /**
     * Returns a list of Strings from a collection of Objects
     */
    private List<CharSequence> stringify(Collection<?> objects) {
        if (objects == null) {
            return null;
        }

        List<CharSequence> strings = new ArrayList<CharSequence>(objects.size());
        for (Object obj : objects) {
            strings.add(obj.toString());
        }
        return strings;
    }

    /**
     * Throws a collection of all errors that have been collected. This will
     * only do something if errors have actually been collected.
     *
     * @throws ValidationException if any validation errors had been
     *                             detected.
     */
    public final void throwCollectedErrors() throws ValidationException {
        if (errors.size() > 0) {
            // The factory is only reached with a non-empty list, as ExceptionFactory requires.
            throw exceptionFactory.newInstance(errors);
        }
    }

    /**
     * Throws an exception containing all collected errors if the number of
     * collected errors has reached the max allowed.
     */
    public final void throwIfOverMax() throws ValidationException {
        // With maxAllowedErrors 10, this throws once the tenth error is collected. A value of 0 or
        // less never throws here and leaves reporting to throwCollectedErrors.
        if (maxAllowedErrors > 0 &&
                errors.size() >= maxAllowedErrors) {
            throwCollectedErrors();
        }
    }

    /**
     * Pushes a new structural component onto the path.
     *
     * @param pathEntry The component to push.
     */
    public final void pushLevel(Object pathEntry) {
        path.addLast(pathEntry);
    }

    /**
     * Pops the last structural component off of the path.
     */
    public final void popLevel() {
        // Each call must pair with an earlier pushLevel; removeLast on an empty deque throws
        // NoSuchElementException.
        path.removeLast();
    }

    /**
     * Should be called first in the visit to a node to determine whether
     * that node is a loop-free dependency of the top node in the ancestral
     * path. Note: For correctness, each call to {@link #visit(Object)} must
     * be properly balanced with a call to  {@link #leave(Object)},
     * generally from within a finally block, when the node is left.
     *
     * @param value the value to check for dependencies
     * @return if the value to check is a loop-free dependency in the ancestral
     *         path.
     */
    public abstract boolean visit(Object value);

    /**
     * Should be called in the return path, when leaving a node. For
     * correctness, each call to this method must be properly balanced with a
     * call to  {@link #visit(Object)}, generally from within a finally block,
     * when the node is left.
     *
     * @param value the value that is being left.
     */
    public abstract void leave(Object value);
}
