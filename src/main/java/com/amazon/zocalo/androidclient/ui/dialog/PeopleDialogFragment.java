/*
 * Hosts the people list as a child fragment inside an alert-style dialog. onCreate reads the
 * folder, resource, creator and feedback arguments. onViewCreated builds a people adapter from
 * them, attaches it to a reused or newly added child fragment, registers this dialog and the
 * adapter's event subscriber on the application bus, and starts loading permissions. A refresh or
 * share-clicked event on the bus dismisses the dialog, and onDestroyView unregisters both
 * subscribers.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import payloads.RefreshRequestEvent;
import payloads.ShareClickedEvent;
import app.people.PeopleAdapter;
import app.people.PeopleFragment;

/**
 * A Dialog-style People Fragment
 */
public final class PeopleDialogFragment extends AlertDialogFragment
{
    public static final int defaultRequestCode = 0;

    public String folderFragmentId;

    public String resourceType;

    public String resourceId;

    public String creatorId;

    /**
     * Boxed, so a missing argument stays null rather than defaulting to false; it is passed
     * unchanged to the adapter.
     */
    public Boolean feedbackDisabled;

    /**
     * Set in onViewCreated and read in onDestroyView, which assumes it is non-null.
     */
    public PeopleFragment peopleFragment;

    public PeopleDialogFragment()
    {
        super(0);
    }

    /**
     * Width is the smaller of the max-width dimension and 90% of the shorter screen side; height
     * is the smaller of the max-height dimension and 80% of the screen height. For example, on a
     * 1080×1920 screen with a 600 px max width, 0.9×1080 is 972, so the width is 600.
     */
    @Override
    public final void sizeDialogWindow()
    {
        final Window window = getDialog().getWindow();

        final Point size = new Point();
        final Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        final double maxWidth = getResources().getDimension(R.dimen.whats_new_dialog_max_width);
        final double minWidth = Math.min(size.x, size.y) * 0.9;
        final int width = (int)Math.min(maxWidth, minWidth);

        final double maxHeight = getResources().getDimension(R.dimen.whats_new_dialog_max_height);
        final double minHeight = size.y * 0.8;
        final int height = (int)Math.min(maxHeight, minHeight);

        window.setLayout(width, height);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            folderFragmentId = args.getString("FolderFragmentIdKey");
            resourceType = args.getString("ResourceTypeKey");
            resourceId = args.getString("ResourceIdKey");
            creatorId = args.getString("CreatorIdKey");
            feedbackDisabled = (Boolean)args.getSerializable("IsFeedbackDisabledKey");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.people_dialog, container);
        titleView = (TextView)rootView.findViewById(R.id.people_dialog_title);

        // Clears the cancel listener inherited from the base dialog.
        cancelListener = null;
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Unregisters exactly the two subscribers registered in onViewCreated; Otto throws if an
        // object was never registered, so the two methods must stay paired.
        Bus bus = WorkDocsApplication.bus;
        bus.unregister(this);
        bus.unregister(peopleFragment.peopleAdapter.eventSubscriber);
        super.onDestroyView();
    }

    /**
     * Both bus events close the dialog.
     */
    @Subscribe
    public void onEventUserCancelledShare(RefreshRequestEvent refreshRequest)
    {
        dismiss();
    }

    @Subscribe
    public void onEventUserClickedShare(ShareClickedEvent shareRequest)
    {
        dismiss();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.right_panel_tab_bar_people);

        PeopleAdapter peopleAdapter = new PeopleAdapter(getActivity(),
            folderFragmentId, resourceType, resourceId, creatorId, feedbackDisabled);

        FragmentManager manager = getChildFragmentManager();
        // After recreation the child fragment manager may already hold the People fragment; it is
        // reused and given the new adapter instead of a duplicate being added.
        peopleFragment = (PeopleFragment)manager.findFragmentByTag("People");
        if (peopleFragment != null) {
            peopleFragment.peopleAdapter = peopleAdapter;
            peopleFragment.showCancel = true;
        } else {
            peopleFragment = new PeopleFragment();
            peopleFragment.peopleAdapter = peopleAdapter;
            peopleFragment.showCancel = true;
            // commitAllowingStateLoss lets the add go ahead even after state has been saved, at
            // the cost that the transaction may be lost on restore.
            getChildFragmentManager().beginTransaction()
                .add(R.id.people_dialog_container_view, peopleFragment, "People")
                .commitAllowingStateLoss();
        }

        // Both subscribers are registered before permissions start loading.
        Bus bus = WorkDocsApplication.bus;
        bus.register(this);
        bus.register(peopleFragment.peopleAdapter.eventSubscriber);
        peopleAdapter.loadPermissions();
    }
}
