/*
 * Share-link row in a people list: a ShareLinkListItem built from a link and its type that reports
 * SHARE_LINK_ITEM.
 */
package com.amazon.zocalo.androidclient.ui.people;

import app.people2.ShareLinkListItem;

public final class ShareLinkPeopleItem extends ShareLinkListItem {

    public ShareLinkPeopleItem(String shareLink, String shareLinkType) {
        super(shareLink, shareLinkType);
    }

    @Override
    public PeopleBaseItem.PeopleItemType getType() {
        return PeopleBaseItem.PeopleItemType.SHARE_LINK_ITEM;
    }
}
