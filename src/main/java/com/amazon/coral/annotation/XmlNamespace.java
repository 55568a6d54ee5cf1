package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The XML namespace of a generated shape.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlNamespace {
    String value();
}
