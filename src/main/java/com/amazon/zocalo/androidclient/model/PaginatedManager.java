/*
 * Holds the shared pagination state: a continuation marker, the running worker future and a
 * request id, guarded by workerLock. requestFirstPage cancels any worker and clears the marker,
 * then requestNextPage starts a new worker through the subclass's createWorker and tags it with a
 * fresh request id that results must match. Progress is shown through workerModel while a worker
 * runs.
 */
package com.amazon.zocalo.androidclient.model;

import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.Nullable;

import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import app.download.SwipeRefreshScrollListener;
import app.folderlist.ObservableListAdapter;

import java.util.UUID;
import java.util.concurrent.Future;

import lombok.Getter;
import lombok.Setter;

public abstract class PaginatedManager {

  public static final int DEFAULT_ITEMS_PER_PAGE = 30;
  private static final String LOG_CLASS_NAME = PaginatedManager.class.getName();

  @Getter
  private final ScrollLoader scrollLoader = new ScrollLoader();

  @Getter
  protected final WorkerModel workerModel = new WorkerModel();

  @Getter
  @Setter
  @Nullable
  protected String marker = null;

  @Nullable
  protected String requestId;

  @Nullable
  protected Future worker;

  // Lock guarding worker, marker and requestId
  protected final Object workerLock = new Object();

  public abstract ObservableListAdapter getListAdapter();

  /**
   * Clearing requestId makes results from the cancelled worker fail the id match and be discarded.
   * Progress is finished even when no worker exists.
   */
  public void cancelWorker() {
    synchronized (workerLock) {
      if (worker != null) {
        worker.cancel(true);
        worker = null;
        marker = null;
        requestId = null;
      }
      workerModel.finishProgress();
    }
  }

  public abstract @Nullable Future createWorker();

  public boolean isDone() {
    return (this.worker == null || this.worker.isDone());
  }

  public void onError(final Exception e) {
  }

  public void onLostNetworkConnectionError() {
  }

  public void onServiceError(final HttpsStatusCodeException e) {
  }

  public void requestFirstPage() {
    synchronized (workerLock) {
      cancelWorker();
      marker = null;
      requestNextPage();
    }
  }

  public void requestNextPage() {
    synchronized (workerLock) {
      // A worker that exists with a null marker means the last page has loaded, so no further page
      // is requested.
      if (worker != null && marker == null) {
        return;
      }

      if (!isDone()) {
        return;
      }

      workerModel.startProgress();
      // A fresh UUID per page means only the newest worker's results are accepted.
      requestId = UUID.randomUUID().toString();
      worker = createWorker();

      // A null future or an already finished one counts as done, so progress stops at once.
      if (isDone()) {
        // The worker is already done, so stop the progress right away
        workerModel.finishProgress();
      }
    }
  }

  // Scroll listener for the paginated list
  public class ScrollLoader extends SwipeRefreshScrollListener {
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
      if (view.getVisibility() != View.VISIBLE) {
        return;
      }
    }
  }
}
