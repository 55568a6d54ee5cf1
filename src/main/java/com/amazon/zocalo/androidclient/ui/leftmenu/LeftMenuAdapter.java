/*
 * Supplies the rows of the left navigation menu. Each row shows a title, an icon that switches
 * when the row is activated, and a badge. Rows are recycled through a ViewHolder stored in the
 * view's tag. A newly inflated row also gets a state-change listener bound to this adapter and its
 * holder. The pending upload count is read each time a row is bound, so changing it only affects
 * rows bound afterwards.
 */
package com.amazon.zocalo.androidclient.ui.leftmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ui.dialog.DialogCallbackDispatcher;
import com.amazon.zocalo.androidclient.view.StateChangeListenerLinearLayout;

public final class LeftMenuAdapter extends ArrayAdapter<LeftMenuItem> {

    public static final int defaultViewType = 0;

    public static final class ViewHolder {
        public TextView title;
        public ImageView icon;
        public TextView badge;
    }

    public final Context context;
    /**
     * Read during getView; the badge for the pending-uploads row appears only while this is above
     * zero.
     */
    public long pendingUploadCount = 0;

    public LeftMenuAdapter(final Context context) {
        super(context, R.layout.left_menu_list_item);
        this.context = context;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        final LeftMenuItem leftMenuItem = getItem(position);
        ViewHolder holder = null;

        View rowView = view;
        // New rows are inflated and set up once. A recycled row reuses the holder and state-change
        // listener stored with it, so per-item state must be reset further down.
        if (rowView == null) {
            holder = new ViewHolder();

            final LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.left_menu_list_item, null);

            // The inflated root is cast to StateChangeListenerLinearLayout, so the row layout's
            // root must be of that type.
            final DialogCallbackDispatcher callbackDispatcher = new DialogCallbackDispatcher(1, this, holder);

            ((StateChangeListenerLinearLayout)rowView).setOnStateChangeListener( callbackDispatcher );

            holder.title = (TextView)rowView.findViewById(R.id.left_menu_list_item_title);
            holder.icon = (ImageView)rowView.findViewById(R.id.left_menu_list_item_icon);
            holder.badge = (TextView)rowView.findViewById(R.id.left_menu_list_item_badge);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder)rowView.getTag();
        }

        holder.title.setText(leftMenuItem.title);

        // A new drawable is built on each bind. The activated state is added first, because a
        // StateListDrawable uses the first matching entry and the empty state set matches every
        // state; in the reverse order, the activated icon would never show.
        final StateListDrawable iconDrawable = new StateListDrawable();

        iconDrawable.addState(new int[] { android.R.attr.state_activated }, context.getResources().getDrawable(leftMenuItem.activatedIconResId));
        iconDrawable.addState(new int[] {}, context.getResources().getDrawable(leftMenuItem.iconResId));

        holder.icon.setImageDrawable(iconDrawable);

        // Tints every icon white except the TEAMSPACES one. The filter is cleared in the other
        // branch so a recycled row does not keep the tint.
        if (leftMenuItem.kind != LeftMenuItem.LeftMenuItemKind.TEAMSPACES) {
            holder.icon.setColorFilter(Color.WHITE);
        } else {
            holder.icon.clearColorFilter();
        }

        // The badge shows only on the pending-uploads row with a positive count, for example "3"
        // when the count is 3. Every other case clears and hides it, because a recycled row could
        // otherwise keep a badge from an earlier item.
        if(leftMenuItem.kind == LeftMenuItem.LeftMenuItemKind.PENDING_UPLOADS) {
            if(pendingUploadCount > 0) {
                holder.badge.setText(pendingUploadCount + "");
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setText("");
                holder.badge.setVisibility(View.GONE);
            }
        } else {
            holder.badge.setText("");
            holder.badge.setVisibility(View.GONE);
        }

        return rowView;
    }

}
