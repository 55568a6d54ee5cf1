/*
 * Starts a session without a viewer, waits for the main screen's list to show rows, then recycles
 * the session's document on the backend before tapping its row. The opener must show its
 * UnderlayError dialog titled with the cannot-view string and with the positive button gone, and
 * no activity may be started.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.zocalo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening a document that was deleted elsewhere after the list was shown: the opener reports it
 * in its cannot-view dialog and no viewer starts.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenRecycledDocumentTest {
    /**
     * Created before each test and stopped after it, so each test runs against its own session.
     */
    private ViewerSession session;

    @Before
    public void setUp() {
        session = ViewerSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aDocumentDeletedElsewhereIsReportedAndNotOpened() {
        FragmentActivity main = (FragmentActivity) session.main;
        // The row must be on screen before the recycle, so the list still shows a document the
        // backend has just removed.
        ViewerSession.waitFor(() -> ViewerSession.findList(main.getWindow().getDecorView()) != null
                && ViewerSession.findList(main.getWindow().getDecorView()).getCount() > 0);
        // Recycling only after the list has loaded is what makes the tapped row stale.
        session.backend.server.recycle(session.documentId);

        session.tapRow();

        // The dialog fragment is found by its tag first; its Dialog is created later, hence the
        // second wait.
        ViewerSession.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("UnderlayError") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UnderlayError");
        ViewerSession.waitFor(() -> dialog.getDialog() != null);
        assertEquals(main.getString(R.string.progress_dialog_cannot_view_document),
                ((TextView) dialog.getDialog().findViewById(R.id.alert_dialog_title)).getText().toString());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.alert_dialog_positive_button).getVisibility());
        // A null next-started activity shows that the tap started no viewer or any other activity.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }
}
