/*
 * Unchecked exception that can carry a list of entity id strings besides a message and a cause.
 * The constructors never set that list, so it stays null unless setEntityIds is called. The nested
 * Builder hands message and cause to the two-argument constructor and then uses populate to attach
 * the list.
 */
package com.amazon.aws.gorillaboy;

import java.util.List;

public class EntityNotExistsException extends RuntimeException {

    private static final long serialVersionUID = -1L;
    /**
     * Holds the caller's list reference, so later changes to that list show through getEntityIds.
     */
    private List<String> entityIds;

    public EntityNotExistsException() {
    }

    /**
     * The message stays null here; the cause is attached separately through initCause.
     */
    public EntityNotExistsException(Throwable t) {
        this.initCause(t);
    }

    public EntityNotExistsException(String message) {
        super(message);
    }

    public EntityNotExistsException(String message, Throwable t) {
        super(message);
        this.initCause(t);
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<String> getEntityIds() {
        return entityIds;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public void setEntityIds(List<String> entityIds) {
        this.entityIds = entityIds;
    }

    public static class Builder {

        public Builder() {
        }

        protected List<String> entityIds;
        protected String message;
        private Throwable cause;

        public EntityNotExistsException build() {
            EntityNotExistsException entityNotExistsException = new EntityNotExistsException(this.message, this.cause);
            this.populate(entityNotExistsException);
            return entityNotExistsException;
        }

        public void populate(EntityNotExistsException entityNotExistsException) {
            // Overwrites the list even when the builder holds null.
            entityNotExistsException.setEntityIds(this.entityIds);
        }

        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public Builder withEntityIds(List<String> entityIds) {
            this.entityIds = entityIds;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
