package callbacks;

import com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.List;

/**
 * Hands the list of offline documents to the folder menu, which then checks the access to each.
 */
public final class OfflineDocumentsCallback implements BackgroundTask.ResultHandler {
    public final int kind;

    public OfflineDocumentsCallback(final int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(final Object result, final Exception e) {
        FolderActionsPopUp.onOfflineDocumentsLoaded((List) result, e);
    }
}
