/*
 * Lists the user's favorites. onActivityCreated installs a FavoritesFolderManager, whose
 * createWorker sends a ListFavoritesRequest at the current marker, and FavoritesResponseHandler
 * resolves the result. Between onViewCreated and onDestroyView the fragment is registered on the
 * application bus. There, a favorite event flags a full reload and an unfavorite event removes the
 * matching item from the adapters.
 */
package com.amazon.zocalo.androidclient;

import android.os.Bundle;
import android.view.View;

import com.amazon.aws.gorillaboy.ListFavoritesResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.service.ListFavoritesRequest;
import com.squareup.otto.Subscribe;

import java.util.concurrent.Future;

import payloads.StringTripleEvent;
import payloads.TitleSubtitle;

/**
 * A fragment that displays the list favorites.
 */
public final
class FavoritesFragment extends FolderListFragment {
    public static final int INITIAL_STATE = 0;

    @Override
    public Operation getOperation() {
        return Operation.LOAD_TIME_FAVORITES;
    }

    //
    // Other Overrides
    //
    @Override
    public
    void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.viewName = getString(R.string.left_menu_favorites);
        this.setFolderManager(new FavoritesFolderManager(FavoritesFragment.this));
    }

    @Override
    public
    void onDestroyView() {
        // Unregistering pairs with the register in onViewCreated, so the bus stops delivering
        // events once the view is torn down.
        WorkDocsApplication.bus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public
    void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration comes after super.onViewCreated, so events arrive only once the base view
        // setup is done.
        WorkDocsApplication.bus.register(FavoritesFragment.this);
    }

    /**
     * The bus delivers by parameter type, so every StringTripleEvent posted (a document or folder was favourited) lands here.
     */
    @Subscribe
    public
    void processFavoriteResponse(StringTripleEvent payload) {
        // Reload the entire favorites list.
        needsReload = true;
    }

    @Subscribe
    public
    void processUnfavoriteResponse(TitleSubtitle payload) {
        // Only the subtitles FOLDER and DOCUMENT act, and each passes the title with its kind. Any
        // other subtitle is ignored, and a null subtitle throws NullPointerException.
        if (payload.subtitle.equals("FOLDER")) {
            removeFromAdapters(payload.title, "FOLDER");
        } else if (payload.subtitle.equals("DOCUMENT")) {
            removeFromAdapters(payload.title, "DOCUMENT");
        }
    }

    //
    // Inner Classes
    //

    /**
     * The manager responsible for retrieving documents/folders from the server.
     */
    public final
    class FavoritesFolderManager extends PaginatedFolderManager {

        // Constructors
        public
        FavoritesFolderManager(FolderListFragment fragment) {
            super(fragment);
        }

        /** {@inheritDoc} */
        @Override
        public Future<ListFavoritesResponse> createWorker() {
            // Unlike the other managers here, this request is paged by the inherited marker.
            ListFavoritesRequest getFavoritesRequest = new ListFavoritesRequest(marker);
            return getFavoritesRequest.callWithHandler(
                    new FavoritesResponseHandler(this, this.requestId));
        }
    }
}
