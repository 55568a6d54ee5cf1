/*
 * Serves as both a Completable source and a popup menu listener, with four untyped slots whose
 * meaning depends on the role. When subscribed, mode 0 writes a PDF from a print adapter into a
 * file, and any other mode signs a form field into an output stream. Both receive the emitter, so
 * they can signal completion or an error. As a menu listener, the object ignores mode and passes
 * the slots, together with the picked item, to the document editor menu handler.
 */
package com.pspdfkit.document.html;

import android.content.Context;
import android.os.CancellationSignal;
import android.print.PrintDocumentAdapter;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.pspdfkit.document.editor.FilePicker;
import com.pspdfkit.document.editor.PdfDocumentEditor;
import com.pspdfkit.forms.SignatureFormField;
import com.pspdfkit.internal.DocumentEditorMenuHandler;
import com.pspdfkit.signatures.contents.SignatureContents;
import com.pspdfkit.signatures.signers.Signer;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.io.File;
import java.io.OutputStream;

public final class HtmlPdfExportAction implements CompletableOnSubscribe, PopupMenu.OnMenuItemClickListener {
    public final Object context;
    public final Object editor;
    public final Object owner;
    public final Object picker;
    // Selects which call subscribe() makes.
    public final int mode;
    
    public HtmlPdfExportAction(final int mode, final Object owner, final Object context, final Object editor, final Object picker) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.editor = editor;
        this.picker = picker;
    }
    
    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        // The handler's boolean is returned unchanged, and PopupMenu reads it as whether the click
        // was consumed.
        return DocumentEditorMenuHandler.handleMenuItemClick((DocumentEditorMenuHandler)owner, (Context)context, (PdfDocumentEditor)editor, (FilePicker)picker, menuItem);
    }
    
    @Override
    public final void subscribe(final CompletableEmitter completableEmitter) {
        switch (this.mode) {
            // For signing, owner is the Signer, context is the form field, editor is the signature
            // contents and picker is the output stream, so the field names do not describe these
            // values.
            default: {
                Signer.signFormField((Signer)owner, (SignatureFormField)context, (SignatureContents)editor, (OutputStream)picker, completableEmitter);
                return;
            }
            case 0: {
                // In mode 0, the slots hold the converter, the print adapter, the target file and
                // the cancellation signal, in that order.
                HtmlToPdfConverter.writePdf((HtmlToPdfConverter)owner, (PrintDocumentAdapter)context, (File)editor, (CancellationSignal)picker, completableEmitter);
            }
        }
    }
}
