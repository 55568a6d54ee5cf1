/*
 * Search screen built on the folder list fragment. Submitting the search field trims the text,
 * stores it as the query and reloads from the first page. The inner manager fetches each page
 * through SearchV2 and drops folders and documents already returned earlier in the same search
 * before passing the rest on. The per-search result maps are replaced in loadFirstPage, so
 * duplicate filtering spans all pages of one query. While the screen is visible, the general sort
 * state is swapped for the search sort state and restored when the screen is hidden. The query
 * survives recreation through the saved instance state.
 */
package com.amazon.zocalo.androidclient;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.aws.gorillaboy.SearchV2Response;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.service.PaginatedResponseHandler;
import com.amazon.zocalo.androidclient.service.SearchV2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

/**
 * Shows search results for folders and documents.
 */
public final class SearchFragment extends FolderListFragment {


    /** Initial value. */
    public static final int INITIAL_VALUE = 0;

    /** Folder search results so far in current search. */
    public WeakHashMap<String, FolderMetadata> folderResults;

    /** Document search results so far in current search. */
    public WeakHashMap<String, DocumentModel> documentResults;

    /** Last search sort-by state. */
    public CurrentUserModel.SortByState savedSortBy = null;

    /** Query for search. */
    public String query = "";

    /** Filter passed on to the search request. */
    public String filterKey;

    @Override
    public ArrayList<Integer> getFolderActionIds() {
        // Extends the base action ids with the filter action, so search offers filtering in
        // addition to the inherited actions.
        ArrayList<Integer> folderActionIds = super.getFolderActionIds();
        folderActionIds.add(new Integer(R.id.folder_action_filter));
        return folderActionIds;
    }

    @Override
    public ArrayList<CurrentUserModel.SortByState> getSortOptions() {
        // Relevance is appended after the inherited options, so it appears as the last sort
        // choice.
        ArrayList<CurrentUserModel.SortByState> sortOptions =  super.getSortOptions();
        sortOptions.add(CurrentUserModel.SortByState.RELEVANCE);
        return sortOptions;
    }

    @Override
    public CurrentUserModel.SortByState getCurrentSortBy() {
        // Returns the search-specific sort state rather than the general one, and createWorker
        // sends this value with each request.
        return CurrentUserModel.getInstance().getSearchSortByState();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewName = "";
        // Restores the query written by onSaveInstanceState. Without saved state the query stays
        // empty, so loadFirstPage does nothing until the user submits a search.
        if (savedInstanceState != null) {
            query =
                    savedInstanceState.
                            getString("com.amazon.zocalo.androidclient.query");
        }


        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView,
                                          int actionId,
                                          KeyEvent keyEvent) {

                boolean handled = false;
                // Accepts the done, search, send and go actions, or a hardware Enter key-down.
                // Enter key-up events are not counted, so one press starts one search, and
                // keyEvent may be null for IME actions.
                if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                        (actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (actionId == EditorInfo.IME_ACTION_SEND) ||
                        (actionId == EditorInfo.IME_ACTION_GO) ||
                        ((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
                                (keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {
                    // The event is consumed even when the trimmed text turns out empty, in which
                    // case no search starts.
                    handled = true;
                    // Writes the trimmed text back into the field. For example, "  report "
                    // becomes "report" and is used as the query, while "   " becomes "" and fails
                    // the length check below.
                    textView.setText(textView.getText().toString().trim());
                    if (textView.getText().toString().
                            length() > INITIAL_VALUE) {
                        query = textView.getText().toString();
                        // loadFirstPage replaces the duplicate maps before the base class loads,
                        // so results from the previous query cannot hide new ones.
                        loadFirstPage();

                        // Hides the soft keyboard using the content view's window token, with
                        // INITIAL_VALUE passed as the zero flags argument.
                        final FragmentActivity activity = getActivity();
                        final View view =
                                activity.findViewById(android.R.id.
                                        content);
                        ((InputMethodManager) activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE)).
                                hideSoftInputFromWindow(view.getWindowToken(),
                                        INITIAL_VALUE);
                    }
                }
                return handled;
            }
        };

        // Configures the field only if it exists. The manager on the last line is installed in
        // either case.
        if (searchEditText != null) {
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            // Single-line plain text with suggestions turned off.
            searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            searchEditText.setOnEditorActionListener(editorActionListener);
            searchEditText.setOnFocusChangeListener(
                    new FocusListener(this, 0));
            // Implements the listener to change the close icon based on editText view
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence charSequence,
                                              final int start,
                                              final int count,
                                              final int after) {
                    // This block of code is deliberately left blank
                }
                @Override
                public void onTextChanged(final CharSequence charSequence,
                                          final int start,
                                          final int before,
                                          final int count) {
                    // This block of code is deliberately left blank
                }
                @Override
                public void afterTextChanged(final Editable editable) {
                    // The clear icon is placed in the right-hand drawable slot only while there is
                    // text. SearchTouchListener tests that slot and clears the field when a touch
                    // lands there, so an empty field has no clear gesture.
                    if (searchEditText.getText().length() > 0) {
                        searchEditText.setCompoundDrawablesWithIntrinsicBounds
                                (0, 0, R.drawable.ic_cancel_inline_tinted, 0);
                    } else {
                        searchEditText.setCompoundDrawablesWithIntrinsicBounds
                                (0, 0, 0, 0);
                    }
                }
            });
            searchEditText.setOnTouchListener(new SearchTouchListener(this, 0));
            // Starts hidden; onVisibilityChanged shows it when the screen becomes visible.
            searchEditText.setVisibility(View.GONE);
        }
        setFolderManager(new SearchResultsManager(this));
    }

    @Override
    public Operation getOperation() {
        return Operation.LOAD_TIME_SEARCH;
    }

    @Override
    public void onVisibilityChanged() {
        // On becoming visible, the field is shown and focused and the toolbar title is hidden.
        // Then the general sort state is saved and replaced by the search sort state.
        if (isVisibleToUser()) {
            if (searchEditText != null) {
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
            }
            if (toolbarTitleView != null) {
                toolbarTitleView.setVisibility(View.GONE);
            }
            // Saved before being overwritten so the hide branch below can put it back.
            savedSortBy =
                    CurrentUserModel.getInstance().getSortByState();
            CurrentUserModel.getInstance().updateSortBy(
                    CurrentUserModel.getInstance().getSearchSortByState());
        } else {
            if (searchEditText != null) {
                searchEditText.setVisibility(View.GONE);

                // Hiding the field also closes the soft keyboard, which requires an attached
                // activity at this point.
                final FragmentActivity activity = getActivity();
                final View view =
                        activity.findViewById(android.R.id.content);
                ((InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(view.getWindowToken(),
                                INITIAL_VALUE);
            }
            if (toolbarTitleView != null) {
                toolbarTitleView.setVisibility(View.VISIBLE);
            }
            // savedSortBy stays null until the fragment has been shown once, so hiding before then
            // leaves both sort states alone. The search state keeps the choice made through
            // setSortBy, then the saved general state is restored.
            if (savedSortBy != null) {
                CurrentUserModel.getInstance().updateSearchSortBy(
                        CurrentUserModel.getInstance().getSearchSortByState());
                CurrentUserModel.getInstance().updateSortBy(
                        savedSortBy);
            }
        }
        super.onVisibilityChanged();
    }

    @Override
    public void onDestroy() {
        if (searchEditText != null) {
            // Empties the search field when the fragment is destroyed.
            searchEditText.setText("");
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key matches the one read back in onActivityCreated.
        outState.putSerializable("com.amazon.zocalo.androidclient.query", query);
    }

    @Override
    public void loadFirstPage() {
        // An empty query starts no load and leaves the current result maps untouched.
        if (query.length() == 0) {
            return;
        }
        // Fresh maps per query; later pages of the same query reuse them, so an item returned on
        // an earlier page is skipped.
        folderResults = new WeakHashMap<String, FolderMetadata>();
        documentResults = new WeakHashMap<String, DocumentModel>();

        super.loadFirstPage();
    }

    @Override
    public void setSortBy(final CurrentUserModel.SortByState sortByState) {
        // Changes only the search sort state. The general state saved in savedSortBy is left for
        // onVisibilityChanged to restore.
        CurrentUserModel.getInstance().updateSearchSortBy(sortByState);
    }

    /**
     * Search for folders and documents.
     */
    public final class SearchResultsManager extends PaginatedFolderManager {

        /**
         * Create a search manager.
         *
         * @param fragment Fragment to run inside of.
         */
        public SearchResultsManager(final FolderListFragment fragment) {
            super(fragment);
            // The manager shows one message when a search succeeds with no results and another
            // when it fails.
            setSuccessEmptyMessage(AppUtils.getStringById(
                    R.string.folder_list_search_no_results));
            setErrorEmptyMessage(
                    AppUtils.getStringById(R.string.folder_list_search_error));
        }

        /**
         * Gets outer fragment.
         *
         * @return outer fragment.
         */
        private SearchFragment outerFragment() {
            return SearchFragment.this;
        }

        @Override
        public Future<SearchV2Response> createWorker() {
            // Each request carries the fragment's current query, search sort state, filter key and
            // the manager's page marker, so changing any of these affects the next page fetched.
            final SearchFragment searchFragment = (SearchFragment) fragment;
            return new SearchV2(searchFragment.query, searchFragment.getCurrentSortBy(),
                    searchFragment.filterKey, marker)
                    .callWithHandler(
                            new PaginatedResponseHandler<SearchV2Response>(
                                    this, requestId) {
                                @Override
                                public void onSuccess(
                                        final SearchV2Response response) {
                                    // The base handler runs first, before any filtering here.
                                    super.onSuccess(response);
                                    final List<FolderMetadata>
                                            newFolders =
                                            response.getFolders();
                                    final List<DocumentMetadata>
                                            newDocuments =
                                            response.getDocuments();
                                    final PaginatedFolderManager manager =
                                            (PaginatedFolderManager) managerWeakRef.get();
                                    // If the manager has already been collected, the page is
                                    // dropped and the result maps stay unchanged.
                                    if (manager == null) {
                                        return;
                                    }
                                    // Filter out the items already seen in the current search.
                                    final ArrayList<FolderMetadata>
                                            resultFolders =
                                            new ArrayList<FolderMetadata>();
                                    // Folders are keyed by id, and the first occurrence wins. For
                                    // example, if folder "A" arrives on page one and again on page
                                    // two, only the page-one copy is shown.
                                    for (final FolderMetadata folder :
                                            newFolders) {
                                        if (outerFragment().
                                                folderResults.containsKey(
                                                folder.getId())) {
                                            continue;
                                        }
                                        outerFragment().folderResults.put(
                                                folder.getId(),
                                                folder);
                                        resultFolders.add(folder);
                                    }

                                    final ArrayList<DocumentMetadata>
                                            resultDocuments =
                                            new ArrayList<
                                                    DocumentMetadata>();
                                    for (final DocumentMetadata documentMetadata :
                                            newDocuments) {
                                        // Documents are keyed by the version id of a DocumentModel
                                        // wrapper, but the list passed on holds the original
                                        // metadata.
                                        final DocumentModel newDocument =
                                                new DocumentModel(
                                                        documentMetadata);
                                        if (outerFragment().documentResults.
                                                containsKey(newDocument.
                                                getVersionId())) {
                                            continue;
                                        }
                                        outerFragment().documentResults.
                                                put(newDocument.getVersionId(),
                                                        newDocument);
                                        resultDocuments.add(documentMetadata);
                                    }
                                    // Hands only the unseen items to the manager, together with
                                    // the response's marker for fetching the next page.
                                    manager.onSuccess(
                                            manager.
                                                    getFragment().
                                                    getOperation(),
                                            requestId,
                                            resultFolders,
                                            resultDocuments,
                                            response.getMarker());
                                }
                            });
        }
    }
}
