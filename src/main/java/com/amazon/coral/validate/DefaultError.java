package com.amazon.coral.validate;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The default implementation of {@link Error}.
 */
public class DefaultError implements Error {

    private final Object value;
    private final List<CharSequence> path;
    private final Constraint constraint;
    private final boolean displayValue;
    private final boolean displayPath;

    private DefaultError(boolean displayValue, Object value, boolean displayPath, List<CharSequence> path,
            Constraint constraint) {
        // A path is required only when it will be displayed. A Builder without withPath passes
        // null with displayPath false.
        if (displayPath && path == null) {
            throw new IllegalArgumentException("path cannot be null");
        }
        if (constraint == null) {
            throw new IllegalArgumentException("constraint cannot be null");
        }

        this.displayValue = displayValue;
        this.value = value;
        this.displayPath = displayPath;
        // The path is copied, so later changes to the caller's list, including a Builder's
        // Arrays.asList view, do not alter this error.
        this.path = (path == null) ? null : new ArrayList<CharSequence>(path);
        this.constraint = constraint;
    }

    /**
     * Should use {@link Builder} instead of this constructor unless
     * you really want to display the value in the error message.
     */
    public DefaultError(Object value, List<CharSequence> path, Constraint constraint) {
        // ByteBuffer values are never displayed, but they are still stored and returned by
        // getValue.
        this(!(value instanceof ByteBuffer), value, true, path, constraint);
    }

    /**
     * Should use {@link Builder} instead of this constructor.
     */
    public DefaultError(List<CharSequence> path, Constraint constraint) {
        this(false, null, true, path, constraint);
    }

    @Override
    public boolean displayPath() {
        return displayPath;
    }

    @Override
    public boolean displayValue() {
        return displayValue;
    }

    @Override
    public Constraint getConstraint() {
        return constraint;
    }

    @Override
    public List<CharSequence> getPath() {
        return path;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public static final class Builder {
        private Object value = null;
        private List<CharSequence> path = null;
        private Constraint constraint = null;
        private boolean displayValue = false;
        private boolean displayPath = false;

        /**
         * Call this with a non-null path if the path should end up in the
         * error message.  If this is not called and the errors are thrown
         * as validation exceptions, the path will not end up in the error
         * message.
         */
        public Builder withPath(List<CharSequence> path) {
            // A null or empty path is ignored and displayPath stays false, so the message gets no
            // empty path segment.
            if (path != null && !path.isEmpty()) {
                displayPath = true;
                this.path = path;
            }
            return this;
        }

        /**
         * May be called with the string arguments that you would be passing
         * to {@code Builder.withPath(List<CharSequence> path)}.  If {@code path}
         * is null or length 0, does nothing.
         */
        public Builder withPath(CharSequence... path) {
            return withPath(path == null || path.length == 0 ? null : Arrays.asList(path));
        }

        public Builder withValue(Object value) {
            // A null value counts as displayable and is later printed as null.
            this.displayValue = !(value instanceof ByteBuffer);
            this.value = value;
            return this;
        }

        public Builder withConstraint(Constraint constraint) {
            this.constraint = constraint;
            return this;
        }

        public Error build() {
            // Throws IllegalArgumentException if withConstraint was never called or was given
            // null.
            return new DefaultError(displayValue, value, displayPath, path, constraint);
        }
    }
}
