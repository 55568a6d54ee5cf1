/*
 * Runtime-visible marker that tags a method with the DELETE verb through HttpMethod.
 */
package com.amazon.zocalo.androidclient.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@HttpMethod(RestVerb.DELETE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DELETE {
}
