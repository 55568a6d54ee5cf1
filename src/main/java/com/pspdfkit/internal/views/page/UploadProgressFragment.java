/*
 * Wraps one of two static PageAnnotationHandler calls as an RxJava Action so it can be handed to a
 * stream: mode 0 runs handleManagerAction with the stored handler and manager, and any other mode
 * runs handleManagerFallbackAction.
 */
package com.pspdfkit.internal.views.page;

import io.reactivex.functions.Action;

public final class UploadProgressFragment implements Action {
    public final int mode;
    public final PageAnnotationHandler handler;
    public final PageAnnotationManager manager;

    public UploadProgressFragment(PageAnnotationHandler handler, PageAnnotationManager pageAnnotationManager, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.manager = pageAnnotationManager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PageAnnotationHandler.handleManagerAction(this.handler, this.manager);
                return;
            default:
                PageAnnotationHandler.handleManagerFallbackAction(this.handler, this.manager);
                return;
        }
    }
}
