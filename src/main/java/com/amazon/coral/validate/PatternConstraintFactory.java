package com.amazon.coral.validate;

import com.amazon.coral.annotation.Pattern;

/**
 * Factory object to create constraints for {@code com.amazon.coral.annotation.Pattern} constraint traits.
 *
 * This enforces the constraint "the string must satisfy the regex pattern", where "the regex" is supplied by the trait.
 */
public class PatternConstraintFactory extends ConstraintFactory<Pattern> {
    @Override
    public Constraint newConstraint( Pattern pattern ) {
        return new PatternConstraint(pattern);
    }

    ///// Default Instance

    public PatternConstraintFactory() {
        super(Pattern.class);
    }

    public static final class Default {
        private static final PatternConstraintFactory INSTANCE = new PatternConstraintFactory();

        /**
         * Returns the singleton instance of this default implementation.
         *
         * @return The default.
         */
        public static final PatternConstraintFactory get() {
            return INSTANCE;
        }
    }

    ///// Implementation Details

    /**
     * Constraint object that enforces regular expression patterns.
     *
     */
    public static final class PatternConstraint implements Constraint<Object> {
        // The pattern as written in the trait, used in messages
        private final String original;
        private final java.util.regex.Pattern pattern;

        private PatternConstraint(Pattern constraint) {
            this.original = constraint.value();
            this.pattern = java.util.regex.Pattern.compile(unescape(this.original));
        }

        @Override
        public boolean satisfiedBy(Object input) {
            // null values are allowed here - it should be handled with a Constraint element to enforce that they are not null
            if (input == null) {
                return true;
            }

            if (!(input instanceof CharSequence)) {
                throw new IllegalArgumentException();
            }

            CharSequence value = (CharSequence) input;
            try {
                // matches() needs the whole input to match, not just a substring.
                return this.pattern.matcher(value).matches();
            } catch (StackOverflowError e) {
                // The new error names the pattern but not the input value.
                String errMsg = String.format("Pattern '%s' is too expensive to evaluate against given input. Please refactor your pattern to be more performant",
                        this.original);
                throw new StackOverflowError(errMsg);
            }
        }

        @Override
        public String toString() {
            return "Member must satisfy regular expression pattern: " + this.original;
        }
    }

    /**
     * Unescape Unicode escapes and common backslash escapes in {@code original} into the characters they denote.
     */
    public static final String unescape(String original) {
        final StringBuilder sb = new StringBuilder();
        final int len = original.length();
        for (int i = 0; i < len; ++i) {
            if (i < len - 5 && original.charAt(i) == '\\' && original.charAt(i + 1) == 'u') {
                int c = 0;
                for (int off = 0; off < 4; ++off) {
                    // Reads four hex digits: "00e9" gives ((0*16+0)*16+14)*16+9 = 233.
                    c *= 16;
                    final int rawChar = original.charAt(i + 2 + off);
                    if (rawChar >= '0' && rawChar <= '9') {
                        c += rawChar - '0';
                    } else if (rawChar >= 'a' && rawChar <= 'f') {
                        c += rawChar - 'a' + 10;
                    } else if (rawChar >= 'A' && rawChar <= 'F') {
                        c += rawChar - 'A' + 10;
                    } else {
                        throw new IllegalArgumentException("Pattern traits error: Invalid unicode escape in expression: "
                                + original + " at " + i);
                    }
                }

                // Each escape gives one UTF-16 unit, so a character outside the BMP needs two
                // escapes in a row.
                sb.append((char) c);
                // Together with the loop's ++i, this skips all six characters of the escape.
                i += 5;
            } else if (i < len - 1 && original.charAt(i) == '\\') {
                // common backslash-escaped characters
                ++i;
                switch (original.charAt(i)) {
                case 't':
                    sb.append("\t");
                    break;
                case 'n':
                    sb.append("\n");
                    break;
                case 'r':
                    sb.append("\r");
                    break;
                case 'f':
                    sb.append("\f");
                    break;
                default:
                    // everything else is handled by the Java Pattern parser, so we have to leave the escape alone
                    sb.append('\\');
                    sb.append(original.charAt(i));
                    break;
                }
            } else {
                // A lone backslash at the very end is copied unchanged.
                sb.append(original.charAt(i));
            }
        }

        return sb.toString();
    }
}
