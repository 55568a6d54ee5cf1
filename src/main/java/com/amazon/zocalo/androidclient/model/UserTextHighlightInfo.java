package com.amazon.zocalo.androidclient.model;

/**
 * Subclass of {@link UserHighlightInfo} that provides additional information about a user text highlight in the
 * UI.
 */
public class UserTextHighlightInfo extends UserHighlightInfo
{
    /**
     * Left endpoint word of the highlighting location.
     */
    public AnnotationIndexWord startWord;

    /**
     * Right endpoint word of the highlighting location.
     */
    public AnnotationIndexWord endWord;

    /**
     * If true, the left endpoint of the highlight is currently selected for editing.
     */
    public boolean leftAnchorSelected = false;

    /**
     * If true, the right endpoint of the highlight is currently selected for editing.
     */
    public boolean rightAnchorSelected = false;
}
