/*
 * Opens web-style links to the organisation's site through DeeplinkingResolverActivity and checks
 * where each one lands: a folder or section opens MainActivity, a document opens the PDF viewer, a
 * sign-in callback code signs the user in, a damaged code returns to organisation selection, and a
 * document the user cannot see shows a failure dialog. Most tests sign in first through
 * TestBackend, then build the resolver from an ACTION_VIEW intent; the activity it starts is
 * picked up from Robolectric's started-activity queue and built with
 * TestBackend.startNextActivity.
 */
package com.amazon.zocalo.androidclient.deeplinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.amazon.zocalo.androidclient.MainActivity;
import com.amazon.zocalo.androidclient.TestBackend;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.util.TaskExecutors;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Links into the app: a folder, a document, a section, the sign-in callback. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkingResolverActivityTest {
    private TestBackend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static DeeplinkingResolverActivity open(String fragment) {
        return start(fragment).get();
    }

    private static ActivityController<DeeplinkingResolverActivity> start(String fragment) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://" + TestBackend.ORG_ALIAS + ".awsapps.com/workdocs/index.html#" + fragment));
        return Robolectric.buildActivity(DeeplinkingResolverActivity.class, intent).setup();
    }

    @Test
    public void folderLinkOpensTheFolder() {
        backend.startSignedIn();

        open("/folder/" + backend.reportsFolderId);

        // The resolver only asks for MainActivity; this builds it from that intent so its list
        // loads.
        Activity main = backend.startNextActivity(TestBackend.MAIN);
        TestBackend.waitFor(() -> TestBackend.listRows(main).contains("Quarterly.pdf"));
        // Reports holds one document and no folders in the seed, so its list is exactly that row.
        assertEquals(List.of("Quarterly.pdf"), TestBackend.listRows(main));
    }

    @Test
    public void documentLinkOpensTheDocument() {
        backend.startSignedIn();

        open("/document/" + backend.welcomeDocumentId);

        // Welcome.pdf is stored as application/pdf; the viewer's extras must carry its document
        // id.
        Intent viewer = TestBackend.nextStartedActivity("com.amazon.zocalo.androidclient.viewer.PDFViewer");
        assertTrue(viewer.getExtras().toString(), viewer.getExtras().toString().contains(backend.welcomeDocumentId));
    }

    @Test
    public void sectionLinkOpensTheSection() {
        backend.startSignedIn();

        open("/shared");

        MainActivity main = (MainActivity) backend.startNextActivity(TestBackend.MAIN);
        TestBackend.waitFor(() -> main.currentMenuItem == LeftMenuItemKind.SHARED_WITH_ME);
    }

    @Test
    public void switchingAwayAndBackDuringTheSplashOpensTheLinkOnce() {
        backend.startSignedIn();

        ActivityController<DeeplinkingResolverActivity> link = start("/shared");
        // The user switches to another app and back within the splash second.
        link.pause().stop().restart().start().resume();

        // Takes the first MainActivity intent off the queue; after the task pool is idle, a second
        // start would still be queued and fail the assertion below.
        TestBackend.nextStartedActivity(TestBackend.MAIN);
        ThreadPoolExecutor pool = TaskExecutors.getExecutor();
        TestBackend.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signInCallbackSignsInAndOpensMyDocuments() {
        // Only the endpoints are configured, so the user is not signed in before the callback link
        // arrives.
        backend.configureEndpoints(backend.startSignedOut());
        String code = backend.server.issueAuthCode(backend.user.id());

        open("/oauth2callback?auth_code=" + code);

        MainActivity main = (MainActivity) backend.startNextActivity(TestBackend.MAIN);
        assertTrue(CurrentUserModel.getInstance().isLoggedIn());
        assertEquals(backend.user.id(), CurrentUserModel.getInstance().getUserId());
        // Welcome.pdf sits in the user's My Documents, which the main screen shows after this
        // sign-in.
        TestBackend.waitFor(() -> TestBackend.listRows(main).contains("Welcome.pdf"));
    }

    @Test
    public void signInCallbackWithACutOffCodeShowsTheOrganisationSelection() {
        // The code ends in an incomplete percent escape, and nobody is signed in beforehand.
        open("/oauth2callback?auth_code=abc%2");

        Activity selection = backend.startNextActivity(TestBackend.LAUNCHER);
        WebView page = TestBackend.findWebView(selection.getWindow().getDecorView());
        TestBackend.waitFor(() -> page.getUrl() != null && page.getUrl().contains("site-selection.html"));
        assertFalse(CurrentUserModel.getInstance().isLoggedIn());
    }

    @Test
    public void linkToADocumentTheUserCannotSeeShowsTheFailure() {
        // A second user's document in that user's own root folder, which alice has no access to.
        BackendServer.SeededUser bob = backend.server.createUser(backend.orgId, "bob", "Bob", "Other", "bob@example.com");
        String hidden = backend.server.createDocument(bob.rootFolderId(), "Secret.pdf", "application/pdf",
                TestBackend.minimalPdf("Secret"), bob.id());
        backend.startSignedIn();

        DeeplinkingResolverActivity link = open("/document/" + hidden);

        // The failure dialog is looked up by its tag on the resolver's own fragment manager.
        TestBackend.waitFor(() -> link.getSupportFragmentManager().findFragmentByTag("DeeplinkFailure") != null);
        DialogFragment failure = (DialogFragment) link.getSupportFragmentManager().findFragmentByTag("DeeplinkFailure");
        assertTrue(failure.getDialog().isShowing());
        assertTrue(link.errorsSuppressed);
    }
}
