/*
 * Exercises the service request classes from a signed-in session and checks exactly which calls
 * went out. It reads the server's request log, whose entries have the form "METHOD path status".
 * offMain runs each call on a worker thread while the test thread polls, and thrown and failure
 * turn a call's exception into a value for assertions. The cases cover listing the root folder, a
 * single refresh and retry after an expired token, no refresh for a bad token passed in directly,
 * and sign-out when the refresh is refused. They also cover the mapping of conflicts to typed
 * exceptions and the retry and message on throttling.
 */
package com.amazon.zocalo.androidclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.amazon.aws.gorillaboy.DocumentLockedForCommentsException;
import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.GetFolderResponse;
import com.amazon.aws.gorillaboy.ProhibitedStateException;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.TestBackend;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;

import backend.BackendServer;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The REST layer against the backend stand-in: the signed-in user's root folder on the main screen,
 * the token refresh on a 401 and the mapping of 409 and 429 answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestCallTest {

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
    public void signInListsTheRootFolder() {
        Activity main = backend.startSignedIn();

        // The listing arrives after sign-in returns, so the test polls for a known file before
        // taking the rows.
        TestBackend.waitFor(() -> TestBackend.listRows(main).contains("Welcome.pdf"));
        List<String> rows = TestBackend.listRows(main);
        assertTrue(rows.toString(), rows.containsAll(List.of("Reports", "Archive", "Welcome.pdf", "Notes.txt")));
        assertFalse(rows.toString(), rows.contains("Quarterly.pdf"));
        assertTrue(backend.server.requests().contains(
                "GET api/v1/folders/" + backend.user.rootFolderId() + "/contents 200"));
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheCallRetried() throws Exception {
        backend.startSignedIn();
        String before = CurrentUserModel.getInstance().getAccessToken();
        backend.server.expireAccessTokens(backend.user.id());
        // The log size before the call marks where apiRequestsSince starts, so sign-in traffic is
        // left out of the comparison.
        int seen = backend.server.requests().size();

        GetFolderResponse folder = offMain(() -> new GetFolderRequest(backend.reportsFolderId).call());

        assertEquals("Reports", folder.getMetadata().getName());
        String path = "api/v1/folders/" + backend.reportsFolderId;
        // The list must be exactly one 401, one refresh and one successful retry; a second refresh
        // or a second retry would break the equality.
        assertEquals(List.of("GET " + path + " 401", "POST gb/api/v1/token/refresh 200", "GET " + path + " 200"),
                apiRequestsSince(seen));
        assertNotEquals(before, CurrentUserModel.getInstance().getAccessToken());
        // After the refresh the server holds one valid access token for the user.
        assertEquals(1, backend.server.validAccessTokenCount(backend.user.id()));
    }

    @Test
    public void aBadTokenIsRefusedWithoutARefresh() throws Exception {
        backend.startSignedIn();
        int seen = backend.server.requests().size();

        // The token is passed in directly instead of the stored one; the expected log shows the
        // 401 ends the call with no refresh request.
        HttpsStatusCodeException e = failure(() -> new GetUserByAccessToken().callWithAccessToken("not-a-token"));

        assertEquals(401, e.getCode());
        assertEquals(List.of("GET gb/api/v1/user 401"), apiRequestsSince(seen));
    }

    @Test
    public void aFailedRefreshSignsTheUserOut() throws Exception {
        backend.startSignedIn();
        backend.server.expireAccessTokens(backend.user.id());
        // With the refresh tokens revoked too, the refresh that follows the 401 is itself refused.
        backend.server.revokeRefreshTokens(backend.user.id());

        HttpsStatusCodeException e = failure(() -> new GetFolderRequest(backend.reportsFolderId).call());

        assertEquals(401, e.getCode());
        // The sign-out is polled for because it need not be finished when the call throws.
        TestBackend.waitFor(() -> !CurrentUserModel.getInstance().isLoggedIn());
        assertTrue(backend.server.requests().contains("POST gb/api/v1/token/refresh 401"));
    }

    @Test
    public void conflictsMapToTheirExceptions() throws Exception {
        backend.startSignedIn();
        String root = backend.user.rootFolderId();
        // A second user in the same organisation, used below to hold a checkout and to own a
        // shared document.
        BackendServer.SeededUser bob = backend.server.createUser(backend.orgId, "bob", "Bob", "Other", "bob@example.com");

        // Root already holds a folder named Reports, so creating it again must raise
        // EntityAlreadyExistsException and leave root with its two folders.
        assertTrue(thrown(() -> new CreateFolder(root, "Reports").call()) instanceof EntityAlreadyExistsException);
        assertEquals(2, backend.server.foldersIn(root).size());

        // With the document checked out by the other user, starting a new version of it must raise
        // ProhibitedStateException.
        backend.server.checkout(backend.welcomeDocumentId, bob.id());
        assertTrue(thrown(() -> new InitiateUploadDocument(root, "Welcome.pdf", backend.welcomeDocumentId,
                "application/pdf", null).call()) instanceof ProhibitedStateException);

        // The other user's document is shared with the signed-in user as a contributor, and then
        // its comments are locked. A comment on its latest version must raise
        // DocumentLockedForCommentsException and store nothing.
        String plan = backend.server.createDocument(bob.rootFolderId(), "Plan.txt", "text/plain", new byte[] {'x'}, bob.id());
        backend.server.share(plan, backend.user.id(), "USER", "CONTRIBUTOR");
        backend.server.setCommentsLocked(plan, true);
        String version = backend.server.latestVersionId(plan);
        OverallComment comment = new OverallComment(plan, version, null, "PUBLISHED", null, null, "Hello");
        assertTrue(thrown(() -> new CreateComment(comment).call()) instanceof DocumentLockedForCommentsException);
        assertTrue(backend.server.comments(plan, version).isEmpty());
    }

    @Test
    public void throttlingIsRetriedAndA429ReportsBusyServers() throws Exception {
        backend.startSignedIn();
        String path = "GET api/v1/folders/" + backend.reportsFolderId;

        // Two throttled answers are logged as 400, and the call keeps retrying until the third
        // request succeeds. Only the last three log entries are compared, since sign-in made
        // earlier requests.
        backend.server.throttleNext(2);
        GetFolderResponse folder = offMain(() -> new GetFolderRequest(backend.reportsFolderId).call());
        assertEquals("Reports", folder.getMetadata().getName());
        List<String> requests = apiRequestsSince(0);
        assertEquals(List.of(path + " 400", path + " 400", path + " 200"),
                requests.subList(requests.size() - 3, requests.size()));

        // Two 429 answers are queued. The exception that ends the call must report wasThrottled,
        // and getErrorMessage must map it to the busy-servers string.
        backend.server.failNext(2, 429, "TooManyRequestsException");
        HttpsStatusCodeException e = failure(() -> new GetFolderRequest(backend.reportsFolderId).call());
        assertTrue(e.wasThrottled());
        assertEquals(AppUtils.getStringById(R.string.servers_busy_retry_later), ServiceRequestCall.getErrorMessage(e));
    }

    /** The calls the client made to the service since the given count (the metrics service left out). */
    private List<String> apiRequestsSince(int seen) {
        // Entries containing " metrics/" are dropped, so metrics calls made alongside do not break
        // the exact list comparisons.
        List<String> requests = backend.server.requests();
        return requests.subList(seen, requests.size()).stream()
                .filter(r -> !r.contains(" metrics/")).collect(Collectors.toList());
    }

    /** Runs a service call off the main thread, as the app does, while the main looper keeps running. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // A new single-thread executor is made for each call, and shutdown lets its thread end
        // once the one task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<T> future = executor.submit(call);
        executor.shutdown();
        TestBackend.waitFor(future::isDone);
        try {
            // get is reached only after isDone, so it never blocks the test thread here.
            return future.get();
        } catch (ExecutionException e) {
            // Unwraps the ExecutionException so callers see the exception the call itself threw.
            throw (Exception) e.getCause();
        }
    }

    private static Exception thrown(Callable<?> call) {
        try {
            offMain(call);
        } catch (Exception e) {
            return e;
        }
        // fail always throws; the return after it only satisfies the method's return type.
        fail("no exception");
        return null;
    }

    private static HttpsStatusCodeException failure(Callable<?> call) {
        Exception e = thrown(call);
        // The exception is the message, so a wrong exception type is named in the failure.
        assertTrue(String.valueOf(e), e instanceof HttpsStatusCodeException);
        return (HttpsStatusCodeException) e;
    }
}
