/*
 * Completable source that, on subscription, passes its stored signer, options and the emitter to
 * one of two static Signer methods, chosen by the stored index.
 */
package com.pspdfkit.signatures.signers;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public final class b implements CompletableOnSubscribe {
    public final int a;
    public final Signer b;
    public final SignerOptions c;

    public b(Signer signer, SignerOptions signerOptions, int index) {
        this.a = index;
        this.b = signer;
        this.c = signerOptions;
    }

    @Override // io.reactivex.CompletableOnSubscribe
    public final void subscribe(CompletableEmitter completableEmitter) {
        int index = this.a;
        SignerOptions signerOptions = this.c;
        Signer signer = this.b;
        // Index 0 selects Signer.b, and every other value, including negatives, falls through to
        // Signer.d.
        switch (index) {
            case 0:
                Signer.b(signer, signerOptions, completableEmitter);
                return;
            default:
                Signer.d(signer, signerOptions, completableEmitter);
                return;
        }
    }
}
