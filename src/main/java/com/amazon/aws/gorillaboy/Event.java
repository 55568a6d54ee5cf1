/*
 * Mutable value object holding seven optional strings about an event and the entity it concerns,
 * with equality, hashing and ordering over all seven. The event id comes first in every field
 * walk, then download URL, entity id, name, parent id, event type and MD5. That order differs from
 * the alphabetical order of the fields and accessors, and equals, hashCode, compareTo and the
 * Builder's populate all follow it. Instances are filled with setters or with the nested Builder,
 * which copies its seven fields onto a fresh object on each build.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class Event implements Comparable<Event> {

    /**
     * Computed once at class load from the fully qualified name; it is the first element fed to
     * Arrays.hashCode in hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.Event");

    /**
     * All seven fields default to null and are stored exactly as set, with no format checks.
     */
    private String entityDownloadUrl;

    private String entityId;

    private String entityMd5;

    private String entityName;

    private String entityParentId;

    private String eventId;

    /**
     * Any string is accepted; nothing in this class checks it against the EventType constants.
     */
    private String eventType;

    @Override
    @Deprecated
    public int compareTo(@Deprecated Event event) {
        final int lessThan = -1;
        final int equal = 0;
        final int greaterThan = 1;

        if (event == null) {
            return lessThan;
        }
        if (event == this) {
            return equal;
        }

        Object lhs;
        Object rhs;

        lhs = this.getEventId();
        rhs = event.getEventId();
        // Two nulls, or one shared String instance, count as a tie and fall through to the next
        // field.
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
            // The raw Comparable cast works because every compared field is a String.
            @SuppressWarnings("unchecked")
            int comparisonResult = ((Comparable) lhs).compareTo(rhs);
            if (comparisonResult != equal) {
                return comparisonResult;
            }
        }

        lhs = this.getEntityDownloadUrl();
        rhs = event.getEntityDownloadUrl();
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
            @SuppressWarnings("unchecked")
            int comparisonResult = ((Comparable) lhs).compareTo(rhs);
            if (comparisonResult != equal) {
                return comparisonResult;
            }
        }

        lhs = this.getEntityId();
        rhs = event.getEntityId();
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
            @SuppressWarnings("unchecked")
            int comparisonResult = ((Comparable) lhs).compareTo(rhs);
            if (comparisonResult != equal) {
                return comparisonResult;
            }
        }

        lhs = this.getEntityName();
        rhs = event.getEntityName();
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
            @SuppressWarnings("unchecked")
            int comparisonResult = ((Comparable) lhs).compareTo(rhs);
            if (comparisonResult != equal) {
                return comparisonResult;
            }
        }

        lhs = this.getEntityParentId();
        rhs = event.getEntityParentId();
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
            @SuppressWarnings("unchecked")
            int comparisonResult = ((Comparable) lhs).compareTo(rhs);
            if (comparisonResult != equal) {
                return comparisonResult;
            }
        }

        lhs = this.getEventType();
        rhs = event.getEventType();
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
            @SuppressWarnings("unchecked")
            int comparisonResult = ((Comparable) lhs).compareTo(rhs);
            if (comparisonResult != equal) {
                return comparisonResult;
            }
        }

        // MD5 is compared last, so it only breaks ties among events that match in all six other
        // fields.
        lhs = this.getEntityMd5();
        rhs = event.getEntityMd5();
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
            @SuppressWarnings("unchecked")
            int comparisonResult = ((Comparable) lhs).compareTo(rhs);
            if (comparisonResult != equal) {
                return comparisonResult;
            }
        }

        return equal;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(
            Object lhs,
            Object rhs) {
        // Null-safe equality: two nulls match, and equals is only called on a non-null left value.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(
            Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object object) {
        // Uses instanceof, so null gives false and an instance of a subclass can compare equal.
        if (!(object instanceof Event)) {
            return false;
        }

        Event event = (Event) object;

        boolean equalityCheck = true
                && internalEqualityCheck(this.getEventId(), event.getEventId())
                && internalEqualityCheck(this.getEntityDownloadUrl(), event.getEntityDownloadUrl())
                && internalEqualityCheck(this.getEntityId(), event.getEntityId())
                && internalEqualityCheck(this.getEntityName(), event.getEntityName())
                && internalEqualityCheck(this.getEntityParentId(), event.getEntityParentId())
                && internalEqualityCheck(this.getEventType(), event.getEventType())
                && internalEqualityCheck(this.getEntityMd5(), event.getEntityMd5());

        return equalityCheck;
    }

    public String getEntityDownloadUrl() {
        return entityDownloadUrl;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityMd5() {
        return entityMd5;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getEntityParentId() {
        return entityParentId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(
                classNameHashCode,
                this.getEventId(),
                this.getEntityDownloadUrl(),
                this.getEntityId(),
                this.getEntityName(),
                this.getEntityParentId(),
                this.getEventType(),
                this.getEntityMd5());
    }

    public void setEntityDownloadUrl(String entityDownloadUrl) {
        this.entityDownloadUrl = entityDownloadUrl;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityMd5(String entityMd5) {
        this.entityMd5 = entityMd5;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntityParentId(String entityParentId) {
        this.entityParentId = entityParentId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * Protected, so a Builder subclass can read and change them before populate copies them
         * over.
         */
        protected String entityDownloadUrl;
        protected String entityId;
        protected String entityMd5;
        protected String entityName;
        protected String entityParentId;
        protected String eventId;
        protected String eventType;

        /**
         * A new Event per call, so reusing the builder after changing one field yields a second,
         * independent event.
         */
        public Event build() {
            Event event = new Event();
            this.populate(event);
            return event;
        }

        /**
         * Sets all seven fields, including nulls, so populating an existing event clears any field
         * the builder never set.
         */
        public void populate(Event event) {
            event.setEventId(this.eventId);
            event.setEntityDownloadUrl(this.entityDownloadUrl);
            event.setEntityId(this.entityId);
            event.setEntityName(this.entityName);
            event.setEntityParentId(this.entityParentId);
            event.setEventType(this.eventType);
            event.setEntityMd5(this.entityMd5);
        }

        /**
         * Each with-method stores one value and returns this for chaining.
         */
        public Builder withEntityDownloadUrl(String entityDownloadUrl) {
            this.entityDownloadUrl = entityDownloadUrl;
            return this;
        }

        public Builder withEntityId(String entityId) {
            this.entityId = entityId;
            return this;
        }

        public Builder withEntityMd5(String entityMd5) {
            this.entityMd5 = entityMd5;
            return this;
        }

        public Builder withEntityName(String entityName) {
            this.entityName = entityName;
            return this;
        }

        public Builder withEntityParentId(String entityParentId) {
            this.entityParentId = entityParentId;
            return this;
        }

        public Builder withEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder withEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }
    }
}
