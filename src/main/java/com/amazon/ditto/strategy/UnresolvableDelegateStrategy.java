package com.amazon.ditto.strategy;

import com.amazon.ditto.TypeContext;
import com.amazon.ditto.intern.InternTable;
import com.amazon.ditto.util.Constant;

/**
 * A strategy which cannot be used for resolution: it gives no class description, resolves no
 * class, and builds type contexts through its delegate without namespace or type names.
 */
public class UnresolvableDelegateStrategy implements Strategy {
    private final Strategy delegate;

    public UnresolvableDelegateStrategy(Strategy delegate) {
        this.delegate = delegate;
    }

    /**
     * Unresolvable strategies give no class description.
     */
    @Override
    public Constant[] getClassDescription(Class<?> klazz, InternTable table) {
        return null;
    }

    @Override
    public TypeContext.Builder getTypeContextBuilder(Class<?> klazz, InternTable table) {
        return delegate.getTypeContextBuilder(klazz, table)
                .withQualifiedTypename(null)
                .withUnqualifiedTypename(null)
                .withNamespace(null);
    }

    /**
     * Unresolvable strategies resolve nothing.
     */
    @Override
    public Class<?> resolveClass(Constant ... constants) {
        return null;
    }
}
