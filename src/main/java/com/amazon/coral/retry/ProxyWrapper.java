package com.amazon.coral.retry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Utility class to wrap a proxy of an interface and an InvocationHandler into an
 * instance of the interface type
 *
 * @param <I> The interface type
 */
public final class ProxyWrapper<I> {

    /**
     * The invocation handler for the proxy
     */
    private final InvocationHandler handler;

    /**
     * The interface type to proxy
     */
    private final Class<I> interfaceType;

    /**
     * Initializes this instance with the given {@code handler}
     */
    private ProxyWrapper(Class<I> interfaceType, InvocationHandler handler) {
        // Neither argument is checked; a null type fails in wrap() at getClassLoader.
        this.interfaceType = interfaceType;
        this.handler = handler;
    }

    /**
     * @param interfaceType The interface type to proxy
     * @param handler       The invocation handler to use for the proxy
     * @return a new {@link ProxyWrapper} instance for the given {@code handler}
     */
    public static <I> ProxyWrapper<I> of(Class<I> interfaceType, InvocationHandler handler) {
        // Proxy.newProxyInstance rejects a type that is not an interface, so a class passed here
        // is accepted now and fails only when wrap() is called, which builds a new proxy each
        // time.
        return new ProxyWrapper<>(interfaceType, handler);
    }

    /**
     * @return a proxy implementation that wraps the given {@link #handler}
     */
    @SuppressWarnings("unchecked")
    public I wrap() {

        // Wrap the given handler into a proxy which implements the given interface
        return (I) Proxy.newProxyInstance(interfaceType.getClassLoader(), new Class<?>[]{interfaceType}, handler);
    }

}
