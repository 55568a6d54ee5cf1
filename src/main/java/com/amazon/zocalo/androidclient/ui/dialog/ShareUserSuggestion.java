package com.amazon.zocalo.androidclient.ui.dialog;

import com.amazon.aws.gorillaboy.User;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import app.text.StringUtils;

/**
 * ShareUserSuggestion provides a wrapper around the parts of the gorillaboy user definitions that
 * are used by the client to display suggestions. Its string value shows the user's full name and
 * username.
 */
@RequiredArgsConstructor
public class ShareUserSuggestion extends ShareSuggestion
{
    @Getter
    private final String userId;
    @Getter
    private final String username;
    private final String givenName;
    private final String surName;

    public ShareUserSuggestion(User user) {
        this(user.getId(), user.getUsername(), user.getGivenName(), user.getSurname());
    }

    @Override
    public final String toString() {
        // Given name and surname are joined with a space ahead of the username part. A null name
        // appears as the text "null", because that is how StringBuilder.append prints it.
        return StringUtils.appendTwoStrings(new StringBuilder().append(this.givenName).append(" ")
                .append(this.surName).append(" ("), this.username, ")");
    }
}
