/*
 * Removes an entity from favorites by sending DELETE to the favorites path with the entity id and
 * type as URL parameters. Its static error helper shows a long toast and falls back to the
 * unfavorite-failure text when no network or throttling message applies.
 */
package com.amazon.zocalo.androidclient.service;

import app.util.TaskExecutors;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

public class UnfavoriteRequest extends ServiceRequestCall<Void> {
    @Getter
    private final String resourceId;
    @Getter
    private final String entitiyType;
    static final String LOG_CLASS_NAME = UnfavoriteRequest.class.getName();

    public UnfavoriteRequest(String resourceid, String entitytype) {
        super(Void.class);
        this.resourceId = resourceid;
        this.entitiyType = entitytype;

        ServiceRequest request = new ServiceRequest(RestVerb.DELETE, FAVORITES);

        HashMap<String, String> parameterMap = new HashMap<String, String>();
        // The wire parameter names are entityId and entityType, which differ from the field names.
        parameterMap.put("entityId", resourceid);
        parameterMap.put("entityType", entitytype);

        request.setParameterMap(parameterMap);
        setRequest(request);
    }

    /**
     * Hides the parent's one-argument version so that callers naming this class get the unfavorite
     * message as the fallback. A null exception shows nothing and returns false.
     */
    public static boolean showErrorOnException(Exception ex) {
        return ServiceRequestCall.showErrorOnException(ex, R.string.unfavorite_failed);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
