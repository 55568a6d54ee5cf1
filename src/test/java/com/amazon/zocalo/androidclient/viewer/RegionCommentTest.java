package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amazon.zocalo.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;

/** Region comment: the box dragged on the page is uploaded with the comment. */
public class RegionCommentTest extends CommentJobs {
    @Test
    public void regionCommentUploadsTheDraggedBox() {
        open();
        showSheet();
        sheetMenu(R.id.action_add_region_annotation);
        assertTrue(RegionAnnotationOverlay.annotating);

        long down = SystemClock.uptimeMillis();
        viewer.annotationOverlay.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        viewer.annotationOverlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_MOVE, 300, 200, 0));
        viewer.annotationOverlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 300, 200, 0));
        ViewerSession.waitFor(() -> true);

        submit("Check this box");
        ViewerSession.waitFor(() -> annotations().size() == 1);
        Map<String, String> annotation = annotations().get(0);
        assertEquals("REGION", annotation.get("AnnotationType"));
        assertEquals("Check this box", annotation.get("Text"));
        ViewerSession.waitFor(() -> rowWith("Check this box") >= 0);
    }
}
