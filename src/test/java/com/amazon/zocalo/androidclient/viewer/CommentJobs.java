package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;
import com.pspdfkit.datastructures.Range;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The comment jobs of the viewer, each started from the viewer's own controls, checked on screen
 * and in what the backend stand-in then holds.
 *
 * Each job is a test class of its own with one test: the app keeps the signed-in user and its
 * service addresses in process-wide state, so every job needs a fresh JVM (surefire reuseForks
 * false).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CommentJobs {
    ViewerSession session;
    PDFViewer viewer;
    CommentsSheetView sheet;

    @Before
    public void setUp() {
        session = ViewerSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    void open() {
        viewer = session.open();
        sheet = viewer.commentsSheet;
    }

    String version() {
        return session.backend.server.latestVersionId(session.documentId);
    }

    List<Map<String, String>> annotations() {
        return session.backend.server.annotations(session.documentId, version());
    }

    List<Map<String, String>> comments() {
        return session.backend.server.comments(session.documentId, version());
    }

    void showSheet() {
        assertTrue(ViewerSession.choose(viewer, R.id.action_show_comments));
        assertEquals(View.VISIBLE, sheet.getVisibility());
    }

    /** Types the comment and taps the add-comment toolbar's done action. */
    void submit(String text) {
        assertEquals(View.VISIBLE, sheet.addCommentSheet.getVisibility());
        sheet.commentEditText.setText(text);
        assertTrue(sheet.addCommentToolbar.getMenu().performIdentifierAction(R.id.action_edit_comment_done, 0));
        ViewerSession.waitFor(() -> true);
    }

    void sheetMenu(int itemId) {
        assertTrue(sheet.commentsToolbar.getMenu().performIdentifierAction(itemId, 0));
        ViewerSession.waitFor(() -> true);
    }

    ListView list() {
        return sheet.commentList;
    }

    int rowWith(String text) {
        for (int i = 0; i < list().getCount(); i++) {
            Object item = list().getItemAtPosition(i);
            if (item instanceof feedbackmodel.BaseFeedbackItem && text.equals(((feedbackmodel.BaseFeedbackItem) item).title)) {
                return i;
            }
        }
        return -1;
    }

    View rowView(int position) {
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 1080, 4000);
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    /** Selects the first word of page 1 and taps Comment in the popup, then submits the text. */
    void commentOnFirstWord(String text) {
        viewer.pdfFragment.enterTextSelectionMode(0, new Range(0, 9));
        // The popup follows the selection after a short delay.
        ViewerSession.waitFor(() -> viewer.textSelectionPopup.isShowing());
        viewer.commentActionView.performClick();
        ViewerSession.waitFor(() -> true);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        submit(text);
        ViewerSession.waitFor(() -> annotations().size() == 1 && rowWith(text) >= 0);
    }
}
