/*
 * Puts a no-argument query behind a Callable: kinds 0 to 2 read form fields, form elements or tab
 * order from a FormProviderImpl, and any other kind reads the overlapping ink signature of a
 * SignatureFormElement.
 */
package com.pspdfkit.forms;

import java.util.concurrent.Callable;

public final class d implements Callable {
    // Selects which query call() performs.
    public final int a;
    public final Object b;

    public d(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            case 0:
                return ((FormProviderImpl) this.b).getFormFields();
            case 1:
                return ((FormProviderImpl) this.b).getFormElements();
            case 2:
                return ((FormProviderImpl) this.b).getTabOrder();
            default:
                return ((SignatureFormElement) this.b).getOverlappingInkSignature();
        }
    }
}
