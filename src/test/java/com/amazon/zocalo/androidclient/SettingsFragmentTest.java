/*
 * Robolectric tests for the settings screen reached through the left menu, each run against a
 * local test backend that is started before the test and stopped after it. setUp signs in and
 * opens settings through the shared open helper, so every test begins with SettingsFragment as the
 * current fragment. The tests check the row labels and the version text, and the view intents
 * launched by the first two rows. They also check that settings stay shown across a rotation, and
 * that a confirmed sign-out clears the session, revokes the server tokens and shows the
 * organisation selection page.
 */
package com.amazon.zocalo.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings from the left menu: feedback and terms links, version text, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private TestBackend backend;
    private MainActivity main;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        main = (MainActivity) backend.startSignedIn();
        open(main, LeftMenuItemKind.SETTINGS);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Static so other tests can reuse it; it finds the list position of the menu kind and clicks
     * that row, then waits with an always-true condition, so no particular state is required
     * before returning.
     */
    static void open(MainActivity main, LeftMenuItemKind kind) {
        LeftActivityFragment menu = main.getLeftMenuFragment();
        int position = menu.indexOfKind(kind);
        menu.getListView().performItemClick(null, position, position);
        TestBackend.waitFor(() -> true);
    }

    @Test
    public void settingsShowFeedbackTermsVersionAndOpenTheLinks() {
        SettingsFragment settings = (SettingsFragment) main.getCurrentFragment();
        List<String> rows = TestBackend.listRows(main);
        assertEquals(List.of("Send feedback", "Terms of use", "Theme", "Sign out"), rows);
        assertEquals("1.2.0.0", ((TextView) settings.getView().findViewById(R.id.settings_version_text)).getText().toString());

        // Positions 0 and 1 follow the row order asserted above; each launched intent is taken
        // from the application shadow's queue of started activities, so they are read in click
        // order.
        settings.getListView().performItemClick(null, 0, 0);
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals(main.getString(R.string.zocalo_feedback_link), feedback.getDataString());

        settings.getListView().performItemClick(null, 1, 1);
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(main.getString(R.string.zocalo_terms_link), terms.getDataString());
    }

    @Test
    public void turningTheDeviceRightAfterOpeningSettingsKeepsThemShown() {
        LeftActivityFragment menu = main.getLeftMenuFragment();
        int position = menu.indexOfKind(LeftMenuItemKind.SETTINGS);
        // Same click as the open helper, but pending transactions run at once and the rotation
        // follows directly, without the helper's wait.
        menu.getListView().performItemClick(null, position, position);
        main.getSupportFragmentManager().executePendingTransactions();

        MainActivity turned = (MainActivity) backend.rotate(main);

        assertTrue(turned.getCurrentFragment() instanceof SettingsFragment);
    }

    @Test
    public void signOutAfterConfirmationWipesTheSessionAndShowsTheOrganisationSelection() {
        SettingsFragment settings = (SettingsFragment) main.getCurrentFragment();
        // Position 3 is "Sign out" in the asserted row order; the click only shows a confirmation
        // tagged "Logout", which is why the user is still logged in afterwards.
        settings.getListView().performItemClick(null, 3, 3);
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Logout") != null);
        CustomDialog confirm = (CustomDialog) main.getSupportFragmentManager().findFragmentByTag("Logout");
        assertTrue(CurrentUserModel.getInstance().isLoggedIn());

        confirm.positiveButton.performClick();

        // Confirming must start the launcher activity; the server's request log then has to record
        // the logout call with status 204, and the user must have no valid access tokens left.
        Activity selection = backend.startNextActivity(TestBackend.LAUNCHER);
        assertFalse(CurrentUserModel.getInstance().isLoggedIn());
        TestBackend.waitFor(() -> backend.server.requests().contains("POST gb/api/v1/logout 204"));
        assertEquals(0, backend.server.validAccessTokenCount(backend.user.id()));
        // The selection page loads in a WebView whose URL may still be null, so the check polls
        // until the page name appears.
        TestBackend.waitFor(() -> {
            String url = TestBackend.findWebView(selection.getWindow().getDecorView()).getUrl();
            return url != null && url.contains("site-selection.html");
        });
    }
}
