/*
 * Forwards each `ViewPager` page selection to the viewer, which sets its filter button visibility
 * from the new position.
 */
package app.viewer.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.amazon.zocalo.androidclient.viewer.PDFViewer;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final PDFViewer viewer;

    public PageChangeListener(final PDFViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onPageSelected(final int position) {
        viewer.setFilterButtonVisibility(position);
    }
}
