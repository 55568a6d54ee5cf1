/*
 * Backs a RecyclerView that lists who can access one resource. loadPermissions starts an
 * asynchronous refresh task, and the PermissionsResult it produces reaches eventSubscriber once
 * that object is registered on an event bus. For a result matching resourceId, the subscriber
 * calls updatePermissions, which flattens the permissions model into rows. Direct users, groups
 * and share links come first, ordered by role. They are followed by an optional inherited-access
 * header and, unless collapsed, the inherited principals. onCreateViewHolder picks one of two
 * layouts per row, and onBindViewHolder fills it, showing a delete button wired to
 * ActionClickListener only to owners and co-owners.
 */
package app.people;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.aws.gorillaboy.GroupMetadata;
import com.amazon.aws.gorillaboy.UserMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.DispatchingClickListener;
import com.amazon.zocalo.androidclient.ViewStateProvider;
import com.amazon.zocalo.androidclient.model.PrincipalRoleModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.ui.people.FolderHeaderPeopleItem;
import com.amazon.zocalo.androidclient.ui.people.GroupPeopleItem;
import com.amazon.zocalo.androidclient.ui.people.InheritedGroupPeopleItem;
import com.amazon.zocalo.androidclient.ui.people.InheritedShareLinkPeopleItem;
import com.amazon.zocalo.androidclient.ui.people.InheritedUserPeopleItem;
import com.amazon.zocalo.androidclient.ui.people.PeopleBaseItem;
import com.amazon.zocalo.androidclient.ui.people.ShareLinkPeopleItem;
import com.amazon.zocalo.androidclient.ui.people.UserPeopleItem;
import com.squareup.otto.Subscribe;

import app.document.DocumentLoader;
import app.document.ResourcePermissionsRefreshTask;
import payloads.PermissionsResult;
import app.util.DatePatterns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class PeopleAdapter extends RecyclerView.Adapter {
    public static final int DEFAULT_ITEM_TYPE = 0;
    /**
     * The current rows, each a PeopleBaseItem. updatePermissions replaces the list as a whole, and
     * an error result clears it in place.
     */
    public ArrayList items = new ArrayList();
    /**
     * Looked up by user id to get a Bitmap when user rows are built. A missing entry yields a null
     * avatar, so the row falls back to the generic person icon.
     */
    public final HashMap avatarCache = new HashMap();
    /**
     * Null until the first updatePermissions. Binding dereferences it for every non-header row,
     * which works because items only gets rows after this is set.
     */
    public PrincipalRoleModel currentUserRole;
    public final PermissionsEventSubscriber eventSubscriber = new PermissionsEventSubscriber();
    /**
     * When true, updatePermissions keeps the inherited-access header but leaves out its entries,
     * and the header shows a down arrow instead of an up arrow.
     */
    public boolean foldersCollapsed = false;
    public FragmentActivity activity;
    public Boolean isFolder;
    /**
     * Becomes TRUE on the first successful update and is never reset. PeopleFragment reads it to
     * decide whether to start the refresh spinner.
     */
    public Boolean hasPermissions = Boolean.FALSE;

    /**
     * Set only when the activity implements ViewStateProvider; otherwise it stays null and is
     * passed as null to the refresh task.
     */
    public DocumentLoader permissionsService;
    public String ownerId;
    public String resourceType;
    public String resourceId;
    public String resourceName;
    public ResourcePermissionsModel permissionsModel;

    public PeopleAdapter(FragmentActivity activity, String ownerId, String resourceType, String resourceId, String resourceName, Boolean isFolder) {
        this();
        this.activity = activity;
        this.ownerId = ownerId;
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.isFolder = isFolder;
        if (activity instanceof ViewStateProvider) {
            this.permissionsService = ((ViewStateProvider) activity).getViewState();
        }
    }

    /**
     * Leaves activity, the resource fields and permissionsService null, so loadPermissions and the
     * remove dialog need them assigned first.
     */
    public PeopleAdapter() {
    }

    /**
     * Makes one group row per GroupMetadata in the list stored under permissionKey, each labelled
     * with permissionDisplayString. A key with no list gives an empty result rather than an error.
     */
    public static ArrayList buildGroupItems(Map map, String permissionKey, String permissionDisplayString) {
        ArrayList list = new ArrayList();
        if (map.get(permissionKey) != null) {
            for (Object objGroup : (List) map.get(permissionKey)) {
                list.add(new GroupPeopleItem((GroupMetadata) objGroup, permissionDisplayString));
            }
        }
        return list;
    }

    /**
     * Works like buildGroupItems but skips users with a null id and attaches the avatar cached
     * under that id. For example, a VIEWER list of three users where the second has a null id
     * yields two rows.
     */
    public final ArrayList buildUserItems(Map map, String permissionKey, String permissionDisplayString) {
        ArrayList list = new ArrayList();
        if (map.get(permissionKey) != null) {
            for (Object objUser : (List) map.get(permissionKey)) {
                UserMetadata user = (UserMetadata) objUser;
                if (user.getId() == null) continue;
                list.add(new UserPeopleItem(user, permissionDisplayString, (Bitmap) this.avatarCache.get(user.getId())));
            }
        }
        return list;
    }

    @Override
    public final int getItemCount() {
        AppUtils.assertOnMainThread();
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int index) {
        AppUtils.assertOnMainThread();
        // The item's type value is the view type, and onCreateViewHolder maps it to one of only
        // two layouts.
        return ((PeopleBaseItem) this.items.get(index)).getType().getValue();
    }

    public final void loadPermissions() {
        // Returns at once without touching items; the list changes only when the result event
        // arrives.
        new ResourcePermissionsRefreshTask(this.permissionsService, this.ownerId, this.resourceType, this.resourceId).callAsync();
    }

    /**
     * permissions must be non-null, because its role and maps are dereferenced straight away. Rows
     * for direct access come in a fixed order: users by owner, co-owner, contributor and viewer;
     * then groups; then the contributor link; then the viewer link.
     */
    public final void updatePermissions(ResourcePermissionsModel permissions) {
        this.hasPermissions = Boolean.TRUE;
        this.permissionsModel = permissions;
        this.currentUserRole = permissions.getCurrentUserRole();

        ArrayList sharedList = new ArrayList();
        ArrayList directList = new ArrayList();
        Map directUsers = this.permissionsModel.getDirectUsers();
        Map directGroups = this.permissionsModel.getDirectGroups();
        Map directShareLinks = this.permissionsModel.getDirectShareLinkPrincipal();
        directList.addAll(this.buildUserItems(directUsers, "OWNER", AppUtils.getStringById(R.string.people_list_permission_owner)));
        directList.addAll(this.buildUserItems(directUsers, "COOWNER", AppUtils.getStringById(R.string.people_list_permission_coowner)));
        directList.addAll(this.buildUserItems(directUsers, "CONTRIBUTOR", AppUtils.getStringById(R.string.people_list_permission_contributor)));
        directList.addAll(this.buildUserItems(directUsers, "VIEWER", AppUtils.getStringById(R.string.people_list_permission_viewer)));
        // Groups are looked up under three roles only, so no row is built for a group stored under
        // OWNER.
        directList.addAll(buildGroupItems(directGroups, "COOWNER", AppUtils.getStringById(R.string.people_list_permission_coowner)));
        directList.addAll(buildGroupItems(directGroups, "CONTRIBUTOR", AppUtils.getStringById(R.string.people_list_permission_contributor)));
        directList.addAll(buildGroupItems(directGroups, "VIEWER", AppUtils.getStringById(R.string.people_list_permission_viewer)));
        String contributorLabel = AppUtils.getStringById(R.string.people_list_permission_contributor);
        ArrayList contributorLinks = new ArrayList();
        // Each role's value in the share-link map is cast to String, so each role yields at most
        // one link row.
        if (directShareLinks.get("CONTRIBUTOR") != null) {
            contributorLinks.add(new ShareLinkPeopleItem((String) directShareLinks.get("CONTRIBUTOR"), contributorLabel));
        }
        directList.addAll(contributorLinks);
        String viewerLabel = AppUtils.getStringById(R.string.people_list_permission_viewer);
        ArrayList viewerLinks = new ArrayList();
        if (directShareLinks.get("VIEWER") != null) {
            viewerLinks.add(new ShareLinkPeopleItem((String) directShareLinks.get("VIEWER"), viewerLabel));
        }
        directList.addAll(viewerLinks);
        // Direct rows go in first so that the inherited header and its entries always follow them.
        sharedList.addAll(directList);

        Map<String, UserMetadata> inheritedUserPrincipals = this.permissionsModel.getInheritedUserPrincipals();
        Map<String, GroupMetadata> inheritedGroupPrincipals = this.permissionsModel.getInheritedGroupPrincipals();
        Set<String> inheritedShareLinkPrincipals = this.permissionsModel.getInheritedShareLinkPrincipals();
        Map inheritedPrincipalRoles = this.permissionsModel.getInheritedPrincipalRoles();

        // Inherited access gets a header row; its entries are listed only while the section is expanded
        ArrayList inheritedList = null;
        // The header is added only when at least one inherited user, group or share link exists.
        // For example, zero users, zero groups and one share link still produce the header,
        // followed by that one link row when expanded.
        if (!(inheritedUserPrincipals.keySet().isEmpty() && inheritedGroupPrincipals.keySet().isEmpty() && inheritedShareLinkPrincipals.size() == 0)) {
            inheritedList = new ArrayList();
            inheritedList.add(new FolderHeaderPeopleItem(AppUtils.getStringById(R.string.people_list_inherited_access)));
            // While collapsed, the inherited section is just the header row. Expanded entries keep
            // the iteration order of the model's maps and set.
            if (!this.foldersCollapsed) {
                for (String principalId : inheritedUserPrincipals.keySet()) {
                    UserMetadata user = inheritedUserPrincipals.get(principalId);
                    // Roles are looked up under the same principal id. A missing entry leaves the
                    // description empty; otherwise the raw role strings are passed to
                    // DatePatterns.join with the list separator resource.
                    String[] roles = (String[]) inheritedPrincipalRoles.get(principalId);
                    String separator = AppUtils.getStringById(R.string.activity_action_flattened_recipient_list_separator);
                    String prettyStr = "";
                    if (roles != null) {
                        prettyStr = DatePatterns.join(Arrays.asList(roles), separator);
                    }
                    inheritedList.add(new InheritedUserPeopleItem(user, prettyStr, (Bitmap) this.avatarCache.get(principalId)));
                }

                for (String principalId : inheritedGroupPrincipals.keySet()) {
                    GroupMetadata group = inheritedGroupPrincipals.get(principalId);
                    String[] roles = (String[]) inheritedPrincipalRoles.get(principalId);
                    String separator = AppUtils.getStringById(R.string.activity_action_flattened_recipient_list_separator);
                    String prettyStr = "";
                    if (roles != null) {
                        prettyStr = DatePatterns.join(Arrays.asList(roles), separator);
                    }
                    inheritedList.add(new InheritedGroupPeopleItem(group, prettyStr));
                }

                // Each element is a share-link principal id. It serves both as the key into the
                // role map and as the row's content.
                for (String roleArr : inheritedShareLinkPrincipals) {
                    String[] roles = (String[]) inheritedPrincipalRoles.get(roleArr);
                    String separator = AppUtils.getStringById(R.string.activity_action_flattened_recipient_list_separator);
                    String prettyStr = "";
                    if (roles != null) {
                        prettyStr = DatePatterns.join(Arrays.asList(roles), separator);
                    }
                    inheritedList.add(new InheritedShareLinkPeopleItem(roleArr, prettyStr));
                }
            }
        }
        if (inheritedList != null) {
            sharedList.addAll(inheritedList);
        }
        // The new list is swapped in whole, and the view is told to rebind every row.
        this.items = sharedList;
        this.notifyDataSetChanged();
        this.notifyItemRangeChanged(0, this.getItemCount());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recycler, int index) {
        PeopleBaseItem item;
        int itemType;
        TextView permissionView;
        // Every holder comes from onCreateViewHolder. Header holders have no permissionView,
        // photoView or deleteButton, so only the header branch may run for them.
        ItemViewHolder holder = (ItemViewHolder) recycler;
        AppUtils.assertOnMainThread();
        item = (PeopleBaseItem) this.items.get(index);
        itemType = item.getType().getValue();
        holder.nameView.setText(item.getName());
        if (!(item instanceof FolderHeaderPeopleItem)) {
            String permissionText = item.getDescription();
            String ownerText = AppUtils.getStringById(R.string.people_list_permission_owner);
            permissionView = holder.permissionView;
            permissionView.setText(permissionText);
            final int color = permissionView.getContext().getResources().getColor(R.color.gb_workdocs_1);
            // The text colour is set in every branch because recycled views keep their last
            // colour. If the owner label were "Owner", the text "Owner" would be fully accented.
            // "Owner, Viewer" would accent only its first five characters and show the rest in the
            // common colour, and "Viewer" would be all common colour.
            if (permissionText.equals(ownerText)) {
                permissionView.setTextColor(color);

            } else if (permissionText.startsWith(ownerText)) {
                permissionView.setTextColor(permissionView.getContext().getResources().getColor(R.color.gb_common_2));
                final SpannableString msp = new SpannableString(permissionText);
                msp.setSpan(new ForegroundColorSpan(color), 0, ownerText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                permissionView.setText(msp);
            } else {
                permissionView.setTextColor(permissionView.getContext().getResources().getColor(R.color.gb_common_2));
            }
            ImageView photoView = holder.photoView;
            // Holders are recycled, so the delete button is hidden again on every bind before the
            // role check.
            photoView.setVisibility(View.VISIBLE);
            ImageView deleteButton = holder.deleteButton;
            deleteButton.setVisibility(View.GONE);

            // Owners and co-owners may remove direct permissions, except the owner's own
            if ((itemType == PeopleBaseItem.PeopleItemType.USER_ITEM.getValue() ||
                    itemType == PeopleBaseItem.PeopleItemType.GROUP_ITEM.getValue() ||
                    itemType == PeopleBaseItem.PeopleItemType.SHARE_LINK_ITEM.getValue()) &&
                    (this.currentUserRole.isOwner() || this.currentUserRole.isCoOwner()) &&
                    !permissionText.equals(ownerText)) {

                deleteButton.setVisibility(View.VISIBLE);

                // The resource id from the model and the row's id become the data and extra of
                // action 0, which opens the remove-permission dialog for that pair.
                final String id = this.permissionsModel.getResourceId();
                final String name = item.getId();
                deleteButton.setOnClickListener(new ActionClickListener(this, 0, id, name));

            }


            // The image is set on every bind so a recycled view never keeps another row's avatar.
            // Users fall back to the person icon when there is no bitmap, and groups and share
            // links, direct or inherited, all use the group icon.
            if (itemType == PeopleBaseItem.PeopleItemType.USER_ITEM.getValue()) {
                Bitmap avatar = ((UserPeopleItem) item).avatar;
                if (avatar != null) {
                    photoView.setImageBitmap(avatar);
                } else {
                    photoView.setImageResource(R.drawable.ic_people);
                }
            } else if (itemType == PeopleBaseItem.PeopleItemType.INHERITED_USER_ITEM.getValue()) {
                Bitmap avatar = ((InheritedUserPeopleItem) item).avatar;
                if (avatar != null) {
                    photoView.setImageBitmap(avatar);
                } else {
                    photoView.setImageResource(R.drawable.ic_people);
                }
            } else if (itemType == PeopleBaseItem.PeopleItemType.GROUP_ITEM.getValue()) {
                photoView.setImageResource(R.drawable.ic_group);
            } else if (itemType == PeopleBaseItem.PeopleItemType.INHERITED_GROUP_ITEM.getValue()) {
                photoView.setImageResource(R.drawable.ic_group);
            } else if (itemType == PeopleBaseItem.PeopleItemType.SHARE_LINK_ITEM.getValue()) {
                photoView.setImageResource(R.drawable.ic_group);
            } else if (itemType == PeopleBaseItem.PeopleItemType.INHERITED_SHARE_LINK_ITEM.getValue()) {
                photoView.setImageResource(R.drawable.ic_group);
            }

        } else {
            // The arrow reflects foldersCollapsed: down when collapsed, up when expanded. A click
            // on the header dispatches code 5 to this adapter through DispatchingClickListener.
            holder.folderIconView.setImageResource(R.drawable.ic_folder);
            int arrowResourceId = 0;
            if (this.foldersCollapsed) {
                arrowResourceId = R.drawable.ic_down_arrow;
            } else {
                arrowResourceId = R.drawable.ic_up_arrow;
            }

            holder.arrowView.setImageResource(arrowResourceId);
            holder.itemView.setOnClickListener(new DispatchingClickListener(this, 5));
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int index) {
        // Despite its name, index is the view type returned by getItemViewType.
        RecyclerView.ViewHolder holder = null;

        // Every type that is not a person, group or share link row is the inherited-access header
        if ((index != PeopleBaseItem.PeopleItemType.USER_ITEM.getValue()) && (index != PeopleBaseItem.PeopleItemType.GROUP_ITEM.getValue()) && (index != PeopleBaseItem.PeopleItemType.INHERITED_USER_ITEM.getValue()) && (index != PeopleBaseItem.PeopleItemType.INHERITED_GROUP_ITEM.getValue()) && (index != PeopleBaseItem.PeopleItemType.SHARE_LINK_ITEM.getValue()) && (index != PeopleBaseItem.PeopleItemType.INHERITED_SHARE_LINK_ITEM.getValue())) {
            // The header layout is chosen for any type outside the six person, group and
            // share-link types. All those six share the people_list_item layout, built with
            // USER_ITEM because ItemViewHolder only checks for that value.
            holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.people_list_shared_folder_item, parent, false), PeopleBaseItem.PeopleItemType.INHERITED_FOLDER_HEADER_ITEM);
        } else {
            holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.people_list_item, parent, false), PeopleBaseItem.PeopleItemType.USER_ITEM);
        }
        return holder;
    }

    public final class PermissionsEventSubscriber {
        @Subscribe
        public void ResourcePermissionsRefreshed(PermissionsResult result) {
            // result.id must be non-null. An error empties the list, but currentUserRole and
            // hasPermissions keep their earlier values.
            if (result.id.equals(PeopleAdapter.this.resourceId)) {
                // Results for other resources are ignored, since the same bus can carry refreshes
                // for any resource.
                if (result.error != null) {
                    PeopleAdapter.this.items.clear();
                    PeopleAdapter.this.notifyDataSetChanged();
                } else {
                    PeopleAdapter.this.updatePermissions(result.permissions);
                }
            }
        }
    }

    /**
     * Looks up the views of one of the two layouts chosen by itemType. The fields belonging to the
     * other layout stay null, which is why binding branches on header versus non-header rows.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public ImageView photoView;
        public ImageView deleteButton;
        public ImageView folderIconView;
        public ImageView arrowView;
        public TextView permissionView;

        public ItemViewHolder(View view, PeopleBaseItem.PeopleItemType itemType) {
            super(view);

            if (itemType.getValue() == PeopleBaseItem.PeopleItemType.USER_ITEM.getValue()) {
                this.nameView = (TextView) view.findViewById(R.id.people_list_item_name);
                this.permissionView = (TextView) view.findViewById(R.id.people_list_item_permission);
                this.photoView = (ImageView) view.findViewById(R.id.people_list_item_profile_photo);
                this.deleteButton = (ImageView) view.findViewById(R.id.people_list_item_delete_button);
            } else {
                this.nameView = (TextView) view.findViewById(R.id.people_list_shared_folder_item_name);
                this.folderIconView = (ImageView) view.findViewById(R.id.people_list_shared_folder_item_icon);
                this.arrowView = (ImageView) view.findViewById(R.id.people_list_shared_folder_item_arrow);
            }
        }


    }
}
