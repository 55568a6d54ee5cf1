/*
 * Holds the reflective metadata for one Java class: method handles for construction and two
 * modifiers, a field table, typename and namespace constants, and a sensitivity flag. Instances
 * come only from the nested Builder. Its public fields and fluent setters are filled in, then
 * frozen by build(version). TypeContextProvider compares the version stamp against a snapshot to
 * decide whether a cached context is visible to it.
 */
package com.amazon.ditto;

import com.amazon.ditto.util.Constant;
import com.amazon.ditto.util.FieldTable;

import java.lang.invoke.MethodHandle;

/**
 * Immutable entity of all java class related meta info
 */
public class TypeContext {

    public final MethodHandle constructor;
    public final MethodHandle beforeWriteModifier;
    public final MethodHandle afterReadModifier;
    public final int constructorArgumentCount;
    public final FieldTable fieldTable;
    public final Constant qualifiedTypename;
    public final Constant unqualifiedTypename;
    public final Constant namespace;
    public final Constant typeField;

    /**
     * Package-private stamp taken from the provider's counter at build time. A provider reuses a
     * cached context only when this is below its own snapshot version.
     */
    final int version;
    public final Class<?> clazz;
    public final boolean isSensitive;

    /**
     * Fields are copied by reference. Later reassignments on the builder do not affect this
     * instance, but the FieldTable and Constant objects are shared with it.
     */
    private TypeContext(Builder builder, int version) {
        final Boolean isSensitive = builder.isSensitive;
        // Sensitivity is the one required value. If withSensitivity was never called, the field is
        // still null and build throws IllegalArgumentException. Every other field may stay null or
        // zero.
        if (isSensitive == null) {
            throw new IllegalArgumentException();
        }

        this.constructor = builder.constructor;
        this.beforeWriteModifier = builder.beforeWriteModifier;
        this.afterReadModifier = builder.afterReadModifier;
        this.constructorArgumentCount = builder.constructorArgumentCount;
        this.fieldTable = builder.fieldTable;
        this.qualifiedTypename = builder.qualifiedTypename;
        this.unqualifiedTypename = builder.unqualifiedTypename;
        this.namespace = builder.namespace;
        this.typeField = builder.typeField;

        this.version = version;
        this.clazz = builder.clazz;
        this.isSensitive = isSensitive;
    }

    public static class Builder {
        public MethodHandle constructor;
        public MethodHandle beforeWriteModifier;
        public MethodHandle afterReadModifier;
        public int constructorArgumentCount;
        public FieldTable fieldTable;
        public Constant qualifiedTypename;
        public Constant unqualifiedTypename;
        public Constant namespace;
        public Constant typeField;
        public Class<?> clazz;
        /**
         * Boxed so that an unset value (null) can be told apart from false.
         */
        public Boolean isSensitive;

        /**
         * A builder can be built more than once; each call yields a separate context carrying the
         * given version.
         */
        public TypeContext build(int version) {
            return new TypeContext(this, version);
        }

        public Builder withAfterReadModifier(MethodHandle methodHandle) {
            this.afterReadModifier = methodHandle;
            return this;
        }

        public Builder withBeforeWriteModifier(MethodHandle methodHandle) {
            this.beforeWriteModifier = methodHandle;
            return this;
        }

        public Builder withClass(Class<?> clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder withConstructor(MethodHandle constructor) {
            this.constructor = constructor;
            // Arity comes from the handle's type. For example, a handle of type (String,int)Foo
            // gives 2. A null handle gives 0.
            this.constructorArgumentCount = constructor != null ? constructor.type().parameterCount() : 0;
            return this;
        }

        public Builder withFieldTable(FieldTable fieldFieldTable) {
            this.fieldTable = fieldFieldTable;
            return this;
        }

        public Builder withNamespace(Constant namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder withQualifiedTypename(Constant qualifiedTypename) {
            this.qualifiedTypename = qualifiedTypename;
            return this;
        }

        public Builder withSensitivity(boolean sensitive) {
            this.isSensitive = sensitive;
            return this;
        }

        public Builder withTypeField(Constant typeField) {
            this.typeField = typeField;
            return this;
        }

        public Builder withUnqualifiedTypename(Constant unqualifiedTypename) {
            this.unqualifiedTypename = unqualifiedTypename;
            return this;
        }
    }
}
