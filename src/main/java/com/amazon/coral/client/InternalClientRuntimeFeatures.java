package com.amazon.coral.client;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation declaring the internal client runtime features supported by a client runtime handler.
 *
 * @deprecated This annotation should only by used internally by Coral code. Clients should not depend
 * on this annotation.
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InternalClientRuntimeFeatures {
    /**
     * Runtime retention is required because InternalClientRuntimeFeature reads this reflectively;
     * an empty array means the handler supports none of the features.
     */
    public InternalClientRuntimeFeature[] value();
}
