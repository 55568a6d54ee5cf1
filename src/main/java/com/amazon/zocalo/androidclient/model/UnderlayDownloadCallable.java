package com.amazon.zocalo.androidclient.model;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Callable that dispatches one of two download actions to an underlay download model
 */
public final class UnderlayDownloadCallable implements Callable {

    /**
     * Action for which this callable is generated
     */
    public final int action;

    /**
     * Download model associated with this callable
     */
    public final UnderlayDownloadModel model;

    /**
     * Futures handed to the download
     */
    public final Future[] futures;

    /**
     * Second download model handed to the download
     */
    public final UnderlayDownloadModel otherModel;

    /**
     * Create task to perform given action
     */
    public UnderlayDownloadCallable(final UnderlayDownloadModel model,
                                    final Future[] futures,
                                    final UnderlayDownloadModel otherModel,
                                    final int action) {
        this.action = action;
        this.model = model;
        this.futures = futures;
        this.otherModel = otherModel;
    }

    @Override
    public Object call() {
        // Action 0 runs the forced download and any other value runs the normal one. Both get the
        // same futures array and second model, and the result is returned as is.
        switch (action) {
            case 0:
                return UnderlayDownloadModel.invokeDownloadPdfForced(model, futures, otherModel);
            default:
                return UnderlayDownloadModel.invokeDownloadPdf(model, futures, otherModel);
        }
    }
}
