package app.viewer.callbacks;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;

import java.util.concurrent.Future;

import app.util.FutureWaiter;

/**
 * target is cast to PDFViewer in onFuturesDone. A target of another type throws
 * ClassCastException.
 */
public final class PdfDocumentCallback implements FutureWaiter.FuturesCallback {

    public final Object target;
    public final boolean documentLoadingDone;
    public final boolean permissionLoadingDone;

    @Override
    public final void onFuturesDone(final Future[] futures) {
        final PDFViewer viewer = (PDFViewer) target;
        viewer.getClass();
        // The load work is posted to the main thread. documentLoadingDone and
        // permissionLoadingDone keep their order as ViewerLoadTask's metadata and permissions
        // flags.
        AppUtils.postToMainThread(new ViewerLoadTask(viewer, documentLoadingDone, permissionLoadingDone, 0));
    }

    public PdfDocumentCallback(final Object target, final boolean documentLoadingDone, final boolean permissionLoadingDone) {
        this.target = target;
        this.documentLoadingDone = documentLoadingDone;
        this.permissionLoadingDone = permissionLoadingDone;
    }
}
