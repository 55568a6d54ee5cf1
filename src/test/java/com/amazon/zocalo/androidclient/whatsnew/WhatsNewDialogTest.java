/*
 * Seeds the backend's what's-new list, signs in and checks which entry MainActivity shows under
 * the "WhatsNew" fragment tag. The first test expects the entry whose bounds cover the app,
 * dismisses it, and checks that the user model records it as handled. It then restarts and expects
 * no dialog, even though the list is fetched again. The second test checks that an entry with
 * two-part version bounds still matches.
 */
package com.amazon.zocalo.androidclient.whatsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.MainActivity;
import com.amazon.zocalo.androidclient.TestBackend;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.ui.dialog.WhatsNewDialogFragment;

import java.util.Map;

import app.util.TaskExecutors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The what's-new dialog MainActivity shows once after an update. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewDialogTest {
    /**
     * Matches a requests() log line (method, path without query, status), so only successful list
     * fetches are counted.
     */
    private static final String LIST = "GET MobileWhatsNew/Android/whatsNew.json 200";

    private TestBackend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static WhatsNewDialogFragment dialog(MainActivity main) {
        return (WhatsNewDialogFragment) main.getSupportFragmentManager().findFragmentByTag("WhatsNew");
    }

    @Test
    public void entryForThisVersionIsShownOnceAndNotAgainAfterClosing() {
        backend.server.addWhatsNew(1, "1.0", "1.1.9.9", Map.of("en", "Older news"), "old.html");
        backend.server.addWhatsNew(2, "1.2.0.0", null, Map.of("en", "New in this version"), "release.html");

        MainActivity main = (MainActivity) backend.startSignedIn();
        TestBackend.waitFor(() -> dialog(main) != null && dialog(main).getView() != null);
        WhatsNewDialogFragment dialog = dialog(main);
        View view = dialog.getView();
        assertEquals("New in this version",
                ((TextView) view.findViewById(R.id.whats_new_toolbar_title)).getText().toString());
        // The page URL is built from the base URL, the list's directory, the title's language code
        // "en" and the entry's page name.
        assertEquals(backend.server.baseUrl() + "MobileWhatsNew/Android/en/release.html",
                shadowOf(dialog.webView).getLastLoadedUrl());

        Toolbar toolbar = view.findViewById(R.id.whats_new_toolbar);
        // Clicks each ImageButton in the toolbar; the wait below expects this to remove the
        // dialog.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        TestBackend.waitFor(() -> dialog(main) == null);
        // Entry 2 is recorded as handled in CurrentUserModel before the restart below checks that
        // it stays hidden.
        assertEquals(2, CurrentUserModel.getInstance().getWhatsNewData().getId());
        assertTrue(CurrentUserModel.getInstance().getWhatsNewData().isHandled());

        backend.restartProcess();
        backend.launch();
        MainActivity again = (MainActivity) backend.startNextActivity(TestBackend.MAIN);
        // The list was fetched again and the manager's background work has ended.
        TestBackend.waitFor(() -> backend.server.requests().stream().filter(LIST::equals).count() == 2
                && TaskExecutors.getExecutor().getActiveCount() == 0);
        // One more wait after the background work has ended, so a dialog it posted late would be
        // found before its absence is asserted.
        TestBackend.waitFor(() -> true);
        assertNull(dialog(again));
    }

    @Test
    public void entryWhoseBoundsHaveFewerPartsIsShown() {
        backend.server.addWhatsNew(1, "1.2", "1.2", Map.of("en", "New in 1.2"), "release.html");

        MainActivity main = (MainActivity) backend.startSignedIn();
        TestBackend.waitFor(() -> dialog(main) != null && dialog(main).getView() != null);
        assertEquals("New in 1.2", ((TextView) dialog(main).getView()
                .findViewById(R.id.whats_new_toolbar_title)).getText().toString());
    }
}
