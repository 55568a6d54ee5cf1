package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The XML element name of a generated shape.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlName {
    String value();
}
