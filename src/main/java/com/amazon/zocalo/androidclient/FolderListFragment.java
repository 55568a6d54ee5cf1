package com.amazon.zocalo.androidclient;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.metrics2.MetricsTracker;
import documentlist.DocumentItem;
import documentlist.FolderItem;
import documentlist.BrowseItem;
import app.folderlist.FolderGridAdapter;
import app.folderlist.FolderListAdapter;
import app.folderlist.TextItemAdapter;
import app.util.MainThreadBus;
import app.metrics.BaseMetrics;
import app.metrics.UserMetrics;
import payloads.DocumentMetadataResult;
import payloads.FolderMetadataResult;
import payloads.KeyValuePair;
import payloads.StringTriple;
import payloads.UrlTitlePair;
import features.FeatureFlags;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.adapter.FolderAdapter;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.model.PaginatedTeamSpacesManager;
import com.amazon.zocalo.androidclient.ui.events.EventFolderContentUpdated;
import com.amazon.zocalo.androidclient.ui.popupmenu.FileActionsPopUp;
import com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp;
import com.amazon.zocalo.androidclient.view.HeaderGridView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * A fragment listing the folders and documents of a folder in a list or a grid.
 */
public abstract class FolderListFragment extends Fragment implements NamedToggle {

  public static final int DEFAULT_FLAG = 0;

  public interface OnFolderFragmentListener {
    void onFolderClicked(FolderListFragment folderListFragment, FolderMetadata folderMetadata);
  }

  public interface OnFolderInstanceListener {
    /**
     * Called to inform listener that this fragment is now visible.
     * @param instanceId uniquely identifies an instance of this fragment
     * @param isRootFragment denotes whether this fragment holds root folder instance
     */
    void onFolderInstanceSelected(final UUID instanceId, final boolean isRootFragment);
  }

  /**
   * Adapters which hold the Folder and Document items
   */
  public FolderListAdapter folderListAdapter;
  public FolderGridAdapter folderGridAdapter;

  public ListView listView;
  public HeaderGridView gridView;
  public SwipeRefreshLayout swipeRefreshLayout;

  public final MainThreadBus eventBus = WorkDocsApplication.bus;

  // This is the parent Folder item. It is set as an argument when creating this fragment.
  public String folderId = null;

  public String rootFolderOwnerType = null;

  // Set this to true whenever you need to force a reload
  public boolean needsReload = true;

  // These need to be delegated to the adapters when setting up the managers
  public boolean allowSingleFileActions = true;
  public boolean adapterDocItemsEnabled = true;
  public boolean showAuthor = true;

  public TextItemAdapter emptyStateAdapter;
  public DataSetObserver adapterObserver;

  public TextView instructionMessageView;

  // View Name is exposed to neighboring FolderFragments via NamedToggle API
  public String viewName;

  /**
   * Unique ID for this fragment instance; passed to the OnFolderInstanceListener.
   */
  public final UUID instanceId = UUID.randomUUID();

  /**
   * Pages the contents of a regular folder
   */
  public PaginatedFolderManager paginatedFolderManager;

  /**
   * Pages the contents of the TeamSpaces folder
   */
  public PaginatedTeamSpacesManager paginatedTeamSpacesManager;

  /**
   * The currently shown item actions menu
   */
  public PopupMenu popupMenu;

  /**
   * The currently shown share menu, opened from an item menu
   */
  public PopupMenu sharePopup;

  /**
   * Catch on clicks for each item
   */
  public final FolderItemClickListener itemClickListener = new FolderItemClickListener();

  /**
   * Catch on taps of a folder drop down/menu
   */
  public View.OnClickListener itemMenuListener;

  /**
   * Contract the parent Activity MUST implement to properly display a FolderList when necessary
   */
  public OnFolderFragmentListener listener;

  /**
   * When true, loadFirstPage skips the network availability check
   */
  public boolean networkErrorShown = false;

  /**
   * A reference to Toolbar edit text
   */
  public EditText searchEditText;

  /**
   * A reference to Toolbar title text view
   */
  public TextView toolbarTitleView;

  /**
   * Visibility at the last onPause; restored in onResume and saved with the instance state.
   */
  public boolean wasVisibleOnPause = false;

  /**
   * Indicates whether work should be performed on this fragment, such as network activity
   * or allowing user input. Note that this value may change to false prior to the system
   * calling {@link #onStop()}.
   */
  public boolean visible = false;

  /**
   * A value parsed from onActivityCreated bundle, which adds to race condition variable
   * {@code wasVisibleOnPause} during process death restore
   */
  public boolean pendingVisibilityRestore = true;

  @Override
  public final String getName() {
    return viewName;
  }

  /**
   * Updates the visibility of this fragment and reacts when it changes.
   */
  @Override
  public final void setSelected(final boolean selected) {
    if (selected != this.visible) {
      this.visible = selected;
      onVisibilityChanged();
    }
  }

  public final boolean isVisibleToUser() {
    // The visible flag alone is not enough; a fragment that is being removed or is detached counts
    // as hidden.
    return this.visible && !isRemoving() && !isDetached();
  }

  public abstract Operation getOperation();

  /**
   * When shown, updates the toolbar, tells the host and loads the first page if a reload is
   * pending. When hidden, an unfinished load is cancelled and marked for reload on the next show.
   */
  public void onVisibilityChanged() {
    if (isVisibleToUser()) {
      final BaseActivity activity = (BaseActivity) getActivity();
      activity.updateToolbar(this);

      // Fragments whose actions lack the list/grid toggle are always shown as a list.
      if (!this.getFolderActionIds().contains(new Integer(R.id.folder_action_list_grid))) {
        showListView();
      }

      notifyHostFolderSelected();

      if (this.needsReload) {
        // Cleared before loading so that each pending reload triggers exactly one loadFirstPage.
        this.needsReload = false;
        this.loadFirstPage();
      }
    } else if (this.paginatedFolderManager != null) {
      // A finished load needs no reload; only unfinished paging is cancelled and flagged.
      if (!this.paginatedFolderManager.isDone()) {
        this.needsReload = true;
        if (this.paginatedFolderManager != null) {
          paginatedFolderManager.cancelWorker();
        } else if (this.paginatedTeamSpacesManager != null) {
          this.paginatedTeamSpacesManager.cancelWorker();
        }
      }
    } else if (this.paginatedTeamSpacesManager != null && !this.paginatedTeamSpacesManager.isDone()) {
      this.needsReload = true;
      if (this.paginatedFolderManager != null) {
        paginatedFolderManager.cancelWorker();
      } else if (this.paginatedTeamSpacesManager != null) {
        this.paginatedTeamSpacesManager.cancelWorker();
      }
    }
  }

  /**
   * Tell the host that this FolderListFragment is now the selected one
   */
  public void notifyHostFolderSelected() {
    // A host that does not implement the listener is not notified. This fragment always reports
    // itself as not the root.
    if (this.getActivity() instanceof OnFolderInstanceListener) {
      ((OnFolderInstanceListener) this.getActivity()).onFolderInstanceSelected(this.instanceId, false);
    }
  }

  /**
   * Sort by parameter
   */
  public void setSortBy(CurrentUserModel.SortByState newState) {
    CurrentUserModel.getInstance().updateSortBy(newState);
  }

  @Override
  public final void onAttach(Context activity) {
    super.onAttach(activity);
    // The host must implement OnFolderFragmentListener; folder clicks are delivered through it.
    // Otherwise attaching fails with a ClassCastException that names the host.
    try {
      this.listener = (OnFolderFragmentListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnFolderFragmentListener");
    }
  }

  // inflate the layout and reset the toolbar search field
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the view to the container.
    View view = inflater.inflate(R.layout.folder_list_fragment, container, false);

    // Locate search view fields from the activity and reset them here
    searchEditText = (EditText) getActivity()
        .findViewById(R.id.folder_list_toolbar_search_edit_text);
    // The host layout may not have the search field.
    if (searchEditText != null) {
      searchEditText.setVisibility(View.GONE);
    }
    toolbarTitleView = (TextView) getActivity().findViewById(R.id.folder_list_toolbar_title);

    return view;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Only a restored state that recorded "not visible" clears the flag. A fresh fragment keeps
    // the default true and so schedules a refresh at the end of this method.
    if (savedInstanceState != null
        && !savedInstanceState.getBoolean("com.amazon.zocalo.androidclient.WasFragmentVisibile")) {
      pendingVisibilityRestore = false;
    }

    Bundle bundle = getArguments();
    // Arguments are required. folderId and rootFolderOwnerType must be present because the bus
    // handlers call folderId.equals. viewName defaults to "" and the three flags default to true.
    if (bundle == null) {
      throw new AssertionError("getArguments() is null");
    } else {
      this.viewName = bundle.getString("com.amazon.zocalo.androidclient.ViewName", "");
      this.rootFolderOwnerType = bundle.getString("com.amazon.zocalo.androidclient.RootFolderOwnerType");
      this.folderId = bundle.getString("com.amazon.zocalo.androidclient.FolderId");

      this.allowSingleFileActions = bundle.getBoolean("com.amazon.zocalo.androidclient.AllowSingleFileActions", true);
      this.adapterDocItemsEnabled = bundle.getBoolean("com.amazon.zocalo.androidclient.AdapterDocItemsEnabled", true);
      this.showAuthor = bundle.getBoolean("com.amazon.zocalo.androidclient.ShowAuthor", true);

      if (this.rootFolderOwnerType == null || this.folderId == null) {
        throw new AssertionError("Required argument was null");
      }
    }
    // The instance outlives view recreation, so managers, flags and folderId persist while views
    // are rebuilt. onDestroyView therefore drops view references and forces a reload.
    setRetainInstance(true);

    // initialize an empty state view for when the document list initializes empty
    emptyStateAdapter = new TextItemAdapter(getString(R.string.folder_list_empty_folder));
    // getView() is non-null here because onCreateView always returns an inflated view.
    instructionMessageView = (TextView) getView().findViewById(R.id.folder_list_fragment_instruction_message_view);
    instructionMessageView.setText(this.getString(R.string.empty_string));
    instructionMessageView.setVisibility(View.INVISIBLE);
    // Changes post the empty-state message and invalidation posts an empty string, both through
    // the main thread. The fragment is passed as the task's second argument.
    adapterObserver = new DataSetObserver() {
      @Override
      public void onChanged() {
        AppUtils.postToMainThread(new TaskDispatcher(DEFAULT_FLAG, FolderListFragment.this, emptyStateAdapter.value));
      }

      @Override
      public void onInvalidated() {
        AppUtils.postToMainThread(new TaskDispatcher(DEFAULT_FLAG, FolderListFragment.this, FolderListFragment.this.getString(R.string.empty_string)));
      }
    };
    emptyStateAdapter.registerDataSetObserver(adapterObserver);

    // swipeRefreshLayout is assigned in onViewCreated, which runs before this method, so it is set
    // here.
    swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.gb_common_1);
    swipeRefreshLayout.setColorSchemeResources(R.color.gb_workdocs_1);
    swipeRefreshLayout.setOnRefreshListener(new DelegatingListener(this, 0));

    // Initialize the menu after laying out the view
    this.itemMenuListener = new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // Show the item's options pop up menu
        int clickedPosition = (int) view.getTag();
        BrowseItem clickedItem = folderListAdapter.getItem(clickedPosition);
        if (clickedItem != null) {
          String versionId;

          if (clickedItem instanceof DocumentItem) {
            DocumentItem doc = (DocumentItem) clickedItem;
            DocumentModel documentModel = doc.model;
            // Advanced menu entries appear only when the current user owns the item.
            boolean advancedMenusEnabled = documentModel.getOwnerId().equals(
                CurrentUserModel.getInstance().getUserId());

            DocumentMetadata documentMetadata = doc.metadata;
            // Items without metadata fall back to the locally stored copy, if one exists.
            if (documentMetadata == null) {
              DocumentMetadataModel meta = LocalFileSystemManager.getInstance()
                  .loadDocumentMetadataModel(documentModel.getDocumentId());
              if (meta != null) {
                documentMetadata = meta.getMetadata();
              }
            }

            if (documentMetadata != null) {
              // Version id order: the latest version's id, then the version metadata's id, then
              // its versionId. The result may still be null. The model's version id is used only
              // when no metadata was found at all.
              versionId = documentMetadata.getLatestVersionMetadata() != null ?
                  documentMetadata.getLatestVersionMetadata().getId() : null;

              if (versionId == null) {
                versionId =
                    documentMetadata.getVersionMetadata() != null ?
                        documentMetadata.getVersionMetadata().getId() == null ?
                            documentMetadata.getVersionMetadata().getVersionId() :
                            documentMetadata.getVersionMetadata().getId() : null;
              }

            } else {
              versionId = documentModel.getVersionId();
            }

            popupMenu = new FileActionsPopUp(FolderListFragment.this,
                                             view,
                                             doc.getTitle(),
                                             documentModel.getDocumentId(),
                                             versionId,
                                             folderId,
                                             documentMetadata,
                                             advancedMenusEnabled
            );
            popupMenu.show();
          } else {
            // Every item that is not a document is treated as a folder; any other ListItem type
            // makes this cast throw.
            FolderItem folder = (FolderItem) clickedItem;
            boolean advancedMenusEnabled = folder.getOwnerId()
                .equals(CurrentUserModel.getInstance().getUserId());

            popupMenu = new FolderActionsPopUp(FolderListFragment.this,
                                               view,
                                               folder.getTitle(),
                                               folder.folderMetadata.getId(),
                                               folderId,
                                               folder.folderMetadata,
                                               advancedMenusEnabled
            );
            popupMenu.show();
          }
        }
      }
    };

    // Runs at most once per creation. Clearing the flag lets onResume post its own refresh from
    // then on.
    if (pendingVisibilityRestore) {
      pendingVisibilityRestore = false;
      AppUtils.postToMainThread(new FolderRefreshTask(this, 2));
    }

  }

  @Override
  public final void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    int orientation = newConfig.orientation;
    // Other orientation values leave the column count unchanged.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {

      // set the grid column count by orientation unless in dual pane mode
      boolean dualPane = AppUtils.isDualPane();
      // In dual pane mode the layout's own column count is kept; otherwise portrait uses 2 columns
      // and landscape uses 3.
      if (!dualPane) {
        switch (orientation) {
          case Configuration.ORIENTATION_PORTRAIT:
            gridView.setNumColumns(2);
            break;
          case Configuration.ORIENTATION_LANDSCAPE:
            gridView.setNumColumns(3);
            break;
          default:
            break;
        }
      }
    }

    // Prevent menu from displaying in wrong place when rotating device when menu is open.
    if (popupMenu != null) {
      popupMenu.dismiss();
    }

  }

  public final void showListView() {
    // Does nothing before the views exist or after onDestroyView has cleared them.
    if ((gridView != null) && (listView != null)) {
      gridView.setVisibility(View.INVISIBLE);
      listView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The base set of toolbar actions. onVisibilityChanged forces the list view when the list/grid
   * entry is absent.
   */
  public ArrayList getFolderActionIds() {
    return new ArrayList(Arrays.asList(R.id.folder_action_list_grid, R.id.folder_action_sort));
  }

  public ArrayList getSortOptions() {
    return new ArrayList(Arrays.asList(
            CurrentUserModel.SortByState.DATE, CurrentUserModel.SortByState.NAME, CurrentUserModel.SortByState.TYPE));
  }

  public CurrentUserModel.SortByState getCurrentSortBy() {
    return CurrentUserModel.getInstance().getSortByState();
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Prevent menu from displaying in wrong place when rotating device while menu is open.
    if (popupMenu != null) {
      popupMenu.dismiss();
    }

    // Refreshes only if the fragment was visible at pause and onActivityCreated has not already
    // scheduled a restore.
    if (wasVisibleOnPause && !pendingVisibilityRestore) {
      AppUtils.postToMainThread(new FolderRefreshTask(this, 1));
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final BaseActivity activity = (BaseActivity) getActivity();

    // set the grid and list views
    listView = (ListView) getView().findViewById(R.id.folder_fragment_list_view);
    listView.setOnItemClickListener(itemClickListener);

    gridView = (HeaderGridView) getView().findViewById(R.id.folder_fragment_grid_view);
    gridView.setOnItemClickListener(itemClickListener);

    // show the list view or the grid view as the user last chose
    final CurrentUserModel.FolderViewState fvs = CurrentUserModel.getInstance().getFolderViewState();
    // The activity is told about the layout opposite to the one now shown.
    if (fvs == CurrentUserModel.FolderViewState.LIST) {
      showListView();
      activity.showGridLayout();
    } else {
      if (gridView != null && listView != null) {
        listView.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.VISIBLE);
      }
      activity.showListLayout();
    }

    // Must be assigned before onActivityCreated styles it and before setFolderManager hands it to
    // the scroll loader.
    swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.folder_swipe_refresh_layout);

    // set the grid column count by orientation unless in dual pane mode
    int orientation = getActivity().getResources().getConfiguration().orientation;
    boolean dualPane = AppUtils.isDualPane();
    if (!dualPane) {
      switch (orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
          gridView.setNumColumns(2);
          break;
        case Configuration.ORIENTATION_LANDSCAPE:
          gridView.setNumColumns(3);
          break;
        default:
          break;
      }
    }

    // Registered with the view and unregistered in onDestroyView, so bus events reach the adapters
    // only while views exist.
    eventBus.register(this.busSubscriber);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key must match, spelling included, the one read in onActivityCreated.
    outState.putBoolean("com.amazon.zocalo.androidclient.WasFragmentVisibile", wasVisibleOnPause);
  }

  @Override
  public final void onStop() {
    if (popupMenu != null) {
      popupMenu.dismiss();
    }

    super.onStop();
  }
  
  @Override
  public void onDestroyView() {
    eventBus.unregister(this.busSubscriber);
    if (emptyStateAdapter != null) {
      emptyStateAdapter.unregisterDataSetObserver(adapterObserver);
    }
    // The retained instance outlives its views, so the next view must load again.
    this.needsReload = true;

    // Clear out our widget references for an expected view destruction and recreation
    listView = null;
    gridView = null;

    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Hiding cancels any unfinished paging before the fragment goes away.
    setSelected(false);
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Must be recorded before setSelected(false) overwrites visible.
    wasVisibleOnPause = visible;
    setSelected(false);
  }

  /**
   * DATE and REQUEST sort descending; NAME, TYPE and any other state sort ascending.
   */
  public static String getSortOrder() {
    // Sort order will be Descending for Date and Request, Ascending otherwise
    String sortOrder;
    switch (CurrentUserModel.getInstance().getSortByState()) {
      case DATE:
      case REQUEST:
        sortOrder = "DESCENDING";
        break;
      case NAME:
      case TYPE:
      default:
        sortOrder = "ASCENDING";
        break;
    }

    return sortOrder;
  }

  /**
   * Attaches the manager's scroll loader and adapters to the list and grid views.
   */
  public final void setFolderManager(final PaginatedFolderManager folderManager) {
    this.paginatedFolderManager = folderManager;
    folderManager.getScrollLoader().setSwipeRefreshLayout(this.swipeRefreshLayout);
    this.listView.setOnScrollListener(folderManager.getScrollLoader());
    this.gridView.setOnScrollListener(folderManager.getScrollLoader());
    this.folderListAdapter = folderManager.getFolderListAdapter();
    if (this.listView != null) {
      this.listView.setAdapter(this.folderListAdapter);
    }

    // Both adapters get the same flags and dropdown listener, so list and grid behave alike.
    this.folderListAdapter.dropdownEnabled = this.allowSingleFileActions;
    this.folderListAdapter.documentsEnabled = this.adapterDocItemsEnabled;
    this.folderListAdapter.dropdownClickListener = this.itemMenuListener;
    FolderAdapter listAdapter = folderManager.getFolderListAdapter();
    AppUtils.assertOnMainThread();
    listAdapter.sortable = this.showAuthor;

    this.folderGridAdapter = folderManager.getFolderGridAdapter();
    if (this.gridView != null) {
      this.gridView.setAdapter(folderGridAdapter);
    }
    this.folderGridAdapter.menuClickListener = this.itemMenuListener;
    this.folderGridAdapter.documentsEnabled = this.adapterDocItemsEnabled;
    this.folderGridAdapter.menuEnabled = this.allowSingleFileActions;
    FolderAdapter gridAdapter = folderManager.getFolderGridAdapter();
    AppUtils.assertOnMainThread();
    gridAdapter.sortable = this.showAuthor;
  }

  /**
   * Requires setFolderManager to have run; both adapters must be set.
   */
  public final void removeFromAdapters(final String terminalId, final String type) {
    this.folderListAdapter.removeItem(terminalId, type);
    this.folderGridAdapter.removeItem(terminalId, type);
  }

  public final void showErrorMessage(final String errorMessage) {
    // The error is posted to the main thread. The timer started in loadFirstPage is stopped and
    // removed here, so a failed load leaves no running timer.
    AppUtils.postToMainThread(new ListUpdateTask(this, errorMessage, 0));

    BaseMetrics metrics = ServiceLocator.resolve(UserMetrics.class);

    // End metrics timer
    final Operation operation = getOperation();
    if (operation.isTimeOperation()) {
      final MetricEvent event = metrics.getOrCreateEvent(operation);
      event.stopTimer(operation.toString());
      event.removeTimer(operation.toString());
    }

  }

  /**
   * Shows the message when the list on screen is empty once the load is done.
   */
  public final void showUserHintMessage(final String message) {
    AppUtils.postToMainThread(new ListUpdateTask(this, message, 1));
  }

  public void loadFirstPage() {
    // This timer is ended in showErrorMessage when the network is unavailable.
    ServiceLocator.resolve(UserMetrics.class).startTimer(this.getOperation());

    // Cancels the async task request that is currently running.
    if (paginatedFolderManager != null) {
      paginatedFolderManager.cancelWorker();
    } else if (paginatedTeamSpacesManager != null) {
      paginatedTeamSpacesManager.cancelWorker();
    }

    // The refresh is posted before the network check, so it runs on both the error path and the
    // request path.
    AppUtils.postToMainThread(new FolderRefreshTask(this, 0));
    // When networkErrorShown is true the check is skipped and the page is requested even when
    // offline.
    if (!this.networkErrorShown && !AppUtils.isNetworkAvailable()) {
      final String error = getString(R.string.no_internet_error);
      showErrorMessage(error);
    } else {
      // The folder manager takes precedence; the TeamSpaces manager is used only when no folder
      // manager is set.
      if (paginatedFolderManager != null) {
        paginatedFolderManager.requestFirstPage();
      } else if (paginatedTeamSpacesManager != null) {
        paginatedTeamSpacesManager.requestFirstPage();
      }
    }
  }

  private class FolderItemClickListener
      implements ListView.OnItemClickListener {

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
      // Get the list item at position
      final BrowseItem listItem = (BrowseItem) ((AbsListView) adapterView).getItemAtPosition(position);
      if (listItem != null) {

        // Log the action of clicking on a document/folder item to metrics service
        ServiceLocator.resolve(UserMetrics.class)
            .recordOperation(Operation.ACTION_FOLDER_OR_DOC_CLICK, 1);

        // Folders are handed to the host listener; documents are opened here in the context of
        // this folder.
        if (listItem instanceof FolderItem) {
          // If the item is a folder, pass it on to the listener
          FolderItem folderItem = (FolderItem) listItem;
          listener.onFolderClicked(FolderListFragment.this, folderItem.folderMetadata);
        } else {

          // If the item is a document, open it
          listItem.openDocument(getActivity(), folderId);

          // The feature toggle selects the metrics tracker; otherwise the document click is
          // counted in metrics.
          if (ServiceLocator.resolve(FeatureFlags.class).
              isEnabled("WorkDocs.Android.MDSEventHandler")) {
            ServiceLocator.resolve(MetricsTracker.class)
                .track(Operation.ACTION_DOC_CLICK.toString());
          } else {
            ServiceLocator.resolve(UserMetrics.class)
                .recordOperation(Operation.ACTION_DOC_CLICK, 1);
          }
        }
      }
    }

  }
  
  /* 
   * BUS EVENT SUBSCRIBER METHODS   ---------------------------------------------------------------
   */

  public final FolderBusSubscriber busSubscriber = new FolderBusSubscriber();

  final class FolderBusSubscriber extends Object {

    @Subscribe
    public void onDocumentMetadataModelRefreshed(final DocumentMetadataResult event) {
      // Only error-free events whose fileId matches this fragment's folderId update the adapters.
      if (event.error == null && event.fileId.equals(folderId)) {
        folderListAdapter.updateDocument(event.name, event.metadata.getMetadata());
        folderGridAdapter.updateDocument(event.name, event.metadata.getMetadata());
      }
    }

    @Subscribe
    public void onFolderMetadataRefreshed(final FolderMetadataResult event) {
      // Only error-free events whose folderId matches this fragment's folder update the adapters.
      if (event.error == null && event.folderId.equals(folderId)) {
        folderListAdapter.updateFolder(event.name, event.metadata);
        folderGridAdapter.updateFolder(event.name, event.metadata);
      }
    }

    @Subscribe
    public void processDeleteDocumentResponse(final UrlTitlePair response) {
      // url must equal this folder's id; title is then removed as a document.
      if (FolderListFragment.this.folderId.equals(response.url)) {
        removeFromAdapters(response.title, "DOCUMENT");
      }
    }

    @Subscribe
    public void processDeleteFolderResponse(final KeyValuePair response) {
      // key must equal this folder's id; value is then removed as a folder.
      if (FolderListFragment.this.folderId.equals(response.key)) {
        removeFromAdapters(response.value, "FOLDER");
      }
    }

    @Subscribe
    public void processFolderContentUpdated(final EventFolderContentUpdated event) {
      if (event.folderId.equals(folderId)) {
        // A hidden fragment defers the reload until onVisibilityChanged shows it again.
        if (isVisibleToUser()) {
          loadFirstPage();
        } else {
          needsReload = true;
        }
      }
    }

    @Subscribe
    public void processRelinquishAccessResponse(final StringTriple response) {
      // first must equal this folder's id; third is removed using second as the item type.
      if (FolderListFragment.this.folderId.equals(response.first)) {
        removeFromAdapters(response.third, response.second);
      }
    }
  }
}
