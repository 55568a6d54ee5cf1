package com.amazon.coral.validate;

/**
 * A Helper class that provides convenient methods for obtaining
 * different types of RuleSetFactory instances.
 */
public class RuleSetFactoryHelper {

    /**
     * Creates a caching {@link RuleSetFactory} instance capable of
     * reflecting on classes and with the provided set of factories to
     * handle converting constraint annotations into rules on that
     * class.
     *
     * @param constraintFactories One or more {@link ConstraintFactory}
     * instances used by the new {@link ReflectiveRuleSetFactory} to
     * convert constraint annotations into {@link Constraint} objects.
     *
     * @return An {@link RuleSetFactory} instance conforming to the
     * contract provided herein.
     */
    public static RuleSetFactory getCachedRuleSetFactory( final ConstraintFactory... constraintFactories ) {
        // A null argument, or any null factory in it, throws IllegalArgumentException from the
        // ReflectiveRuleSetFactory constructor.
        return new CachedRuleSetFactory(
                new ReflectiveRuleSetFactory(
                    constraintFactories));
    }

}
