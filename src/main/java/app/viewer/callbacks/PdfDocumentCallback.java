package app.viewer.callbacks;

import android.widget.FrameLayout;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.pspdfkit.internal.fj;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;

import java.util.concurrent.Future;

import app.util.FutureWaiter;

/**
 * target is cast differently per interface: PDFViewer in onFuturesDone and PdfFragment in a(). A
 * target of the other type throws ClassCastException.
 */
public final class PdfDocumentCallback implements FutureWaiter.FuturesCallback, fj.d {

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

    @Override
    public final void a(final FrameLayout container, final DocumentView documentView) {
        PdfFragment.j0((PdfFragment) target, flag1, flag2, container, documentView);
    }
}
