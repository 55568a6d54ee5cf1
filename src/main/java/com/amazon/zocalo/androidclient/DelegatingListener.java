/*
 * Adapts one stored target object to several callback interfaces, each of which casts the target
 * to the type it needs before forwarding. Swipe-to-refresh branches on kind to reload a folder
 * list, an activity list or a people list. Bottom-navigation selection treats the target as an
 * upload screen and opens one of its dialogs or menus. Both HTTP filter-chain proceed methods hand
 * the request straight to the target as a server filter-chain element.
 */
package com.amazon.zocalo.androidclient;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.upload.UploadViaShare;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.activity.ActivityAdapter;
import app.activity.ActivityFragment;
import app.document.ActivityListRefreshTask;
import app.document.DocumentLoader;
import app.people.PeopleFragment;
import app.storage.DocumentStore.SyncListener;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpRequest;
import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.io.HttpFilterChain;
import org.apache.hc.core5.http.io.support.HttpServerFilterChainElement;
import org.apache.hc.core5.http.nio.AsyncDataConsumer;
import org.apache.hc.core5.http.nio.AsyncFilterChain;
import org.apache.hc.core5.http.nio.support.AsyncServerFilterChainElement;
import org.apache.hc.core5.http.protocol.HttpContext;

public final class DelegatingListener implements SwipeRefreshLayout.OnRefreshListener,
                                                 SyncListener,
                                                 BottomNavigationView.OnNavigationItemSelectedListener,
                                                 HttpFilterChain,
                                                 AsyncFilterChain {
    /**
     * Read only by onRefresh. The values tested are 0 and 4, and any other value takes the default
     * branch.
     */
    public final int kind;
    /**
     * Cast separately in every callback, so a target of the wrong type fails with
     * ClassCastException only when that callback fires, not when the listener is built.
     */
    public final Object target;

    /**
     * Stores both values without checking them. The target must match whichever callbacks this
     * instance is registered for.
     */
    public DelegatingListener(Object delegate, int kind) {
        this.kind = kind;
        this.target = delegate;
    }

    /**
     * Blocking chain step that passes request, trigger and context unchanged to the target's
     * handle. Any IOException or HttpException it throws goes to the caller.
     */
    @Override
    public void proceed(ClassicHttpRequest request, HttpFilterChain.ResponseTrigger responseTrigger, HttpContext context) throws IOException, HttpException {
        ((HttpServerFilterChainElement) target).handle(request, responseTrigger, context);
    }

    @Override
    public AsyncDataConsumer proceed(HttpRequest request, EntityDetails entityDetails, HttpContext context, AsyncFilterChain.ResponseTrigger responseTrigger) throws IOException, HttpException {
        // The non-blocking variant returns the consumer the target produces, so the caller gets
        // the target's result directly.
        return ((AsyncServerFilterChainElement) target).handle(request, entityDetails, context, responseTrigger);
    }

    @Override
    public void onRefresh() {
        // With kind 0 the first folder page reloads, and with kind 4 an activity list refresh
        // starts. Every other value, such as 1, casts the target to PeopleFragment and reloads
        // permissions.
        switch (kind) {
            case 0:
                ((FolderListFragment) target).loadFirstPage();
                break;
            case 4:
                ActivityFragment activityFragment = (ActivityFragment) target;
                // Document id, presenter and user id are read from the adapter at refresh time, so
                // a refresh uses the adapter's current values.
                ActivityAdapter adapter = activityFragment.adapter;
                String docId = adapter.documentId;
                DocumentLoader presenter = adapter.presenter;
                String userId = adapter.userId;
                // The constructor takes presenter, user id, then document id, which differs from
                // the order the values are read above. callAsync starts the refresh without
                // waiting for it.
                new ActivityListRefreshTask(presenter, userId, docId).callAsync();
                break;
            default:
                ((PeopleFragment)target).peopleAdapter.loadPermissions();
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // The cast happens before the switch, so the target must be an UploadViaShare even for
        // item ids that end up unhandled.
        UploadViaShare uploadViaShare = (UploadViaShare) target;
        switch (item.getItemId()) {
            case R.id.folder_action_add:
                uploadViaShare.showCreateFolderDialog();
                break;
            case R.id.folder_action_filter:
                uploadViaShare.showFilterMenu();
                break;
            case R.id.folder_action_list_grid:
                uploadViaShare.showViewMenu();
                break;
            case R.id.folder_action_sort:
                uploadViaShare.showSortMenu();
                break;
            default:
                // Returning false reports the item as not handled by this listener.
                return false;
        }
        // Each of the four recognised actions reports the selection as handled.
        return true;
    }
}
