package com.amazon.zocalo.androidclient.ui.leftmenu;

/**
 * One row of the left menu: which page it opens, its title and its icons (normal and activated).
 */
public final class LeftMenuItem {
    public final LeftMenuItemKind kind;
    public final String title;
    public final int iconResId;
    public final int activatedIconResId;

    public LeftMenuItem(LeftMenuItemKind kind, String title, int iconResId, int activatedIconResId) {
        this.kind = kind;
        this.title = title;
        this.iconResId = iconResId;
        this.activatedIconResId = activatedIconResId;
    }

    /** The title, as the list shows it. */
    @Override
    public String toString() {
        return title;
    }

    public enum LeftMenuItemKind {
        MY_DOCUMENTS,
        SHARED_WITH_ME,
        TEAMSPACES,
        AWAITING_MY_FEEDBACK,
        OUT_FOR_REVIEW,
        FAVORITES,
        OFFLINE_DOCUMENTS,
        SEARCH_ALL,
        PENDING_UPLOADS,
        SETTINGS
    }
}
