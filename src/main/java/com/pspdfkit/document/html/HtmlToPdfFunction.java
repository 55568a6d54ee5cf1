/*
 * Maps an emitted value through one step of the HTML conversion on a fixed converter. Mode 0
 * expects a WebView and prints it. Any other mode expects a File and loads it as the converted
 * result. Both fields are final, so one instance can be applied to many values with the same
 * behaviour.
 */
package com.pspdfkit.document.html;

import android.webkit.WebView;

import io.reactivex.functions.Function;

import java.io.File;

public final class HtmlToPdfFunction implements Function {
    public final HtmlToPdfConverter converter;
    // Selects which call apply() makes.
    public final int mode;
    
    public HtmlToPdfFunction(final HtmlToPdfConverter converter, final int mode) {
        super();
        this.mode = mode;
        this.converter = converter;
    }
    
    @Override
    public final Object apply(final Object o) {
        final HtmlToPdfConverter converter = this.converter;
        switch (this.mode) {
            default: {
                return HtmlToPdfConverter.loadConvertedFile(converter, (File)o);
            }
            case 0: {
                return HtmlToPdfConverter.printWebView((HtmlToPdfConverter)converter, (WebView)o);
            }
        }
    }
}
