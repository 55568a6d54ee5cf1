/*
 * Callback for syncing comments that receives either the overall comments together with the local
 * annotations, or the exception that stopped the sync.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.OverallComment;

import java.util.List;

public interface SyncAllCommentsResponseHandler {
    void onSuccess(List<OverallComment> comments, List<Annotation> localComments);

    void onError(Exception exception);
}
