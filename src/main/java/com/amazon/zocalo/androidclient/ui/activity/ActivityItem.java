/*
 * Immutable list item holding an activity model and a version string. The relative date text is
 * formatted once in the constructor from the model's activity time, so it stays as computed then.
 */
package com.amazon.zocalo.androidclient.ui.activity;

import com.amazon.zocalo.androidclient.model.ActivityModel;

import org.joda.time.DateTime;

import app.util.DateFormatUtil;

public final class ActivityItem implements ActivityBaseItem
{
    public final ActivityModel model;
    public final String dateText;
    public final String version;

    public ActivityItem(final ActivityModel model, final String version)
    {
        this.model = model;
        this.version = version;
        dateText = DateFormatUtil.formatRelative(new DateTime(model.getActivityTime()));
    }

    @Override
    public void render()
    {

    }
}
