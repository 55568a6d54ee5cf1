package com.amazon.zocalo.androidclient.model;

import lombok.Getter;

/**
 * Model to represent state of a background worker with progress.
 */
public class WorkerProgressModel extends WorkerModel
{
    @Getter
    public int percent;

    @Override
    public void finishProgress()
    {
        // percent is set before the superclass notifies, so observers already see 100, or 0 on
        // start.
        percent = 100;
        super.finishProgress();
    }

    @Override
    public void startProgress()
    {
        percent = 0;
        super.startProgress();
    }
}
