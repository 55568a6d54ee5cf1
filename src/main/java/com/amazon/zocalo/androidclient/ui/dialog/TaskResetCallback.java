/*
 * Once a set of futures finishes, marks one of the opener's progress trackers complete by setting
 * its completed units to its total units and recomputing its fraction. A taskNumber of 0 selects
 * metadata, 1 selects permissions, and 2 or any other value selects annotation.
 */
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
    public static final int METADATA_TASK = 0;

    public static final int PERMISSIONS_TASK = 1;

    public static final int ANNOTATION_TASK = 2;

    public final DocumentOpener documentOpener;

    public final int taskNumber;

    @Override
    public void onFuturesDone(Future[] futures)
    {
        switch (taskNumber)
        {
            case METADATA_TASK:
                // updateFraction runs after the assignment so the fraction reflects the full
                // count. For example, a tracker at 2 of 5 units becomes 5 of 5.
                documentOpener.metadataProgress.completedUnits = documentOpener.metadataProgress.totalUnits;
                documentOpener.metadataProgress.updateFraction();
                break;
            case PERMISSIONS_TASK:
                documentOpener.permissionsProgress.completedUnits = documentOpener.permissionsProgress.totalUnits;
                documentOpener.permissionsProgress.updateFraction();
                break;
            case ANNOTATION_TASK:
            default:
                documentOpener.annotationProgress.completedUnits = documentOpener.annotationProgress.totalUnits;
                documentOpener.annotationProgress.updateFraction();
                break;
        }
    }
}
