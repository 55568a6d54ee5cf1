/*
 * Enumerates a principal's role on a resource, each with a numeric rank and eight permission
 * flags. convertFromServiceType and getDisplayStringForRole map the server's role strings,
 * case-sensitively, to a constant or a localized label. getFromInt maps a stored rank back to a
 * constant, and isElevatedPermission compares two roles by rank.
 */
package com.amazon.zocalo.androidclient.model;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;

import lombok.Getter;

public enum PrincipalRoleModel {

    /**
     * Flags are in constructor order: view, comment, upload, download, share, delete, rename,
     * disable feedback. Viewer can only view and download; contributor-for-ancestor adds delete
     * over contributor; co-owner and owner have every flag.
     */
    PrincipalRoleUnknown(0x0, false, false, false, false, false, false, false, false),
    PrincipalIsViewer(0x01, true, false, false, true, false, false, false, false),
    PrincipalIsContributor(0x02, true, true, true, true,false, false, false, false),
    PrincipalIsContributorForAncestor(0x03, true, true, true, true,false, true, false, false),
    PrincipalIsCoOwner(0x04, true, true, true, true, true, true, true, true),
    PrincipalIsOwner(0x05, true, true, true, true, true, true, true, true);

    /**
     * Ranks run from 0 to 5 in order of privilege and are unique, which getFromInt and
     * isElevatedPermission rely on.
     */
    @Getter
    private int value;

    public static final String CONTRIBUTOR_FOR_ANCESTOR = "CONTRIBUTOR_FOR_ANCESTOR";

    private boolean canView;
    private boolean canComment;
    private boolean canUpload;
    private boolean canDownload;
    private boolean canShare;
    private boolean canDelete;
    private boolean canRename;
    private boolean canDisableFeedback;

    PrincipalRoleModel(int value,
                       boolean canView,
                       boolean canComment,
                       boolean canUpload,
                       boolean canDownload,
                       boolean canShare,
                       boolean canDelete,
                       boolean canRename,
                       boolean canDisableFeedback) {
        this.value = value;
        this.canView = canView;
        this.canComment = canComment;
        this.canUpload = canUpload;
        this.canDownload = canDownload;
        this.canShare = canShare;
        this.canDelete = canDelete;
        this.canRename = canRename;
        this.canDisableFeedback = canDisableFeedback;
    }

    /**
     * Matching is exact and case-sensitive: "owner", null or any unlisted string gives
     * PrincipalRoleUnknown.
     */
    public static PrincipalRoleModel convertFromServiceType(String roleFromServer ) {
        PrincipalRoleModel role = PrincipalRoleUnknown;

        if(roleFromServer != null) {
            if (roleFromServer.equals("OWNER")) {
                role = PrincipalRoleModel.PrincipalIsOwner;
            } else if (roleFromServer.equals("COOWNER")) {
                role = PrincipalRoleModel.PrincipalIsCoOwner;
            } else if (roleFromServer.equals("CONTRIBUTOR")) {
                role = PrincipalRoleModel.PrincipalIsContributor;
            } else if (roleFromServer.equals("VIEWER")) {
                role = PrincipalRoleModel.PrincipalIsViewer;
            } else if (roleFromServer.equals(CONTRIBUTOR_FOR_ANCESTOR)) {
                role = PrincipalRoleModel.PrincipalIsContributorForAncestor;
            }
        }

        return role;
    }

    /**
     * Contributor-for-ancestor shares the contributor label. Null or unrecognized strings return
     * an empty string rather than null.
     */
    public static String getDisplayStringForRole(String roleFromServer ){
        if(roleFromServer != null){
            if (roleFromServer.equals("OWNER")) {
                return AppUtils.getStringById(R.string.people_list_permission_owner);
            }
            else if (roleFromServer.equals("COOWNER")) {
                return AppUtils.getStringById(R.string.people_list_permission_coowner);
            }
            else if (roleFromServer.equals("CONTRIBUTOR") ||
                            roleFromServer.equals(CONTRIBUTOR_FOR_ANCESTOR)) {
                return AppUtils.getStringById(R.string.people_list_permission_contributor);
            }
            else if (roleFromServer.equals("VIEWER")) {
                return AppUtils.getStringById(R.string.people_list_permission_viewer);
            }
        }
        return "";
    }

    /**
     * Linear search over all constants; an unmatched rank such as 7 returns PrincipalRoleUnknown.
     */
    public static PrincipalRoleModel getFromInt(int value) {
        for (PrincipalRoleModel prm: PrincipalRoleModel.values())
            if (prm.getValue() == value) return prm;
        return PrincipalRoleUnknown;
    }

    /**
     * Strictly greater rank counts as elevated: viewer (1) to contributor (2) is true, co-owner
     * (4) to owner (5) is true even though their flags match, and the same role is false.
     */
    public static boolean isElevatedPermission(PrincipalRoleModel currentAssignedRole, PrincipalRoleModel beingAssignedRole) {
        return currentAssignedRole.getValue() < beingAssignedRole.getValue();
    }

    public boolean canView(){
        return canView;
    }

    public boolean canComment(){
        return canComment;
    }

    public boolean canUpload(){
        return canUpload;
    }

    public boolean canDownload(){
        return canDownload;
    }

    public boolean canShare(){
        return canShare;
    }

    public boolean canDelete(){
        return canDelete;
    }

    public boolean canRename(){
        return canRename;
    }

    public boolean canDisableFeedback(){
        return canDisableFeedback;
    }

    public boolean isOwner(){
        return this.equals(PrincipalIsOwner);
    }

    public boolean isCoOwner(){
        return this.equals( PrincipalIsCoOwner );
    }

    public boolean isViewer(){
        return this.equals( PrincipalIsViewer );
    }

    /**
     * Both contributor variants count, so callers need not special-case the ancestor form.
     */
    public boolean isContributor() {
        return this.equals(PrincipalIsContributor) || this.equals(PrincipalIsContributorForAncestor);
    }
}
