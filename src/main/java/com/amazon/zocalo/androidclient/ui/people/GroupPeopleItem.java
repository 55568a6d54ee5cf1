/*
 * Group row in a people list: a GroupListItem built from group metadata and an action type,
 * reporting the GROUP_ITEM kind.
 */
package com.amazon.zocalo.androidclient.ui.people;

import com.amazon.aws.gorillaboy.GroupMetadata;

import app.people2.GroupListItem;

@SuppressWarnings("UnusedDeclaration")
public class GroupPeopleItem  extends GroupListItem{

    public GroupPeopleItem(GroupMetadata model, String actionType) {
        super(model, actionType);
    }

    @Override
    public PeopleBaseItem.PeopleItemType getType() {
        return PeopleBaseItem.PeopleItemType.GROUP_ITEM;
    }
}
