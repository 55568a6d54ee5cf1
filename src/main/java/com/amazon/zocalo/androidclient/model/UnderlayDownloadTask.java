package com.amazon.zocalo.androidclient.model;

/**
 * Runnable that dispatches one of two actions to an underlay download model
 */
public final class UnderlayDownloadTask implements Runnable {

    /**
     * Action to be performed by task
     */
    public final int action;

    /**
     * Model associated with the task
     */
    public final UnderlayDownloadModel model;

    /**
     * Create task to perform given action
     */
    public UnderlayDownloadTask(final UnderlayDownloadModel model, final int action) {
        this.action = action;
        this.model = model;
    }

    @Override
    public void run() {
        // Action 0 resets the model's progress. Every other value, including negative ones,
        // reports the download as complete.
        switch (action) {
            case 0:
                UnderlayDownloadModel.invokeResetProgress(model);
                break;
            default:
                UnderlayDownloadModel.invokeNotifyDownloadComplete(model);
                break;
        }
    }
}
