/*
 * Routes clicks on the people screen's buttons by an index. Index 0 posts a share-clicked event on
 * the fragment's bus and opens a share dialog for the adapter's resource; every other index posts
 * a refresh request.
 */
package app.people;

import android.view.View;

import com.amazon.zocalo.androidclient.ui.dialog.ShareDialog;

import payloads.RefreshRequestEvent;
import payloads.ShareClickedEvent;

public final class AddClickListener implements View.OnClickListener {
    public final int action;
    public final PeopleFragment fragment;

    public AddClickListener(PeopleFragment fragment, int index) {
        this.action = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.fragment.eventBus.post(new ShareClickedEvent());
                // All five dialog arguments come from the fragment's adapter, so peopleAdapter
                // must be set before this click.
                ShareDialog.newInstance(this.fragment.peopleAdapter.ownerId, this.fragment.peopleAdapter.resourceType, this.fragment.peopleAdapter.resourceId, this.fragment.peopleAdapter.resourceName, this.fragment.peopleAdapter.isFolder).show(this.fragment.getActivity().getSupportFragmentManager(), "ShareDialog");
                break;
            default:
                this.fragment.eventBus.post(new RefreshRequestEvent());
                break;
        }


    }
}
