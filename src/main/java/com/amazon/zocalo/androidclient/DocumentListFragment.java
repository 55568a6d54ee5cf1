/*
 * Shows one category of documents, chosen by a documentType string. newInstance packs that type,
 * an owner type and an author flag into the fragment arguments. onActivityCreated reads the type
 * back and installs a DocumentListFolderManager, whose createWorker sends a GetDocumentCollection
 * request that DocumentCollectionResponseHandler answers. Sort choices are kept in
 * CurrentUserModel's expanded sort state. documentType is null until onActivityCreated runs, so
 * getOperation or createWorker called earlier throws NullPointerException.
 */
package com.amazon.zocalo.androidclient;

import android.os.Bundle;

import com.amazon.aws.gorillaboy.GetDocumentCollectionResponse;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.service.GetDocumentCollection;

import java.util.ArrayList;
import java.util.concurrent.Future;

/** A fragment that displays documents out for review or awaiting feedback. */
public final
class DocumentListFragment extends FolderListFragment {
    /** The type of documents to display. */
    public String documentType = null;

    /**
     * Android recreates fragments through a public no-argument constructor, so every setting must
     * travel in the arguments Bundle that newInstance builds.
     */
    public
    DocumentListFragment() {
    }

    /** Creates a new instance of this fragment. */
    public static
    DocumentListFragment newInstance(String viewName, String documentType) {
        Bundle arguments = new Bundle();
        arguments.putString("com.amazon.zocalo.androidclient.ViewName", viewName);
        arguments.putString("com.amazon.zocalo.androidclient.DocumentType", documentType);
        // The document type doubles as the folder id, so the same string is stored under both
        // keys.
        arguments.putString("com.amazon.zocalo.androidclient.FolderId", documentType);

        // documentType must be non-null or equals throws. Only the exact string OUT_FOR_REVIEW
        // gets the OWNED owner type with the author hidden. Any other value, including a
        // differently cased one, gets SHARED and shows the author.
        if (documentType.equals("OUT_FOR_REVIEW")) {
            arguments.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", "OWNED");
            arguments.putBoolean("com.amazon.zocalo.androidclient.ShowAuthor", false);
        } else {
            arguments.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", "SHARED");
            arguments.putBoolean("com.amazon.zocalo.androidclient.ShowAuthor", true);
        }

        DocumentListFragment fragment = new DocumentListFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public
    ArrayList<CurrentUserModel.SortByState> getSortOptions() {
        // REQUEST and DEADLINE are appended after whatever options the superclass list already
        // holds.
        ArrayList<CurrentUserModel.SortByState> sortOptions = super.getSortOptions();
        sortOptions.add(CurrentUserModel.SortByState.REQUEST);
        sortOptions.add(CurrentUserModel.SortByState.DEADLINE);
        return sortOptions;
    }

    /** {@inheritDoc} */
    @Override
    public
    CurrentUserModel.SortByState getCurrentSortBy() {
        return CurrentUserModel.getInstance().getExpandedSortByState();
    }

    /** Gets the operation for this fragment. */
    @Override
    public Operation getOperation() {
        // This is the same exact-match test as newInstance, so every type other than
        // OUT_FOR_REVIEW is recorded as awaiting feedback.
        if (documentType.equals("OUT_FOR_REVIEW")) {
            return Operation.LOAD_TIME_OUT_FOR_REVIEW;
        } else {
            return Operation.LOAD_TIME_AWAITING_FEEDBACK;
        }
    }

    //
    // Other Overrides
    //
    @Override
    public
    void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Extract the type of documents to display.
        documentType = getArguments().getString("com.amazon.zocalo.androidclient.DocumentType");
        // The type comes from the arguments, not from savedInstanceState, so a fragment built
        // without newInstance fails here with AssertionError.
        if (documentType == null) {
            throw new AssertionError("Required argument was null");
        }

        // The manager is installed only after documentType is set, so its createWorker never sees
        // a null type from this path.
        this.setFolderManager(new DocumentListFolderManager(DocumentListFragment.this));
    }

    @Override
    public
    void setSortBy(CurrentUserModel.SortByState sortByState) {
        // Stored as the expanded sort state, which getCurrentSortBy reads back.
        CurrentUserModel.getInstance().updateExpandedSortBy(sortByState);
    }

    //
    // Inner Classes
    //

    /** The manager responsible for retrieving documents from the server. */
    public final
    class DocumentListFolderManager extends PaginatedFolderManager {

        // Constructors
        public
        DocumentListFolderManager(FolderListFragment fragment) {
            super(fragment);
        }

        /** {@inheritDoc} */
        @Override
        public Future<GetDocumentCollectionResponse> createWorker() {
            // The cast assumes the manager was built with a DocumentListFragment, although the
            // constructor accepts any FolderListFragment.
            DocumentListFragment documentListFragment = (DocumentListFragment) this.fragment;
            // The sort field comes from the expanded sort state through getCurrentSortBy. The sort
            // order comes from FolderListFragment's static getSortOrder.
            GetDocumentCollection getDocumentCollection =
                    new GetDocumentCollection(documentListFragment.documentType,
                                              documentListFragment.getCurrentSortBy(),
                                              FolderListFragment.getSortOrder());
            // The result reaches the manager through the handler, which is given this manager and
            // its current requestId. The returned Future is only the pending call.
            return getDocumentCollection.callWithHandler(
                    new DocumentCollectionResponseHandler(DocumentListFolderManager.this, this.requestId));
        }
    }
}
