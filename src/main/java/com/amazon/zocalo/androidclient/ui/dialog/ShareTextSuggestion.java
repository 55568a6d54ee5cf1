package com.amazon.zocalo.androidclient.ui.dialog;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * ShareTextSuggestion provides a wrapper around arbitrary text snippets to be displayed and shared
 * as dialog suggestions.
 */
@Getter
@RequiredArgsConstructor
public class ShareTextSuggestion extends ShareSuggestion
{
    private final String text;

    /**
     * Returns the wrapped text unchanged, so lists display exactly the snippet.
     */
    @Override
    public final String toString() {
        return this.text;
    }
}
