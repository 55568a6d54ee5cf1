/*
 * Shows a dialog listing activity filters, passed in as a serializable list under
 * "ActivityFiltersKey", with each row showing a localized title and a check mark for its selected
 * state. onCreate builds the FilterAdapter from the arguments. onCreateView inflates the custom
 * layout and stores the title, subtitle and button views. onViewCreated then fills in the texts,
 * attaches the adapter to a one-column RecyclerView and wires the two buttons. toggleFilter flips
 * the selected flag on the ActivityFilter object itself, so the list passed in is the state this
 * dialog edits.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.DispatchingClickListener;
import com.amazon.zocalo.androidclient.model.ActivityFilter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Specialization of {@link AlertDialogFragment} for picking an activity type filter.
 */
public final class ActivityFilterDialog extends AlertDialogFragment
{
    public TextView subtitleView;

    public RecyclerView recyclerView;

    public FilterAdapter filterAdapter;

    public ActivityFilterDialog()
    {
        // Passes 0 where the base class takes a layout resource; this dialog inflates its own
        // layout in onCreateView instead.
        super(0);
    }

    @Override
    public void sizeDialogWindow()
    {
        Window window = getDialog().getWindow();

        // Set dialog's width & height based on the screen dimensions
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Width is capped by a dimension resource and by 90% of the shorter screen side, so it
        // fits in either orientation. Height is capped by another dimension and 90% of the screen
        // height. Example: on a 1080x1920 screen with a 600 px width cap, width = min(600, 0.9 *
        // 1080 = 972) = 600; the int cast drops any fraction.
        int width = (int) Math.min(getResources().getDimension(R.dimen.whats_new_dialog_max_width), Math.min(size.x, size.y) * 0.9);
        int height = (int) Math.min(getResources().getDimension(R.dimen.whats_new_dialog_max_height), size.y * 0.9);

        window.setLayout(width, height);
    }

    @Override
    public void onAttach(@NotNull final Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ArrayList<ActivityFilter> filters = new ArrayList<>();
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments exist, the stored value replaces the empty default. The raw cast is
            // unchecked, so the value under this key must be an ArrayList of ActivityFilter.
            filters = (ArrayList) arguments.getSerializable("ActivityFiltersKey");
        }
        // Create a filter adapter for this dilaog
        filterAdapter = new FilterAdapter(filters);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.activity_filter_dialog, container);

        // These fields belong to the base class and must be assigned here, because onViewCreated
        // uses them to set texts and click listeners.
        titleView = rootView.findViewById(R.id.activity_filter_dialog_title);
        subtitleView = rootView.findViewById(R.id.activity_filter_dialog_subtitle);

        // The buttons are specified in the custom layout and stored in the super class.
        positiveButton = rootView.findViewById(R.id.activity_filter_dialog_positive_button);
        negativeButton = rootView.findViewById(R.id.activity_filter_dialog_negative_button);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        titleView.setText(R.string.activity_filter_dialog_title);
        subtitleView.setText(R.string.activity_filter_dialog_subtitle);

        recyclerView = view.findViewById(R.id.activity_filter_dialog_recyclerview);
        // A span count of 1 turns the grid into a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // filterAdapter already exists here because onCreate runs before the view callbacks.
        recyclerView.setAdapter(filterAdapter);

        negativeButton.setText(AppUtils.app.getString(R.string.alert_cancel));
        negativeButton.setOnClickListener(new DialogButtonClickListener(this, 0));

        positiveButton.setText(AppUtils.app.getString(R.string.alert_apply));
        positiveButton.setOnClickListener(new DialogButtonClickListener(this, 1));
    }

    /**
     * Holds the very list the dialog read from its arguments, so selection changes made through
     * toggleFilter land in those same ActivityFilter objects.
     */
    public static final class FilterAdapter extends RecyclerView.Adapter
    {
        public final ArrayList<ActivityFilter> filters;

        public FilterAdapter(final ArrayList<ActivityFilter> filters)
        {
            this.filters = filters;
        }

        /**
         * v must be the row view that contains the check-mark image, since the helper looks it up
         * by id inside v.
         */
        public static void toggleFilter(final ActivityFilter selectedFilter, final View v)
        {
            toggleAndRefreshCheckMark(selectedFilter, v);
        }

        private static void toggleAndRefreshCheckMark(final ActivityFilter filter, final View v)
        {
            // toggle selection
            filter.selected = !filter.isSelected();

            // draw the check mark as visible or not
            final ImageView checkMarkView = v.findViewById(R.id.activity_filter_dialog_item_check_mark);
            // The row's view is updated directly without notifying the adapter; because the model
            // flag was also flipped, later rebinds show the same state. INVISIBLE rather than GONE
            // keeps the image's space, so the title does not shift.
            checkMarkView.setVisibility(filter.selected ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * This simply draws the localized title and draws a checkmark when selected.
         */
        public static final class FilterViewHolder extends RecyclerView.ViewHolder
        {
            public final TextView titleView;

            public final ImageView checkMarkView;

            public FilterViewHolder(final View itemView)
            {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.activity_filter_dialog_item_text);
                this.checkMarkView = itemView.findViewById(R.id.activity_filter_dialog_item_check_mark);
            }
        }

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            // Note that viewType is not used here, there is only one UI element for
            // a ActivityFilter, just reuse it.
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

            return new FilterViewHolder(layoutInflater.inflate(R.layout.activity_filter_dialog_item, viewGroup, false));
        }

        @Override
        public int getItemCount()
        {
            AppUtils.assertOnMainThread();
            return filters.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
        {
            // The cast holds because onCreateViewHolder only ever creates FilterViewHolder.
            final FilterViewHolder holder = (FilterViewHolder) viewHolder;

            AppUtils.assertOnMainThread();

            final ActivityFilter filter = filters.get(position);

            holder.titleView.setText(filter.localizedDescrition());

            // The check mark is set from the model on every bind, so a recycled row shows the
            // selection of its current position, not its previous one.
            final int visibility = filter.selected ? View.VISIBLE : View.INVISIBLE;
            holder.checkMarkView.setVisibility(visibility);

            // A new listener is attached on each bind because holders are reused across positions;
            // it carries this position's filter with code 2.
            holder.itemView.setOnClickListener(new DispatchingClickListener(filter, 2));
        }
    }
}
