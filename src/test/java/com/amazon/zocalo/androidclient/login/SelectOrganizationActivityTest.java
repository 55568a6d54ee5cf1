/*
 * Drives the app from its launcher through the shared backend helper and checks each way a start
 * can go. Signed out, it lands on a site-selection web page from the backend's base URL. Signing
 * in opens the main activity with its left menu and root listing. A later launch either reuses the
 * stored session, refreshes an expired one, or signs out when the refresh is refused. The last
 * test compares two alternative-user records that differ only in the power-user flag; each test
 * gets its own backend from setUp, and tearDown stops it.
 */
package com.amazon.zocalo.androidclient.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;

import com.amazon.zocalo.androidclient.LeftActivityFragment;
import com.amazon.zocalo.androidclient.MainActivity;
import com.amazon.zocalo.androidclient.TestBackend;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start from its launcher: signed out, signed in, and with a stored session. */
@RunWith(RobolectricTestRunner.class)
public class SelectOrganizationActivityTest {
    /**
     * Created anew in setUp for every test and stopped in tearDown.
     */
    private TestBackend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signedOutShowsTheOrganisationSelectionPage() {
        Activity launcher = backend.startSignedOut();

        WebView page = TestBackend.findWebView(launcher.getWindow().getDecorView());
        // The URL is the assertion message, so a failure shows where the page actually went.
        assertTrue(page.getUrl(), page.getUrl().startsWith(backend.server.baseUrl()));
        assertTrue(page.getUrl(), page.getUrl().contains("site-selection.html"));
        assertFalse(CurrentUserModel.getInstance().isLoggedIn());
    }

    @Test
    public void signInOpensMainWithLeftMenuAndMyDocuments() {
        Activity main = backend.startSignedIn();

        assertTrue(main instanceof MainActivity);
        assertEquals(backend.user.id(), CurrentUserModel.getInstance().getUserId());
        // The menu fragment is found by its tag, and rows turns its adapter items into strings so
        // names and positions can be compared.
        List<String> menu = rows(((LeftActivityFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("LeftMenuFragment")).getListAdapter());
        assertEquals("My documents", menu.get(0));
        assertTrue(menu.toString(), menu.contains("Shared with me"));
        assertTrue(menu.toString(), menu.contains("Settings"));
        List<String> documents = TestBackend.listRows(main);
        // Compared exactly, so the order matters as well as the names: both folders come ahead of
        // both files.
        assertEquals(List.of("Reports", "Archive", "Notes.txt", "Welcome.pdf"), documents);
    }

    @Test
    public void storedSessionOpensMainAtTheNextStart() {
        backend.startSignedIn();

        // Relaunches with the session the sign-in above left behind.
        backend.launch();

        Activity main = backend.startNextActivity(TestBackend.MAIN);
        assertTrue(main instanceof MainActivity);
        // No refresh may appear in the server log, because the stored token is still valid.
        assertFalse(backend.server.requests().toString(), backend.server.requests().contains("POST gb/api/v1/token/refresh 200"));
    }

    @Test
    public void expiredSessionIsRefreshedAtTheNextStart() {
        backend.startSignedIn();
        // The server expires the user's tokens, and the client is also given an expiry in the
        // past. Both sides then treat the access token as stale, and the next start must refresh
        // it before opening main.
        backend.server.expireAccessTokens(backend.user.id());
        CurrentUserModel.getInstance().updateAccessTokens(CurrentUserModel.getInstance().getAccessToken(),
                CurrentUserModel.getInstance().getRefreshToken(), "2020-01-01T00:00:00.000Z");

        backend.launch();

        Activity main = backend.startNextActivity(TestBackend.MAIN);
        assertTrue(main instanceof MainActivity);
        assertTrue(backend.server.requests().toString(), backend.server.requests().contains("POST gb/api/v1/token/refresh 200"));
        assertTrue(CurrentUserModel.getInstance().isValidAccessToken());
    }

    @Test
    public void failedRefreshSignsOutAndShowsTheOrganisationSelection() {
        backend.startSignedIn();
        backend.server.expireAccessTokens(backend.user.id());
        // Revoking the refresh tokens as well makes the refresh at the next start fail.
        backend.server.revokeRefreshTokens(backend.user.id());
        CurrentUserModel.getInstance().updateAccessTokens(CurrentUserModel.getInstance().getAccessToken(),
                CurrentUserModel.getInstance().getRefreshToken(), "2020-01-01T00:00:00.000Z");

        Activity launcher = backend.launch();

        // The sign-out after the refused refresh is polled for rather than checked at once; only
        // then is the launcher expected as the next activity.
        TestBackend.waitFor(() -> !CurrentUserModel.getInstance().isLoggedIn());
        Activity selection = backend.startNextActivity(TestBackend.LAUNCHER);
        WebView page = TestBackend.findWebView(selection.getWindow().getDecorView());
        // The page URL may still be null right after start, so the check guards against null while
        // polling.
        TestBackend.waitFor(() -> page.getUrl() != null && page.getUrl().contains("site-selection.html"));
    }

    @Test
    public void aUserAndTheSameUserAsPowerUserAreNotEqual() {
        AlternativeUser user = new AlternativeUser();
        user.setUsername(TestBackend.USERNAME);
        AlternativeUser powerUser = new AlternativeUser();
        powerUser.setUsername(TestBackend.USERNAME);
        // Both users carry the same username, so the power-user flag is the only difference that
        // equals can count.
        powerUser.setPoweruser(true);

        assertFalse(user.equals(powerUser));
    }

    /**
     * Collects every item through String.valueOf, so a null item becomes the text "null" instead
     * of throwing.
     */
    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }
}
