/*
 * Carries the six values of a team-space update request: a storage rule, plus name, owner,
 * authentication token, caller and team-space identifiers. A request is filled in through its
 * setters or through the nested Builder, whose build and populate copy every field across. equals
 * and hashCode read the same six fields, so equal requests hash alike. compareTo orders requests
 * field by field in the same sequence that equals checks them.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class UpdateTeamSpaceRequest  implements Comparable<UpdateTeamSpaceRequest> {
    /**
     * Computed once from the class name and passed as the first element of every hashCode call, so
     * it is folded into each request's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.UpdateTeamSpaceRequest");

    /**
     * No field is validated or given a default, so each may be null, and every method below
     * handles null for each of them.
     */
    private ResourceStorageRuleType storageRule;
    private String name;
    private String ownerId;
    private String authenticationToken;
    private String callerId;
    private String teamSpaceId;
    @Deprecated
    @Override
    public int compareTo(@Deprecated UpdateTeamSpaceRequest value) {
        // A null argument gives -1, so this request orders before null instead of throwing.
        if (value == null) {
            return -1;
        }
        if (value == this) {
            return 0;
        }
        int result;
        {
            // The field is held as a raw Comparable, so ResourceStorageRuleType must implement
            // Comparable for this to compile. The reference check skips a field when both sides
            // hold the same object or are both null. Otherwise a null side orders first, and the
            // first non-zero comparison decides the result.
            Comparable thisValue = this.getStorageRule();
            Comparable incomingValue = value.getStorageRule();
            if (thisValue != incomingValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (incomingValue == null) {
                    return 1;
                }
                if ((result = thisValue.compareTo(incomingValue)) != 0) {
                    return result;
                }
            }
        }
        {
            // Reached only when the storage rules tie. For example, names "a" and "b" return
            // "a".compareTo("b"), which is -1, and the later fields are never read.
            Comparable thisValue = this.getName();
            Comparable incomingValue = value.getName();
            if (thisValue != incomingValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (incomingValue == null) {
                    return 1;
                }
                if ((result = thisValue.compareTo(incomingValue)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable thisValue = this.getOwnerId();
            Comparable incomingValue = value.getOwnerId();
            if (thisValue != incomingValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (incomingValue == null) {
                    return 1;
                }
                if ((result = thisValue.compareTo(incomingValue)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable thisValue = this.getAuthenticationToken();
            Comparable incomingValue = value.getAuthenticationToken();
            if (thisValue != incomingValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (incomingValue == null) {
                    return 1;
                }
                if ((result = thisValue.compareTo(incomingValue)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable thisValue = this.getCallerId();
            Comparable incomingValue = value.getCallerId();
            if (thisValue != incomingValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (incomingValue == null) {
                    return 1;
                }
                if ((result = thisValue.compareTo(incomingValue)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable thisValue = this.getTeamSpaceId();
            Comparable incomingValue = value.getTeamSpaceId();
            if (thisValue != incomingValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (incomingValue == null) {
                    return 1;
                }
                if ((result = thisValue.compareTo(incomingValue)) != 0) {
                    return result;
                }
            }
        }
        // Reached only when every one of the six fields was identical or compared as zero.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same reference, including both null, counts as equal. A null left side against a non-null
     * right side is unequal, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || ((lhs != null) && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode combines the elements in order and counts each null element as 0, so the
     * position of each field changes the result.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false here. Subclass instances
        // pass the check.
        if (!(obj instanceof UpdateTeamSpaceRequest)) {
            return false;
        }
        UpdateTeamSpaceRequest other = (UpdateTeamSpaceRequest) obj;
        // The && chain stops at the first field that differs. String fields are compared by
        // content, not by reference.
        return (internalEqualityCheck(this.getStorageRule(), other.getStorageRule()) && internalEqualityCheck(this.getName(), other.getName()) && internalEqualityCheck(this.getOwnerId(), other.getOwnerId()) && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getCallerId(), other.getCallerId()) && internalEqualityCheck(this.getTeamSpaceId(), other.getTeamSpaceId()));
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public ResourceStorageRuleType getStorageRule() {
        return storageRule;
    }

    public String getTeamSpaceId() {
        return teamSpaceId;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals. A setter call changes the hash, so a request should
        // not be modified while it sits in a hash-based collection.
        return UpdateTeamSpaceRequest.internalHashCodeCompute(UpdateTeamSpaceRequest.classNameHashCode, this.getStorageRule(), this.getName(), this.getOwnerId(), this.getAuthenticationToken(), this.getCallerId(), this.getTeamSpaceId());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setStorageRule(ResourceStorageRuleType storageRule) {
        this.storageRule = storageRule;
    }

    public void setTeamSpaceId(String teamSpaceId) {
        this.teamSpaceId = teamSpaceId;
    }

    /**
     * Holds values apart from any request until build or populate copies them. Any field never
     * given stays null.
     */
    public static class Builder {
        protected ResourceStorageRuleType storageRule;
        protected String name;
        protected String ownerId;
        protected String authenticationToken;
        protected String callerId;
        protected String teamSpaceId;

        public UpdateTeamSpaceRequest build() {
            // Each call creates a fresh request, so one builder can produce several independent
            // requests. Later with-calls do not change requests already built.
            UpdateTeamSpaceRequest value = new UpdateTeamSpaceRequest();
            populate(value);
            return value;
        }

        /**
         * Overwrites all six fields of the given request, writing null for any field the builder
         * never received.
         */
        public void populate(UpdateTeamSpaceRequest value) {
            value.setStorageRule(this.storageRule);
            value.setName(this.name);
            value.setOwnerId(this.ownerId);
            value.setAuthenticationToken(this.authenticationToken);
            value.setCallerId(this.callerId);
            value.setTeamSpaceId(this.teamSpaceId);
        }

        /**
         * @param authenticationToken 
         * @return This builder for chaining.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            // Returning this same builder lets calls chain, and calling it again replaces the
            // earlier value.
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * @param callerId 
         * @return This builder for chaining.
         */
        public Builder withCallerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        /**
         * @param name 
         * @return This builder for chaining.
         */
        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * @param ownerId 
         * @return This builder for chaining.
         */
        public Builder withOwnerId(String ownerId) {
            this.ownerId = ownerId;
            return this;
        }

        /**
         * @param storageRule 
         * @return This builder for chaining.
         */
        public Builder withStorageRule(ResourceStorageRuleType storageRule) {
            this.storageRule = storageRule;
            return this;
        }

        /**
         * @param teamSpaceId 
         * @return This builder for chaining.
         */
        public Builder withTeamSpaceId(String teamSpaceId) {
            this.teamSpaceId = teamSpaceId;
            return this;
        }
    }
}
