package com.amazon.coral.service;

import com.amazon.coral.reflect.Interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation that can applied to an operation to enable request/response
 * logging.
 * <p>
 * You may pass parameters to the annotation to control to logging behavior;
 * {@code LogRequests} has the following parameters:
 * 
 * <pre>
 * {@code @}LogRequests(logsAsTargetClass = {@code <boolean>}, logInput = {@code <boolean>},
 *            logOutput = {@code <boolean>}, logOnlyOnError = {@code <boolean>})
 * </pre> Parameters are all optional.
 * </p>
 * <p>
 * <ul>
 * <li><b>logsAsTargetClass</b> When true, logger name is the concrete class of
 * the Target object being invoked</li>
 * <li><b>logInput</b> When true, includes the input in the log message</li>
 * <li><b>logOutput</b> When true, includes the output in the log message</li>
 * <li><b>logOnlyOnError</b> When true, logging only takes place if an error
 * occurs</li>
 * </ul>
 * </p>
 * 
 * @see RequestLoggingInterceptor
 */
@Retention(RetentionPolicy.RUNTIME)
@Interceptor(RequestLoggingInterceptor.class)
@Target(ElementType.METHOD)
public @interface LogRequests {
    /**
     * When true, logger name is the concrete class of the Target object being
     * invoked.
     */
    boolean logsAsTargetClass() default false;

    /**
     * When true, the input is included in the log message.
     */
    boolean logInput() default true;

    /**
     * When true, the output is included in the log message.
     */
    boolean logOutput() default true;

    /**
     * When true, logging only takes place if an error occurs.
     */
    boolean logOnlyOnError() default false;
};
