/*
 * Common contract for people-list rows: each row exposes a kind, a name, a description and an id.
 */
package com.amazon.zocalo.androidclient.ui.people;

import lombok.Getter;

public interface PeopleBaseItem {

    public static enum PeopleItemType {

        USER_ITEM(0),
        GROUP_ITEM(1),
        SHARE_LINK_ITEM(2),
        INHERITED_USER_ITEM(3),
        INHERITED_GROUP_ITEM(4),
        INHERITED_SHARE_LINK_ITEM(5),
        INHERITED_FOLDER_HEADER_ITEM(6);

        /**
         * Lombok generates getValue() for this field; for example, INHERITED_USER_ITEM gives 3,
         * and every kind has a distinct number from 0 to 6.
         */
        @Getter private final int value;
        PeopleItemType(int value) {
            this.value = value;
        }
    }
    PeopleBaseItem.PeopleItemType getType();
    String getName();
    String getDescription();
    String getId();
}
