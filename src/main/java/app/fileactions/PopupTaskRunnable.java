/*
 * Runs one of four UI tasks chosen by kind, casting target, value and extra to the types that kind
 * expects. Kinds 0 and 1 store a permission-derived action set on a file or folder popup and
 * rebuild its menu. Kind 2 drops an entry from a task cache, and kind 3 loads autocomplete
 * suggestions into a text view. Any other kind does nothing.
 */
package app.fileactions;

import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.ui.popupmenu.FileActionsPopUp;
import com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.view.AsyncMultiAutoCompleteTextView;

import java.util.Collection;
import java.util.Set;

/**
 * Shared runnable; {@code kind} selects which task runs with the captured arguments.
 */
public final class PopupTaskRunnable implements Runnable {
    /**
     * target is the object acted on, and value and extra are its two arguments; the creator must
     * pass types that match the kind, or run throws on the cast.
     */
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object extra;

    public PopupTaskRunnable(Object target, int kind, Object value, Object extra) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    final public void run() {
        switch (kind) {
            case 0:
                FileActionsPopUp filePopup = (FileActionsPopUp) target;
                Set allowedFileActions = (Set) value;
                ResourcePermissionsModel resourcePermissions = (ResourcePermissionsModel) extra;
                // Both fields are set before populateMenu is called; the folder case sets only the
                // action set.
                filePopup.allowedActions = allowedFileActions;
                filePopup.resourcePermissions = resourcePermissions;
                filePopup.populateMenu();
                return;
            case 1:
                FolderActionsPopUp folderPopup = (FolderActionsPopUp) target;
                folderPopup.allowedActions = (Set) value;
                folderPopup.populateMenu();
                return;
            case 2:
                BackgroundTask.removeCacheEntry((BackgroundTask.TaskCache) target, (String) value, (String) extra);
                return;
            case 3:
                AsyncMultiAutoCompleteTextView.CompletionListener loader = (AsyncMultiAutoCompleteTextView.CompletionListener) target;
                String query = (String) value;
                Collection suggestions = (Collection) extra;
                AsyncMultiAutoCompleteTextView textView = loader.textView;
                // only apply results that still match the text being typed
                if (textView.getCurrentAutoCompleteText().toString().equals(query)) {
                    // Clearing first makes the new suggestions replace the old list; filtering
                    // with an empty constraint then runs the adapter's filter over the new list.
                    textView.getAdapter().clear();
                    textView.getAdapter().addAll(suggestions);
                    textView.getAdapter().getFilter().filter("");
                }
                return;
        }
    }
}
