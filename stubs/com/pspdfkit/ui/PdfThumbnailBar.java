// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.activity.ThumbnailBarMode;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.thumbnail.PdfThumbnailBarController;

/**
 * A row of one blank, clickable cell per page (no thumbnail images). A click on a cell reports that
 * page to the OnPageChangedListener; the cell of the page the fragment shows is marked selected.
 */
public class PdfThumbnailBar extends FrameLayout implements PdfThumbnailBarController {
    private final LinearLayout cells;
    private final DocumentListener documentListener = new DocumentListener() {
        @Override
        public void onPageChanged(PdfDocument document, int pageIndex) {
            selectCell(pageIndex);
        }
    };
    private ThumbnailBarMode thumbnailBarMode = ThumbnailBarMode.THUMBNAIL_BAR_MODE_PINNED;
    private OnPageChangedListener onPageChangedListener;
    private PdfDocument document;
    private PdfConfiguration configuration;

    public PdfThumbnailBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setThumbnailBarMode(ThumbnailBarMode thumbnailBarMode) {
        this.thumbnailBarMode = thumbnailBarMode;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    /** The listener to register with the fragment, so the bar follows the page shown. */
    public DocumentListener getDocumentListener() {
        return documentListener;
    }

    /** Builds one cell per page of the document. */
    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
        this.configuration = configuration;
        cells.removeAllViews();
        if (document == null) {
            return;
        }
        for (int i = 0; i < document.getPageCount(); i++) {
            final int pageIndex = i;
            View cell = new View(getContext());
            cell.setClickable(true);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCell(pageIndex);
                    if (onPageChangedListener != null) {
                        onPageChangedListener.onPageChanged(PdfThumbnailBar.this, pageIndex);
                    }
                }
            });
            cells.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selectCell(0);
    }

    private void selectCell(int pageIndex) {
        for (int i = 0; i < cells.getChildCount(); i++) {
            cells.getChildAt(i).setSelected(i == pageIndex);
        }
    }

    public interface OnPageChangedListener {
        void onPageChanged(PdfThumbnailBarController controller, int pageIndex);
    }
}
