/*
 * Builds a display name from a User: given name and surname joined by a space. It falls back to
 * the username when both are null or empty, and returns an empty string for a null user.
 */
package app.util;

import app.text.StringUtils;

import com.amazon.aws.gorillaboy.User;

public final class UserNames {
    public static String getDisplayName(User user) {
        if (user == null) {
            return "";
        }
        String givenName = user.getGivenName();
        String surname = user.getSurname();
        if (givenName == null) {
            givenName = "";
        }
        if (surname == null) {
            surname = "";
        }
        return (givenName.isEmpty() && surname.isEmpty()) ? user.getUsername() : StringUtils.concat3(givenName, " ", surname);
    }
}
