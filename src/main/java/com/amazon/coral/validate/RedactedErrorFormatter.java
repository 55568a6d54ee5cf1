package com.amazon.coral.validate;

/**
 * Extension of DefaultErrorFormatter that reports the failed
 * constraint and, where displayed, the path of the invalid member,
 * but <em>never</em> the invalid value itself.
 */
public final class RedactedErrorFormatter extends DefaultErrorFormatter {
    @Override
    public void formatError( final StringBuilder sb, final Error error ) {
        // The value is never appended, even for members not marked sensitive; only the optional
        // path and the constraint appear.
        sb.append("Value");
        if (error.displayPath()) {
            sb.append(" at '");
            formatErrorPath(sb, error.getPath());
            sb.append("'");
        }
        sb.append(" failed to satisfy constraint: ");
        formatErrorConstraint(sb, error.getConstraint());
    }

    ///// Default Instance

    public static final class Default {
        private static final RedactedErrorFormatter INSTANCE = new RedactedErrorFormatter();

        /**
         * Returns a singleton instance of the default implementation
         * of this class.
         *
         * @return An instance of the default implementation of this
         * class.
         */
        public static final RedactedErrorFormatter get() {
            return INSTANCE;
        }
    }
}
