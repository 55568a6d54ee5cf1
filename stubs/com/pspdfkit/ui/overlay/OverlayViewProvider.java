// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui.overlay;

import android.content.Context;
import android.view.View;

import com.pspdfkit.document.PdfDocument;

import java.util.List;

/**
 * Gives app views to lay over a page. A PdfFragment asks for the views of the page it shows and
 * places them where their OverlayLayoutParams say.
 */
public abstract class OverlayViewProvider {

    public abstract List<View> getViewsForPage(Context context, PdfDocument document, int pageIndex);
}
