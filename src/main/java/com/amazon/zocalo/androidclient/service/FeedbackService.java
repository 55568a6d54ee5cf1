/*
 * Declares asynchronous operations on a document version's feedback: paged reads and single
 * deletes for overall comments and for annotations, plus creation of feedback. Each method hands
 * back a BackgroundTask rather than a finished result.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.zocalo.androidclient.model.AnnotationCollection;
import com.amazon.zocalo.androidclient.model.Feedback;
import com.amazon.zocalo.androidclient.model.OverallCommentCollection;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

public interface FeedbackService {

    /**
     * Get a page of overall comments.
     */
    BackgroundTask<OverallCommentCollection> getOverallComments(String documentId, String versionId, String pageMarker);

    /**
     * Delete an overall comment.
     */
    BackgroundTask<Void> deleteOverallComment(String documentId, String versionId, String commentId);

    /**
     * Get a page of annotations.
     */
    BackgroundTask<AnnotationCollection> getAnnotations(String documentId, String versionId, String pageMarker);

    /**
     * Delete an annotation.
     */
    BackgroundTask<Void> deleteAnnotation(String documentId, String versionId, String annotationId);

    /**
     * Unlike the other methods it takes no document or version ids, only the Feedback object, and
     * its task also yields a Feedback.
     */
    BackgroundTask<Feedback> createFeedback(Feedback feedback);
}
