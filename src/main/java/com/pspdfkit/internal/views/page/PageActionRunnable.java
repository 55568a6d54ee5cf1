/*
 * An RxJava Action that completes one page-layout step on the bound PageLayoutActions when it
 * runs. Kind 0 calls finishRendering and 1 calls finishRefreshing; every other value calls
 * finishClearing.
 */
package com.pspdfkit.internal.views.page;

import io.reactivex.functions.Action;

public final class PageActionRunnable implements Action {
    public final int kind;
    public final PageLayoutActions view;

    public PageActionRunnable(PageLayoutActions pageLayoutActions, int i) {
        this.kind = i;
        this.view = pageLayoutActions;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        int i = this.kind;
        PageLayoutActions pageLayoutActions = this.view;
        switch (i) {
            case 0:
                PageLayoutActions.finishRendering(pageLayoutActions);
                return;
            case 1:
                PageLayoutActions.finishRefreshing(pageLayoutActions);
                return;
            default:
                PageLayoutActions.finishClearing(pageLayoutActions);
                return;
        }
    }
}
