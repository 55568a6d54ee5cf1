package com.amazon.zocalo.androidclient.ui.dialog;

import com.amazon.aws.gorillaboy.GroupMetadata;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * ShareGroupSuggestion provides a wrapper around the parts of the gorillaboy group definitions that
 * are used by the client to display suggestions. Its string value is the group name.
 */
@Getter
@RequiredArgsConstructor
public class ShareGroupSuggestion extends ShareSuggestion
{
    private final String groupId;
    private final String name;

    /**
     * Copies only the id and name from the metadata. toString returns the name, so suggestion
     * lists show it.
     */
    public ShareGroupSuggestion(GroupMetadata groupMetadata) {
        this(groupMetadata.getId(), groupMetadata.getName());
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
