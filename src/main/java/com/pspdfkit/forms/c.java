/*
 * Puts a FormProviderImpl static call that takes the provider, a name and one more argument behind
 * a Callable; kind 0 casts that argument to a List, and any other kind casts it to a
 * FormElementConfiguration.
 */
package com.pspdfkit.forms;

import java.util.List;
import java.util.concurrent.Callable;

public final class c implements Callable {
    public final Object d;
    // Selects which call call() performs.
    public final int a;
    public final String c;
    public final FormProviderImpl b;

    public c(FormProviderImpl provider, String name, Object argument, int kind) {
        this.a = kind;
        this.b = provider;
        this.c = name;
        this.d = argument;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            case 0:
                return FormProviderImpl.e(this.b, this.c, (List) this.d);
            // The cast happens only when call() runs, so a mismatched argument fails then and not
            // at construction.
            default:
                return FormProviderImpl.a(this.b, this.c, (FormElementConfiguration) this.d);
        }
    }
}
