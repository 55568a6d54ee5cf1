/*
 * Holds an organization id and a subscription id for removing a notification subscription, filled
 * through the setters or through a Builder that copies both into a new instance via populate.
 * equals, hashCode and compareTo examine the organization id first and the subscription id second.
 * Sorting therefore groups requests by organization, with the subscription id ordering them inside
 * each group.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteNotificationSubscriptionRequest implements Comparable<DeleteNotificationSubscriptionRequest> {

    private String subscriptionId;

    private String organizationId;

    public DeleteNotificationSubscriptionRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(DeleteNotificationSubscriptionRequest other) {
        // A null argument yields -1, so non-null requests sort ahead of a null one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            String value = getOrganizationId();
            String otherValue = other.getOrganizationId();
            // The same reference, including both null, skips to the subscription id. A null
            // organization id sorts first. For example, "a" against "b" returns a negative value
            // without reading the subscription ids.
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        {
            String value = getSubscriptionId();
            String otherValue = other.getSubscriptionId();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Reached only when both ids tie.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * 31 plus the class-name string's hash, used as the first element mixed into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteNotificationSubscriptionRequest");

    @Override 
    public boolean equals(Object obj) {
        // The instanceof test also rejects null and accepts subclass instances.
        if (!(obj instanceof DeleteNotificationSubscriptionRequest)) {
            return false;
        }
        DeleteNotificationSubscriptionRequest other = (DeleteNotificationSubscriptionRequest) obj;
        return internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId())
                && internalEqualityCheck(this.getSubscriptionId(), other.getSubscriptionId());
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public String getSubscriptionId() {
        return this.subscriptionId;
    }

    @Override 
    public int hashCode() {
        // Null ids add 0, so a request with no ids set hashes to a value fixed by the seed alone.
        return internalHashCodeCompute(classNameHashCode, getOrganizationId(), getSubscriptionId());
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public static class Builder {

        protected String organizationId;

        protected String subscriptionId;

        public DeleteNotificationSubscriptionRequest build() {
            DeleteNotificationSubscriptionRequest obj = new DeleteNotificationSubscriptionRequest();
            populate(obj);
            return obj;
        }

        /**
         * Overwrites both ids of the target, writing null for any id not given to the builder.
         */
        public void populate(DeleteNotificationSubscriptionRequest fieldsToSet) {
            fieldsToSet.setOrganizationId(organizationId);
            fieldsToSet.setSubscriptionId(subscriptionId);
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }
        public Builder withSubscriptionId(String subscriptionId) {
            this.subscriptionId = subscriptionId;
            return this;
        }
    }
}
