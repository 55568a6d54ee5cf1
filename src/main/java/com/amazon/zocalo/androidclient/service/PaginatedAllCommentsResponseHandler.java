/*
 * Defines the callbacks for loading all comments: success delivers overall comments and
 * annotations together, and error and upload completion are reported separately.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.OverallComment;

import java.util.List;

public interface PaginatedAllCommentsResponseHandler {
    void onSuccess(List<OverallComment> comments, List<Annotation> annotations);
    void onError(Exception exception);
    void onUploadComplete();
}
