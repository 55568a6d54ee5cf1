package app.activity;

import app.viewer.callbacks.PdfViewerHost;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.DelegatingListener;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.ActivityFilter;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.amazon.zocalo.androidclient.ui.dialog.ActivityFilterDialog;
import com.amazon.zocalo.androidclient.viewer.ViewerPagerAdapter;
import com.squareup.otto.Subscribe;

import app.util.MainThreadBus;

import payloads.ActivityListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a list view fragment. We display a view with a swipe refresh object
 * (so users can drag the list to refresh) and activity list view. The activity list view
 * requires an activity adapter to fill it out, which we get from the host of this fragment.
 */
public final class ActivityFragment extends Fragment implements
        ViewerPagerAdapter.PageRefreshListener {

    /**
     * The host activity this fragment is attached to; it provides the activity adapter.
     */
    public PdfViewerHost host;

    /* The event bus used to register this (and other fragments). This allows
     * the fragment to receive messages from other parts of the applications. */
    public MainThreadBus eventBus;

    /* The swipe refresh layout to make the activity list swipable. */
    public SwipeRefreshLayout refreshLayout;

    /* The activity list view. */
    public RecyclerView activityList;

    /* Shows the last error if the activities couldn't be loaded. */
    public TextView messageView;

    /* The activity list adapter related to this fragment. */
    public ActivityAdapter adapter;

    /* Tag for log messages. */
    public final String tag = ActivityFragment.class.getName();

    /**
     * Called by the system to associate this fragment with it's parent (activity).
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // host is only set for Activity contexts. The cast throws if the activity does not
        // implement PdfViewerHost, and onCreateView depends on host being set here.
        if (context instanceof Activity) {

            // Cache the activity host instance.
            host = (PdfViewerHost) context;
        } else {

            // We are very much expecting to be directly attached to an activity.
            Log.w(tag, "PeopleFragment is being attached to something other than an activity. " +
                        "This isn't expected.");
        }
    }

    /**
     * Allow the fragment to make its own view it it needs. In this fragment, we just inflate
     * it out of a layout as there is no dynamic UI from the user.
     *
     * @param group The parent view group to make a view for. We use this to get to the context.
     * @param savedInstanceState A saved state, or null if none exists.
     * @return The view for this fragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The bus is fetched here and used for registration in onViewCreated.
        eventBus = WorkDocsApplication.bus;
        View view = inflater.inflate(R.layout.activity_view, group, false);

        activityList = (RecyclerView) view.findViewById(R.id.activity_list);
        activityList.setClickable(true);

        RecyclerView.LayoutManager adapter = new LinearLayoutManager(getContext());
        activityList.setLayoutManager(adapter);
        // The adapter comes from the host, not this fragment, so it keeps its models and filters
        // when this view is recreated.
        this.adapter = host.getAnnotationState();
        activityList.setAdapter(this.adapter);

        /* Root content is swipable and can be refreshed. Set up the actions the way we do for
         * other list views. */
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_list_swipe_refresh_layout);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.gb_common_1);
        refreshLayout.setColorSchemeResources(R.color.gb_workdocs_1);
        refreshLayout.setOnRefreshListener(new DelegatingListener(this, 4));
        messageView = (TextView) view.findViewById(R.id.activity_list_message_text_view);
        return view;
    }

    /**
     * Registers this fragment with the event bus once its view has been created.
     *
     * @param view The view created for this fragment.
     * @param savedInstanceState A saved state (or null if there is none).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration waits until the view exists, because onDocumentActivityRefreshed touches
        // refreshLayout and messageView.
        eventBus.register(this);
    }

    /**
     * When all disappears, we need to use the bus to remove this object.
     */
    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down keeps later events from reaching views that
        // no longer exist.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Handles the event when the document activities have been refreshed.
     * <p>
     * Hides the swipe refresh progress indicator and shows the error message, if any.
     *
     * @param result The results of the service call.
     */
    @Subscribe
    public void onDocumentActivityRefreshed(ActivityListResult result) {
        // Uses the same document filter as the adapter, so the spinner and message only react to
        // this document's results.
        if (!result.source.equals(adapter.documentId)) {
            return;
        }
        // Disable the progress bar.
        refreshLayout.setRefreshing(false);
        // The spinner stops on both outcomes. The message is shown on error and hidden on success,
        // so an old error disappears after the next good load.
        if (result.error != null) {
            messageView.setText(ServiceRequestCall.getErrorMessage(result.error));
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the activity filter dialog with copies of the adapter's current filters.
     */
    @Override
    public void refresh() {
        // The dialog gets clones, so edits there do not touch the adapter's filters. The list
        // keeps the adapter's order, which ActivityAdapter.onEventActivityFiltersUpdated relies on
        // when it copies selections back by index.
        List<ActivityFilter> filters = adapter.filters;
        ActivityFilterDialog dialog = new ActivityFilterDialog();
        ArrayList<ActivityFilter> filterList = new ArrayList<ActivityFilter>();
        for (ActivityFilter activityFilter: filters) {
            filterList.add((ActivityFilter) activityFilter.clone());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("ActivityFiltersKey", filterList);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getSupportFragmentManager(), "ActivityFilterDialog");
    }
}
