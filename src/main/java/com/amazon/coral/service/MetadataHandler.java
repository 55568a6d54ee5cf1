package com.amazon.coral.service;

import com.amazon.coral.model.ModelIndexFactory;

/**
 * Returns the model for a service as JSON when a model request is received. The serialized model
 * is computed once and reused for later requests.
 */
public class MetadataHandler implements Handler {
    private final ModelRequestAction action;
    /**
     * Volatile so the cached bytes are visible across threads. Concurrent first requests may each
     * compute the model; any one result is kept.
     */
    private volatile byte[] modelBytes;

    public MetadataHandler() {
        this(new ModelRequestAction());
    }

    public MetadataHandler(final ModelIndexFactory modelIndexFactory) {
        this(new ModelRequestAction(modelIndexFactory));
    }

    private MetadataHandler(final ModelRequestAction action) {
        if (action == null) {
            throw new IllegalArgumentException("should not get null action");
        }
        this.action = action;
    }

    @Override
    public void after(final Job job) {
    }

    @Override
    public void before(final Job job) {
        // Requests that are not JSON model requests pass through untouched.
        if (this.action.isJsonModelRequest(job)) {
            if (this.modelBytes == null) {
                this.modelBytes = this.action.getModelAsBytes(job);
            }
            // The first computed model is reused for every later request handled by this instance.
            this.action.writeModelToReply(job, "text/json", this.modelBytes);
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }
}
