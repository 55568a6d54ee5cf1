package app.document;

import com.amazon.aws.gorillaboy.DescribeUsersResponse;
import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.GetDocumentResponse;
import com.amazon.aws.gorillaboy.GetDocumentVersionResponse;
import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.DescribeAndCacheUsers;
import com.amazon.zocalo.androidclient.service.GetDocument;
import com.amazon.zocalo.androidclient.service.GetDocumentVersion;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import app.storage.DocumentStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Retrieves the metadata for a document or specific revision. This includes the
 * main metadata as well as the owner and metadata model for the latest
 * version.
 */
public final class DocumentMetadataTask implements BackgroundTask<DocumentMetadata> {

    /** The ID of the document this task will work on. */
    public final String documentId;

    /** The ID of the version of the document this task will work on. */
    public final String versionId;

    /** Whether or not we have retrieved a draft version. */
    public boolean hasDraftVersion = false;

    /**
     * Construct the task with a specific document ID and let Zocalo decide
     * which version to use.
     *
     * @param documentId The document ID of the document to load metadata for.
     */
    public DocumentMetadataTask(final String documentId) {
        // A null version ID means the latest version is used.
        this(documentId, null);
    }

    /**
     * Construct the task with both a specific document ID and version ID.
     *
     * @param documentId The document ID of the document to load metadata for.
     * @param versionId  The version ID of the document to load specific metadata for.
     */
    public DocumentMetadataTask(final String documentId, final String versionId) {
        this.documentId = documentId;
        this.versionId  = versionId;
    }

    /**
     * Makes up to three service calls, each retried without limit while throttled. Returns the
     * document metadata with owner, contributor and version metadata filled in.
     */
    @Override
    public DocumentMetadata call() throws IOException, HttpsStatusCodeException {
        final DocumentStore store = ServiceLocator.resolve(DocumentStore.class);
        final GetDocument call = new GetDocument(documentId);
        final GetDocumentResponse response = call.callAndRetryIndefinitelyIfThrottled(null);

        // Flag whether the latest version of the document is a draft.
        final String latestVersionStatus = response.getMetadata().getLatestVersionMetadata().getVersionStatus();
        // This is checked before the version swap below, so the flag always reflects the true
        // latest version, even when an older one was requested.
        if (latestVersionStatus.equals("DRAFT")) {
            hasDraftVersion = true;
        }

        // When another version is requested, its metadata replaces the latest version metadata in
        // the response. From here on, "latest" means the requested version.
        if (versionId != null && !response.getMetadata().getLatestVersionMetadata().getId().equals(versionId)) {
            final GetDocumentVersion versionCall = new GetDocumentVersion(documentId, versionId);
            final GetDocumentVersionResponse versionResponse = versionCall.callAndRetryIndefinitelyIfThrottled(null);
            response.getMetadata().setLatestVersionMetadata(versionResponse.getMetadata());
        }

        // Set the owner and contributor user models to the document metadata objects.
        final HashSet<String> userIds = new HashSet<String>();
        // The set removes the duplicate when the same user created the document and the version,
        // so that user is looked up only once.
        userIds.add(response.getMetadata().getCreatorId());
        userIds.add(response.getMetadata().getLatestVersionMetadata().getCreatorId());

        final ArrayList<User> users = new ArrayList<User>();
        final ArrayList<String> missing = new ArrayList<String>();
        for (final String id : userIds) {
            final User user = store.getUser(id);
            if (user != null) {
                users.add(user);
            } else {
                missing.add(id);
            }
        }

        // Only users missing from the local store are fetched, in a single call.
        if (missing.size() > 0) {
            final DescribeAndCacheUsers userCall = new DescribeAndCacheUsers(missing, null);
            final DescribeUsersResponse result = userCall.callAndRetryIndefinitelyIfThrottled(null);
            // Only counts are compared. Any shortfall fails the whole load with a 404 rather than
            // leaving the owner or contributor unset.
            if (result.getUsers().size() != missing.size()) {
                throw new HttpsStatusCodeException(404, "User not found", "User not found");
            }
            users.addAll(result.getUsers());
        }

        // One user can match both checks and become both owner and contributor.
        for (final User user : users) {
            if (user.getId().equals(response.getMetadata().getCreatorId())) {
                response.getMetadata().setOwner(user);
                response.getMetadata().setOwnerId(user.getId());
            }

            if (user.getId().equals(response.getMetadata().getLatestVersionMetadata().getCreatorId())) {
                response.getMetadata().getLatestVersionMetadata().setContributor(user);
            }
        }

        // The version metadata ends up as the same object as the latest version metadata, which is
        // the requested version when one was given.
        response.getMetadata().setVersionMetadata(response.getMetadata().getLatestVersionMetadata());

        return response.getMetadata();
    }
}
