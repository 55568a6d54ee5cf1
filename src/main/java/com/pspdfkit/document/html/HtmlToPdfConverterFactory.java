/*
 * Defers creating an HtmlToPdfConverter until a Kotlin caller invokes this function. Each invoke()
 * makes a new createFromContext call with the same stored Context.
 */
package com.pspdfkit.document.html;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class HtmlToPdfConverterFactory implements Function0 {
    public final Context context;
    
    public HtmlToPdfConverterFactory(final Context context) {
        super();
        this.context = context;
    }
    
    @Override
    public final Object invoke() {
        return HtmlToPdfConverter.createFromContext(this.context);
    }
}
