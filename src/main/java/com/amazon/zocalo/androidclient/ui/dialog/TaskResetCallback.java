package com.amazon.zocalo.androidclient.ui.dialog;

import java.util.concurrent.Future;

import lombok.AllArgsConstructor;

import app.util.FutureWaiter.FuturesCallback;

/**
 * Marks one of the document opener's progress trackers as complete once its futures are done.
 */
@AllArgsConstructor
public final class TaskResetCallback implements FuturesCallback
{
    public static final int TASK_1 = 0;

    public static final int TASK_2 = 1;

    public static final int TASK_3 = 2;

    public final DocumentOpener documentOpener;

    public final int taskNumber;

    @Override
    public void onFuturesDone(Future[] futures)
    {
        // Each case fills the tracker's completed count up to its total, so the recomputed
        // fraction reaches complete. For example, a total of 3 sets completed to 3.
        switch (taskNumber)
        {
            case TASK_1:
                documentOpener.metadataProgress.completedUnits = documentOpener.metadataProgress.totalUnits;
                documentOpener.metadataProgress.updateFraction();
                break;
            case TASK_2:
                documentOpener.permissionsProgress.completedUnits = documentOpener.permissionsProgress.totalUnits;
                documentOpener.permissionsProgress.updateFraction();
                break;
            case TASK_3:
            // Any task number other than 0 or 1 updates the annotation tracker.
            default:
                documentOpener.annotationProgress.completedUnits = documentOpener.annotationProgress.totalUnits;
                documentOpener.annotationProgress.updateFraction();
                break;
        }
    }
}
