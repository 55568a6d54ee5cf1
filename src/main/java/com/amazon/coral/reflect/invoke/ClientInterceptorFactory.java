/*
 * Chains invocation interceptors around an invoker, each layer an InterceptedInvoker holding one
 * interceptor and the next invoker inward.
 */
package com.amazon.coral.reflect.invoke;

import com.amazon.coral.reflect.InvocationInterceptor;
import com.amazon.coral.reflect.Invoker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ClientInterceptorFactory {

    private final LinkedList<InvocationInterceptor> interceptors;


    public ClientInterceptorFactory(List<InvocationInterceptor> interceptors) {
        if ( interceptors == null ) {
            throw new IllegalArgumentException();
        }
        for ( InvocationInterceptor interceptor : interceptors ) {
            if (interceptor == null) {
                throw new IllegalArgumentException();
            }
        }
        // Nulls are rejected up front and the list is copied, so later changes to the caller's
        // list do not alter the chain.
        this.interceptors = new LinkedList<>(interceptors);
    }

    public <T> Invoker wrap(Invoker invoker) {

        Invoker result = invoker;
        // wrap in reverse so the first interceptor ends up outermost
        for (Iterator<InvocationInterceptor> it = interceptors.descendingIterator(); it.hasNext(); ) {
            // For interceptors [A, B] this yields InterceptedInvoker(A, InterceptedInvoker(B,
            // invoker)); an empty list returns the invoker itself.
            result = new InterceptedInvoker(it.next(), result);
        }

        return result;
    }

}
