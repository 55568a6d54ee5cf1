/*
 * Wraps one feedback submission as a BackgroundTask: call() passes the stored Feedback to
 * createOverallComment when kind is 0, and to createAnnotation for every other kind, and returns
 * that call's result.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.zocalo.androidclient.model.Feedback;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

public final class FeedbackTask implements BackgroundTask
{
    public final int kind;
    public final Feedback feedback;

    public FeedbackTask(final Feedback feedback, final int kind)
    {
        this.kind = kind;
        this.feedback = feedback;
    }

    @Override
    public Object call()
    {
        switch (kind)
        {
            case 0:
                return CoralFeedbackService.createOverallComment(feedback);
            default:
                return CoralFeedbackService.createAnnotation(feedback);
        }
    }
}
