package com.amazon.coral.validate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link RuleSetFactory} that uses a cache to hold and reuse instances of
 * {@link RuleSet} from another delegate factory.
 */
class CachedRuleSetFactory implements RuleSetFactory {
    protected final Map<Class<?>, RuleSet> cache;
    private final RuleSetFactory delegate;

    public CachedRuleSetFactory(RuleSetFactory delegate) {
        cache = new ConcurrentHashMap<Class<?>, RuleSet>();

        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        this.delegate = delegate;
    }

    @Override
    public RuleSet newRuleSet(Class<?> clazz) {
        // ConcurrentHashMap rejects null keys and values. A null class throws NullPointerException
        // here, and so does a null rule set from the delegate when it is put.
        RuleSet ruleSet = cache.get(clazz);
        if (ruleSet == null) {
            ruleSet = delegate.newRuleSet(clazz);
            cache.put(clazz, ruleSet);
        }
        return ruleSet;
    }
}
