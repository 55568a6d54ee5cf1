package com.amazon.ditto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks types that wrap an {@link Untyped}. Such types declare a static
 * factory method {@code fromUntyped(Untyped)} and a field {@code untyped}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)

public @interface UntypedWrapper {
}
