/*
 * Puts one of three FormProviderImpl static calls behind a Callable, so it runs only when call()
 * is invoked; kind picks the call and decides how the stored argument is cast.
 */
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

import java.util.concurrent.Callable;

public final class b implements Callable {
    public final Object c;
    // Selects which call call() performs.
    public final int a;
    public final FormProviderImpl b;

    public b(FormProviderImpl provider, Object argument, int kind) {
        this.a = kind;
        this.b = provider;
        this.c = argument;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            case 0:
                return FormProviderImpl.c(this.b, (String) this.c);
            case 1:
                return FormProviderImpl.d(this.b, (String) this.c);
            // Any kind other than 0 or 1 ends up here, so the argument must be a WidgetAnnotation
            // or the cast throws ClassCastException.
            default:
                return FormProviderImpl.b(this.b, (WidgetAnnotation) this.c);
        }
    }
}
