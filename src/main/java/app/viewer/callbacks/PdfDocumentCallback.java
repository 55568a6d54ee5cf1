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
    public final boolean flag1;
    public final boolean flag2;

    @Override
    public final void onFuturesDone(final Future[] futures) {
        final PDFViewer viewer = (PDFViewer) target;
        final String tag = PDFViewer.TAG;
        viewer.getClass();
        // The load work is posted to the main thread. flag1 and flag2 keep their order as
        // ViewerLoadTask's metadata and permissions flags.
        AppUtils.postToMainThread(new ViewerLoadTask(viewer, flag1, flag2, 0));
    }

    public PdfDocumentCallback(final Object target, final boolean flag1, final boolean flag2) {
        this.target = target;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }
}
