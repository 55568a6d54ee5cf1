package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.DescribeFolderContentsResponse;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.text.StringUtils;
import app.util.TaskExecutors;

/**
 * Lists one page of a folder's contents. Every non-null argument becomes a query parameter.
 */
public class DescribeFolderContents extends ServiceRequestCall<DescribeFolderContentsResponse> {

    public DescribeFolderContents(final String folderId,
            final CurrentUserModel.SortByState sort, final String order, final String marker) {
        // Defaults: 100 items per page, type "ALL", no include, and drafts included.
        this(folderId, sort, order, 100, marker, "ALL", null, true);
    }

    /**
     * Describe Folder Contents
     *
     * @param folderId             The ID of the folder.
     * @param sort                 <i>optional</i> The sort field.
     * @param order                <i>optional</i> The sort order.
     * @param limit                <i>optional</i> Amount of results to return.
     * @param marker               <i>optional</i> The marker for the results.
     * @param type                 <i>optional</i> The type of items to return.
     * @param include              <i>optional</i> Additional items to include in the response.
     * @param includeDrafts        Indicates whether to include draft documents in the result.
     */
    public DescribeFolderContents(final String folderId, CurrentUserModel.SortByState sort, final String order,
            final Integer limit, final String marker, final String type, final String include,
            final boolean includeDrafts) {

        super(DescribeFolderContentsResponse.class);

        final ServiceRequest req = new ServiceRequest(RestVerb.GET,
                StringUtils.appendTwo("api/v1/folders/", folderId, "/contents"));

        final HashMap<String, String> params = new HashMap<>();
        // A null sort sends no sort parameter. NAME sends "NAME", and any other value sends
        // "DATE".
        String sortParam = null;
        if(sort != null) {
            switch (sort) {
                case NAME:
                    sortParam = "NAME";
                    break;
                default:
                    sortParam = "DATE";
                    break;
            }
            params.put("sort", sortParam);
        }
        if (order != null) {
            params.put("order", order);
        }
        if (limit != null) {
            // A limit of 100 is sent as the string "100".
            params.put("limit", limit.toString());
        }
        if (marker != null) {
            params.put("marker", marker);
        }
        if (type != null) {
            params.put("type", type);
        }
        if (include != null) {
            params.put("include", include);
        }
        // Unlike the other parameters, includeDrafts is always sent, as "true" or "false".
        params.put("includeDrafts", includeDrafts ? "true" : "false");

        req.setParameterMap(params);

        setRequest(req);
    }


    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

}
