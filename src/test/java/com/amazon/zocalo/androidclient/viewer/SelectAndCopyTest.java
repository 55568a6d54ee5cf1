/*
 * Drives text selection in the opened viewer: it selects the first word of page one, checks which
 * popup actions show, taps Copy, then checks the clipboard, the toast, and that both selection and
 * popup are gone.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.amazon.zocalo.R;
import com.pspdfkit.datastructures.Range;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Selecting text shows its popup; Copy puts the text on the clipboard. */
public class SelectAndCopyTest extends ReadingJobs {
    @Test
    public void selectingTextShowsThePopupAndCopyPutsTheTextOnTheClipboard() {
        PDFViewer viewer = session.open();

        // Page index 0, characters 0 to 9 of PAGE_1 "Quarterly results are strong" are the nine
        // letters of "Quarterly", which the clipboard check below expects.
        viewer.pdfFragment.enterTextSelectionMode(0, new Range(0, 9));
        // The popup follows the selection after a short delay.
        ViewerSession.waitFor(() -> viewer.textSelectionPopup.isShowing());
        assertEquals(View.VISIBLE, viewer.commentActionView.getVisibility());
        assertEquals(View.VISIBLE, viewer.copyActionView.getVisibility());
        // No text-to-speech flag: no Play action.
        assertEquals(View.GONE, viewer.playActionView.getVisibility());

        viewer.copyActionView.performClick();
        // Each ViewerSession.waitFor poll first runs the main looper for 50 ms, so even an
        // always-true condition lets the copy's posted work run.
        ViewerSession.waitFor(() -> true);

        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Quarterly", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(viewer.getString(R.string.viewer_text_copied), ShadowToast.getTextOfLatestToast());
        assertEquals(null, viewer.pdfFragment.getTextSelection());
        assertFalse(viewer.textSelectionPopup.isShowing());
    }
}
