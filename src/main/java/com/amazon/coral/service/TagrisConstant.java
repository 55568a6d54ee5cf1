/*
 * Holds two String-typed Constant keys, created once as static finals; the private constructor
 * keeps the class from being instantiated.
 */
package com.amazon.coral.service;

public final class TagrisConstant {

    private TagrisConstant() {}

    public static final Constant<String> TAGRIS_RESOURCE_ARN =
            new Constant<String>(String.class, "tagrisResourceArn");

    public static final Constant<String> TAGRIS_INTERNAL_ID =
            new Constant<String>(String.class, "tagrisInternalId");
}
