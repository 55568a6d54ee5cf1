/*
 * Shows the people list for one resource in a swipe-to-refresh RecyclerView, with an add button
 * and an optional cancel button. onAttach keeps the activity as a PdfViewerHost, and onCreateView
 * takes the adapter from that host and wires the views. onViewCreated registers the fragment on
 * the application event bus, and onDestroyView unregisters it. While registered,
 * ResourcePermissionsRefreshed handles results for the adapter's resource: it stops the spinner
 * and then shows the error message or reveals the add button when the user can share. The list
 * rows themselves are updated by the adapter's own subscriber, not here.
 */
package app.people;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.DelegatingListener;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.PrincipalRoleModel;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.squareup.otto.Subscribe;

import payloads.PermissionsResult;
import app.util.DensityUtils;
import app.util.MainThreadBus;
import app.viewer.callbacks.PdfViewerHost;

public final class PeopleFragment extends Fragment {
    public MainThreadBus eventBus;
    public PeopleAdapter peopleAdapter;
    public Button addButton;
    public Button cancelButton;
    public TextView messageView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    public boolean showCancel;
    public PdfViewerHost host;

    @Subscribe
    public void ResourcePermissionsRefreshed(PermissionsResult result) {
        // Results for other resources are skipped. This handler updates only the spinner, the
        // message and the add button.
        if (!result.id.equals(this.peopleAdapter.resourceId)) {
            return;
        }

        this.refreshLayout.setRefreshing(false);
        if (result.error != null) {
            this.messageView.setText(ServiceRequestCall.getErrorMessage(result.error));
            this.messageView.setVisibility(View.VISIBLE);
            return;
        } else {
            this.messageView.setVisibility(View.GONE);
            // This handler only ever shows the add button. It is hidden again only when
            // onCreateView runs with a role that cannot share.
            if (result.permissions.getCurrentUserRole().canShare()) {
                this.addButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity instanceof PdfViewerHost) {
                this.host = (PdfViewerHost) activity;
            }
        } else {
            Log.w("f0.d", "PeopleFragment is being attached to something other than an activity. This isn't expected.");
        }
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {

        // The bus is fetched here and is also used later by onViewCreated, onDestroyView and
        // AddClickListener.
        this.eventBus = WorkDocsApplication.bus;

        View view = layoutInflater.inflate(R.layout.peopleview, container, false);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.people_list);
        this.recyclerView.setClickable(true);

        this.recyclerView.setNestedScrollingEnabled(false);

        // Without a host, peopleAdapter must already have been assigned, since later lines
        // dereference it.
        if (this.host != null) {
            this.peopleAdapter = this.host.getDocument();
            this.recyclerView.setAdapter(this.peopleAdapter);
        } else {
            this.recyclerView.setAdapter(this.peopleAdapter);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(layoutManager);

        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.people_list_swipe_refresh_layout);
        this.refreshLayout.setProgressBackgroundColorSchemeResource(R.color.gb_common_1);
        this.refreshLayout.setColorSchemeResources(R.color.gb_workdocs_1);
        this.refreshLayout.setOnRefreshListener(new DelegatingListener(this, 5));

        this.addButton = (Button) view.findViewById(R.id.people_list_add_button);
        // Index 0 opens the share dialog. The cancel button below uses index 1, which posts a
        // refresh request.
        this.addButton.setOnClickListener(new AddClickListener(this, 0));

        this.cancelButton = (Button) view.findViewById(R.id.people_list_cancel_button);
        if (this.showCancel) {
            this.cancelButton.setVisibility(View.VISIBLE);
            final AddClickListener clickListener = new AddClickListener(this, 1);
            this.cancelButton.setOnClickListener(clickListener);
        } else {
            this.cancelButton.setVisibility(View.GONE);

            // Without a cancel button the add button wraps its content with side margins
            ViewGroup.LayoutParams layoutParams = this.addButton.getLayoutParams();


            // The cast assumes the add button's parent is a ConstraintLayout; any other parent
            // would throw ClassCastException.
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;

            // The margins are 20 dp on each side, converted to pixels.
            constraintParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            constraintParams.rightMargin = (int) DensityUtils.dpToPx(this.getContext(), 20f);
            constraintParams.leftMargin = (int) DensityUtils.dpToPx(this.getContext(), 20f);

            this.addButton.setLayoutParams(constraintParams);
        }

        // Before the first permissions update the role is null, so the add button starts hidden
        // until a result allows sharing.
        PrincipalRoleModel currentUserRole = this.peopleAdapter.currentUserRole;
        if (currentUserRole != null && currentUserRole.canShare()) {
            this.addButton.setVisibility(View.VISIBLE);
        } else {
            this.addButton.setVisibility(View.GONE);
        }

        // Results only arrive after registration in onViewCreated, so messageView is set before
        // the handler can use it.
        this.messageView = (TextView) view.findViewById(R.id.people_list_message_text_view);

        return view;
    }

    @Override
    public final void onDestroyView() {
        this.eventBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Registering after the views exist, and unregistering in onDestroyView, keeps events from
        // reaching views that are absent or destroyed.
        this.eventBus.register(this);

        // The Boolean is unboxed here. The spinner starts only when nothing has loaded yet, and
        // the result handler stops it.
        if (!this.peopleAdapter.hasPermissions) {
            this.refreshLayout.setRefreshing(true);
        }
    }
}
