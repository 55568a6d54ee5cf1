/*
 * Supplies accessibility information for one page, reporting class names, advertising scroll
 * actions from the document view's current page, and adding the page's text to populated events.
 * Scroll actions are carried out by the document view. The bounds checked when advertising an
 * action are checked again when performing it, so a stale action does nothing and returns false.
 * Page text is read under the text provider's read lock, and only when that lock is free at that
 * moment.
 */
package com.pspdfkit.internal.views.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.pspdfkit.internal.InternalDocument;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.utils.PdfLog;

import java.util.concurrent.locks.Lock;

public class PageAccessibilityDelegate extends AccessibilityDelegateCompat {

    private final DocumentView documentView;
    private final InternalDocument textProvider;
    private final int pageIndex;

    public PageAccessibilityDelegate(@NonNull DocumentView documentView,
                                     @NonNull InternalDocument textProvider,
                                     @IntRange(from = 0) int pageIndex) {
        this.documentView = documentView;
        this.textProvider = textProvider;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(PageView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(DocumentView.class.getName());
        info.setScrollable(documentView.getPageCount() > 1);
        // Forward scrolling needs a valid current page that is not the last: with 3 pages, pages 0
        // and 1 qualify and page 2 does not.
        if (documentView.getPage() >= 0 && documentView.getPage() < documentView.getPageCount() - 1) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        // Backward scrolling needs a page above 0 but inside the count: with 3 pages, pages 1 and
        // 2 qualify.
        if (documentView.getPage() > 0 && documentView.getPage() < documentView.getPageCount()) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        PdfLog.d("PSPDFKit.Accessibility", "[POPULATE] %s", event.toString());

        Lock readLock = textProvider.getReadLock();
        // tryLock returns at once instead of waiting, so population never blocks on another lock
        // holder, and the event then carries no page text.
        if (!readLock.tryLock()) {
            return;
        }
        try {
            String pageText = textProvider.getPageText(pageIndex);
            // Null or empty text is left out so the event gets no blank entry.
            if (!TextUtils.isEmpty(pageText)) {
                event.getText().add(pageText);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Standard actions are left to the base delegate; only the ones it does not handle reach
        // the switch.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                // Same bounds as advertised in onInitializeAccessibilityNodeInfo, checked again
                // because the page may have moved since the node info was built.
                if (documentView.getPage() >= 0 && documentView.getPage() < documentView.getPageCount() - 1) {
                    documentView.scrollToNextPage(true);
                    return true;
                }
                break;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                if (documentView.getPage() > 0 && documentView.getPage() < documentView.getPageCount()) {
                    documentView.scrollToPreviousPage(true);
                    return true;
                }
                break;
        }
        return false;
    }

}
