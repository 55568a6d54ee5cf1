package com.amazon.coral.validate;

/**
 * An interface that defines the contract for classes that
 * generate {@link RuleSet} instances from target classes.
 */

interface RuleSetFactory {
    /**
     * Returns the rules for the getter properties of the given class.
     */
    RuleSet newRuleSet(Class<?> clazz);
}
