package com.amazon.coral.validate;

import java.util.Collection;
import java.util.List;

public class DefaultErrorFormatter implements ErrorFormatter {

    /**
     * Format the given errors according to default rules.
     */
    @Override
    public CharSequence format(Collection<Error> errors) {
        // Example with two errors: "2 validation errors detected: Value 'x' at 'a.b' failed to
        // satisfy constraint: C1; Value at 'c' failed to satisfy constraint: C2".
        StringBuilder sb = new StringBuilder();
        prefixMessage(sb, errors);

        boolean first = true;
        for (Error error : errors) {
            if (first) {
                first = false;
            } else {
                sb.append("; ");
            }
            formatError(sb, error);
        }

        return sb;
    }

    /**
     * Prefix error message with the number of errors detected.
     */
    public void prefixMessage(StringBuilder sb, Collection<Error> errors) {
        sb.append(errors.size());
        sb.append(" validation error");
        // Only counts above one are pluralized, so zero errors reads "0 validation error detected:
        // ".
        if (errors.size() > 1) {
            sb.append("s");
        }
        sb.append(" detected: ");
    }

    /**
     * Create an error message for some coral validation error, including the
     * path and constraint used.
     */
    public void formatError(StringBuilder sb, Error error) {
        sb.append("Value");
        if (error.displayValue()) {
            sb.append(" ");
            if (error.getValue() == null) {
                sb.append("null");
            } else {
                formatErrorValue(sb, error.getValue());
            }
        }

        if (error.displayPath()) {
            sb.append(" at '");
            // DefaultError guarantees a non-null path whenever displayPath is true; other Error
            // implementations must keep that rule.
            formatErrorPath(sb, error.getPath());
            sb.append("'");
        }

        sb.append(" failed to satisfy constraint: ");
        formatErrorConstraint(sb, error.getConstraint());
    }

    /**
     * Generate formatted error constraint from coral error.
     */
    public void formatErrorConstraint(StringBuilder sb, Constraint constraint) {
        sb.append(constraint.toString());
    }

    /**
     * Generate formatted error path from a list of path elements.
     */
    public void formatErrorPath(StringBuilder sb, List<CharSequence> path) {
        boolean first = true;
        for (CharSequence element : path) {
            if (first) {
                first = false;
            } else {
                sb.append(".");
            }
            sb.append(element);
        }
    }

    /**
     * Generate formatted error value from coral error.
     */
    public void formatErrorValue(StringBuilder sb, Object valueObject) {
        sb.append("'");
        // The value is converted with toString before the sanitizeValue hook, so callers must pass
        // a non-null value.
        sb.append(sanitizeValue(valueObject.toString()));
        sb.append("'");
    }

    /**
     * Hook for sanitizing the error value; returns it unchanged by default.
     */
    public String sanitizeValue(String value) {
        return value;
    }

    public static final CharSequence buildPath(List<CharSequence> path) {
        StringBuilder sb = new StringBuilder();
        // Uses the shared default formatter, so overrides in a subclass do not apply to buildPath.
        DefaultErrorFormatter.Default.get().formatErrorPath(sb, path);
        return sb;
    }

    public static final class Default {
        private static final DefaultErrorFormatter INSTANCE = new DefaultErrorFormatter();

        public static final DefaultErrorFormatter get() {
            return INSTANCE;
        }
    }
}
