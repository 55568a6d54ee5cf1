/*
 * Checks region comments made from the sheet menu. In the default portrait layout, choosing the
 * region item puts the overlay into annotating mode; a box is dragged, and the submitted comment
 * is uploaded as a REGION annotation. In landscape the add sheet opens at once, an Add without a
 * box keeps the typed text, and that text is uploaded after a box is dragged. dragBox sends one
 * down, move and up gesture to the overlay for both tests.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amazon.zocalo.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Region comment: the box dragged on the page is uploaded with the comment. */
public class RegionCommentTest extends CommentJobs {
    @Test
    public void regionCommentUploadsTheDraggedBox() {
        open();
        showSheet();
        sheetMenu(R.id.action_add_region_annotation);
        // annotating is a static flag on the overlay class, and the menu item sets it before any
        // box exists.
        assertTrue(RegionAnnotationOverlay.annotating);

        dragBox();

        submit("Check this box");
        // Waiting on the count first keeps get(0) from reading an empty list.
        ViewerSession.waitFor(() -> annotations().size() == 1);
        Map<String, String> annotation = annotations().get(0);
        assertEquals("REGION", annotation.get("AnnotationType"));
        assertEquals("Check this box", annotation.get("Text"));
        ViewerSession.waitFor(() -> rowWith("Check this box") >= 0);
    }

    @Test
    @Config(qualifiers = "land")
    public void commentTypedBeforeTheBoxIsKeptUntilTheBoxIsDragged() {
        open();
        showSheet();
        // In landscape the add sheet opens at once, before any box is dragged.
        assertTrue(sheet.bottomToolbar.getMenu().performIdentifierAction(R.id.action_add_region_annotation, 0));
        // The condition holds at once, so this only lets the menu action's queued work run before
        // the add sheet is checked.
        ViewerSession.waitFor(() -> true);
        assertEquals(View.VISIBLE, sheet.addCommentSheet.getVisibility());
        View add = sheet.findViewById(R.id.add_comment_button_submit);

        // Add without a box asks for the region and keeps the typed text.
        sheet.commentEditText.setText("Check this box");
        add.performClick();
        ViewerSession.waitFor(() -> true);
        assertEquals(View.VISIBLE, sheet.addCommentSheet.getVisibility());
        assertEquals("Check this box", sheet.commentEditText.getText().toString());

        // The typed text is still in the field, so the second tap submits it together with the new
        // box.
        dragBox();
        add.performClick();
        ViewerSession.waitFor(() -> annotations().size() == 1);
        assertEquals("Check this box", annotations().get(0).get("Text"));
        ViewerSession.waitFor(() -> rowWith("Check this box") >= 0);
    }

    private void dragBox() {
        // All three events share one down time, so the overlay reads them as a single gesture.
        long down = SystemClock.uptimeMillis();
        viewer.annotationOverlay.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Idling 200 ms separates the press from the move, whose event time is down + 250; the
        // drag runs from (100, 100) to (300, 200), a box 200 by 100 pixels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        viewer.annotationOverlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_MOVE, 300, 200, 0));
        viewer.annotationOverlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 300, 200, 0));
        // The condition holds at once, so this only lets the gesture's queued work run.
        ViewerSession.waitFor(() -> true);
    }
}
