/*
 * Wraps one of two HtmlToPdfConverter steps on a given converter as a Callable, so the step runs
 * only when call() is invoked. Mode 0 prepares the conversion. Any other mode cleans it up and
 * returns that method's result.
 */
package com.pspdfkit.document.html;

import java.util.concurrent.Callable;

public final class HtmlToPdfConverterCallable implements Callable {
    public final HtmlToPdfConverter converter;
    // Selects which call call() makes.
    public final int mode;
    
    public HtmlToPdfConverterCallable(final HtmlToPdfConverter converter, final int mode) {
        super();
        this.mode = mode;
        this.converter = converter;
    }
    
    @Override
    public final Object call() {
        final HtmlToPdfConverter converter = this.converter;
        switch (this.mode) {
            default: {
                return HtmlToPdfConverter.cleanupConversion(converter);
            }
            case 0: {
                return HtmlToPdfConverter.prepareConversion(converter);
            }
        }
    }
}
