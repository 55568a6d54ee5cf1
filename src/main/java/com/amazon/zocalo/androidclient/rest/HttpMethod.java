/*
 * Runtime-visible meta-annotation carrying a RestVerb; an omitted value defaults to GET.
 */
package com.amazon.zocalo.androidclient.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HttpMethod {
    RestVerb value() default RestVerb.GET;
}
