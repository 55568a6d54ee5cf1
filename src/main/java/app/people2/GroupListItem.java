/*
 * Adapts group metadata to the people-list item interface. The id comes from the group, the name
 * is the group name captured at construction, and the description is the subtitle supplied by the
 * caller.
 */
package app.people2;

import com.amazon.aws.gorillaboy.GroupMetadata;
import com.amazon.zocalo.androidclient.ui.people.PeopleBaseItem;

/** Data object for rendering a {@link com.amazon.aws.gorillaboy.GroupMetadata} in the people list */
public abstract class GroupListItem implements PeopleBaseItem
{
    public final GroupMetadata group;
    public final String displayName;
    public final String subtitle;

    public GroupListItem(final GroupMetadata group, final String subtitle)
    {
        this.group = group;
        this.subtitle = subtitle;
        // The name is read once, so getName() returns this captured value.
        this.displayName = group.getName();
    }

    @Override
    public final String getId()
    {
        // The id is read from the group on each call.
        return group.getId();
    }

    @Override
    public final String getDescription()
    {
        return subtitle;
    }

    @Override
    public final String getName()
    {
        return displayName;
    }
}
