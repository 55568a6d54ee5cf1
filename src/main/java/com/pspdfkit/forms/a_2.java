/*
 * Runs one of two no-argument calls as an RxJava Action: kind 0 calls getFormCache on a
 * FormProviderImpl target, and any other kind calls removeSignature on a SignatureFormField
 * target.
 */
package com.pspdfkit.forms;

import io.reactivex.functions.Action;

public final class a_2 implements Action {
    // Selects which call run() performs.
    public final int a;
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((FormProviderImpl) this.b).getFormCache();
                return;
            default:
                ((SignatureFormField) this.b).removeSignature();
                return;
        }
    }
}
