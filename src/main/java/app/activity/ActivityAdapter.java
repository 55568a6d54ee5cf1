package app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ViewStateProvider;
import com.amazon.zocalo.androidclient.model.ActivityFilter;
import com.amazon.zocalo.androidclient.model.ActivityModel;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.ui.activity.ActivityBaseItem;
import com.amazon.zocalo.androidclient.ui.activity.ActivityItem;
import com.squareup.otto.Subscribe;

import app.document.DocumentLoader;
import app.util.Logger;

import payloads.ActivityFilterList;
import payloads.ActivityListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for binding document activity items to views.
 */
public final class ActivityAdapter extends RecyclerView.Adapter {

    /**
    * A simple view holder. This is just a cache of the inflated view and the
    * sub views within it. This holder always references sub views of an inflated
    * activity_list_activity view.
    */
    public static final class ActivityViewHolder extends RecyclerView.ViewHolder {
        /* The sub views of the activity_list_activity layout. They are looked up when the
         * holder is created and filled out in onBindViewHolder. */
        public final TextView descriptionView;
        public final TextView dateView;
        public final ImageView iconView;

        /**
         * Make a holder around an inflated view.
         * @param view The inflated view.
         * @param type The type of item this view represents.
         */
        public ActivityViewHolder(View view, ActivityBaseItem.ActivityItemType type) {
            super(view);
            descriptionView = (TextView) view.findViewById(R.id.activity_list_activity_description);
            dateView = (TextView) view.findViewById(R.id.activity_list_activity_date);
            iconView = (ImageView) view.findViewById(R.id.activity_list_activity_icon);
        }
    }

    /* The activity hosting this adapter; its base context is used to load strings. */
    public final FragmentActivity activity;
    /* The user id of the current user. */
    public final String userId;
    /* The document id that the activities represent. */
    public final String documentId;
    /* The version id of the root version being displayed. */
    public final String versionId;
    /* A set of all the activity filters used. */
    public final List<ActivityFilter> filters;
    /* The presenter or state manager for the document. */
    public DocumentLoader presenter;
    /* A list of all the activities returned by the service. */
    public List<ActivityModel> models;
    /* A list of all the items to be displayed. These are the result of taking
     * the activity list and filtering it. */
    public ArrayList items;
    /* Tag for logging. */
    public final String tag = ActivityAdapter.class.getName();

    /**
     * The constructor just initializes the class.
     * @param activity The source activity or context this view sits in.
     * @param userId The ID of the current user.
     * @param documentId The documentId of the document to run this activity list for.
     * @param versionId The version id of the version being displayed.
     * @param filters The activity filters to apply.
     */
    public ActivityAdapter(FragmentActivity activity, String userId,
                           String documentId, String versionId,
                           List<ActivityFilter> filters) {
        this.activity = activity;
        this.userId = userId;
        this.documentId = documentId;
        this.versionId = versionId;
        this.filters = filters;
        // presenter stays null unless the hosting activity implements ViewStateProvider, so any use
        // of it has to allow for null.
        if (activity instanceof ViewStateProvider) {
            presenter = ((ViewStateProvider) activity).getViewState();
        }
        // Both lists start empty, so getItemCount returns 0 and the event handlers can clear them
        // before the first result arrives.
        models = new ArrayList();
        items = new ArrayList();
    }

    /**
     * Gets the initiator's display name.
     */
    public static String getInitiatorDisplayName(ActivityModel activityModel) {
        // Compares against the signed-in user from CurrentUserModel, not the userId field passed
        // to the constructor. A match shows the current-user string instead of the actor's name.
        if (activityModel.getInitiatorActorId()
                         .equals(CurrentUserModel.getInstance().getUserId())) {
            return AppUtils.app.getString(R.string.activity_feed_actor_is_current_user);
        } else {
            return activityModel.getInitiatorActorName();
        }
    }

    /**
     * Gets the share permission label.
     */
    public static String getSharePermissionLabel(ActivityModel activityModel) {
        // Any permission type other than the four below keeps the empty string, so the message it
        // is formatted into gets an empty role.
        String role = "";
        if (activityModel.getSharePermissionType().equals("OWNER")) {
            role = AppUtils.app.getString(R.string.people_list_permission_owner);
        } else if (activityModel.getSharePermissionType().equals("COOWNER")) {
            role = AppUtils.app.getString(R.string.people_list_permission_coowner);
        } else if (activityModel.getSharePermissionType().equals("CONTRIBUTOR")) {
            role = AppUtils.app.getString(R.string.people_list_permission_contributor);
        } else if (activityModel.getSharePermissionType().equals("VIEWER")) {
            role = AppUtils.app.getString(R.string.people_list_permission_viewer);
        }

        return role;
    }

    /**
     * Gets the target's display name.
     */
    public static String getTargetDisplayName(ActivityModel activityModel) {
        // Same current-user check as getInitiatorDisplayName, but for the target actor and with
        // the recipient string.
        if (activityModel.getTargetActorId()
                         .equals(CurrentUserModel.getInstance().getUserId())) {
            return AppUtils.app.getString(R.string.activity_feed_recipient_is_current_user);
        } else {
            return activityModel.getTargetActorName();
        }
    }

    /**
     * Get how many items are in the list.
     * @return The number of items in the list (may be 0).
     */
    @Override
    public int getItemCount() {
        // items is reassigned in rebuildItems, so reads and replacements are kept on the main
        // thread.
        AppUtils.assertOnMainThread();
        return items.size();
    }

    /**
     * This is purely optional and really just required if there is more than one view type
     * in the adapter. We just have one, so this just returns the activity type.
     * @param position The index of the item (from 0 up to <code>getItemCount()</code>.
     * @return The integer representing the type of the item.
     */
    @Override
    public int getItemViewType(int position) {
        AppUtils.assertOnMainThread();
        ActivityBaseItem activityBaseItem = (ActivityBaseItem) items.get(position);
        activityBaseItem.render();
        // Always one view type, matching the single holder that onCreateViewHolder builds.
        return ActivityBaseItem.ActivityItemType.ACTIVITY.getValue();
    }

    /**
     * Takes the activities returned by the service and filters the
     * list based on the current filters.
     * 1. Collects the activity types of all selected filters
     * 2. Builds a description for each activity of a selected type
     * 3. Replaces "items" with the described activities and refreshes the list
     */
    public void rebuildItems() {
        // Gathers the types of every selected filter. A type listed by two filters appears twice,
        // which contains() below tolerates. With no filter selected the list stays empty and so
        // does the result.
        ArrayList selectedActivityTypes = new ArrayList();
        for (ActivityFilter filter: filters) {
            if (filter.isSelected()) {
                selectedActivityTypes.addAll(filter.activityTypes);
            }
        }
        ArrayList newItems = new ArrayList();
        // Models keep the service order; only membership in a selected type decides whether one is
        // kept.
        for (ActivityModel activityModel: models) {
            if (selectedActivityTypes.contains(activityModel.getActivityType())) {
                String versionURI = "";
                // A null version id, or one other than the displayed versionId, gets the default
                // version wording.
                if ((activityModel.getDocumentVersionId() != null) &&
                        activityModel.getDocumentVersionId().equals(versionId)) {
                    versionURI = activity.getBaseContext().getString(R.string.activity_feed_readable_this_version_string);
                } else {
                    versionURI = activity.getBaseContext().getString(R.string.activity_feed_readable_default_version_string);
                }
                StringBuffer description = new StringBuffer();
                // Each case picks a format string and its arguments. The argument order must match
                // the placeholders in that resource, e.g. actor name first and version wording
                // second for uploads.
                switch (activityModel.getActivityType()) {
                    case DOCUMENT_VERSION_UPLOADED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_new_version_upload_format,
                                getInitiatorDisplayName(activityModel), versionURI));
                        break;
                    case DOCUMENT_VERSION_DOWNLOADED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_download_format,
                                getInitiatorDisplayName(activityModel), versionURI));
                        break;
                    case DOCUMENT_CHECKED_OUT:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_lock_format,
                                getInitiatorDisplayName(activityModel)));
                        break;
                    case DOCUMENT_CHECKED_IN:
                        description.append(
                                AppUtils.app.getString(R.string.activity_feed_action_save_format,
                                        getInitiatorDisplayName(activityModel),
                                        versionURI));
                        break;
                    case DOCUMENT_REVERTED:
                        description.append(
                                AppUtils.app.getString(R.string.activity_feed_action_discard_format,
                                        getInitiatorDisplayName(activityModel)));
                        break;
                    case DOCUMENT_RENAMED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_renamed_format,
                                getInitiatorDisplayName(activityModel),
                                activityModel.getRenameOriginalResourceName(),
                                activityModel.getResourceName()));
                        break;
                    case DOCUMENT_VERSION_VIEWED:
                        description.append(
                                AppUtils.app.getString(R.string.activity_feed_action_viewed_format,
                                        getInitiatorDisplayName(activityModel), versionURI));
                        break;
                    // Comments and annotations share one message, so the feed does not tell them
                    // apart.
                    case DOCUMENT_COMMENT_ADDED:
                    case DOCUMENT_ANNOTATION_ADDED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_provided_feedback_format,
                                getInitiatorDisplayName(activityModel)));
                        break;
                    case DOCUMENT_COMMENT_DELETED:
                    case DOCUMENT_ANNOTATION_DELETED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_deleted_feedback_format,
                                getInitiatorDisplayName(activityModel)));
                        break;
                    case DOCUMENT_SHAREABLE_LINK_CREATED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_created_shareable_link_format,
                                getInitiatorDisplayName(activityModel),
                                getSharePermissionLabel(activityModel)));
                        break;
                    case DOCUMENT_SHAREABLE_LINK_REMOVED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_removed_shareable_link_format,
                                getInitiatorDisplayName(activityModel)));
                        break;
                    case DOCUMENT_ANONYMOUS_LINK_CREATED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_created_public_link_format,
                                getInitiatorDisplayName(activityModel),
                                getSharePermissionLabel(activityModel)));
                        break;
                    case DOCUMENT_ANONYMOUS_LINK_REMOVED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_removed_public_link_format,
                                getInitiatorDisplayName(activityModel)));
                        break;
                    case DOCUMENT_SHARED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_shared_format,
                                getInitiatorDisplayName(activityModel),
                                getTargetDisplayName(activityModel),
                                getSharePermissionLabel(activityModel)));
                        break;
                    case DOCUMENT_SHARE_PERMISSION_CHANGED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_share_permission_changed_format,
                                getInitiatorDisplayName(activityModel),
                                getTargetDisplayName(activityModel),
                                getSharePermissionLabel(activityModel)));
                        break;
                    case DOCUMENT_UNSHARED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_unshared_format,
                                getInitiatorDisplayName(activityModel),
                                getTargetDisplayName(activityModel)));
                        break;
                    case DOCUMENT_RECYCLED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_recycled_format,
                                getInitiatorDisplayName(activityModel),
                                activityModel.getResourceName()));
                        break;
                    case DOCUMENT_RESTORED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_restored_format,
                                getInitiatorDisplayName(activityModel),
                                activityModel.getResourceName()));
                        break;
                    case DOCUMENT_MOVED:
                        description.append(AppUtils.app.getString(R.string.activity_feed_action_moved_format,
                                getInitiatorDisplayName(activityModel),
                                activityModel.getResourceName(),
                                activityModel.getMoveFromResourceName().equals(activityModel.getInitiatorActorId()) ? AppUtils.app.getString(R.string.left_menu_my_documents) : activityModel.getMoveFromResourceName(),
                                activityModel.getMoveToResourceName().equals(activityModel.getInitiatorActorId()) ? AppUtils.app.getString(R.string.left_menu_my_documents) : activityModel.getMoveToResourceName()));
                        break;
                    // The default case leaves the description empty, so the activity is dropped
                    // below rather than shown with no text.
                    default:
                        Logger.error(tag, "Unhandled activity type " + activityModel.getActivityType().getValue());
                        break;
                }

                // The terminating period is added only to a non-empty description, so the
                // emptiness check below still works.
                if (!description.toString().isEmpty()) {
                    description.append(AppUtils.app.getString(R.string.activity_action_msg_terminating_period));
                }
                final String activityDescription = description.toString();

                // Only described activities become items; unhandled types never reach the list.
                if (!activityDescription.isEmpty()) {
                    newItems.add(new ActivityItem(activityModel, activityDescription));
                }
            }
        }
        // A fresh list replaces items instead of being mutated in place. Then the whole list is
        // redrawn, since positions may have shifted arbitrarily.
        items = newItems;
        this.notifyDataSetChanged();
    }

    /**
     * We are given an existing view holder to fill out with the item at the given position.
     * @param adapterView The view holder to fill out.
     * @param position The position of the element to use in the array list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder adapterView, int position) {
        ActivityViewHolder holder = (ActivityViewHolder) adapterView;
        AppUtils.assertOnMainThread();
        // position indexes the current items list, which only holds ActivityItem instances built
        // in rebuildItems. That makes the cast below hold.
        ActivityBaseItem item = (ActivityBaseItem) items.get(position);
        item.render();
        ActivityItem activityItem = (ActivityItem) item;
        holder.descriptionView.setText(activityItem.version);
        holder.dateView.setText(activityItem.dateText);
        // Holders are recycled, so text color, tint and icon are set on every bind rather than
        // relying on a previous row's values.
        holder.descriptionView.setTextColor(
            holder.descriptionView.getContext().getResources().getColor(R.color.gb_common_3));
        holder.iconView.setColorFilter(
            holder.iconView.getContext().getResources().getColor(R.color.gb_common_3));
        int iconType;
        // The icon is chosen by activity type. Several related types share one icon.
        switch (activityItem.model.getActivityType()) {
            case DOCUMENT_VERSION_VIEWED:
                iconType = R.drawable.ic_view;
                break;
            case DOCUMENT_VERSION_UPLOADED:
                iconType = R.drawable.ic_cloud_upload;
                break;
            case DOCUMENT_VERSION_DOWNLOADED:
                iconType = R.drawable.ic_download;
                break;
            case DOCUMENT_CHECKED_OUT:
                iconType = R.drawable.ic_locked;
                break;
            case DOCUMENT_CHECKED_IN:
                iconType = R.drawable.ic_checkin;
                break;
            case DOCUMENT_REVERTED:
                iconType = R.drawable.ic_unlocked;
                break;
            case DOCUMENT_RENAMED:
                iconType = R.drawable.ic_rename;
                break;
            case DOCUMENT_COMMENT_ADDED:
            case DOCUMENT_ANNOTATION_ADDED:
                iconType = R.drawable.ic_feedback;
                break;
            case DOCUMENT_COMMENT_DELETED:
            case DOCUMENT_ANNOTATION_DELETED:
                iconType = R.drawable.ic_delete_comment;
                break;
            case DOCUMENT_SHARED:
            case DOCUMENT_SHARE_PERMISSION_CHANGED:
                iconType = R.drawable.ic_share;
                break;
            case DOCUMENT_SHAREABLE_LINK_CREATED:
            case DOCUMENT_ANONYMOUS_LINK_CREATED:
                iconType = R.drawable.ic_manage_link;
                break;
            case DOCUMENT_SHAREABLE_LINK_REMOVED:
            case DOCUMENT_ANONYMOUS_LINK_REMOVED:
                iconType = R.drawable.ic_remove_link;
                break;
            case DOCUMENT_UNSHARED:
                iconType = R.drawable.ic_remove_share;
                break;
            case DOCUMENT_RECYCLED:
                iconType = R.drawable.ic_delete;
                break;
            case DOCUMENT_RESTORED:
                iconType = R.drawable.ic_restore;
                break;
            case DOCUMENT_MOVED:
                iconType = R.drawable.ic_move_document;
                break;
            // Types without their own icon get the generic activity icon. In practice only the
            // types described in rebuildItems reach this switch.
            default:
                iconType = R.drawable.ic_activity;
        }
        holder.iconView.setImageResource(iconType);
    }

    /**
     * Inflates an activity_list_activity view into the parent group and wraps it in a holder.
     * @param group The parent group that we are being used within (in this case the RecyclerView).
     * @param viewType The type of holder (all types on object).
     * @return The view holder for the created view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        int viewId = R.layout.activity_list_activity;
        // Passing the parent supplies layout params, while false leaves attaching to the
        // RecyclerView itself.
        View view = inflater.inflate(viewId, group, false);
        return new ActivityViewHolder(view, ActivityBaseItem.ActivityItemType.ACTIVITY);
    }

    /**
     * Handles the event when the document activities have been refreshed.
     * @param result The results of the service call and maybe and exception.
     */
    @Subscribe
    public void onDocumentActivityRefreshed(ActivityListResult result) {
        // Results for any other document id are ignored, so one bus can carry results for several
        // documents.
        if (!result.source.equals(documentId)) {
            return;
        }
        // On error both lists are cleared, so nothing stale from an earlier load remains visible.
        if (result.error != null) {
            // On error, show nothing.
            models.clear();
            items.clear();
            notifyDataSetChanged();
        } else {
            // The service list is taken as-is; rebuildItems then derives items from it with the
            // current filters.
            models = result.activities;
            rebuildItems();
        }
    }

    /**
     * Handles the event when the activity filters are modified.
     * @param event The event carrying the updated filters.
     */
    @Subscribe
    public void onEventActivityFiltersUpdated(ActivityFilterList event) {
        // Filters are matched by position, not identity. The event's list must be in the same
        // order as this adapter's filters and no longer than it, or filters.get(i) throws.
        for (int i = 0; i < event.filters.size(); i++) {
            ActivityFilter updatedFilter = event.filters.get(i);
            ActivityFilter currentFilter = filters.get(i);
            currentFilter.setSelected(updatedFilter.isSelected());
        }
        rebuildItems();
    }
}
