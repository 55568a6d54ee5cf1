/*
 * A mutable record for a task with fifteen nullable fields, thirteen strings and two Dates, each
 * read and written through a plain getter and setter. A Task is made either with the no-argument
 * constructor and setters, or through the nested Builder, which stages the same fifteen values and
 * copies them in through the setters when build or populate runs. equals, hashCode and compareTo
 * all read the fields through the getters and cover the same fifteen fields, and compareTo also
 * fixes a field order for sorting.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

public class Task implements
        Comparable<Task> {
    private String relatedResourceType;

    private String metadata;

    private String relatedResourceId;

    private String creatorId;

    private String state;

    private String id;

    private String description;

    private String taskDefinitionId;

    /**
     * Held by reference: the setter stores the caller's Date and the getter returns that same
     * object, so mutating it afterwards changes this task, its ordering and its hash code.
     */
    private Date createdTimestamp;

    private Date modifiedTimestamp;

    private String transitionError;

    private String transitionStatus;

    private String resolverId;

    private String title;

    private String relatedResourceName;

    /**
     * Leaves every field null; the Builder depends on this and fills fields only through the
     * setters.
     */
    public Task() {
    }

    /**
     * Compares field by field in a fixed sequence (relatedResourceType, metadata,
     * relatedResourceId, creatorId, state, id, description, taskDefinitionId, createdTimestamp,
     * modifiedTimestamp, transitionError, transitionStatus, resolverId, title,
     * relatedResourceName) and returns the first nonzero result, so earlier fields dominate.
     * Within a field a null value sorts before any non-null value. Two nulls, or the same
     * reference, count as a tie and move on to the next field.
     */
    @Deprecated
    public int compareTo(@Deprecated
    Task other) {
        // A null argument returns -1, placing this task before it, instead of throwing.
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }
        // Raw Comparable lets every block use one pattern for both String and Date fields.
        Comparable thisRelatedResourceType = this.getRelatedResourceType();
        Comparable otherRelatedResourceType = other.getRelatedResourceType();
        // Reference inequality skips the block for two nulls or one shared object; equal but
        // distinct strings still reach compareTo, get 0, and fall through to the next field.
        if (thisRelatedResourceType != otherRelatedResourceType) {
            if (thisRelatedResourceType == null) {
                return -1;
            } else if (otherRelatedResourceType == null) {
                return 1;
            }
            // Example: relatedResourceType "FOLDER" against "DOCUMENT" gives 'F' - 'D' = 2, so the
            // FOLDER task sorts after the DOCUMENT task whatever the later fields hold.
            int result = thisRelatedResourceType
                    .compareTo(otherRelatedResourceType);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisMetadata = this.getMetadata();
        Comparable otherMetadata = other.getMetadata();
        if (thisMetadata != otherMetadata) {
            if (thisMetadata == null) {
                return -1;
            } else if (otherMetadata == null) {
                return 1;
            }
            int result = thisMetadata.compareTo(otherMetadata);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisRelatedResourceId = this.getRelatedResourceId();
        Comparable otherRelatedResourceId = other.getRelatedResourceId();
        if (thisRelatedResourceId != otherRelatedResourceId) {
            if (thisRelatedResourceId == null) {
                return -1;
            } else if (otherRelatedResourceId == null) {
                return 1;
            }
            int result = thisRelatedResourceId
                    .compareTo(otherRelatedResourceId);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisCreatorId = this.getCreatorId();
        Comparable otherCreatorId = other.getCreatorId();
        if (thisCreatorId != otherCreatorId) {
            if (thisCreatorId == null) {
                return -1;
            } else if (otherCreatorId == null) {
                return 1;
            }
            int result = thisCreatorId.compareTo(otherCreatorId);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisState = this.getState();
        Comparable otherState = other.getState();
        if (thisState != otherState) {
            if (thisState == null) {
                return -1;
            } else if (otherState == null) {
                return 1;
            }
            int result = thisState.compareTo(otherState);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisId = this.getId();
        Comparable otherId = other.getId();
        if (thisId != otherId) {
            if (thisId == null) {
                return -1;
            } else if (otherId == null) {
                return 1;
            }
            int result = thisId.compareTo(otherId);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisDescription = this.getDescription();
        Comparable otherDescription = other.getDescription();
        if (thisDescription != otherDescription) {
            if (thisDescription == null) {
                return -1;
            } else if (otherDescription == null) {
                return 1;
            }
            int result = thisDescription.compareTo(otherDescription);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisTaskDefinitionId = this.getTaskDefinitionId();
        Comparable otherTaskDefinitionId = other.getTaskDefinitionId();
        if (thisTaskDefinitionId != otherTaskDefinitionId) {
            if (thisTaskDefinitionId == null) {
                return -1;
            } else if (otherTaskDefinitionId == null) {
                return 1;
            }
            int result = thisTaskDefinitionId
                    .compareTo(otherTaskDefinitionId);
            if (result != 0) {
                return result;
            }
        }
        // Dates compare by their millisecond time, so two distinct Date objects for the same
        // instant tie here and the comparison continues with modifiedTimestamp.
        Comparable thisCreatedTimestamp = this.getCreatedTimestamp();
        Comparable otherCreatedTimestamp = other.getCreatedTimestamp();
        if (thisCreatedTimestamp != otherCreatedTimestamp) {
            if (thisCreatedTimestamp == null) {
                return -1;
            } else if (otherCreatedTimestamp == null) {
                return 1;
            }
            int result = thisCreatedTimestamp
                    .compareTo(otherCreatedTimestamp);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisModifiedTimestamp = this.getModifiedTimestamp();
        Comparable otherModifiedTimestamp = other.getModifiedTimestamp();
        if (thisModifiedTimestamp != otherModifiedTimestamp) {
            if (thisModifiedTimestamp == null) {
                return -1;
            } else if (otherModifiedTimestamp == null) {
                return 1;
            }
            int result = thisModifiedTimestamp
                    .compareTo(otherModifiedTimestamp);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisTransitionError = this.getTransitionError();
        Comparable otherTransitionError = other.getTransitionError();
        if (thisTransitionError != otherTransitionError) {
            if (thisTransitionError == null) {
                return -1;
            } else if (otherTransitionError == null) {
                return 1;
            }
            int result = thisTransitionError.compareTo(otherTransitionError);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisTransitionStatus = this.getTransitionStatus();
        Comparable otherTransitionStatus = other.getTransitionStatus();
        if (thisTransitionStatus != otherTransitionStatus) {
            if (thisTransitionStatus == null) {
                return -1;
            } else if (otherTransitionStatus == null) {
                return 1;
            }
            int result = thisTransitionStatus.compareTo(otherTransitionStatus);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisResolverId = this.getResolverId();
        Comparable otherResolverId = other.getResolverId();
        if (thisResolverId != otherResolverId) {
            if (thisResolverId == null) {
                return -1;
            } else if (otherResolverId == null) {
                return 1;
            }
            int result = thisResolverId.compareTo(otherResolverId);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisTitle = this.getTitle();
        Comparable otherTitle = other.getTitle();
        if (thisTitle != otherTitle) {
            if (thisTitle == null) {
                return -1;
            } else if (otherTitle == null) {
                return 1;
            }
            int result = thisTitle.compareTo(otherTitle);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisRelatedResourceName = this.getRelatedResourceName();
        Comparable otherRelatedResourceName = other.getRelatedResourceName();
        if (thisRelatedResourceName != otherRelatedResourceName) {
            if (thisRelatedResourceName == null) {
                return -1;
            } else if (otherRelatedResourceName == null) {
                return 1;
            }
            int result = thisRelatedResourceName
                    .compareTo(otherRelatedResourceName);
            if (result != 0) {
                return result;
            }
        }
        // Reached only when all fifteen fields tied, which matches the cases where equals returns
        // true.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, null against non-null is not, and otherwise the
     * left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs,
            Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element in as 31 * h + element hash, with a null
     * element counting as 0, so argument order changes the result.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Returns false for null or for any non-Task, since instanceof fails for both. It compares the
     * same fifteen fields as compareTo, and && stops at the first mismatch.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Task)) {
            return false;
        }
        Task cast = (Task) other;
        return internalEqualityCheck(getRelatedResourceType(),
                cast.getRelatedResourceType())
                && internalEqualityCheck(getMetadata(),
                        cast.getMetadata())
                && internalEqualityCheck(getRelatedResourceId(),
                        cast.getRelatedResourceId())
                && internalEqualityCheck(getCreatorId(), cast.getCreatorId())
                && internalEqualityCheck(getState(), cast.getState())
                && internalEqualityCheck(getId(), cast.getId())
                && internalEqualityCheck(getDescription(),
                        cast.getDescription())
                && internalEqualityCheck(getTaskDefinitionId(),
                        cast.getTaskDefinitionId())
                && internalEqualityCheck(getCreatedTimestamp(),
                        cast.getCreatedTimestamp())
                && internalEqualityCheck(getModifiedTimestamp(),
                        cast.getModifiedTimestamp())
                && internalEqualityCheck(getTransitionError(),
                        cast.getTransitionError())
                && internalEqualityCheck(getTransitionStatus(),
                        cast.getTransitionStatus())
                && internalEqualityCheck(getResolverId(), cast.getResolverId())
                && internalEqualityCheck(getTitle(), cast.getTitle())
                && internalEqualityCheck(getRelatedResourceName(),
                        cast.getRelatedResourceName());
    }

    public Date getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getMetadata() {
        return metadata;
    }

    public Date getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public String getRelatedResourceId() {
        return relatedResourceId;
    }

    public String getRelatedResourceName() {
        return relatedResourceName;
    }

    public String getRelatedResourceType() {
        return relatedResourceType;
    }

    public String getResolverId() {
        return resolverId;
    }

    public String getState() {
        return state;
    }

    public String getTaskDefinitionId() {
        return taskDefinitionId;
    }

    public String getTitle() {
        return title;
    }

    public String getTransitionError() {
        return transitionError;
    }

    public String getTransitionStatus() {
        return transitionStatus;
    }

    /**
     * Puts the per-class seed ahead of the fifteen field values, so the result also depends on the
     * class name. The hash reads mutable fields, so calling a setter on a Task already stored in a
     * hash-based collection changes where it would be looked up.
     */
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode,
                getRelatedResourceType(), getMetadata(),
                getRelatedResourceId(), getCreatorId(), getState(), getId(),
                getDescription(), getTaskDefinitionId(), getCreatedTimestamp(),
                getModifiedTimestamp(), getTransitionError(),
                getTransitionStatus(), getResolverId(), getTitle(),
                getRelatedResourceName());
    }

    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setModifiedTimestamp(Date modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    public void setRelatedResourceId(String relatedResourceId) {
        this.relatedResourceId = relatedResourceId;
    }

    public void setRelatedResourceName(String relatedResourceName) {
        this.relatedResourceName = relatedResourceName;
    }

    public void setRelatedResourceType(String relatedResourceType) {
        this.relatedResourceType = relatedResourceType;
    }

    public void setResolverId(String resolverId) {
        this.resolverId = resolverId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTaskDefinitionId(String taskDefinitionId) {
        this.taskDefinitionId = taskDefinitionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransitionError(String transitionError) {
        this.transitionError = transitionError;
    }

    public void setTransitionStatus(String transitionStatus) {
        this.transitionStatus = transitionStatus;
    }

    /**
     * Seed for hashCode: Arrays.hashCode over a one-element array, which is 31 plus the class-name
     * string's hash. As a static field it is set when the class loads, before any hashCode call,
     * even though it is declared after the methods.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Task");

    /**
     * Mutable staging area for the fifteen Task values. Its fields are protected, so a subclass
     * builder can set them directly. Each with-method overwrites one value and returns this for
     * chaining. Values never set stay null.
     */
    public static class Builder {
        protected String relatedResourceType;

        protected String metadata;

        protected String relatedResourceId;

        protected String creatorId;

        protected String state;

        protected String id;

        protected String description;

        protected String taskDefinitionId;

        protected Date createdTimestamp;

        protected Date modifiedTimestamp;

        protected String transitionError;

        protected String transitionStatus;

        protected String resolverId;

        protected String title;

        protected String relatedResourceName;

        /**
         * Makes a new Task on every call, so one builder can produce several separate tasks with
         * the same values; any Date values are shared by reference among them.
         */
        public Task build() {
            Task obj = new Task();
            this.populate(obj);
            return obj;
        }

        /**
         * Copies every staged value into an existing Task, nulls included. A value never set on
         * the builder therefore overwrites the target's current value with null rather than
         * leaving it alone.
         */
        public void populate(Task obj) {
            obj.setRelatedResourceType(relatedResourceType);
            obj.setMetadata(metadata);
            obj.setRelatedResourceId(relatedResourceId);
            obj.setCreatorId(creatorId);
            obj.setState(state);
            obj.setId(id);
            obj.setDescription(description);
            obj.setTaskDefinitionId(taskDefinitionId);
            obj.setCreatedTimestamp(createdTimestamp);
            obj.setModifiedTimestamp(modifiedTimestamp);
            obj.setTransitionError(transitionError);
            obj.setTransitionStatus(transitionStatus);
            obj.setResolverId(resolverId);
            obj.setTitle(title);
            obj.setRelatedResourceName(relatedResourceName);
        }

        /**
         * As with every with-method, a second call keeps only the last value given.
         */
        public Builder withCreatedTimestamp(Date createdTimestamp) {
            this.createdTimestamp = createdTimestamp;
            return this;
        }

        public Builder withCreatorId(String creatorId) {
            this.creatorId = creatorId;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withMetadata(String metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder withModifiedTimestamp(Date modifiedTimestamp) {
            this.modifiedTimestamp = modifiedTimestamp;
            return this;
        }

        public Builder withRelatedResourceId(String relatedResourceId) {
            this.relatedResourceId = relatedResourceId;
            return this;
        }

        public Builder withRelatedResourceName(String relatedResourceName) {
            this.relatedResourceName = relatedResourceName;
            return this;
        }

        public Builder withRelatedResourceType(String relatedResourceType) {
            this.relatedResourceType = relatedResourceType;
            return this;
        }

        public Builder withResolverId(String resolverId) {
            this.resolverId = resolverId;
            return this;
        }

        public Builder withState(String state) {
            this.state = state;
            return this;
        }

        public Builder withTaskDefinitionId(String taskDefinitionId) {
            this.taskDefinitionId = taskDefinitionId;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withTransitionError(String transitionError) {
            this.transitionError = transitionError;
            return this;
        }

        public Builder withTransitionStatus(String transitionStatus) {
            this.transitionStatus = transitionStatus;
            return this;
        }
    }
}
