package com.amazon.ditto.strategy;

import com.amazon.ditto.CoralWrapper;
import com.amazon.ditto.TypeContext;
import com.amazon.ditto.intern.InternTable;
import com.amazon.ditto.util.Constant;

/**
 * Handles CoralWrapper types using a FieldStrategy delegate.
 *
 * The delegate's modifiers, field table, constructor, namespace, type names and type field are
 * copied into a new builder; its sensitivity and class are not.
 */
public class CoralWrapperStrategy implements Strategy {
    private final Strategy delegate = new FieldStrategy();

    /**
     * Forward call to delegate
     */
    @Override
    public Constant[] getClassDescription(Class<?> klazz, InternTable table) {
        return delegate.getClassDescription(klazz, table);
    }

    /**
     * Special handling for the CoralWrapper
     */
    @Override
    public TypeContext.Builder getTypeContextBuilder(Class<?> clazz, InternTable table) {
        if (!CoralWrapper.class.isAssignableFrom(clazz)) {
            return null;
        }

        TypeContext.Builder delegateBuilder = delegate.getTypeContextBuilder(clazz, table);
        return new TypeContext.Builder()
                .withBeforeWriteModifier(delegateBuilder.beforeWriteModifier)
                .withAfterReadModifier(delegateBuilder.afterReadModifier)
                .withFieldTable(delegateBuilder.fieldTable)
                .withConstructor(delegateBuilder.constructor)
                .withNamespace(delegateBuilder.namespace)
                .withQualifiedTypename(delegateBuilder.qualifiedTypename)
                .withUnqualifiedTypename(delegateBuilder.unqualifiedTypename)
                .withTypeField(delegateBuilder.typeField);
    }

    /**
     * Forward call to delegate
     */
    @Override
    public Class<?> resolveClass(Constant... constants) {
        return delegate.resolveClass(constants);
    }
}
