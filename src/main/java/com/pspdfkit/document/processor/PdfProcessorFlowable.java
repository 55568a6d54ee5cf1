/*
 * One object serves six callback interfaces, and each interface reads the same three untyped
 * fields, owner, options and target, in its own way. subscribe() is the only method that looks at
 * mode. Mode 0 processes a task to a file, mode 1 processes it to an output stream, and any other
 * mode runs a text search, each pushing results through the FlowableEmitter. The remaining
 * callbacks each forward to one fixed static method: annotation tool layout, page annotation
 * updates, outline adapter binding, signing parameters and an HTTP response information step.
 * Because the fields are cast on use, an instance must only be used through the interface that
 * matches the values it was built with.
 */
package com.pspdfkit.document.processor;

import android.widget.FrameLayout;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.search.SearchOptions;
import com.pspdfkit.document.search.TextSearch;
import com.pspdfkit.internal.AnnotationToolLayoutHelper;
import com.pspdfkit.internal.OutlineAdapterLoader;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.internal.views.page.PageAnnotationManager;
import com.pspdfkit.signatures.provider.SignatureProvider;
import com.pspdfkit.signatures.signers.Signer;
import com.pspdfkit.signatures.signers.SignerOptions;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfOutlineView;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import io.reactivex.CompletableEmitter;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.io.OutputStream;
import java.security.cert.X509Certificate;
import java.util.List;

import org.apache.hc.client5.http.classic.ExecRuntime;
import org.apache.hc.client5.http.impl.classic.MainClientExec;
import org.apache.hc.client5.http.protocol.HttpClientContext;
import org.apache.hc.core5.http.HttpConnection;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.io.HttpResponseInformationCallback;
import org.apache.hc.core5.http.protocol.HttpContext;

public final class PdfProcessorFlowable implements FlowableOnSubscribe, PageAnnotationManager.CompletionCallback,
        Signer.OnSigningParametersReadyCallback, AnnotationToolLayoutHelper.OnLayoutReadyListener,
        OutlineAdapterLoader.OnAdapterReadyListener, HttpResponseInformationCallback {
    public final Object options;
    public final Object owner;
    public final Object target;
    // Selects which call subscribe() makes; the other callbacks ignore it.
    public final int mode;
    
    /**
     * The argument order is owner, mode, options, target. The Object slots accept anything, so
     * swapping options and target still compiles and fails only at the casts.
     */
    public PdfProcessorFlowable(final Object owner, final int mode, final Object options, final Object target) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.options = options;
        this.target = target;
    }
    
    @Override
    public final void onAnnotationToolReady(final FrameLayout frameLayout, final DocumentView documentView) {
        // Called when the tool layout is ready. options holds the AnnotationTool and target holds
        // its variant, and both are passed with the frame layout and document view supplied by the
        // callback.
        PdfFragment.applyAnnotationTool((PdfFragment)this.owner, (AnnotationTool)this.options, (AnnotationToolVariant)this.target, frameLayout, documentView);
    }
    
    @Override
    public final void onPageListUpdated() {
        // target is passed along as the CompletionCallback for the update, together with the List
        // held in options.
        PageAnnotationManager.updateAnnotationsSafely((PageAnnotationManager)this.owner, (List)this.options, (PageAnnotationManager.CompletionCallback)this.target);
    }
    
    @Override
    public final void apply(final Object o) {
        // Receives the ready OutlinePagerAdapter and binds it to the outline view in owner, using
        // the document and configuration held in the other two slots.
        PdfOutlineView.bindOutlineAdapter((PdfOutlineView)this.owner, (PdfDocument)this.options, (PdfConfiguration)this.target, (PdfOutlineView.OutlinePagerAdapter)o);
    }
    
    @Override
    public final void execute(final HttpResponse response, final HttpConnection connection, final HttpContext context) {
        // Forwards the response, connection and context, together with the exec runtime in options
        // and the client context in target, to MainClientExec.a.
        MainClientExec.a((MainClientExec)this.owner, (ExecRuntime)this.options, (HttpClientContext)this.target, response, connection, context);
    }
    
    @Override
    public final void onSigningParametersReady(final SignatureProvider signatureProvider, final X509Certificate x509Certificate) {
        // Once the provider and certificate arrive, signing continues with the signer options in
        // options. target must be the CompletableEmitter that is handed to the signing call.
        Signer.signWithParameters((Signer)this.owner, (SignerOptions)this.options, (CompletableEmitter)this.target, signatureProvider, x509Certificate);
    }
    
    @Override
    public final void subscribe(final FlowableEmitter flowableEmitter) {
        switch (this.mode) {
            default: {
                // Any mode other than 0 or 1 searches text. owner is the TextSearch, options is
                // the SearchOptions and target is the query String.
                TextSearch.performSearch((TextSearch)this.owner, (SearchOptions)this.options, (String)this.target, flowableEmitter);
                return;
            }
            case 1: {
                // Modes 1 and 0 differ only in the output: an OutputStream here, a File below.
                // Both cast owner to PdfProcessorTask and options to DocumentSaveOptions.
                PdfProcessor.processToStream((PdfProcessorTask)this.owner, (DocumentSaveOptions)this.options, (OutputStream)this.target, flowableEmitter);
                return;
            }
            case 0: {
                PdfProcessor.processToFile((PdfProcessorTask)this.owner, (DocumentSaveOptions)this.options, (File)this.target, flowableEmitter);
                return;
            }
        }
    }
}
