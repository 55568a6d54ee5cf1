/*
 * Queries the unified search endpoint for activities on one resource. The filter is built as an
 * ActivityQuery, serialized to JSON, and sent as the query parameter alongside the USER_ACTIVITIES
 * category and an optional paging marker. The reply decodes as UnifiedSearchResponse on the shared
 * executor.
 */
package com.amazon.zocalo.androidclient.service;

import app.util.Logger;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.UnifiedSearchRequest;
import com.amazon.aws.gorillaboy.UnifiedSearchResponse;
import com.amazon.zocalo.androidclient.model.ActivityModel;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class GetDocumentActivity extends ServiceRequestCall<UnifiedSearchResponse> {

    static final String LOG_CLASS_NAME = GetDocumentActivity.class.getName();

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

    public GetDocumentActivity(String resourceId, List<ActivityModel.ActivityType> types, String marker) {
        super(UnifiedSearchResponse.class);

        // create a request
        ServiceRequest request = new ServiceRequest(RestVerb.GET, "gb/api/v1/UnifiedSearch");

        // A null types list leaves activityTypes null, while an empty list yields an empty one.
        // Each type contributes its getValue string, in list order.
        List<String> typeStrings = null;
        if(types != null) {
            typeStrings = new ArrayList<String>();
            for(ActivityModel.ActivityType type : types) {
                typeStrings.add(type.getValue());
            }
        }

        UnifiedSearchRequest modeledRequest = new UnifiedSearchRequest();

        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("queryCategory", "USER_ACTIVITIES");

        ActivityQuery activityQuery = new ActivityQuery();
        activityQuery.activityTypes =  typeStrings;
        // The scope is always DIRECT, and only the types and the resource vary per call.
        activityQuery.activityScope = "DIRECT";
        activityQuery.resourceId = resourceId;

        try {
            String query = JsonMapper.getUppercaseMapper().serialize(activityQuery);
            parameterMap.put("query", query);
            modeledRequest.setQuery(query);
        } catch (Exception e) {
            Logger.error(LOG_CLASS_NAME, "Serialize activityQuery failed ", e);
        }
        // A null marker requests the first page.
        if (marker != null) {
            parameterMap.put("marker", marker);
        }

        request.setParameterMap(parameterMap);

        setRequest(request);
    }

    /**
     * Its public fields form the serialized query. As a non-static inner class, each instance also
     * holds a reference to the enclosing request.
     */
    public class ActivityQuery implements Serializable {
        public List<String> activityTypes;
        public String activityScope;
        public String resourceId;
    }
}
