/*
 * Represents a share link as a people-list item. The link type serves as the id, the link id
 * serves as the description, and the displayed name is a localized label chosen by type.
 */
package app.people2;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ui.people.PeopleBaseItem;

public abstract class ShareLinkListItem implements PeopleBaseItem
{

    public final String linkType;
    public final String linkId;

    public ShareLinkListItem(final String linkType, final String linkId)
    {
        this.linkType = linkType;
        this.linkId = linkId;
    }

    @Override
    public final String getId()
    {
        return linkType;
    }

    @Override
    public final String getDescription()
    {
        return linkId;
    }

    @Override
    public final String getName()
    {
        // Only the exact type "anonymous" gets the public-link label. Every other value, including
        // a difference in case, gets the site-link label.
        final boolean isAnonymous = linkType.equals("anonymous");
        final int resId = isAnonymous ? R.string.people_list_public_share_link :
                                        R.string.people_list_site_share_link;
        return AppUtils.getStringById(resId);
    }
}
