/*
 * Filters property-change events down to "fractionCompleted" and posts each such event, with the
 * opener, to the main thread as dispatcher code 12. Every other property name is ignored. Posting
 * puts the handling on the main thread whichever thread fired the change.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.TaskDispatcher;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import lombok.AllArgsConstructor;

/**
 * Listener that forwards changes of the completed fraction to the document opener through
 * {@link AppUtils#postToMainThread}.
 */
@AllArgsConstructor
public final class ProgressChangeListener implements PropertyChangeListener
{
    public final DocumentOpener documentOpener;

    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent)
    {
        if (propertyChangeEvent.getPropertyName().equals("fractionCompleted"))
        {
            AppUtils.postToMainThread(new TaskDispatcher(12, this.documentOpener, propertyChangeEvent));
        }
    }
}
