/*
 * Small viewer runnable picked by index. 0 asks the PDF fragment to redo its layout, 1 posts a new
 * task with index 2 to the main thread, and any other index hides the page number view.
 */
package app.viewer.callbacks;

import android.view.View;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;

public final class ViewerTask implements Runnable {

    public final int index;
    public final PDFViewer viewer;

    public ViewerTask(final PDFViewer viewer, final int index) {
        this.index = index;
        this.viewer = viewer;
    }

    @Override
    public final void run() {
        final int index = this.index;
        final PDFViewer viewer = this.viewer;
        switch (index) {
            case 0:
                viewer.pdfFragment.notifyLayoutChanged();
                return;
            case 1:
                viewer.getClass();
                AppUtils.postToMainThread(new ViewerTask(viewer, 2));
                return;
            default:
                viewer.pageNumberView.setVisibility(View.GONE);
        }
    }
}
