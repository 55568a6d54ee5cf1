package app.document;

import com.amazon.aws.gorillaboy.UnifiedSearchItem;
import com.amazon.aws.gorillaboy.UnifiedSearchResponse;
import com.amazon.zocalo.androidclient.model.ActivityModel;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.service.GetDocumentActivity;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

/**
 * This task retrieves a list of activity for a document. The task will only
 * complete when all pages of activities have been retrieved.
 */
public final class ActivityListTask implements BackgroundTask<List<ActivityModel>> {
    /** The ID of the document to fetch the activities for. */
    public final String documentId;

    /** Force the save flag. */
    public final boolean forceSave;

    /**
     * Retrieves all the activity list for the given document ID.
     *
     * @param documentId - the ID of the document to retrieve activities for.
     */
    public ActivityListTask(final String documentId) {
        // By default the result is saved only if a copy is already stored locally.
        this(documentId, false);
    }

    /**
     * Retrieves all the activity list for the given document ID.
     *
     * @param documentId - the ID of the document to retrieve activities for.
     * @param forceSave - should we always save the results?
     */
    public ActivityListTask(final String documentId, final boolean forceSave) {
        this.documentId = documentId;
        this.forceSave = forceSave;
    }

    /**
     * Retrieve all activity results internally if there are multiple pages and
     * add them all to the same list.
     */
    @Override
    public List<ActivityModel> call() throws Exception {
        final List<ActivityModel> models = new ArrayList<ActivityModel>();

        // A null marker requests the first page.
        String marker = null;
        do  {
            final GetDocumentActivity task = new GetDocumentActivity(documentId, null, marker);
            final UnifiedSearchResponse response = task.call();

            for (UnifiedSearchItem item : response.getItems()) {
                final ActivityModel model = new ActivityModel(item);
                // Activities of an unknown type are dropped, so the list can be shorter than the
                // items returned.
                if (model.getActivityType() == ActivityModel.ActivityType.UNKNOWN) {
                    continue;
                }
                models.add(model);
            }

            // The loop ends only when the service returns no marker, so every page is fetched
            // before anything is returned.
            marker = response.getMarker();
        } while (marker != null);

        // When not forced, only a document that already has a saved copy is updated. This keeps
        // offline copies current without storing one for every document viewed.
        if (forceSave || LocalFileSystemManager.getInstance().existsActivity(documentId)) {
            final boolean saved = LocalFileSystemManager.getInstance().saveActivity(documentId, models);
            if (!saved) {
                // A failed save is only logged; the models are still returned.
                Logger.warn("h.b", "Failed to save the activity to the local file system.");
            }
        }
        return models;
    }
}
