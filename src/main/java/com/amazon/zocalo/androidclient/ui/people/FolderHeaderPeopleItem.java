/*
 * Header row naming a folder in a people list. It holds only the folder name, returns an empty id
 * and a null description, and reports the inherited-folder-header kind.
 */
package com.amazon.zocalo.androidclient.ui.people;

public final class FolderHeaderPeopleItem implements PeopleBaseItem {

    public final String folderName;

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getDescription() {
        return null;
    }

    public FolderHeaderPeopleItem(String folderName) {
        this.folderName = folderName;
    }

    @Override
    public String getName() {
        return folderName;
    }

    @Override
    public PeopleItemType getType() {
        return PeopleItemType.INHERITED_FOLDER_HEADER_ITEM;
    }
}
