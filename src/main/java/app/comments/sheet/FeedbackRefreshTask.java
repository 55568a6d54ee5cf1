/*
 * Rebuilds the feedback model from fresh lists and announces the result. It clears the model, adds
 * the comments if present, then adds the annotations with page headers, notifying the adapter
 * after each step. Afterwards it posts an AnnotationList, the combined AnnotationsAndComments and
 * a true BooleanFlag on the shared bus. CommentsSyncHandler runs it on the main thread.
 */
package app.comments.sheet;

import com.amazon.zocalo.androidclient.viewer.annotations.AnnotationsHelper;

import app.folderlist.FeedbackAdapter;
import payloads.AnnotationList;
import payloads.AnnotationsAndComments;
import payloads.BooleanFlag;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackRefreshTask implements Runnable {
    public final FeedbackAdapter feedbackAdapter;
    public final List comments;
    public final List annotations;

    public FeedbackRefreshTask(final FeedbackAdapter feedbackAdapter,
                               final ArrayList comments,
                               final ArrayList annotations) {
        this.feedbackAdapter = feedbackAdapter;
        this.comments = comments;
        this.annotations = annotations;
    }

    @Override
    public void run() {
        feedbackAdapter.model.clear();
        feedbackAdapter.notifyDataChanged();

        // A null comments list is skipped, leaving only annotations in the model.
        if (comments != null) {
            feedbackAdapter.model.addComments(comments);
            feedbackAdapter.notifyDataChanged();
        }

        feedbackAdapter.model.addAnnotationsWithPageHeaders(annotations);
        feedbackAdapter.notifyDataChanged();

        AnnotationsHelper.bus.post(new AnnotationList(annotations));
        AnnotationsHelper.bus.post(new AnnotationsAndComments(annotations, comments));
        AnnotationsHelper.bus.post(new BooleanFlag(true));
    }
}
