/*
 * Group row for an inherited entry. It is built the same way as GroupPeopleItem and differs only
 * in reporting INHERITED_GROUP_ITEM.
 */
package com.amazon.zocalo.androidclient.ui.people;

import com.amazon.aws.gorillaboy.GroupMetadata;

public final class InheritedGroupPeopleItem extends GroupPeopleItem {

    public InheritedGroupPeopleItem(GroupMetadata model, String iconStates) {
        super(model, iconStates);
    }

    @Override
    public PeopleBaseItem.PeopleItemType getType() {
        return PeopleBaseItem.PeopleItemType.INHERITED_GROUP_ITEM;
    }

}
