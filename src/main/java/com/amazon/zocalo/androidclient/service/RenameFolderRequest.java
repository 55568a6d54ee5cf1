/*
 * Builds a PATCH request that renames a folder with an UpdateFolderRequest carrying just the new
 * name. A static helper reports a failed rename in a long toast. Lombok @Getter exposes folderId
 * and name.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.UpdateFolderRequest;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.util.Logger;
import app.util.TaskExecutors;
import app.util.ToastMessage;
import app.text.StringUtils;

@Getter
public class RenameFolderRequest extends ServiceRequestCall<Void> {
    static final String LOG_CLASS_NAME = RenameFolderRequest.class.getName();

    protected final String folderId;
    protected final String name;

    public RenameFolderRequest(final String folderId, final String name) {
        super(Void.class);
        this.folderId = folderId;
        this.name = name;
        // The folder id appears only in the path, not in the body.
        final ServiceRequest request = new ServiceRequest(RestVerb.PATCH, StringUtils.concat("api/v1/folders/", folderId));
        final UpdateFolderRequest cmd = new UpdateFolderRequest();
        cmd.setName(name);
        // A serialization error is logged, and the request is still attached without a body.
        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(cmd));
        } catch (IOException e) {
            Logger.error(LOG_CLASS_NAME, "serialize request failed " + e);
        }
        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

    /**
     * A null exception yields false with no toast; any other exception yields true after a toast
     * is shown. The toast text is the generic error message, unless the exception is
     * EntityAlreadyExistsException, in which case the name-exists string is formatted with name.
     */
    public static boolean showErrorOnException(Exception ex, String name) {
        if (ex == null) {
            return false;
        }
        String msg = ServiceRequestCall.getErrorMessage(ex);
        if (ex instanceof EntityAlreadyExistsException) {
            msg = String.format(AppUtils.getStringById(R.string.rename_failure_name_exists), name);
        }
        ToastMessage.showLong(msg);
        return true;
    }
}
