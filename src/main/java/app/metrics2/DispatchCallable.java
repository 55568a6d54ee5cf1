package app.metrics2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.amazon.zocalo.androidclient.DispatchingRunnable;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.model.AnnotationIndexModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.ServiceActionHandler;
import com.amazon.zocalo.androidclient.upload.FileUploader;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.pspdfkit.annotations.actions.AbstractFormAction;
import com.pspdfkit.annotations.actions.HideAction;
import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.ImageDocumentLoader;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.files.EmbeddedFile;
import com.pspdfkit.document.formatters.XfdfFormatter;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.document.image.BitmapUtils;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.document.sharing.DocumentSharingIntentHelper;
import com.pspdfkit.document.sharing.DocumentSharingProviderProcessor;
import com.pspdfkit.internal.views.page.PageLayout;
import com.pspdfkit.signatures.signers.ContainedSignaturesSigner;
import com.pspdfkit.signatures.signers.SignerOptions;

import java.io.File;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.apache.hc.core5.http.ClassicHttpRequest;

import app.util.CallbackNotifier;
import app.util.ErrorNotifier;
import app.util.FutureWaiter;

/**
 * Callable that runs one of several tasks, chosen by an opcode, on two stored arguments.
 */
public final class DispatchCallable implements Callable<Object> {
    /**
     * Any opcode not matched in call(), including negatives and values above 16, runs the default
     * branch.
     */
    public final int opcode;
    public final Object firstArg, secondArg;

    /** Construct a DispatchCallable. */
    public DispatchCallable(final int opcode, final Object firstArg, final Object secondArg) {
        this.opcode = opcode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /** Execute the Callable. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object call() throws Exception {
        // Each branch casts firstArg and secondArg to the types it needs. A wrong pair throws
        // ClassCastException from call(), which the caller sees through the task's Future.
        switch (opcode) {
            case 0:
                // MetricsReporter.sendMetrics submits opcode 0 with itself and the built POST. The
                // result is the response body string.
                return ((MetricsReporter) firstArg).sendMetricsInternal((ClassicHttpRequest) secondArg);
            case 1:
                return AnnotationIndexModel.notifyDownloadedWithFutures((Future[]) secondArg, (AnnotationIndexModel) firstArg);
            case 2:
                return FileUploader.getMetadataByName((String) firstArg, (String) secondArg);
            case 3: {
                final BackgroundTask task = (BackgroundTask) firstArg;
                final ServiceActionHandler handler = (ServiceActionHandler) secondArg;
                final Object result;
                // report the outcome of the task to the handler on the task's pool
                try {
                    // Every exit path below submits exactly one notification to the task's pool
                    // and then returns or rethrows. The handler and the Future's caller therefore
                    // both see the outcome.
                    result = task.call();
                } catch (HttpsStatusCodeException e) {
                    // Status-code failures are reported with code 13 and the exception. The
                    // specific catches must stay ahead of the catch-all, because Java rejects a
                    // subclass catch that follows its superclass.
                    task.getPool().submit(new DispatchingRunnable(13, handler, e));
                    throw e;
                } catch (UnknownHostException e) {
                    // A host lookup failure is reported with code 12 only, without the exception
                    // object.
                    task.getPool().submit(new TaskDispatcher(handler, 12));
                    throw e;
                } catch (Exception e) {
                    task.getPool().submit(new ErrorNotifier(handler, e, 0));
                    throw e;
                }
                // Interruption is checked only after call() returned normally. A result produced
                // while cancelled is discarded and reported as an error with code 1 instead of
                // success.
                if (Thread.currentThread().isInterrupted()) {
                    Log.w("com.amazon.zocalo.androidclient.util.BackgroundTask", "Background task canceled");
                    final InterruptedException e = new InterruptedException("Background task canceled");
                    task.getPool().submit(new ErrorNotifier(handler, e, 1));
                    throw e;
                }
                // Success is reported with code 14 and the result.
                task.getPool().submit(new DispatchingRunnable(14, handler, result));
                return result;
            }
            case 4: {
                final BackgroundTask task = (BackgroundTask) firstArg;
                final BackgroundTask.BackgroundTaskCallbackTwoPhase callback =
                        (BackgroundTask.BackgroundTaskCallbackTwoPhase) secondArg;
                // The result stays null when call() throws, so the callback then receives a null
                // result.
                Object result = null;
                Exception error;
                try {
                    result = task.call();
                    error = null;
                } catch (Exception e) {
                    error = e;
                }
                // Interruption overrides both a result and an earlier exception. The earlier
                // exception is replaced and not rethrown.
                if (Thread.currentThread().isInterrupted()) {
                    Log.w("com.amazon.zocalo.androidclient.util.BackgroundTask", "Background task canceled");
                    error = new InterruptedException("Background task canceled");
                }
                // the callback gets both the result and the error, if any
                task.getPool().submit(new CallbackNotifier(callback, result, error, 0));
                // The callback notification is submitted before rethrowing, so it runs on failure
                // as well as on success.
                if (error != null) {
                    throw error;
                }
                return result;
            }
            case 5:
                return FutureWaiter.waitForFuturesAsync((Future[]) firstArg, (FutureWaiter.FuturesCallback) secondArg);
            case 6:
                // Opcodes 6 to 16 and the default pass both arguments unchanged, in the order
                // shown. The casts fix which argument types each opcode expects.
                return AbstractFormAction.b((AbstractFormAction) firstArg, (PdfDocument) secondArg);
            case 7:
                return HideAction.b((HideAction) firstArg, (PdfDocument) secondArg);
            case 8:
                return StampPickerItem.a((StampPickerItem) firstArg, (Context) secondArg);
            case 9:
                return ImageDocumentLoader.b((Context) firstArg, (DocumentSource) secondArg);
            case 10:
                return XfdfFormatter.c((PdfDocument) firstArg, (DataProvider) secondArg);
            case 11:
                return HtmlToPdfConverter.m((HtmlToPdfConverter) firstArg, (WebView) secondArg);
            case 12:
                return BitmapUtils.b((Context) firstArg, (Uri) secondArg);
            case 13:
                return DocumentSharingIntentHelper.b((Context) firstArg, (List) secondArg);
            case 14:
                return DocumentSharingProviderProcessor.g((Context) firstArg, (EmbeddedFile) secondArg);
            case 15:
                return DocumentSharingProviderProcessor.f((Context) firstArg, (File) secondArg);
            case 16:
                return PageLayout.f((PageLayout) firstArg, (MotionEvent) secondArg);
            default:
                return ContainedSignaturesSigner.e((ContainedSignaturesSigner) firstArg, (SignerOptions) secondArg);
        }
    }
}
