/*
 * Adapts user metadata to the people-list item interface. The display name is computed once at
 * construction from the given name and surname, with the username as a fallback.
 */
package app.people2;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import app.text.StringUtils;
import com.amazon.aws.gorillaboy.UserMetadata;
import com.amazon.zocalo.androidclient.ui.people.PeopleBaseItem;

/** Data object for rendering a {@link com.amazon.aws.gorillaboy.UserMetadata} in the people list */
public abstract class UserListItem implements PeopleBaseItem
{
    public final UserMetadata user;
    public final String displayName;
    public final String subtitle;
    public final Bitmap avatar;

    public UserListItem(final UserMetadata user, final String subtitle,
                        @Nullable final Bitmap avatar)
    {
        this.user = user;
        this.subtitle = subtitle;
        this.avatar = avatar;
        // A null user is accepted here and gives an empty display name.
        if (null == user)
        {
            this.displayName = "";
        }
        else
        {
            String first = user.getGivenName();
            String last = user.getSurname();
            // Null name parts are treated as empty, so the check below needs no null tests.
            if (first == null)
            {
                first = "";
            }
            if (last == null)
            {
                last = "";
            }
            String name;
            // The username is used only when both parts are empty. If at least one part is
            // non-empty, the name is built from the parts with a space between them.
            if (first.isEmpty() && last.isEmpty())
            {
                name = user.getUsername();
            }
            else
            {
                name = StringUtils.concat3(first, " ", last);
            }
            this.displayName = name;
        }
    }

    @Override
    public final String getId()
    {
        // The id is read from the user on each call, unlike the display name.
        return user.getId();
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
