/*
 * Builds the app's left navigation menu as a list fragment and reports which menu entry the user
 * taps to the host activity. The host must implement OnLeftMenuItemSelectedListener, which
 * onAttach checks. onCreateView chooses the menu rows from the user type and a feature flag.
 * onActivityCreated then sets up the list and the close button and creates modelObserver.
 * modelObserver is installed as the DocumentStore listener on each resume and removed on stop, and
 * a footer image is toggled by orientation in dual-pane layouts.
 */
package com.amazon.zocalo.androidclient;

import static com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind.AWAITING_MY_FEEDBACK;
import static com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind.FAVORITES;
import static com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind.MY_DOCUMENTS;
import static com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind.OFFLINE_DOCUMENTS;
import static com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind.OUT_FOR_REVIEW;
import static com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind.SEARCH_ALL;
import static com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind.SETTINGS;
import static com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind.SHARED_WITH_ME;
import static com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind.TEAMSPACES;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import features.FeatureFlags;
import app.storage.DocumentStore;
import app.util.TaskExecutors;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuAdapter;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind;

public class LeftActivityFragment extends ListFragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Set in onAttach from the host context; receives the kind of each tapped row.
     */
    public OnLeftMenuItemSelectedListener listener;
    /**
     * Created in onActivityCreated, which runs before onResume, so it is already non-null when
     * onResume hands it to DocumentStore.
     */
    public DelegatingListener modelObserver;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The cast is rethrown with a message naming the context, so a host that lacks the
        // interface fails at attach time rather than on its first menu tap.
        try {
            listener = (OnLeftMenuItemSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnLeftMenuItemSelectedListener");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onConfigurationChanged fires only on a change, so the current orientation is applied
        // here each time the fragment starts.
        Configuration config = getResources().getConfiguration();
        updateFooterVisibility(config.orientation);
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        int orientation = config.orientation;
        // Other orientation values, such as ORIENTATION_UNDEFINED, are ignored, so the footer
        // keeps whatever visibility it last had.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
            || orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateFooterVisibility(orientation);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayAdapter<LeftMenuItem> adapter =
            new LeftMenuAdapter(inflater.getContext());
        // A null result is treated as all flags disabled by the null check further down.
        final FeatureFlags featureToggles = ServiceLocator.resolve(FeatureFlags.class);
        final boolean minimalUser = CurrentUserModel.getInstance().isMinimalUser();
        // Minimal users get five rows: no MY_DOCUMENTS, AWAITING_MY_FEEDBACK or OUT_FOR_REVIEW,
        // and never TEAMSPACES.
        if (minimalUser) {
            adapter.addAll(new LeftMenuItem[] {
                new LeftMenuItem(SHARED_WITH_ME,
                    getResources().getString(R.string.left_menu_shared_with_me),
                    R.drawable.ic_share, R.drawable.ic_share),
                new LeftMenuItem(FAVORITES,
                    getResources().getString(R.string.left_menu_favorites),
                    R.drawable.ic_favorite, R.drawable.ic_favorite),
                new LeftMenuItem(OFFLINE_DOCUMENTS,
                    getResources().getString(R.string.left_menu_offline_documents),
                    R.drawable.ic_save_for_offline, R.drawable.ic_save_for_offline),
                new LeftMenuItem(SEARCH_ALL,
                    getResources().getString(R.string.left_menu_search_all),
                    R.drawable.ic_search, R.drawable.ic_search),
                new LeftMenuItem(SETTINGS,
                    getResources().getString(R.string.left_menu_settings),
                    R.drawable.ic_settings, R.drawable.ic_settings)
            });
        } else {
            adapter.addAll(new LeftMenuItem[] {
                new LeftMenuItem(MY_DOCUMENTS,
                    getResources().getString(R.string.left_menu_my_documents),
                    R.drawable.ic_document, R.drawable.ic_document),
                new LeftMenuItem(SHARED_WITH_ME,
                    getResources().getString(R.string.left_menu_shared_with_me),
                    R.drawable.ic_share, R.drawable.ic_share),
                new LeftMenuItem(AWAITING_MY_FEEDBACK,
                    getResources().getString(R.string.left_menu_awaiting_my_feedback),
                    R.drawable.ic_feedback, R.drawable.ic_feedback),
                new LeftMenuItem(OUT_FOR_REVIEW,
                    getResources().getString(R.string.left_menu_out_for_review),
                    R.drawable.ic_edit, R.drawable.ic_edit),
                new LeftMenuItem(FAVORITES,
                    getResources().getString(R.string.left_menu_favorites),
                    R.drawable.ic_favorite, R.drawable.ic_favorite),
                new LeftMenuItem(OFFLINE_DOCUMENTS,
                    getResources().getString(R.string.left_menu_offline_documents),
                    R.drawable.ic_save_for_offline, R.drawable.ic_save_for_offline),
                new LeftMenuItem(SEARCH_ALL,
                    getResources().getString(R.string.left_menu_search_all),
                    R.drawable.ic_search, R.drawable.ic_search),
                new LeftMenuItem(SETTINGS,
                    getResources().getString(R.string.left_menu_settings),
                    R.drawable.ic_settings, R.drawable.ic_settings)
            });

            // Insert TeamSpaces after SharedWithMe if enabled
            if (featureToggles != null && featureToggles.isEnabled("WorkDocs.Android.TeamSpaces")) {
                // Index 2 falls right after MY_DOCUMENTS (0) and SHARED_WITH_ME (1).
                // AWAITING_MY_FEEDBACK moves from 2 to 3 and the list grows from eight to nine
                // rows. Row positions therefore vary, which is why callers look rows up with
                // indexOfKind.
                adapter.insert(new LeftMenuItem(TEAMSPACES,
                    getResources().getString(R.string.left_menu_teamspaces),
                    R.drawable.ic_teamspaces, R.drawable.ic_teamspaces), 2);
            }
        }
        setListAdapter(adapter);

        // With ListFragment, a custom layout must contain a ListView with the id android.R.id.list
        // for the adapter set above to be shown.
        return (ViewGroup) inflater.inflate(R.layout.left_menu, null);
    }

    @Override
    public final void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        ViewGroup view = (ViewGroup) getView();

        ListView lv = getListView();
        lv.setDivider(null);
        // Single-choice mode lets setMenuItemChecked highlight at most one row at a time.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setClickable(true);

        ImageButton closeButton = (ImageButton) view.findViewById(R.id.left_menu_close_button);
        // In dual pane the close button is hidden and gets no click listener; otherwise it is
        // wired to this fragment.
        if (AppUtils.isDualPane()) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setOnClickListener(new DispatchingClickListener(this, 0));
        }

        modelObserver = new DelegatingListener(this, 1);
    }

    @Override
    public final void onListItemClick(ListView list, View v, int position, long id) {
        super.onListItemClick(list, v, position, id);

        // The tapped position is mapped back to its item, and its kind is forwarded rather than
        // the position, because positions differ by user type and flag.
        LeftMenuAdapter adapter = (LeftMenuAdapter) getListAdapter();
        LeftMenuItem lmi = adapter.getItem(position);
        listener.onMenuItemSelected(lmi.kind);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The store holds one listener field, so this assignment replaces any listener registered
        // earlier.
        ServiceLocator.<DocumentStore>resolve(DocumentStore.class).listener = modelObserver;
        // Background work is submitted on every resume, not just the first.
        TaskExecutors.getExecutor().submit(new DispatchingRunnable(this, 0));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing the field stops the store from calling into this fragment while it is stopped.
        ServiceLocator.<DocumentStore>resolve(DocumentStore.class).listener = null;
    }

    /**
     * If the kind is absent, every row is unchecked whatever checked says. For example, a minimal
     * user asked to check MY_DOCUMENTS ends up with no row highlighted.
     */
    public final void setMenuItemChecked(LeftMenuItemKind kind, boolean checked) {
        ListView list = getListView();
        int position = indexOfKind(kind);
        if (position != -1) {
            list.setItemChecked(position, checked);
        } else {
            LeftMenuAdapter adapter = (LeftMenuAdapter) getListAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                list.setItemChecked(i, false);
            }
        }
    }

    /**
     * A linear scan returns the first matching position, or -1 if none matches. For example,
     * SETTINGS is at 4 for a minimal user and at 8 when TEAMSPACES was inserted.
     */
    public final int indexOfKind(LeftMenuItemKind kind) {
        LeftMenuAdapter adapter = (LeftMenuAdapter) getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            LeftMenuItem item = adapter.getItem(i);
            if (item.kind == kind) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Outside dual pane the footer is never touched. The image is looked up in the activity's
     * views, so that hierarchy must contain it. Portrait hides it, and any other orientation shows
     * it.
     */
    public final void updateFooterVisibility(int orientation) {
        if (AppUtils.isDualPane()) {
            ImageView iv = ((ImageView) getActivity().findViewById(R.id.left_menu_footer_image));
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The host activity must implement this interface, or onAttach throws.
     */
    public interface OnLeftMenuItemSelectedListener {
        public void onMenuItemSelected(LeftMenuItemKind kind);
    }
}
