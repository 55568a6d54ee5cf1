/*
 * Receives paged comment and annotation results and turns them into the sheet's list. onSuccess
 * sorts the comments and drops deleted entries that nothing in the same thread follows. When no
 * more than one feedback worker is active, it runs a FeedbackRefreshTask through
 * AppUtils.runOnMainThreadAndWait. onError posts BooleanFlag results on the helper's bus, treating
 * a 404 as an empty but valid result.
 */
package app.comments.sheet;

import android.util.Log;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.PaginatedAllCommentsResponseHandler;
import com.amazon.zocalo.androidclient.viewer.annotations.AnnotationsHelper;

import app.folderlist.FeedbackAdapter;
import payloads.AnnotationsAndComments;
import payloads.BooleanFlag;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CommentsSyncHandler implements PaginatedAllCommentsResponseHandler {
    public final AnnotationsHelper annotationsHelper;

    public CommentsSyncHandler(final AnnotationsHelper annotationsHelper) {
        this.annotationsHelper = annotationsHelper;
    }

    @Override
    public void onError(Exception e) {
        Log.w(annotationsHelper.logTag, "Error syncing comments", e);
        // A 404 is handled like a document with no feedback: empty lists and a true flag are
        // posted, matching what FeedbackRefreshTask posts after a normal load. Other errors post
        // only a false flag.
        if ((e instanceof HttpsStatusCodeException)
            && ((HttpsStatusCodeException) e).getCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            AnnotationsAndComments empty = new AnnotationsAndComments(new ArrayList<>(), new ArrayList<>());
            annotationsHelper.bus.post(empty);
            annotationsHelper.bus.post(new BooleanFlag(true));
        } else {
            annotationsHelper.bus.post(new BooleanFlag(false));
        }
    }

    @Override
    public void onSuccess(final List<OverallComment> comments, final List<Annotation> annotations) {
        // The sort must come first because the filter below checks only the next element to find a
        // reply in the same thread.
        Collections.sort(comments, OverallComment.getComparator());

        ArrayList<OverallComment> filteredComments = new ArrayList<>();
        // remove deleted comments that do not have any replies
        for (int i = 0; i < comments.size(); ++i) {
            OverallComment comment = comments.get(i);
            if (comment.getOverallCommentStatus().equals("DELETED")) {
                // A deleted comment is kept only if the next one shares its thread id. For
                // example, sorted [A deleted in thread t1, B in thread t1] keeps both, while a
                // deleted last element is dropped, as is one followed by thread t2 or a null
                // thread.
                if (i + 1 >= comments.size()
                    || comments.get(i + 1).getThreadId() == null
                    || !comments.get(i + 1).getThreadId().equals(comment.getThreadId())) {
                    continue;
                }
            }
            filteredComments.add(comment);
        }

        ArrayList<Annotation> filteredAnnotations = new ArrayList<>();

        // Annotations get the same next-item check but are not sorted here, so the result depends
        // on the order in which they arrive.
        for (int i = 0; i < annotations.size(); ++i) {
            Annotation annotation = annotations.get(i);

            if (annotation.getAnnotationStatus().equals("DELETED")) {
                if (i + 1 >= annotations.size()
                    || annotations.get(i + 1).getThreadId() == null
                    || !annotations.get(i + 1).getThreadId().equals(annotation.getThreadId())) {
                    continue;
                }
            }
            filteredAnnotations.add(annotation);
        }
        FeedbackAdapter feedbackAdapter = annotationsHelper.feedbackManager.getFeedbackAdapter();
        // Skips the rebuild when more than one feedback worker is active.
        if (annotationsHelper.feedbackManager.getNumActiveWorkers() <= 1) {
            AppUtils.runOnMainThreadAndWait(
                new FeedbackRefreshTask(feedbackAdapter, filteredComments, filteredAnnotations));
        }
    }

    @Override
    public void onUploadComplete() {
    }
}
