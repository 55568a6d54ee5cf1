/*
 * User row in a people list. It passes the user metadata, access type and portrait bitmap to
 * UserListItem and reports the USER_ITEM kind.
 */
package com.amazon.zocalo.androidclient.ui.people;

import android.graphics.Bitmap;

import com.amazon.aws.gorillaboy.UserMetadata;

import app.people2.UserListItem;

@SuppressWarnings("UnusedDeclaration")
public final class UserPeopleItem extends UserListItem {
    public UserPeopleItem(UserMetadata model, String accessType, Bitmap userPortrait) {
        super(model, accessType, userPortrait);
    }

    @Override
    public PeopleBaseItem.PeopleItemType getType() {
        return PeopleBaseItem.PeopleItemType.USER_ITEM;
    }
}
