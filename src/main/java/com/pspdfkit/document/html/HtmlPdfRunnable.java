/*
 * Runs one deferred task with five stored values. Mode 0 writes a PDF for the HTML converter and
 * reports to a CompletableEmitter. Any other mode handles the selected pages in the document
 * editor menu. The values are cast only when run() executes, so a mismatch with the mode surfaces
 * at that point rather than at construction.
 */
package com.pspdfkit.document.html;

import android.content.Context;
import android.os.CancellationSignal;
import android.print.PrintDocumentAdapter;

import com.pspdfkit.document.editor.FilePicker;
import com.pspdfkit.document.editor.PdfDocumentEditor;
import com.pspdfkit.internal.DocumentEditorMenuHandler;

import io.reactivex.CompletableEmitter;

import java.io.File;
import java.util.HashSet;

public final class HtmlPdfRunnable implements Runnable {
    public final Object context;
    public final Object editor;
    public final Object files;
    public final Object owner;
    public final Object picker;
    // Selects which call run() makes.
    public final int mode;
    
    /**
     * Here mode comes last, after the five values. owner, context, editor, files and picker are
     * all Object, so passing them in the wrong order still compiles.
     */
    public HtmlPdfRunnable(final Object owner, final Object context, final Object editor, final Object files, final Object picker, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.editor = editor;
        this.files = files;
        this.picker = picker;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                // files must be a HashSet, not any other Set, or the cast fails.
                DocumentEditorMenuHandler.handleSelectedPages((DocumentEditorMenuHandler)owner, (Context)context, (PdfDocumentEditor)editor, (HashSet)files, (FilePicker)picker);
                return;
            }
            case 0: {
                // In mode 0, the slot named files carries the CancellationSignal and picker
                // carries the emitter.
                HtmlToPdfConverter.runWritePdf((HtmlToPdfConverter)owner, (PrintDocumentAdapter)context, (File)editor, (CancellationSignal)files, (CompletableEmitter)picker);
            }
        }
    }
}
