/*
 * Maps a value emitted by an RxJava stream by passing it, with a stored owner and argument, to one
 * of three static methods picked by mode. owner and argument are untyped and are cast in apply(),
 * so the mode given at construction must match their types. For example, mode 0 expects a
 * DownloadProgressFragment, a DownloadJob and a Progress value.
 */
package com.pspdfkit.document.download;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.internal.FragmentDocumentState;
import com.pspdfkit.ui.PdfFragment;

import io.reactivex.functions.Function;

import java.io.File;

public final class DownloadResultFunction implements Function {
    public final Object argument;
    public final Object owner;
    // Selects which call apply() makes.
    public final int mode;
    
    public DownloadResultFunction(final int mode, final Object owner, final Object argument) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }
    
    @Override
    public final Object apply(final Object o) {
        switch (this.mode) {
            // Any mode other than 0 or 1 applies a fragment document state to a PdfDocument here.
            default: {
                return PdfFragment.applyDocumentState((PdfFragment)owner, (PdfDocument)argument, (FragmentDocumentState)o);
            }
            case 1: {
                // In mode 1, owner is the converter, argument is the File, and the emitted String
                // is passed as the third argument.
                return HtmlToPdfConverter.convertToPdf((HtmlToPdfConverter)owner, (File)argument, (String)o);
            }
            case 0: {
                return DownloadProgressFragment.mapProgress((DownloadProgressFragment)owner, (DownloadJob)argument, (Progress)o);
            }
        }
    }
}
