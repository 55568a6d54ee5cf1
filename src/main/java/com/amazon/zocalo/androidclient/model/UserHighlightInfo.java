package com.amazon.zocalo.androidclient.model;

import android.graphics.RectF;

import java.util.List;

/**
 * Provides information about a user annotation highlight in the UI.
 */
public class UserHighlightInfo
{
    /**
     * The bounding boxes that make up the annotation's location.
     */
    public List<RectF> rects;
}
