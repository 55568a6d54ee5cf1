/*
 * Carries a failed HTTP response's status code, reason phrase and headers as a checked exception,
 * and classifies the failure. getAmazonErrorType reads the x-amzn-ErrorType header and matches its
 * value against the AmazonErrorType strings. isAuthenticationFailure and shouldRetry combine that
 * result with the status code, while wasThrottled looks at the status code alone. An instance
 * built without headers always classifies as UKNOWN.
 */
package com.amazon.zocalo.androidclient.rest;

import androidx.annotation.Nullable;

import lombok.Getter;

import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpStatus;

public class HttpsStatusCodeException extends Exception {

    /**
     * Compared with equals in getAmazonErrorType, so the name match is case-sensitive and a header
     * spelled with different case is ignored.
     */
    public static final String AMAZON_ERROR_TYPE_HEADER = "x-amzn-ErrorType";
    @Getter
    private int code;
    @Getter
    private String reason;
    @Getter
    private Header[] headers;

    /**
     * Headers may be null; the array is stored as passed and read later by getAmazonErrorType.
     */
    public HttpsStatusCodeException(int status, String reason, String message, @Nullable Header[] headers) {
        super(message);
        this.code = status;
        this.reason = reason;
        this.headers = headers;
    }

    /**
     * Delegates with null headers, so getAmazonErrorType returns UKNOWN and
     * isAuthenticationFailure depends only on a 401 code.
     */
    public HttpsStatusCodeException(int status, String reason, String message) {
        this(status, reason, message, null);
    }

    /**
     * Retry is advised exactly when isAuthenticationFailure holds, e.g. a 401 without an
     * InvalidPasswordException header; a 429 does not make this true.
     */
    public boolean shouldRetry() {
        return isAuthenticationFailure();
    }

    /**
     * Each value is the text searched for inside the x-amzn-ErrorType header value; UKNOWN is
     * never matched from a header and serves only as the fallback.
     */
    public enum AmazonErrorType {
        UKNOWN("Uknown"),
        INTERNAL_FAILURE("InternalFailure"),
        THROTTLING_EXCEPTION("ThrottlingException"),
        CONFLICTING_OPERATION_EXCEPTION("ConflictingOperationException"),
        INVALID_AUTHENTICATION_TOKEN_EXCEPTION("InvalidAuthenticationTokenException"),
        UNAUTHORIZED_RESOURCE_ACCESS_EXCEPTION("UnauthorizedResourceAccessException"),
        DOCUMENT_LOCKED_FOR_COMMENTS_EXCEPTION("DocumentLockedForCommentsException"),
        DRAFT_UPLOAD_OUT_OF_SYNC_EXCEPTION("DraftUploadOutOfSyncException"),
        RESOURCE_ALREADY_CHECKED_OUT_EXCEPTION("ResourceAlreadyCheckedOutException"),
        ENTITY_ALREADY_EXISTS_EXCEPTION("EntityAlreadyExistsException"),
        ENTITY_NOT_EXISTS_EXCEPTION("EntityNotExistsException"),
        REQUESTED_ENTITY_TOO_LARGE_EXCEPTION("RequestedEntityTooLargeException"),
        INVALID_COMMENT_OPERATION_EXCEPTION("InvalidCommentOperationException"),
        INVALID_ANNOTATION_OPERATION_EXCEPTION("InvalidAnnotationOperationException"),
        INVALID_PASSWORD_EXCEPTION("InvalidPasswordException"),
        VALIDATION_EXCEPTION("ValidationException");

        @Getter
        private final String value;

        AmazonErrorType(String value) {
            this.value = value;
        }
    }

    /**
     * Walks the headers in order and returns the first type whose string appears in a header named
     * x-amzn-ErrorType. The checks below run in a fixed order, so a value containing two names
     * yields the earlier one. A header with that name but no known string is skipped and the scan
     * goes on. Example: the value 'x#ThrottlingException' returns THROTTLING_EXCEPTION.
     */
    public AmazonErrorType getAmazonErrorType() {
        if (headers != null) {
            for (Header header : headers) {
                if (header.getName().equals(AMAZON_ERROR_TYPE_HEADER)) {
                    // Substring match rather than equality, so text before or after the type name
                    // still matches.
                    if (header.getValue().contains(AmazonErrorType.INTERNAL_FAILURE.getValue())) {
                        return AmazonErrorType.INTERNAL_FAILURE;
                    }

                    if (header.getValue().contains(AmazonErrorType.THROTTLING_EXCEPTION.getValue())) {
                        return AmazonErrorType.THROTTLING_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.CONFLICTING_OPERATION_EXCEPTION.getValue())) {
                        return AmazonErrorType.CONFLICTING_OPERATION_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.INVALID_AUTHENTICATION_TOKEN_EXCEPTION.getValue())) {
                        return AmazonErrorType.INVALID_AUTHENTICATION_TOKEN_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.UNAUTHORIZED_RESOURCE_ACCESS_EXCEPTION.getValue())) {
                        return AmazonErrorType.UNAUTHORIZED_RESOURCE_ACCESS_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.DOCUMENT_LOCKED_FOR_COMMENTS_EXCEPTION.getValue())) {
                        return AmazonErrorType.DOCUMENT_LOCKED_FOR_COMMENTS_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.DRAFT_UPLOAD_OUT_OF_SYNC_EXCEPTION.getValue())) {
                        return AmazonErrorType.DRAFT_UPLOAD_OUT_OF_SYNC_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.RESOURCE_ALREADY_CHECKED_OUT_EXCEPTION.getValue())) {
                        return AmazonErrorType.RESOURCE_ALREADY_CHECKED_OUT_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.ENTITY_ALREADY_EXISTS_EXCEPTION.getValue())) {
                        return AmazonErrorType.ENTITY_ALREADY_EXISTS_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.ENTITY_NOT_EXISTS_EXCEPTION.getValue())) {
                        return AmazonErrorType.ENTITY_NOT_EXISTS_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.REQUESTED_ENTITY_TOO_LARGE_EXCEPTION.getValue())) {
                        return AmazonErrorType.REQUESTED_ENTITY_TOO_LARGE_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.INVALID_COMMENT_OPERATION_EXCEPTION.getValue())) {
                        return AmazonErrorType.INVALID_COMMENT_OPERATION_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.INVALID_ANNOTATION_OPERATION_EXCEPTION.getValue())) {
                        return AmazonErrorType.INVALID_ANNOTATION_OPERATION_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.INVALID_PASSWORD_EXCEPTION.getValue())) {
                        return AmazonErrorType.INVALID_PASSWORD_EXCEPTION;
                    }

                    if (header.getValue().contains(AmazonErrorType.VALIDATION_EXCEPTION.getValue())) {
                        return AmazonErrorType.VALIDATION_EXCEPTION;
                    }
                }
            }
        }
        // Reached when headers are null, no header is named x-amzn-ErrorType, or no such value
        // contains a known string.
        return AmazonErrorType.UKNOWN;
    }

    /**
     * True only for status 401 with any error type other than INVALID_PASSWORD_EXCEPTION. A 401
     * with no headers gives UKNOWN and true; a 401 with InvalidPasswordException gives false; a
     * 403 gives false without reading the headers.
     */
    public boolean isAuthenticationFailure() {
        if (code != HttpStatus.SC_UNAUTHORIZED) {
            return false;
        }

        return getAmazonErrorType() != AmazonErrorType.INVALID_PASSWORD_EXCEPTION;
    }

    /**
     * Checks only for status 429; a ThrottlingException header on another status does not count
     * here.
     */
    public boolean wasThrottled() {
        return this.code == HttpStatus.SC_TOO_MANY_REQUESTS;
    }
}
