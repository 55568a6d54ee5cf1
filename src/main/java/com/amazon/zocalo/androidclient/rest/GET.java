/*
 * Runtime-visible marker that tags a method with the GET verb through HttpMethod.
 */
package com.amazon.zocalo.androidclient.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@HttpMethod(RestVerb.GET)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
}
