package com.amazon.coral.validate;

import java.util.Arrays;

/**
 * A basic {@link ValidatorFactory} implementation. This is a thin convienence wrapper for creating instances of {@link
 * ValidatorImpl} -- see documentation there, as well.
 */
public class DefaultValidatorFactory implements ValidatorFactory {
    /**
     * The default maximum number of errors to collect before throwing a {@link ValidationException}.
     */
    private static final int DEFAULT_MAX_ALLOWED_ERRORS = 10;

    /**
     * The default set of constraint factories.
     */
    private static final ConstraintFactory[] DEFAULT_CONSTRAINT_FACTORIES =
            new ConstraintFactory[] {
                    RequiredConstraintFactory.Default.get(),
                    PatternConstraintFactory.Default.get(),
                    EnumConstraintFactory.Default.get(),
                    MinLengthConstraintFactory.Default.get(),
                    MaxLengthConstraintFactory.Default.get(),
                    MinValueConstraintFactory.Default.get(),
                    MaxValueConstraintFactory.Default.get(),
                    NestedConstraintFactory.Default.get(),
                    ListMemberConstraintFactory.Default.get(),
                    MapKeyConstraintFactory.Default.get(),
                    MapValueConstraintFactory.Default.get()
            };

    /**
     * The default rule set factory.
     */
    private static final RuleSetFactory DEFAULT_RULESET_FACTORY =
            RuleSetFactoryHelper.getCachedRuleSetFactory(
                    DefaultValidatorFactory.DEFAULT_CONSTRAINT_FACTORIES);

    /**
     * The {@link RuleSetFactory} used to construct rule sets for the types that
     * are being validated. Rule sets collect all of the constraints associated
     * with a particular type of object being validated.
     */
    private final RuleSetFactory ruleSetFactory;

    /**
     * The {@link ExceptionFactory} used to produce an exception if errors are encountered during
     * validation.
     */
    private final ExceptionFactory<ValidationException> exceptionFactory;

    /**
     * The maximum number of errors to collect before throwing an exception.
     */
    private final int maxAllowedErrors;

    /**
     * The maximum value nesting depth (e.g. nested collections) to process.
     * If {@link Integer#MAX_VALUE} then no limit is set.
     */
    private final int maxDepth;

    /**
     * Constructs an instance without a nesting depth limit.
     * @param ruleSetFactory the rule set factory to use.
     * @param maxAllowedErrors the maximum number of allowed errors per value before an exception is thrown.
     * @param exceptionFactory the exception factory.
     */
    public DefaultValidatorFactory(
            RuleSetFactory ruleSetFactory,
            int maxAllowedErrors,
            ExceptionFactory<ValidationException> exceptionFactory) {
        // Integer.MAX_VALUE is the no-limit marker for maxDepth, also tested by Default.get(int)
        // and getRedacted(int).
        this(ruleSetFactory, maxAllowedErrors, exceptionFactory, Integer.MAX_VALUE);
    }

    /**
     * Constructs an instance.
     * @param ruleSetFactory the rule set factory to use.
     * @param maxAllowedErrors the maximum number of allowed errors per value before an exception is thrown.
     * @param exceptionFactory the exception factory.
     * @param maxDepth the maximum value nesting depth (e.g. nested collections) to process.
     */
    public DefaultValidatorFactory(
            RuleSetFactory ruleSetFactory,
            int maxAllowedErrors,
            ExceptionFactory<ValidationException> exceptionFactory,
            int maxDepth) {
        // Arguments are stored without null checks.
        this.ruleSetFactory = ruleSetFactory;
        this.maxAllowedErrors = maxAllowedErrors;
        this.exceptionFactory = exceptionFactory;
        this.maxDepth = maxDepth;
    }

    public DefaultValidatorFactory() {
        // Shares DEFAULT_RULESET_FACTORY, so rule sets built for a class are reused by every
        // validator from these defaults. That field is declared after DEFAULT_CONSTRAINT_FACTORIES
        // because static fields initialize in textual order.
        this(DEFAULT_RULESET_FACTORY, DEFAULT_MAX_ALLOWED_ERRORS, DefaultValidationExceptionFactory.Default.get());
    }

    public DefaultValidatorFactory(int maxDepth) {
        this(DEFAULT_RULESET_FACTORY, DEFAULT_MAX_ALLOWED_ERRORS, DefaultValidationExceptionFactory.Default.get(), maxDepth);
    }

    public DefaultValidatorFactory(ConstraintFactory... constraintFactories) {
        // Each call builds a new cached rule set factory, so its cache is not shared with the
        // defaults or with other instances.
        this(RuleSetFactoryHelper.getCachedRuleSetFactory(constraintFactories),
                 DEFAULT_MAX_ALLOWED_ERRORS, DefaultValidationExceptionFactory.Default.get());
    }

    /**
     * @param exceptionFactory  Exception factory to use if there are errors
     * during validation.
     */
    public DefaultValidatorFactory(ExceptionFactory<ValidationException> exceptionFactory) {
        this(DEFAULT_RULESET_FACTORY, DEFAULT_MAX_ALLOWED_ERRORS, exceptionFactory);
    }

    /**
     * @param redacted Toggle to indicate that if there are validation errors,
     * the exception will have a redacted message.
     */
    public DefaultValidatorFactory(boolean redacted) {
        // Selects the shared redacted or default exception factory, and depth stays unlimited.
        this(redacted ?
                DefaultValidationExceptionFactory.Default.getRedacted() :
                DefaultValidationExceptionFactory.Default.get());
    }

    /**
     * Retrieves a copy of the default set of {@link ConstraintFactory}s used by
     * this class.
     *
     * @return The default constraint factories. Never null.
     */
    public static ConstraintFactory[] getDefaultConstraintFactories() {
        // A copy keeps callers from reordering or replacing entries in the shared array. The
        // factory objects themselves are still shared.
        return Arrays.copyOf(DEFAULT_CONSTRAINT_FACTORIES,
                DEFAULT_CONSTRAINT_FACTORIES.length);
    }

    @Override
    public Validator newValidator() {
        // Returns a new validator on each call; all of them share this factory's rule set factory
        // and exception factory.
        return new ValidatorImpl(this.ruleSetFactory, this.maxAllowedErrors, this.maxDepth, this.exceptionFactory);
    }

    public static final class Default {
        /**
         * Both shared instances have unlimited depth.
         */
        private static final DefaultValidatorFactory INSTANCE = new DefaultValidatorFactory();
        private static final DefaultValidatorFactory REDACTED =
                new DefaultValidatorFactory(DefaultValidationExceptionFactory.Default.getRedacted());

        /**
         * @deprecated Use {@link Default#get(int)} instead.
         */
        @Deprecated
        public static DefaultValidatorFactory get() {
            return INSTANCE;
        }

        /**
         * @deprecated Use {@link Default#getRedacted(int)} instead.
         */
        @Deprecated
        public static DefaultValidatorFactory getRedacted() {
            return REDACTED;
        }

        public static DefaultValidatorFactory get(int maxDepth) {
            // Only the unlimited depth reuses the shared instance; any other depth builds a new
            // factory on every call.
            if (maxDepth == Integer.MAX_VALUE) {
                return get();
            } else {
                return new DefaultValidatorFactory(maxDepth);
            }
        }

        public static DefaultValidatorFactory getRedacted(int maxDepth) {
            if (maxDepth == Integer.MAX_VALUE) {
                return getRedacted();
            } else {
                // Built directly because the boolean constructor has no depth parameter.
                return new DefaultValidatorFactory(DEFAULT_RULESET_FACTORY, DEFAULT_MAX_ALLOWED_ERRORS,
                        DefaultValidationExceptionFactory.Default.getRedacted(), maxDepth);
            }
        }
    }
}
