/*
 * Builds a PATCH request that renames a document by sending an UpdateDocumentRequest, holding only
 * the new name, to the document's path. A static helper turns a rename failure into a long toast.
 * Lombok @Getter exposes documentId and name.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.UpdateDocumentRequest;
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
public class RenameDocumentRequest extends ServiceRequestCall<Void> {
    static final String LOG_CLASS_NAME = RenameDocumentRequest.class.getName();

    protected final String documentId;
    protected final String name;

    public RenameDocumentRequest(final String documentId, final String name) {
        super(Void.class);
        this.documentId = documentId;
        this.name = name;
        final ServiceRequest request = new ServiceRequest(RestVerb.PATCH, StringUtils.concat("api/v1/documents/", documentId));
        final UpdateDocumentRequest cmd = new UpdateDocumentRequest();
        cmd.setName(name);
        // Serialization errors are only logged, and the PATCH is still attached.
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
     * Returns false and shows nothing for a null exception; otherwise it always shows a toast and
     * returns true. The toast uses the generic message from ServiceRequestCall, except that for
     * EntityAlreadyExistsException it uses the name-exists string formatted with the attempted
     * name.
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
