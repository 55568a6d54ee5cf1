package com.amazon.zocalo.androidclient.model;

import com.amazon.aws.gorillaboy.DescribeResourcePermissionsResponse;
import com.amazon.aws.gorillaboy.GroupMetadata;
import com.amazon.aws.gorillaboy.PermissionInfo;
import com.amazon.aws.gorillaboy.Principal;
import com.amazon.aws.gorillaboy.UserMetadata;
import com.amazon.zocalo.androidclient.ui.popupmenu.FileActionsPopUp;
import com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * Turns one DescribeResourcePermissionsResponse into maps the UI can read, plus the current user's
 * effective role and the actions it allows. Everything is computed once, in the constructor. The
 * only state changed afterwards is expiryDate and password, through their setters.
 */
public class ResourcePermissionsModel {
    private static final String LOG_CLASS_NAME =
        "com.amazon.zocalo.androidclient.model.ResourcePermissionsModel";
    private static final String RESOURCE_ATTRIBUTE_UPLOAD = "UPLOAD";
    private static final String RESOURCE_ATTRIBUTE_DOWNLOAD = "DOWNLOAD";
    private static final String RESOURCE_ATTRIBUTE_VALUE_ALLOWED = "ALLOWED";

    @Getter
    private final String resourceId;
    @Getter
    private final DescribeResourcePermissionsResponse resourcePermissions;
    // Set this to true to process all principals into their corresponding maps
    // that is collaborators, share link, expiry date and password.
    // Set to false to compute only the current user role.
    private boolean processAllPrincipals;

    // Map of role vs users for direct permissions.
    private Map<String, List<UserMetadata>> directUserPrincipals;
    // Map of role vs groups for direct permissions.
    private Map<String, List<GroupMetadata>> directGroupPrincipals;
    // Map of role vs share link for direct permissions.
    private Map<String, String> directShareLinkPrincipal;
    // Map of user id vs user metadata for inherited permissions.
    private Map<String, UserMetadata> inheritedUserPrincipals;
    // Map of group id vs group metadata for inherited permissions.
    private Map<String, GroupMetadata> inheritedGroupPrincipals;
    // Set of share link ids for inherited permissions.
    private Set<String> inheritedShareLinkPrincipals;
    // Map of user/group/share link id to role display strings for inherited permissions.
    private Map<String, String[]> inheritedPrincipalRoles;
    // Set of effective roles for the current user.
    private Set<String> currentUserRoles;

    // Effective role (highest privilege) for the current logged in user.
    @Getter
    private PrincipalRoleModel currentUserRole;

    // Expiry date set for the share link.
    @Getter
    @Setter
    private Date expiryDate;
    // Password set for the share link.
    @Getter
    @Setter
    private String password;

    // Flag to indicate if attributes has ALLOWED for DOWNLOAD.
    private boolean canDownloadDocumentAttribute;
    // Flag to indicate if attributes has ALLOWED for UPLOAD.
    private boolean canUploadDocumentAttribute;
    // Flag to indicate if the caller is a direct user principal of the resource
    private boolean canRemoveFromShare;

    /**
     * Each constant is answered by userHasResourceLevelPermission. A new constant returns false
     * until it gets its own case there.
     */
    public enum ResourceLevelActions {
        UPLOAD,
        DOWNLOAD,
        SHARE,
        DELETE,
        REMOVE_FROM_SHARE,
        RENAME
    };

    /**
     * Principals must be processed before the role is computed, because computeCurrentUserRole
     * reads currentUserRoles, which processResourcePermissions fills. When processAllPrincipals is
     * false, the caller's roles and flags are still gathered, but every direct and inherited map
     * stays empty.
     */
    public ResourcePermissionsModel(
            String resourceId,
            DescribeResourcePermissionsResponse resourcePermissions,
            boolean processAllPrincipals) {
        this.resourceId = resourceId;
        this.resourcePermissions = resourcePermissions;
        directUserPrincipals = new HashMap<>();
        directGroupPrincipals = new HashMap<>();
        directShareLinkPrincipal = new HashMap<>();
        inheritedUserPrincipals = new HashMap<>();
        inheritedGroupPrincipals = new HashMap<>();
        inheritedShareLinkPrincipals = new HashSet<>();
        inheritedPrincipalRoles = new HashMap<>();
        currentUserRoles = new HashSet<>();
        // Initialize to invalid value.
        currentUserRole = PrincipalRoleModel.PrincipalRoleUnknown;
        this.processAllPrincipals = processAllPrincipals;
        // convert resource permission data from API to Model data.
        processResourcePermissions();
        // compute the current user role (highest priority) based on effective roles.
        computeCurrentUserRole();
    }

    /**
     * Processes every principal, so the collaborator and share link maps are filled.
     */
    public ResourcePermissionsModel(
            String resourceId,
            DescribeResourcePermissionsResponse resourcePermissions) {
        this(resourceId, resourcePermissions, true);
    }

    private void addToGroupAndMapValuesList(
            Map<String, List<GroupMetadata>> map,
            String key,
            GroupMetadata value) {
        List<GroupMetadata> groups = map.get(key);
        /*
         * Ensure the value for "key" is an array list and we can add to the list. This is needed
         * when the input map is empty and also to ensure we do not overwrite the list when a new
         * value is added to the key.
         */
        if (groups == null) {
            groups = new ArrayList<>();
        }
        groups.add(value);

        map.put(key, groups);
    }

    private void addToUsersAndMapValuesList(
            Map<String, List<UserMetadata>> map,
            String key,
            UserMetadata value) {
        List<UserMetadata> users = map.get(key);
        /*
         * Ensure the value for "key" is an array list and we can add to the list. This is needed
         * when the input map is empty and also to ensure we do not overwrite the list when a new
         * value is added to the key.
         */
        if (users == null) {
            users = new ArrayList<>();
        }
        users.add(value);

        map.put(key, users);
    }

    /**
     * Only an exact, case-sensitive "ALLOWED" counts. A missing key or any other value gives
     * false.
     */
    private boolean attributeHasAllowedValue(String checkAttribute) {
        Map<String, String> attributes = resourcePermissions.getAttributes();

        return attributes.get(checkAttribute) != null
               && attributes.get(checkAttribute).equals(RESOURCE_ATTRIBUTE_VALUE_ALLOWED);
    }

    /**
     * Rebuilds from the same response rather than copying fields. Any expiryDate or password set
     * through the setters is replaced by the values from the share settings in that response.
     */
    @Override
    public ResourcePermissionsModel clone() {
        return new ResourcePermissionsModel(resourceId, resourcePermissions, processAllPrincipals);
    }

    // Compute the current user role (the highest privilege) based on effective roles.
    private void computeCurrentUserRole() {
        List<PrincipalRoleModel> roleList = new ArrayList<>();
        for (String role : currentUserRoles) {
            roleList.add(PrincipalRoleModel.convertFromServiceType(role));
        }
        // Without any effective role the current user role stays unknown.
        if (!roleList.isEmpty()) {
            // PrincipalRoleModel is an enum, so max uses declaration order. The role declared last
            // among the caller's roles wins.
            currentUserRole = Collections.max(roleList);
        }
    }

    /**
     * Keeps one array per principal with a slot for every PrincipalRoleModel constant. Slots for
     * roles the principal lacks stay null. A repeated role overwrites its own slot.
     */
    private void processInheritedPrincipalRole(
            String principalId,
            String role) {
        String[] roleArray = inheritedPrincipalRoles.get(principalId);
        int roleSize = PrincipalRoleModel.values().length;

        if (roleArray == null) {
            roleArray = new String[roleSize];
        }

        // convert the role to int using the enum conversion function and store the
        // display string in reverse order of that value.
        roleArray[roleSize - (PrincipalRoleModel.convertFromServiceType(role).getValue() + 1)] =
                PrincipalRoleModel.getDisplayStringForRole(role);

        inheritedPrincipalRoles.put(principalId, roleArray);

    }

    // Process the resource permissions data obtained from the API (gorillaboy service)
    // into a data structure suitable for UI level access. this processing primarily involves
    // splitting userlist, grouplist and sharelinks into lists based on the DIRECT inherited
    // relationship.
    private void processResourcePermissions() {
        // Process attributes and populate upload, download permissions
        canUploadDocumentAttribute = attributeHasAllowedValue(RESOURCE_ATTRIBUTE_UPLOAD);
        canDownloadDocumentAttribute = attributeHasAllowedValue(RESOURCE_ATTRIBUTE_DOWNLOAD);

        // The two attribute flags above are already set, even if the method returns early because
        // principals is null.
        List<Principal> principals = resourcePermissions.getPrincipals();
        Map<String, UserMetadata> users = resourcePermissions.getUsers();
        Map<String, GroupMetadata> groups = resourcePermissions.getGroups();

        // Return without processing permissions if principals list is null
        if (principals == null) {
            return;
        }

        // Do a single pass through the principals list and sort it into
        // DIRECT and INHERITED maps based on type of principal.
        for (Principal principal : principals) {
            List<PermissionInfo> roles = principal.getRoles();
            String principalType = principal.getType();
            String principalId = principal.getId();
            // Only the exact claim "CALLER" marks the current user's own principal. A null claim
            // counts as not the caller.
            boolean isCaller = ((principal.getClaimOf() != null)
                               && (principal.getClaimOf().equals("CALLER"))) ? true : false;

            // Caller roles are collected whatever their type. For the maps below, only the types
            // "DIRECT" and "INHERITED" are sorted; any other type is skipped there.
            for (PermissionInfo eachRole : roles) {
                // isCaller is true when this principal is claimed by the caller; its roles
                // make up the effective roles of the current user.
                if (isCaller) {
                    if (eachRole.getRole().equals("CONTRIBUTOR")
                         && eachRole.getType().equals("INHERITED")) {
                        // If caller has CONTRIBUTOR_FOR_ANCESTOR (that is, INHERITED CONTRIBUTOR),
                        // we should not consider it as CONTRIBUTOR (that is, DIRECT CONTRIBUTOR).
                        currentUserRoles.add("CONTRIBUTOR_FOR_ANCESTOR");
                    } else {
                        currentUserRoles.add(eachRole.getRole());
                    }

                    // Remove from share is only applicable to users and not to any of the other
                    // principals.
                    if (principalType.equals("USER")) {
                        if (eachRole.getType().equals("DIRECT")) {
                            // Only ever set to true, so one direct role on a caller USER principal
                            // is enough.
                            canRemoveFromShare = true;
                        }
                    }
                }

                // Process the entire list into collaborator sets (direct and inherited) and
                // share link (computed here for both direct/inherited).
                // If processAllPrincipals is false, we wouldn't do anything in this section.
                if (processAllPrincipals) {
                    // If this is direct, organize data into collaborators and sharelink
                    if (eachRole.getType().equals("DIRECT")) {
                        if (principalType.equals("USER")) {
                            // Users or groups without an entry in the response metadata are left
                            // out of the maps.
                            if (users.get(principalId) != null) {
                                addToUsersAndMapValuesList(directUserPrincipals,
                                                           eachRole.getRole(),
                                                           users.get(principalId));
                            }
                        } else if (principalType.equals("GROUP")) {
                            if (groups.get(principalId) != null) {
                                addToGroupAndMapValuesList(directGroupPrincipals,
                                                           eachRole.getRole(),
                                                           groups.get(principalId));
                            }
                        } else if (principalType.equals("ORGANIZATION")
                                   || principalType.equals("ANONYMOUS")) {
                            // Keyed by role, so a second direct link with the same role replaces
                            // the first id.
                            directShareLinkPrincipal.put(eachRole.getRole(), principalId);
                            // Expiry and password are overwritten by every share link role
                            // processed, direct or inherited. The values from the last one in list
                            // order win.
                            expiryDate = principal.getShareSettings().getExpirationDate();
                            password = principal.getShareSettings().getPassword();
                        }
                    }
                    // If this is inherited, organize data into inherited collaborators and links
                    else if (eachRole.getType().equals("INHERITED")) {
                        if (principalType.equals("USER")) {
                            if (users.get(principalId) != null) {
                                // Keyed by principal id, so repeated roles keep one entry. Each
                                // role still lands in that principal's role array.
                                inheritedUserPrincipals.put(principalId, users.get(principalId));
                                processInheritedPrincipalRole(principalId, eachRole.getRole());
                            }
                        } else if (principalType.equals("GROUP")) {
                            if (groups.get(principalId) != null) {
                                inheritedGroupPrincipals.put(principalId, groups.get(principalId));
                                processInheritedPrincipalRole(principalId, eachRole.getRole());
                            }
                        } else if (principalType.equals("ORGANIZATION")
                                   || principalType.equals("ANONYMOUS")) {
                            inheritedShareLinkPrincipals.add(principalId);
                            processInheritedPrincipalRole(principalId, eachRole.getRole());

                            // Inherited share links can also have an expiration date
                            // and password
                            expiryDate = principal.getShareSettings().getExpirationDate();
                            password = principal.getShareSettings().getPassword();
                        }
                    }
                }
            }
        }
    }

    // gets the allowed actions on FileActions popup menu for the current principal
    public Set<FileActionsPopUp.FileActionsAllowed> getAllowedFileActionsForCurrentUser() {
        // Favorite and unfavorite are always offered. Everything else depends on the current role
        // and attributes. Send follows the same rule as download.
        HashSet<FileActionsPopUp.FileActionsAllowed> allowedFileActions =
                new HashSet<FileActionsPopUp.FileActionsAllowed>();

        allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_FAVORITE);
        allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_UNFAVORITE);

        if (userHasResourceLevelPermission(ResourceLevelActions.UPLOAD)) {
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_UPLOAD_NEW_VERSION);
        }

        if (userHasResourceLevelPermission(ResourceLevelActions.DOWNLOAD)) {
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_DOWNLOAD);
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_SEND);
        }

        if (userHasResourceLevelPermission(ResourceLevelActions.SHARE)) {
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_SHARE);
        }

        // Lock actions depend on the role alone, not on the UPLOAD or DOWNLOAD attributes.
        if ((this.currentUserRole.isOwner())
            || (this.currentUserRole.isCoOwner())
            || (this.currentUserRole.isContributor())) {
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_LOCK);
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_UNLOCK);
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_REQUEST_UNLOCK);
        }

        if (userHasResourceLevelPermission(ResourceLevelActions.DELETE)) {
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_DELETE);
        }

        if (userHasResourceLevelPermission(ResourceLevelActions.REMOVE_FROM_SHARE)) {
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_REMOVE_ME_FROM_SHARE);
        }

        if ((this.currentUserRole.isOwner())
            || (this.currentUserRole.isCoOwner())
            || (this.currentUserRole.isContributor())) {
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_MORE);
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_DISCARD);
        }

        if (userHasResourceLevelPermission(ResourceLevelActions.RENAME)) {
            allowedFileActions.add(FileActionsPopUp.FileActionsAllowed.ACTION_RENAME);
        }

        return allowedFileActions;
    }

    // gets the allowed actions on FolderActions popup menu for the current principal
    public Set<FolderActionsPopUp.FolderActionsAllowed> getAllowedFolderActionsForCurrentUser() {
        HashSet<FolderActionsPopUp.FolderActionsAllowed> allowedFolderActions =
                new HashSet<FolderActionsPopUp.FolderActionsAllowed>();

        allowedFolderActions.add(FolderActionsPopUp.FolderActionsAllowed.ACTION_FAVORITE);
        allowedFolderActions.add(FolderActionsPopUp.FolderActionsAllowed.ACTION_UNFAVORITE);

        if (userHasResourceLevelPermission(ResourceLevelActions.SHARE)) {
            allowedFolderActions.add(FolderActionsPopUp.FolderActionsAllowed.ACTION_SHARE);
        }

        if (userHasResourceLevelPermission(ResourceLevelActions.DELETE)) {
            allowedFolderActions.add(FolderActionsPopUp.FolderActionsAllowed.ACTION_DELETE);
        }

        if (userHasResourceLevelPermission(ResourceLevelActions.REMOVE_FROM_SHARE)) {
            allowedFolderActions.add(
                FolderActionsPopUp.FolderActionsAllowed.ACTION_REMOVE_ME_FROM_SHARE);
        }

        if (userHasResourceLevelPermission(ResourceLevelActions.RENAME)) {
            allowedFolderActions.add(FolderActionsPopUp.FolderActionsAllowed.ACTION_RENAME);
        }

        return allowedFolderActions;
    }

    /**
     * These getters return the live collections, so changes made by a caller alter this model's
     * state.
     */
    public Map<String, List<GroupMetadata>> getDirectGroups() {
        return directGroupPrincipals;
    }

    public Map<String, String> getDirectShareLinkPrincipal() {
        return directShareLinkPrincipal;
    }

    /**
     * With more than one direct link, which entry comes first is unspecified. For an unchanged
     * HashMap, values() and keySet() walk the same entry order, so this id and
     * getDirectShareLinkRole refer to the same entry.
     */
    public String getDirectShareLinkPrincipalId() {
        if (directShareLinkPrincipal.size() > 0) {
            return (String) directShareLinkPrincipal.values().toArray()[0];
        } else {
            return null;
        }
    }

    public String getDirectShareLinkRole() {
        if (directShareLinkPrincipal.size() > 0) {
            return (String) directShareLinkPrincipal.keySet().toArray()[0];
        } else {
            return null;
        }
    }

    public Map<String, List<UserMetadata>> getDirectUsers() {
        return directUserPrincipals;
    }

    public Map<String, GroupMetadata> getInheritedGroupPrincipals() {
        return inheritedGroupPrincipals;
    }

    public Map<String, String[]> getInheritedPrincipalRoles() {
        return inheritedPrincipalRoles;
    }

    public Set<String> getInheritedShareLinkPrincipals() {
        return inheritedShareLinkPrincipals;
    }

    public Map<String, UserMetadata> getInheritedUserPrincipals() {
        return inheritedUserPrincipals;
    }

    // Returns true if user has permission to perform the resource level action or else returns
    // false. Look up currentUserRole and attributes to find if the user has the corresponding
    // permission.
    public boolean userHasResourceLevelPermission(ResourceLevelActions action) {
        // A null action throws NullPointerException at the switch.
        switch (action) {
            case UPLOAD:
                // A role that can upload may always do so, except a contributor, who also
                // needs the UPLOAD attribute to be allowed for the file.
                if (this.currentUserRole.canUpload()) {
                    if (this.currentUserRole.isContributor()) {
                        return canUploadDocumentAttribute;
                    }
                    return true;
                } else {
                    return false;
                }

            case DOWNLOAD:
                // Owners and co-owners that can download may always do so; any other role
                // that can download also needs the DOWNLOAD attribute to be allowed.
                if (this.currentUserRole.canDownload()) {
                    if (this.currentUserRole.isOwner() || this.currentUserRole.isCoOwner()) {
                        return true;
                    }
                    return canDownloadDocumentAttribute;
                } else {
                    return false;
                }

            case SHARE:
                return this.currentUserRole.canShare();

            case DELETE:
                return this.currentUserRole.canDelete();

            case REMOVE_FROM_SHARE:
                // True only if the caller holds a DIRECT role through a USER principal. The role
                // itself is not consulted.
                return canRemoveFromShare;

            case RENAME:
                // Only owners and co-owners can rename the resource.
                return this.currentUserRole.isOwner() || this.currentUserRole.isCoOwner();

            // Only reached by an enum constant without its own case above.
            default:
                break;
        }
        return false;
    }
}
