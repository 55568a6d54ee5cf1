/*
 * Share-link row for an inherited entry: a ShareLinkListItem built from a link id and action type
 * that reports INHERITED_SHARE_LINK_ITEM.
 */
package com.amazon.zocalo.androidclient.ui.people;

import app.people2.ShareLinkListItem;

public final class InheritedShareLinkPeopleItem extends ShareLinkListItem {

    public InheritedShareLinkPeopleItem(String linkId, String actionType) {
        super(linkId, actionType);
    }

    @Override
    public PeopleBaseItem.PeopleItemType getType() {
        return PeopleBaseItem.PeopleItemType.INHERITED_SHARE_LINK_ITEM;
    }
}
