/*
 * Converts server comment and annotation records into the app's feedback models, filling the
 * contributor and parsed creation date after construction. The two nested converters capture a
 * document and version id so that CollectionConverter can map whole lists through
 * newOverallComment and newAnnotation. Both factory methods return null for null input.
 */
package com.amazon.zocalo.androidclient.model;

import android.text.TextUtils;

import app.util.CollectionConverter;
import app.util.DateFormatUtil;

import com.amazon.aws.gorillaboy.CommentMetadata;

public class FeedbackFactory {

    /**
     * Binds one document and version so every converted comment is attributed to them, since
     * CommentMetadata is passed in without those ids here.
     */
    public static class ConvertOverallComment implements CollectionConverter.Converter<CommentMetadata, OverallComment> {
        private final String documentId;
        private final String versionId;

        public ConvertOverallComment(final String documentId, final String versionId) {
            this.documentId = documentId;
            this.versionId = versionId;
        }

        @Override
        public OverallComment convert(final CommentMetadata item) {
            return newOverallComment(item, documentId, versionId);
        }
    }

    /**
     * Same binding for annotations; the server type is fully qualified because the app model is
     * also named Annotation.
     */
    public static class ConvertAnnotation implements CollectionConverter.Converter<com.amazon.aws.gorillaboy.Annotation, Annotation> {
        private final String documentId;
        private final String versionId;

        public ConvertAnnotation(final String documentId, final String versionId) {
            this.documentId = documentId;
            this.versionId = versionId;
        }

        @Override
        public Annotation convert(com.amazon.aws.gorillaboy.Annotation item) {
            return newAnnotation(item, documentId, versionId);
        }
    }

    public static OverallComment newOverallComment(final CommentMetadata comment,
                                                   final String documentId,
                                                   final String versionId) {
        if (comment == null) {
            return null;
        }

        // Contributor and creation date are not constructor arguments, so they are set on the new
        // object just after it is built.
        OverallComment overallComment = new OverallComment(documentId, versionId, comment.getCommentId(), comment.getText(), comment.getCommentStatus(), comment.getParentId(), comment.getThreadId(), comment.getVisibility());
        overallComment.setContributor(comment.getContributor());
        // The server creation time arrives as text and is parsed with the ISO parser.
        overallComment.setCreatedDate(DateFormatUtil.parseIso(comment.getCreated()));
        return overallComment;
    }

    public static Annotation newAnnotation(final com.amazon.aws.gorillaboy.Annotation annotation,
                                           final String documentId,
                                           final String versionId) {
        if (annotation == null) {
            return null;
        }

        Annotation fbModel = null;
        // Only the type "REGION" yields a RegionAnnotation; every other type, including null since
        // TextUtils.equals accepts null, becomes a TextHighlightAnnotation.
        if (TextUtils.equals("REGION", annotation.getAnnotationType())) {
            // The start page number is unboxed with intValue, so the server record is expected to
            // carry one.
            fbModel = new RegionAnnotation(documentId, versionId, annotation.getAnnotationId(), annotation.getText(), annotation.getStartPageNumber().intValue(), annotation.getAnnotationStatus(), annotation.getRegions(), annotation.getParentId(), annotation.getThreadId(), annotation.getVisibility());
        }
        else {
            fbModel = new TextHighlightAnnotation(documentId, versionId, annotation.getAnnotationId(), annotation.getText(), annotation.getStartPageNumber().intValue(), annotation.getAnnotationStatus(), annotation.getRegions(), annotation.getParentId(), annotation.getThreadId(), annotation.getVisibility());
        }
        // Set after construction for either subtype, matching how overall comments are filled.
        fbModel.setContributor(annotation.getContributor());
        fbModel.setCreatedDate(DateFormatUtil.parseIso(annotation.getCreated()));
        return fbModel;
    }
}
