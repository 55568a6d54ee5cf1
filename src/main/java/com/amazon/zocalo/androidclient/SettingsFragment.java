/*
 * Shows the settings list (feedback, terms, a theme picker on Android 10 and later, and log out)
 * and acts on taps. Feedback and terms record a metric and open a link in the browser, theme opens
 * a ThemeSettingsFragment through the main activity, and log out first asks for confirmation in a
 * dialog. As a NamedToggle it tracks whether it is the selected screen and saves that across
 * recreation. On selection it hides the activity's actions and updates the toolbar.
 */
package com.amazon.zocalo.androidclient;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.controller.SessionController;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

import app.metrics.UserMetrics;
import app.util.BrowserLauncher;

public final class SettingsFragment extends ListFragment implements NamedToggle
{
    public boolean isVisibleToUser = false;

    public static final int INITIAL_POSITION;

    static
    {
        INITIAL_POSITION = 0;
    }
 
    /**
     * Describes one row: kind decides what a tap does, and showDisclosure decides whether the
     * trailing icon appears.
     */
    public static final class SettingsMenuItem
    {
        public final SettingsMenuItemKind kind;
        public final String title;
        public final int iconResId;
        public final boolean showDisclosure;
        public enum SettingsMenuItemKind
        {
            FEEDBACK, TERMS, THEME, LOG_OUT
        }

        public SettingsMenuItem(SettingsMenuItemKind kind, String title, int iconResId, boolean showDisclosure)
        {
            this.kind = kind;
            this.title = title;
            this.iconResId = iconResId;
            this.showDisclosure = showDisclosure;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Records the logout metric, logs out through the session controller and then dismisses the
     * dialog.
     */
    private static void logOutFromDialog(final DialogInterface dialog, final int which)
    {
        ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_LOGOUT, 1);
        SessionController.getInstance().logOut(true);
        dialog.dismiss();
    }

    /**
     * Positive-button handler of the logout dialog.
     */
    public static void confirmLogout(final Dialog dialog, final int which)
    {
        logOutFromDialog(dialog, which);
    }

    /**
     * Draws each row as icon, title and optional disclosure icon, reusing rows through a view
     * holder kept in the view's tag.
     */
    public final class SettingsAdapter extends ArrayAdapter<SettingsMenuItem>
    {
        public final Context context;

        public SettingsAdapter(Context context) 
        {
            super(context, R.layout.settings_list_item);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            ItemViewHolder viewHolder;
            SettingsMenuItem menuItem = getItem(position);

            // A recycled row already carries its holder, so the findViewById lookups run only when
            // a row is first inflated.
            if (convertView == null)
            {
                viewHolder = new ItemViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.settings_list_item, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.settings_list_item_title);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.settings_list_item_icon);
                viewHolder.disclosureIcon = (ImageView) convertView.findViewById(R.id.settings_list_item_disclosure_icon);
                convertView.setTag(viewHolder);
            } 
            else 
                viewHolder = (ItemViewHolder) convertView.getTag();

            viewHolder.title.setText(menuItem.title);
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(menuItem.iconResId));
            // GONE also removes the icon's space, so rows without it use the full width.
            viewHolder.disclosureIcon.setVisibility(menuItem.showDisclosure ? View.VISIBLE : View.GONE);

            return convertView;
        }

        public final class ItemViewHolder
        {
            public ImageView icon;
            public TextView title;
            public ImageView disclosureIcon;
        }
    }

    /**
     * Acts only on a change. Selecting while attached hides the activity's actions and updates its
     * toolbar. The cast requires the host to be a BaseActivity.
     */
    @Override
    public void setSelected(final boolean isSelected)
    {
        if(isSelected != isVisibleToUser)
        {
            isVisibleToUser = isSelected;
            // getActivity() is null once the fragment is detached or destroyed, so the activity is
            // touched only while the fragment is added to it.
            if(isSelected && ! isRemoving() && isAdded())
            {
                final BaseActivity activity = (BaseActivity) getActivity();
                activity.setActionsVisible(false);
                activity.updateToolbar(this);
            }
        }
    }

    @Override
    public String getName()
    {
        return getResources().getString(R.string.left_menu_settings);
    }

    @Override
    public void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);

        // With no saved state the fragment counts as selected; otherwise the saved flag decides.
        boolean isSelected = true;
        if(savedState != null)
        {
            isSelected = savedState.getBoolean(IS_FRAGMENT_VISIBLE_KEY);
        }

        ViewGroup view = (ViewGroup) getView();

        TextView appVersion = (TextView) view.findViewById(R.id.settings_version_text);
        appVersion.setText("1.2.0.0");

        ListView listView = getListView();
        listView.setDivider(null);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setClickable(true);

        if(isSelected)
        {
            // Posted instead of called directly, so it runs on a later pass of the main thread.
            // Because isVisibleToUser starts false, this call does act.
            AppUtils.postToMainThread(() -> setSelected(true));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Saved under this key and read back in onActivityCreated.
        bundle.putBoolean(IS_FRAGMENT_VISIBLE_KEY, isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final ArrayAdapter<SettingsMenuItem> listAdapter = new SettingsAdapter(inflater.getContext());
        listAdapter.addAll(
            new SettingsMenuItem(SettingsMenuItem.SettingsMenuItemKind.FEEDBACK, getResources().getString(R.string.action_feedback), R.drawable.ic_send_feedback, true),
            new SettingsMenuItem(SettingsMenuItem.SettingsMenuItemKind.TERMS, getResources().getString(R.string.action_terms), R.drawable.ic_legal, true),
            new SettingsMenuItem(SettingsMenuItem.SettingsMenuItemKind.LOG_OUT, getResources().getString(R.string.settings_log_out), R.drawable.ic_power, false));

        // On API 29 and later the theme item goes in at index 2, between terms and log out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            listAdapter.insert(new SettingsMenuItem(SettingsMenuItem.SettingsMenuItemKind.THEME, getResources().getString(R.string.action_theme), R.drawable.ic_theme, true), 2);
        }

        setListAdapter(listAdapter);
        // getListView() in onActivityCreated depends on this layout holding the list that
        // ListFragment looks for.
        return(inflater.inflate(R.layout.settings, null));
    }

    @Override
    public void onDestroy()
    {
        // Marks the fragment unselected before it is destroyed; with false passed, the activity is
        // not touched.
        setSelected(false);
        super.onDestroy();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id)
    {
        super.onListItemClick(listView, view, position, id);
        // The adapter set in onCreateView is a SettingsAdapter, so the cast holds.
        final SettingsMenuItem itemClicked = ((SettingsAdapter)getListAdapter()).getItem(position);
        switch(itemClicked.kind)
        {
            case FEEDBACK:
                ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_SEND_APPLICATION_FEEDBACK, 1);
                BrowserLauncher.openUrl(getActivity(), getResources().getString(R.string.zocalo_feedback_link));
            break;
            case TERMS:
                ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_SHOW_TERMS, 1);
                BrowserLauncher.openUrl(getActivity(), getResources().getString(R.string.zocalo_terms_link));
            break;
            case THEME:
                // The cast on the next line requires the host to be a MainActivity.
                ThemeSettingsFragment themePicker = new ThemeSettingsFragment();
                ((MainActivity)getActivity()).showFragment(themePicker, -1);
            break;
            case LOG_OUT:
                final CustomDialog.Builder logoutDialogBuilder = new CustomDialog.Builder();
                logoutDialogBuilder.setMessageResId(R.string.log_out_dialog_message);
                logoutDialogBuilder.setTitleResId(R.string.log_out_dialog_title);
                // Only a positive button is set; its handler records the metric, logs out and
                // dismisses the dialog.
                logoutDialogBuilder.setPositiveButton(
                    R.string.log_out_dialog_ok_button,
                    (dialog, which) -> confirmLogout(dialog, which));
                final CustomDialog logoutDialog = logoutDialogBuilder.create();
                logoutDialog.show(getActivity().getSupportFragmentManager(), "Logout");
            break;
            default:
                // Every kind has a case, so this is reached only by a kind that lacks one.
                throw new AssertionError("Unsupported SettingsMenuItem.SettingsMenuItemKind");
        }
    }

    /**
     * Bundle key for the selected state written in onSaveInstanceState.
     */
    private static final String IS_FRAGMENT_VISIBLE_KEY =
    "com.amazon.zocalo.androidclient.isFragmentVisibile";
}
