/*
 * Carries ten request values, seven Strings and three List<String>, as mutable fields set either
 * directly through setters or through the nested Builder. Builder.build makes a new instance and
 * copies every builder field into it through populate. Value behaviour comes from three methods
 * that walk the same ten fields in declaration order: equals compares them pairwise with a
 * null-tolerant check, hashCode folds them after a per-class seed, and compareTo returns at the
 * first field that decides. No value is validated or copied, so a list passed in stays shared with
 * the caller.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class PaginatedOrganizationActivityRequest
        implements Comparable<PaginatedOrganizationActivityRequest> {

    /**
     * Seed placed first in every hashCode, so that objects of other classes holding the same field
     * values are less likely to hash alike. Arrays.hashCode over a one-element array gives 31 plus
     * the String's hash; for a name "a" that would be 31 + 97 = 128.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.PaginatedOrganizationActivityRequest");


    private List<String> platforms;

    /**
     * Kept as a String, so compareTo orders it as text: "10" sorts before "9" because '1' is less
     * than '9'.
     */
    private String pageSize;

    private String authenticationToken;

    /**
     * Like startTime, held as plain text, so compareTo orders it character by character rather
     * than by any parsed time.
     */
    private String endTime;

    private String startTime;

    private String filterBy;

    private List<String> events;

    private String sortOrder;

    private String marker;

    private List<String> userIds;

    @Override
    @Deprecated
    public int compareTo(@Deprecated PaginatedOrganizationActivityRequest other) {


        if (other == null) return -1;
        if (other == this) return 0;
        Object lhsplatforms = this.getPlatforms();
        Object rhsplatforms = other.getPlatforms();
        // Reference inequality. A field that is null on both sides, or is the same object on both,
        // skips straight to the next field without calling compareTo or equals.
        if (lhsplatforms != rhsplatforms) {
            if (lhsplatforms == null) return -1;
            if (rhsplatforms == null) return 1;
            if (lhsplatforms instanceof Comparable) {
                // The raw cast is sound here because both sides come from the same typed getter,
                // so they share a type.
                int value = ((Comparable) lhsplatforms).compareTo(rhsplatforms);
                if (value != 0) return value;
            } else if (!lhsplatforms.equals(rhsplatforms)) {
                // Reached only for unequal values that are not Comparable. For example, lists
                // hashing to 5 and 9 give -1, while equal hashes fall through to the next field.
                int lhsHash = lhsplatforms.hashCode();
                int rhsHash = rhsplatforms.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhspageSize = this.getPageSize();
        Object rhspageSize = other.getPageSize();
        if (lhspageSize != rhspageSize) {
            if (lhspageSize == null) return -1;
            if (rhspageSize == null) return 1;
            if (lhspageSize instanceof Comparable) {
                // For pageSize "25" against "100", String.compareTo meets '2' against '1' first
                // and returns 1, so the "25" request sorts after the "100" one.
                int value = ((Comparable) lhspageSize).compareTo(rhspageSize);
                if (value != 0) return value;
            } else if (!lhspageSize.equals(rhspageSize)) {
                int lhsHash = lhspageSize.hashCode();
                int rhsHash = rhspageSize.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsauthenticationToken = this.getAuthenticationToken();
        Object rhsauthenticationToken = other.getAuthenticationToken();
        if (lhsauthenticationToken != rhsauthenticationToken) {
            if (lhsauthenticationToken == null) return -1;
            if (rhsauthenticationToken == null) return 1;
            if (lhsauthenticationToken instanceof Comparable) {
                int value = ((Comparable) lhsauthenticationToken).compareTo(rhsauthenticationToken);
                if (value != 0) return value;
            } else if (!lhsauthenticationToken.equals(rhsauthenticationToken)) {
                int lhsHash = lhsauthenticationToken.hashCode();
                int rhsHash = rhsauthenticationToken.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsendTime = this.getEndTime();
        Object rhsendTime = other.getEndTime();
        if (lhsendTime != rhsendTime) {
            if (lhsendTime == null) return -1;
            if (rhsendTime == null) return 1;
            if (lhsendTime instanceof Comparable) {
                int value = ((Comparable) lhsendTime).compareTo(rhsendTime);
                if (value != 0) return value;
            } else if (!lhsendTime.equals(rhsendTime)) {
                int lhsHash = lhsendTime.hashCode();
                int rhsHash = rhsendTime.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsstartTime = this.getStartTime();
        Object rhsstartTime = other.getStartTime();
        if (lhsstartTime != rhsstartTime) {
            if (lhsstartTime == null) return -1;
            if (rhsstartTime == null) return 1;
            if (lhsstartTime instanceof Comparable) {
                int value = ((Comparable) lhsstartTime).compareTo(rhsstartTime);
                if (value != 0) return value;
            } else if (!lhsstartTime.equals(rhsstartTime)) {
                int lhsHash = lhsstartTime.hashCode();
                int rhsHash = rhsstartTime.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsfilterBy = this.getFilterBy();
        Object rhsfilterBy = other.getFilterBy();
        if (lhsfilterBy != rhsfilterBy) {
            if (lhsfilterBy == null) return -1;
            if (rhsfilterBy == null) return 1;
            if (lhsfilterBy instanceof Comparable) {
                int value = ((Comparable) lhsfilterBy).compareTo(rhsfilterBy);
                if (value != 0) return value;
            } else if (!lhsfilterBy.equals(rhsfilterBy)) {
                int lhsHash = lhsfilterBy.hashCode();
                int rhsHash = rhsfilterBy.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsevents = this.getEvents();
        Object rhsevents = other.getEvents();
        if (lhsevents != rhsevents) {
            if (lhsevents == null) return -1;
            if (rhsevents == null) return 1;
            // Like platforms and userIds, events is a List, so it is ordered through the hash
            // branch unless the supplied List type implements Comparable.
            if (lhsevents instanceof Comparable) {
                int value = ((Comparable) lhsevents).compareTo(rhsevents);
                if (value != 0) return value;
            } else if (!lhsevents.equals(rhsevents)) {
                int lhsHash = lhsevents.hashCode();
                int rhsHash = rhsevents.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhssortOrder = this.getSortOrder();
        Object rhssortOrder = other.getSortOrder();
        if (lhssortOrder != rhssortOrder) {
            if (lhssortOrder == null) return -1;
            if (rhssortOrder == null) return 1;
            if (lhssortOrder instanceof Comparable) {
                int value = ((Comparable) lhssortOrder).compareTo(rhssortOrder);
                if (value != 0) return value;
            } else if (!lhssortOrder.equals(rhssortOrder)) {
                int lhsHash = lhssortOrder.hashCode();
                int rhsHash = rhssortOrder.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsmarker = this.getMarker();
        Object rhsmarker = other.getMarker();
        if (lhsmarker != rhsmarker) {
            if (lhsmarker == null) return -1;
            if (rhsmarker == null) return 1;
            if (lhsmarker instanceof Comparable) {
                int value = ((Comparable) lhsmarker).compareTo(rhsmarker);
                if (value != 0) return value;
            } else if (!lhsmarker.equals(rhsmarker)) {
                int lhsHash = lhsmarker.hashCode();
                int rhsHash = rhsmarker.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsuserIds = this.getUserIds();
        Object rhsuserIds = other.getUserIds();
        if (lhsuserIds != rhsuserIds) {
            if (lhsuserIds == null) return -1;
            if (rhsuserIds == null) return 1;
            if (lhsuserIds instanceof Comparable) {
                int value = ((Comparable) lhsuserIds).compareTo(rhsuserIds);
                if (value != 0) return value;
            } else if (!lhsuserIds.equals(rhsuserIds)) {
                int lhsHash = lhsuserIds.hashCode();
                int rhsHash = rhsuserIds.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        // Reached when no field decided the order.
        return 0;
    }

    /**
     * Returns a new, empty Builder on each call. Any field never set on it stays null in the built
     * request.
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * Null-tolerant equality: two nulls are equal, and null never equals a non-null value.
     * Otherwise the check defers to lhs.equals, which for Lists compares element by element in
     * order.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Wraps Arrays.hashCode, which starts at 1 and for each element computes 31*result + element
     * hash, counting null as 0. For example, an Integer 128 followed by null gives 31*(31*1+128)+0
     * = 4929.
     */
    private static int internalHashCodeCompute(Object... componentsOfHashCode) {
        return Arrays.hashCode(componentsOfHashCode);
    }

    /**
     * Because of instanceof, a null argument returns false and a subclass instance can compare
     * equal. The && chain stops at the first mismatching field. The fields are checked in the same
     * order hashCode folds them.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PaginatedOrganizationActivityRequest)) return false;
        PaginatedOrganizationActivityRequest theOther = (PaginatedOrganizationActivityRequest) other;
        return internalEqualityCheck(this.getPlatforms(), theOther.getPlatforms())
                && internalEqualityCheck(this.getPageSize(), theOther.getPageSize())
                && internalEqualityCheck(this.getAuthenticationToken(), theOther.getAuthenticationToken())
                && internalEqualityCheck(this.getEndTime(), theOther.getEndTime())
                && internalEqualityCheck(this.getStartTime(), theOther.getStartTime())
                && internalEqualityCheck(this.getFilterBy(), theOther.getFilterBy())
                && internalEqualityCheck(this.getEvents(), theOther.getEvents())
                && internalEqualityCheck(this.getSortOrder(), theOther.getSortOrder())
                && internalEqualityCheck(this.getMarker(), theOther.getMarker())
                && internalEqualityCheck(this.getUserIds(), theOther.getUserIds());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this request's equals,
     * hashCode and ordering.
     */
    public List<String> getEvents() {
        return events;
    }

    public String getFilterBy() {
        return filterBy;
    }

    public String getMarker() {
        return marker;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<String> getPlatforms() {
        return platforms;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    /**
     * The fields are mutable. Changing one after the request has gone into a HashSet, or has been
     * used as a HashMap key, leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getPlatforms(), this.getPageSize(), this.getAuthenticationToken(),
                this.getEndTime(), this.getStartTime(), this.getFilterBy(), this.getEvents(),
                this.getSortOrder(), this.getMarker(), this.getUserIds());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the caller's reference without copying. A null is accepted and makes this field sort
     * first in compareTo.
     */
    public void setEvents(List<String> events) {
        this.events = events;
    }

    public void setFilterBy(String filterBy) {
        this.filterBy = filterBy;
    }


    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    /**
     * Staging object with one protected field per request field. The same builder can be reused:
     * each build gives a new request, but every request built from it shares the same list
     * objects.
     */
    public static class Builder {
        protected List<String> platforms;
        protected String pageSize;
        protected String authenticationToken;
        protected String endTime;
        protected String startTime;
        protected String filterBy;
        protected List<String> events;
        protected String sortOrder;
        protected String marker;
        protected List<String> userIds;


        /**
         * Uses the no-arg constructor and leaves all copying to populate, so populate is the one
         * place that must list every field.
         */
        public PaginatedOrganizationActivityRequest build() {
            PaginatedOrganizationActivityRequest result = new PaginatedOrganizationActivityRequest();
            populate(result);
            return result;
        }

        /**
         * Overwrites every field of buildTarget, writing null for any field never set on the
         * builder. Calling it on an existing request therefore clears the values the builder
         * lacks.
         */
        public void populate(PaginatedOrganizationActivityRequest buildTarget) {

            buildTarget.setPlatforms(this.platforms);
            buildTarget.setPageSize(this.pageSize);
            buildTarget.setAuthenticationToken(this.authenticationToken);
            buildTarget.setEndTime(this.endTime);
            buildTarget.setStartTime(this.startTime);
            buildTarget.setFilterBy(this.filterBy);
            buildTarget.setEvents(this.events);
            buildTarget.setSortOrder(this.sortOrder);
            buildTarget.setMarker(this.marker);
            buildTarget.setUserIds(this.userIds);
        }

        /**
         * Each with-method assigns its value and returns this for chaining. Calling one twice
         * keeps the last value.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder withEvents(List<String> events) {
            this.events = events;
            return this;
        }

        public Builder withFilterBy(String filterBy) {
            this.filterBy = filterBy;
            return this;
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withPageSize(String pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder withPlatforms(List<String> platforms) {
            this.platforms = platforms;
            return this;
        }

        public Builder withSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Builder withStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder withUserIds(List<String> userIds) {
            this.userIds = userIds;
            return this;
        }
    }
}
