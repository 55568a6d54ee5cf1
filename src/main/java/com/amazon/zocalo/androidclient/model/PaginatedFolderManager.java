/*
 * Loads a folder's contents page by page and keeps a list adapter and a grid adapter filled with
 * folder and document items for a FolderListFragment. Each page arrives through onSuccess on a
 * background thread, where the metadata is turned into items; the adapter changes then happen in a
 * block posted to the main thread. That block drops responses whose request id is stale and queues
 * the next page while a marker remains. After the last page it fills in missing owners from the
 * cached user store and a remote user fetch, and setUsers applies them. Errors are shown through
 * the fragment's error message.
 */
package com.amazon.zocalo.androidclient.model;

import android.view.View;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.aws.gorillaboy.ListFavoritesResponse;
import com.amazon.aws.gorillaboy.UnauthorizedOperationException;
import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.FolderListFragment;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.GetAndCacheUsersRequest;
import com.amazon.zocalo.androidclient.service.ListFavoritesRequest;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import documentlist.BrowseItem;
import documentlist.DocumentItem;
import documentlist.FolderItem;
import app.folderlist.FolderGridAdapter;
import app.folderlist.FolderListAdapter;
import app.folderlist.ListBackedAdapter;
import app.folderlist.TextItemAdapter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import app.util.FutureWaiter;
import app.util.Logger;
import app.util.TaskExecutors;
import lombok.Getter;
import lombok.Setter;
import app.metrics.FixedDeviceMetrics;
import app.storage.DocumentStore;

public abstract class PaginatedFolderManager extends PaginatedManager {
  private static final String LOG_CLASS_NAME =
      PaginatedFolderManager.class.getName();

  @Getter
  protected FolderListFragment fragment;

  @Getter
  protected FolderListAdapter folderListAdapter;

  @Getter
  protected FolderGridAdapter folderGridAdapter;

  @Getter
  @Setter
  protected String folderId;

  /**
   * Hint shown through the fragment after each applied page and after owners are applied; setter
   * lets subclasses change the wording.
   */
  @Setter
  private String successEmptyMessage = AppUtils.getStringById(R.string.folder_list_empty_folder);

  /**
   * Default error text for onError and onServiceError, replaced by more specific text for
   * unauthorized access or throttling.
   */
  @Setter
  private String errorEmptyMessage = AppUtils.getStringById(R.string.folder_list_generic_error);

  /**
   * Metadata of every page applied since the last first page, kept so owners can be looked up once
   * the final page is in.
   */
  protected List<FolderMetadata> folderMetadatas;

  protected List<DocumentMetadata> documentMetadatas;

  @Override
  public ListBackedAdapter getListAdapter() {
    return this.folderListAdapter;
  }

  public PaginatedFolderManager(FolderListFragment fragment) {
    this.fragment = fragment;

    this.folderListAdapter = new FolderListAdapter();
    this.folderGridAdapter = new FolderGridAdapter();

    this.folderMetadatas = new ArrayList<FolderMetadata>();
    this.documentMetadatas = new ArrayList<DocumentMetadata>();
  }

  /**
   * A folder whose parent is not the shown folderId, or any folder while folderId is null, is
   * ignored.
   */
  public void addFolder(FolderMetadata folderMetadata) {
    // Only add the folder if it belongs to the folder being shown
    if (this.folderId != null && this.folderId.equals(folderMetadata.getParentFolderId())) {
      Logger.info(LOG_CLASS_NAME, "Adding folder " + folderMetadata.getName());

      // Clear empty text
      TextItemAdapter emptyStateAdapter = this.fragment.emptyStateAdapter;
      AppUtils.assertOnMainThread();
      // Blanking the empty-state text and hiding the instruction view keeps an "empty folder"
      // message from showing beside the new item.
      emptyStateAdapter.value = "";
      emptyStateAdapter.notifyDataSetChanged();
      this.fragment.instructionMessageView.setVisibility(View.GONE);

      // Add the new folder to the top of the list.
      FolderItem folderItem = new FolderItem(folderMetadata);
      AppUtils.assertOnMainThread();
      // Both adapters get the same item at index 0, so list and grid views stay in step without
      // re-sorting.
      this.folderListAdapter.items.add(0, folderItem);
      this.folderListAdapter.notifyDataChanged();
      AppUtils.assertOnMainThread();
      this.folderGridAdapter.items.add(0, folderItem);
      this.folderGridAdapter.notifyDataChanged();
    }
  }

  @Override
  public void onError(Exception exception) {
    if (this.fragment != null) {
      String errorMessage = this.errorEmptyMessage;
      if (exception instanceof UnauthorizedOperationException) {
        errorMessage = AppUtils.getStringById(R.string.folder_list_service_error_unauthorized_access);
      } else if (exception instanceof InterruptedException) {
        // An interrupted load, such as one stopped by cancelWorker's cancel(true), shows no
        // message at all.
        return;
      }

      this.fragment.showErrorMessage(errorMessage);
    }
  }

  @Override
  public void onLostNetworkConnectionError() {
    if (this.fragment != null) {
      this.fragment.showErrorMessage(AppUtils.getStringById(R.string.no_internet_error));
    }
  }

  @Override
  public void onServiceError(final HttpsStatusCodeException e) {
    if (this.fragment != null) {
      String errorMessage = this.errorEmptyMessage;
      // Throttled responses get a retry-later text; every other status code falls back to
      // errorEmptyMessage.
      if (e.wasThrottled()) {
        errorMessage = WorkDocsApplication.instance.getString(R.string.servers_busy_retry_later);
      }

      this.fragment.showErrorMessage(errorMessage);
    }
  }

  public void onSuccess(final Operation operation, final String responseRequestId,
                        final List<FolderMetadata> folderMetadatas, final List<DocumentMetadata> documentMetadatas, final String marker) {
    // Item construction stays off the main thread; only the adapter changes are posted there.
    AppUtils.assertNotOnMainThread();

    final ArrayList<BrowseItem> folderItems = new ArrayList<BrowseItem>();
    if (folderMetadatas != null && !folderMetadatas.isEmpty()) {
      folderItems.ensureCapacity(folderMetadatas.size());
      for (FolderMetadata folderMetadata : folderMetadatas) {
        final FolderItem folderItem = new FolderItem(folderMetadata);
        folderMetadata.getParentFolderId();
        folderItems.add(folderItem);
      }
    }

    AppUtils.assertNotOnMainThread();

    final ArrayList<BrowseItem> documentItems = new ArrayList<BrowseItem>();
    if (documentMetadatas != null && !documentMetadatas.isEmpty()) {
      documentItems.ensureCapacity(documentMetadatas.size());
      for (DocumentMetadata documentMetadata : documentMetadatas) {
        final DocumentItem documentItem = new DocumentItem(new DocumentModel(documentMetadata));
        documentItem.metadata = documentMetadata;
        documentItem.parentFolderId = documentItem.metadata.getParentFolderId();
        documentItems.add(documentItem);
      }
    }

    // Everything that touches adapters, marker and the metadata lists runs inside this posted
    // block on the main thread.
    AppUtils.postToMainThread(() -> {
      // onSuccess ran on a background thread. The UI thread might have cancelled the fragment. If that
      // happened then just ignore this background processing of a paginated call.
      if (fragment == null) {
        return;
      }

      // A response is applied only if its id equals the id requestNextPage set for the current
      // worker; after cancelWorker sets requestId to null, every late response is dropped.
      final String currentRequestId = requestId;
      if (currentRequestId == null || !currentRequestId.equals(responseRequestId)) {
        return;
      }

      // A first page replaces whatever was shown before.
      if (this.marker == null) {
        folderListAdapter.clearItems();
        folderGridAdapter.clearItems();
        this.folderMetadatas.clear();
        this.documentMetadatas.clear();
      }
      // Storing the response marker decides the branch below: non-null means more pages exist,
      // null means this was the last page.
      this.marker = marker;

      // If set of folder and documents appear in the response add them to the list adapter.
      if (!folderItems.isEmpty() || !documentItems.isEmpty()) {
        Logger.info(LOG_CLASS_NAME, "Adding: " + folderItems.size() + " folders");
        Logger.info(LOG_CLASS_NAME, "Adding: " + documentItems.size() + " documents");

        folderListAdapter.addItems(folderItems, documentItems);

        // Re-sort the list to interleave the folders and documents if necessary.
        folderListAdapter.sortBy(fragment.getCurrentSortBy());
        folderGridAdapter.addItems(folderItems, documentItems);

        // Re-sort the list to interleave the folders and documents if necessary.
        folderGridAdapter.sortBy(fragment.getCurrentSortBy());

        if (folderMetadatas != null) {
          this.folderMetadatas.addAll(folderMetadatas);
        }
        if (documentMetadatas != null) {
          this.documentMetadatas.addAll(documentMetadatas);
        }
      }

      // Shown even when the page added nothing, so an empty folder still shows the empty message.
      fragment.showUserHintMessage(this.successEmptyMessage);

      // If we're not at the end, get the next page; otherwise fill in the missing owners.
      if (this.marker != null) {
        TaskExecutors.getExecutor().submit(() -> {
          try {
            // Waiting for the current worker's future first lets requestNextPage's isDone check
            // pass; failures are only logged and the next page is still requested.
            FutureWaiter.awaitAll(worker);
          } catch (ExecutionException e) {
            Logger.error(LOG_CLASS_NAME, "FutureUtil.waitForFutures throws ExecutionException");
          } catch (InterruptedException e) {
            Logger.error(LOG_CLASS_NAME, "FutureUtil.waitForFutures throws InterruptedException");
          }
          requestNextPage();
        });
      } else {
        // The copies are taken on the main thread, so a later first page clearing these lists does
        // not change what the owner lookup iterates over.
        final List<FolderMetadata> folderCopy = new ArrayList<FolderMetadata>(this.folderMetadatas);
        final List<DocumentMetadata> documentCopy = new ArrayList<DocumentMetadata>(this.documentMetadatas);
        TaskExecutors.getExecutor().submit(() -> getUsersForDocumentMetadataList(folderCopy, documentCopy));
      }

      // Counts describe only this page, not the running totals.
      operation.putMetadata("NUM_DOCUMENTS_LOADED", Integer.toString(documentItems.size()));
      operation.putMetadata("NUM_FOLDERS_LOADED", Integer.toString(folderItems.size()));
      ServiceLocator.resolve(FixedDeviceMetrics.class).recordOperation(operation, 1);
    });
  }

  @Override
  public void requestFirstPage() {
    // Starts the folder load through the base requestNextPage, then reloads the favorite ids in
    // parallel.
    super.requestNextPage();

    final List<String> favoritedObjectIds = new ArrayList<String>();
    final BackgroundTask.ResultHandler<ListFavoritesResponse> handler =
        new BackgroundTask.ResultHandler<ListFavoritesResponse>() {
          @Override
          public void execute(ListFavoritesResponse result, Exception exception) {
            if (BackgroundTask.logFailure(LOG_CLASS_NAME, "Get Favorited Object Ids failed", exception)) {
              return;
            }

            // Ids from every favorites page accumulate in this one list, captured by the handler.
            favoritedObjectIds.addAll(result.getFolders());
            favoritedObjectIds.addAll(result.getDocuments());

            // The shared favorite set is replaced only after the last page, under its own lock, so
            // readers never see a partial set.
            if (result.getMarker() == null) {
              HashSet<String> favorites = WorkDocsApplication.favoriteIds;
              synchronized (favorites) {
                favorites.clear();
                favorites.addAll(favoritedObjectIds);
              }
            } else {
              // Passing this handler again makes the next page append to the same list.
              new ListFavoritesRequest(result.getMarker()).callWithHandler(this);
            }
          }
        };

    new ListFavoritesRequest(null).callWithHandler(handler);
  }

  @Override
  public void requestNextPage() {
    super.requestNextPage();
  }

  /**
   * Each distinct creator of an owner-less folder or document is first looked up in the
   * DocumentStore cache; ids not found there are fetched remotely. For example, three documents
   * without owners created by a, a and b, with only a cached, give one store lookup for b and a
   * remote fetch list of just [b].
   */
  private void getUsersForDocumentMetadataList(List<FolderMetadata> folderMetadatas, List<DocumentMetadata> documentMetadatas) {
    final DocumentStore store = ServiceLocator.resolve(DocumentStore.class);

    // Use cached users where possible and collect the creators that still have to be fetched.
    final Hashtable<String, User> usersAlreadyFetched = new Hashtable<String, User>();
    final Set<String> cachedUserIds = new HashSet<String>();
    for (DocumentMetadata documentMetadata : documentMetadatas) {
      if (documentMetadata.getOwner() == null) {
        String creatorId = documentMetadata.getCreatorId();
        // Skips ids already resolved or already queued, so each id costs at most one store lookup.
        if (!usersAlreadyFetched.containsKey(creatorId) && !cachedUserIds.contains(creatorId)) {
          User user = store.getUser(creatorId);
          if (user != null) {
            usersAlreadyFetched.put(user.getId(), user);
          } else {
            // Despite the set's name, it holds ids the store had no user for, which is the remote
            // fetch list.
            cachedUserIds.add(creatorId);
          }
        }
      }
    }
    for (FolderMetadata folderMetadata : folderMetadatas) {
      if (folderMetadata.getOwner() == null) {
        String creatorId = folderMetadata.getCreatorId();
        if (!usersAlreadyFetched.containsKey(creatorId) && !cachedUserIds.contains(creatorId)) {
          User user = store.getUser(creatorId);
          if (user != null) {
            usersAlreadyFetched.put(user.getId(), user);
          } else {
            cachedUserIds.add(creatorId);
          }
        }
      }
    }

    // The remote request runs even when this list is empty.
    List<String> usersToFetch = new ArrayList<String>(cachedUserIds);
    BackgroundTask.ResultHandler<List<User>> usersFetched = new BackgroundTask.ResultHandler<List<User>>() {
      @Override
      public void execute(List<User> result, Exception exception) {
        // A failure is logged but does not stop the handler, so users found in the cache are still
        // applied.
        BackgroundTask.logFailure(LOG_CLASS_NAME, "GetAndCacheUsersRequest failed", exception);
        if (result != null) {
          for (User user : result) {
            usersAlreadyFetched.put(user.getId(), user);
          }
        }

        // Adapter items may only change on the main thread, so applying owners is posted there.
        AppUtils.postToMainThread(() -> setUsers(usersAlreadyFetched));
      }
    };
    new GetAndCacheUsersRequest(usersToFetch).callWithHandler(usersFetched);
  }

  // Runs on the main thread, because it changes adapter items and notifies the adapters.
  public void setUsers(final Hashtable<String, User> usersAlreadyFetched) {
    // With no users found, nothing is changed or notified.
    if (usersAlreadyFetched.size() > 0) {
      for (BrowseItem item : fragment.folderListAdapter.items) {
        assignOwner(usersAlreadyFetched, item);
      }
      for (BrowseItem item : fragment.folderGridAdapter.items) {
        assignOwner(usersAlreadyFetched, item);
      }
      fragment.folderListAdapter.notifyDataChanged();
      fragment.folderGridAdapter.notifyDataChanged();
      // Reset the item view for empty folder.
      fragment.showUserHintMessage(this.successEmptyMessage);
    }
  }

  // Sets the fetched owner on an item whose metadata has none yet.
  private static void assignOwner(final Hashtable<String, User> users, final BrowseItem input) {
    // A document gets its owner set and its model rebuilt from the updated metadata, so the item
    // shows the new owner.
    if (input instanceof DocumentItem) {
      DocumentItem documentItem = (DocumentItem) input;
      DocumentMetadata metadata = documentItem.metadata;
      if (metadata != null && metadata.getOwner() == null) {
        User user = users.get(metadata.getCreatorId());
        if (user != null) {
          metadata.setOwner(user);
          documentItem.model = new DocumentModel(metadata);
        }
      }
    } else {
      // Any item that is not a DocumentItem is cast to FolderItem; only its metadata is updated.
      FolderItem folderItem = (FolderItem) input;
      FolderMetadata metadata = folderItem.folderMetadata;
      if (metadata != null && metadata.getOwner() == null) {
        User user = users.get(metadata.getCreatorId());
        if (user != null) {
          metadata.setOwner(user);
        }
      }
    }
  }
}
