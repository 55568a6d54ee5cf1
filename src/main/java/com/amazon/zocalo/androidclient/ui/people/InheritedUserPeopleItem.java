/*
 * User row for an inherited entry. It passes the user metadata, access type and portrait bitmap to
 * UserListItem and reports INHERITED_USER_ITEM as its kind.
 */
package com.amazon.zocalo.androidclient.ui.people;

import android.graphics.Bitmap;

import com.amazon.aws.gorillaboy.UserMetadata;

import app.people2.UserListItem;

public final class InheritedUserPeopleItem extends UserListItem {

    public InheritedUserPeopleItem(UserMetadata model, String accessType, Bitmap userPortrait) {
        super(model, accessType, userPortrait);
    }

    @Override
    public PeopleBaseItem.PeopleItemType getType() {
        return PeopleBaseItem.PeopleItemType.INHERITED_USER_ITEM;
    }
}
