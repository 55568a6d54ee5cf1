/*
 * Implements FeedbackService over the comment and annotation web calls. The instance methods check
 * their arguments and return BackgroundTask objects: FeedbackTask chosen by feedback type,
 * ShareTask chosen by an integer mode, or the DeleteAnnotation and DeleteComment requests
 * themselves. The static create and fetch methods run the blocking calls and map the responses
 * into model objects. Each public static method passes any throwable through rethrow, so checked
 * exceptions escape without a throws clause.
 */
package com.amazon.zocalo.androidclient.service;

import android.text.TextUtils;

import com.amazon.aws.gorillaboy.CreateCommentResponse;
import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.AnnotationCollection;
import com.amazon.zocalo.androidclient.model.Feedback;
import com.amazon.zocalo.androidclient.model.FeedbackFactory;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.amazon.zocalo.androidclient.model.OverallCommentCollection;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

/**
 * Implementation of FeedbackService backed by the coral web service.
 */
public class CoralFeedbackService implements FeedbackService {

    /**
     * These messages are shared by the argument checks below, so each missing id is reported the
     * same way.
     */
    private static final String MSG_REQUIRE_FEEDBACK_ID = "feedback id cannot be null or empty";

    private static final String MSG_REQUIRE_VERSION_ID = "versionId cannot be null or empty";

    private static final String MSG_REQUIRE_DOCUMENT_ID = "documentId cannot be null or empty";

    /**
     * Call the web service to create an overall comment.
     */
    public static Feedback createOverallComment(final Feedback feedback) {
        try {
            return buildOverallComment(feedback);
        } catch (Throwable throwable) {
            // rethrow never returns, and writing throw in front lets the compiler accept the
            // method without a return after the catch.
            throw rethrow(throwable);
        }
    }

    /**
     * Call the web service to create an annotation.
     */
    public static Feedback createAnnotation(final Feedback feedback) {
        try {
            return buildAnnotation(feedback);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Call the web service to create an overall comment.
     */
    private static Feedback buildOverallComment(Feedback feedback) throws Exception {
        // The cast requires an OverallComment; any other Feedback fails here with
        // ClassCastException, which then passes through rethrow.
        CreateCommentResponse response = new CreateComment((OverallComment) feedback)
                .call();

        // The result is a new object built field by field from the server response, so ids
        // assigned by the service replace whatever the input held.
        OverallComment createdComment =
            new OverallComment(response.getDocumentId(),
                    response.getVersionId(),
                    response.getCommentId(),
                    response.getText(),
                    response.getCommentStatus(),
                    response.getParentId(),
                    response.getThreadId(),
                    response.getVisibility());
        return createdComment;
    }

    /**
     * Call the web service to create an annotation.
     */
    private static Feedback buildAnnotation(Feedback feedback) throws Exception {
        // The annotation body comes from the response, while the document and version ids come
        // from the input feedback.
        return FeedbackFactory.newAnnotation(new CreateAnnotation((Annotation) feedback).call().getAnnotation(),
            feedback.getDocumentId(),
            feedback.getVersionId());
    }

    private static AnnotationCollection loadAnnotations(String documentId, String versionId, String feedbackId) throws Exception {
        GetAnnotations getAnnotations = new GetAnnotations(documentId,
            versionId, feedbackId);

        // mapResponse receives the ids as well, because the collection model is keyed by document
        // and version.
        return GetAnnotations.mapResponse(documentId, versionId, getAnnotations.call());
    }

    /**
     * Get annotations for the specified document version and optional thread id.
     */
    public static AnnotationCollection fetchAnnotations(final String documentId, final String versionId,
                                                        final String feedbackId) {
        try {
            // feedbackId may be null here; only the instance methods check the document and
            // version ids before a task is built.
            return loadAnnotations(documentId, versionId, feedbackId);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static OverallCommentCollection loadOverallComments(String documentId, String versionId,
                                                                String feedbackId)
                                                                    throws Exception {
        GetComments getComments = new GetComments(documentId,
                versionId, feedbackId);

        return GetComments.mapResponse(documentId, versionId, getComments.call());
    }

    /**
     * Returns a model of comments for the specified document version and optional thread id.
     */
    public static OverallCommentCollection fetchOverallComments(
            final String documentId, final String versionId, final String feedbackId) {
        try {
            return loadOverallComments(documentId, versionId, feedbackId);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public BackgroundTask<Feedback> createFeedback(Feedback feedback) {
        // Checked before the type tests so a null fails with a clear message rather than in the
        // instanceof chain.
        if (feedback == null) {
            throw new NullPointerException("feedback cannot be null");
        }

        BackgroundTask<Feedback> task;

        // 0 creates an overall comment, 1 an annotation
        if (feedback instanceof OverallComment) {
            task = new FeedbackTask(feedback, 0);
        } else if (feedback instanceof Annotation) {
            task = new FeedbackTask(feedback, 1);
        } else {
            // Any Feedback that is neither an OverallComment nor an Annotation is rejected before
            // a task is built.
            throw new IllegalArgumentException(
                  "Unable to determine the type of feedback to create: "
                  + feedback.getClass().getCanonicalName());
        }

        return task;
    }

    @Override
    public BackgroundTask<Void> deleteAnnotation(
            String documentId, String versionId, String feedbackId) {
        // TextUtils.isEmpty is true for both null and "", so all three ids must be non-empty to
        // delete an annotation.
        if (TextUtils.isEmpty(documentId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_DOCUMENT_ID);
        }

        if (TextUtils.isEmpty(versionId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_VERSION_ID);
        }

        if (TextUtils.isEmpty(feedbackId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_FEEDBACK_ID);
        }

        // The request object itself is returned as the task; nothing is sent until the caller runs
        // it.
        DeleteAnnotation task = new DeleteAnnotation(documentId, versionId, feedbackId);

        return task;
    }

    @Override
    public BackgroundTask<Void> deleteOverallComment(
            String documentId, String versionId, String feedbackId) {
        // Unlike the getters, deletion also requires a feedback id, since it targets one comment.
        if (TextUtils.isEmpty(documentId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_DOCUMENT_ID);
        }

        if (TextUtils.isEmpty(versionId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_VERSION_ID);
        }

        if (TextUtils.isEmpty(feedbackId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_FEEDBACK_ID);
        }

        // As with annotations, the DeleteComment request is the returned task.
        DeleteComment task = new DeleteComment(documentId, versionId, feedbackId);

        return task;
    }

    @Override
    public BackgroundTask<AnnotationCollection> getAnnotations(
            String documentId, String versionId, String feedbackId) {
        // Only the document and version ids are required; a null or empty feedbackId is passed
        // through to ShareTask unchecked.
        if (TextUtils.isEmpty(documentId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_DOCUMENT_ID);
        }

        if (TextUtils.isEmpty(versionId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_VERSION_ID);
        }

        // 1 loads annotations
        ShareTask task = new ShareTask(documentId, versionId, feedbackId, 1);

        return task;
    }

    @Override
    public BackgroundTask<OverallCommentCollection> getOverallComments(
            String documentId, String versionId, String feedbackId) {
        // Same checks as getAnnotations, with feedbackId again left optional.
        if (TextUtils.isEmpty(documentId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_DOCUMENT_ID);
        }

        if (TextUtils.isEmpty(versionId)) {
            throw new IllegalArgumentException(MSG_REQUIRE_VERSION_ID);
        }

        // 0 loads overall comments
        ShareTask task = new ShareTask(documentId, versionId, feedbackId, 0);

        return task;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure removes the cast to T at runtime, so the original throwable propagates
        // unwrapped, while the RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
