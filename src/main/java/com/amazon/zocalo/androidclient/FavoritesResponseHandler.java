/*
 * Resolves a favorites page into full metadata. The response lists favorite folders and documents,
 * and this handler starts a folders request and a documents request for them. It waits for both,
 * then forwards their results with the response's marker to the favorites manager. A failure in
 * either request is routed to the service-error, lost-network or general error path, and the
 * calling thread blocks while waiting.
 */
package com.amazon.zocalo.androidclient;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.aws.gorillaboy.ListFavoritesResponse;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.model.PaginatedManager;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.GetDocumentsRequest;
import com.amazon.zocalo.androidclient.service.GetFoldersRequest;
import com.amazon.zocalo.androidclient.service.PaginatedResponseHandler;

import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.util.FutureWaiter;

public final
class FavoritesResponseHandler extends PaginatedResponseHandler {

    /** Constructor. */
    public FavoritesResponseHandler(PaginatedManager paginatedManager, String requestId) {
        super(paginatedManager, requestId);
    }

    //
    // Other Overrides
    //
    @Override
    public void onSuccess(Object result) {
        ListFavoritesResponse favoritesResponse = (ListFavoritesResponse) result;
        super.onSuccess(favoritesResponse);

        PaginatedFolderManager folderManager =
                (FavoritesFragment.FavoritesFolderManager) this.managerWeakRef.get();
        if (folderManager != null) {
            // Kick off the document and folder requests.
            Future<List<FolderMetadata>> getFoldersFuture =
                    new GetFoldersRequest(favoritesResponse.getFolders()).callAsync();
            Future<List<DocumentMetadata>> getDocumentsFuture =
                    new GetDocumentsRequest(favoritesResponse.getDocuments()).callAsync();
            try {
                FutureWaiter.awaitAll(getFoldersFuture, getDocumentsFuture);
                // Future.get returns each list once its request is done. A request that failed
                // instead throws ExecutionException wrapping the original cause.
                folderManager.onSuccess(folderManager.getFragment().getOperation(), requestId, getFoldersFuture.get(),
                                        getDocumentsFuture.get(), favoritesResponse.getMarker());
            } catch (ExecutionException ex) {
                // The cause is unwrapped. An HTTPS status error goes to onServiceError, and an
                // UnknownHostException, where a host name could not be resolved, goes to the
                // lost-network path.
                if (ex.getCause() instanceof HttpsStatusCodeException) {
                    this.onServiceError((HttpsStatusCodeException) ex.getCause());
                } else if (ex.getCause() instanceof UnknownHostException) {
                    this.onLostNetworkConnectionError();
                } else {
                    // Any other cause of a failed request is reported through onError.
                    this.onError((Exception) ex.getCause());
                }
            } catch (Exception ex) {
                // This catches failures outside the requests themselves, such as
                // InterruptedException thrown by get while waiting.
                this.onError(ex);
            }
        }
    }
}
