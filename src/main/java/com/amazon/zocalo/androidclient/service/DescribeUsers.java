package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.DescribeUsersResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

/**
 * Lists users through GET "api/v1/users". Each non-null argument becomes one query parameter, and
 * null ones are left out.
 */
public class DescribeUsers extends ServiceRequestCall<DescribeUsersResponse> {

    public DescribeUsers(final List<String> userIds, final String marker) {
        // Only userIds and marker are set. All other arguments are null and so not sent.
        this(userIds, null, null, null, null, null, marker, null, null, null);
    }


    /**
     * Describe Users
     *
     * @param userIds        <i>optional</i> IDs of the users for whom information is being
     *                       requested; sent as a comma-separated list.
     * @param organizationId <i>optional</i> The ID of the organization.
     * @param query          <i>optional</i> A query to filter users.
     * @param filter         <i>optional</i> A filter for the users.
     * @param sort           <i>optional</i> The method to use when sorting the results.
     * @param order          <i>optional</i> The order for the results.
     * @param marker         <i>optional</i> The marker for the results.
     * @param limit          <i>optional</i> Amount of results to return.
     * @param fields         <i>optional</i> The fields to return for the results.
     * @param include        <i>optional</i> Additional items to include in the response.
     */
    public DescribeUsers(final List<String> userIds, final String organizationId, final String query,
            final String filter, final String sort, final String order, final String marker,
            final Integer limit, final String fields, final String include) {

        super(DescribeUsersResponse.class);

        final ServiceRequest req = new ServiceRequest(RestVerb.GET, "api/v1/users");

        final HashMap<String, String> params = new HashMap<>();
        if (userIds != null) {
            // The ids are joined with commas and no trailing separator, e.g. ["a","b","c"] gives
            // "a,b,c".
            String ids = "";
            for (int i = 0; i < userIds.size(); i++) {
                ids = ids.concat(userIds.get(i));
                if (i != (userIds.size() - 1)) {
                    ids = ids.concat(",");
                }
            }
            // An empty list is still sent, as userIds with an empty value. Only a null list omits
            // it.
            params.put("userIds", ids);
        }
        if (organizationId != null) {
            params.put("organizationId", organizationId);
        }
        if (query != null) {
            params.put("query", query);
        }
        if (filter != null) {
            params.put("filter", filter);
        }
        if (sort != null) {
            params.put("sort", sort);
        }
        if (order != null) {
            params.put("order", order);
        }
        if (marker != null) {
            params.put("marker", marker);
        }
        if (limit != null) {
            // limit goes out as its decimal string.
            params.put("limit", limit.toString());
        }
        if (fields != null) {
            params.put("fields", fields);
        }
        if (include != null) {
            params.put("include", include);
        }

        req.setParameterMap(params);

        setRequest(req);
    }


    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

}
