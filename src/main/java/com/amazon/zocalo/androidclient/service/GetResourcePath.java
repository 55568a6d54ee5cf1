/*
 * Requests the name-only path of a resource and turns the returned components into a display path
 * under a localized root folder name. The constructor keeps the resource id for its getter and
 * builds a GET on the resource's path endpoint. The static getResourcePath works on a response
 * already received and needs a Context only to read the two root names.
 */
package com.amazon.zocalo.androidclient.service;

import android.content.Context;

import com.amazon.aws.gorillaboy.GetResourcePathResponse;
import com.amazon.aws.gorillaboy.ResourcePathComponent;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.text.StringUtils;
import app.util.TaskExecutors;

public class GetResourcePath extends ServiceRequestCall<GetResourcePathResponse> {
    private static final String LOG_CLASS_NAME = GetResourcePath.class.getName();
    public static final String MY_DOCS_RESOURCE_NAME = "/";

    @Getter
    private final String resourceId;

    public GetResourcePath(String resourceId) {
        super(GetResourcePathResponse.class);

        this.resourceId = resourceId;
        ServiceRequest serviceRequest =
                new ServiceRequest(RestVerb.GET, StringUtils.appendTwo("gb/api/v1/resource/",
                        resourceId, "/path"));
        HashMap<String, String> params = new HashMap<>();
        // Only the name field is requested, which is all getResourcePath reads from each
        // component.
        params.put("fields", "name");
        serviceRequest.setParameterMap(params);
        setRequest(serviceRequest);
    }

    public static String getResourcePath(Context context, GetResourcePathResponse resourcePathResponse) {
        if (resourcePathResponse == null) {
            return null;
        }

        // A first component of "/" marks a My Docs resource; otherwise the resource is
        // shared with the user. The full path is built from the remaining components
        // under the matching root folder name.
        List<ResourcePathComponent> components = resourcePathResponse.getPath().getComponents();
        if (components == null) {
            return null;
        }
        int size = components.size();

        boolean isMyDocs = components.get(0).getName().equals(
                MY_DOCS_RESOURCE_NAME);
        String rootFolderName;
        int startPos;
        if (isMyDocs) {
            // Discard the first "/" and use user specific root name for my docs
            startPos = 1;
            rootFolderName = context.getString(R.string.my_docs_root_folder_name);
        } else {
            // Start from the first component for shared with me
            startPos = 0;
            rootFolderName = context.getString(R.string.shared_with_me_root_folder_name);
        }
        String resourcePath = "";
        // Walks from the second-to-last component back to startPos, prepending each name and a
        // separator. The last name is appended afterwards without a trailing separator. For My
        // Docs components "/", "A", "B", the loop gives "A/" and the append gives "A/B".
        for (int i = size - 2; i >= startPos; i--) {
            ResourcePathComponent component = components.get(i);
            resourcePath = component.getName() + File.separator + resourcePath;
        }
        int lastIndex = size - 1;
        // When the only component is the My Docs "/", lastIndex 0 is below startPos 1, so nothing
        // is appended and the path stays empty.
        if (lastIndex >= startPos) {
            resourcePath = StringUtils.newBuilder(resourcePath)
                .append(components.get(lastIndex)
                    .getName())
                .toString();
        }
        if (resourcePath.isEmpty()) {
            // An empty path means the resource is the root itself, so only the root name is
            // returned.
            return rootFolderName;
        }
        // Otherwise the root name, File.separator and the built path are combined, as in the My
        // Docs root name followed by "/A/B".
        return StringUtils.appendTwoStrings(StringUtils.newBuilder(rootFolderName), File.separator,
            resourcePath);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
