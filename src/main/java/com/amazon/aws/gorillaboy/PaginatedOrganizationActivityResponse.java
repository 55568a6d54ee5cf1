/*
 * Holds a list of UserEventType and a marker String, with equals and hashCode over both fields and
 * a field-by-field compareTo. The nested Builder makes a new instance on each build and copies
 * both fields into it through populate. Fields are stored by reference and never validated. Marker
 * comes first in every comparison, equality check and hash, although it is declared second.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class PaginatedOrganizationActivityResponse
        implements Comparable<PaginatedOrganizationActivityResponse> {

    /**
     * Per-class seed folded into hashCode first. It equals 31 plus the hash of the class name
     * String.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.PaginatedOrganizationActivityResponse");


    private List<UserEventType> userEvents;

    private String marker;

    /**
     * A null argument returns -1, and a null field sorts before a non-null one. The marker String
     * decides first through String.compareTo; only a tie there, or two nulls, lets userEvents
     * decide.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated PaginatedOrganizationActivityResponse other) {


        if (other == null) return -1;
        if (other == this) return 0;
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
        Object lhsuserEvents = this.getUserEvents();
        Object rhsuserEvents = other.getUserEvents();
        if (lhsuserEvents != rhsuserEvents) {
            if (lhsuserEvents == null) return -1;
            if (rhsuserEvents == null) return 1;
            // Unless the List type is Comparable, userEvents goes to the hash branch. Two
            // different lists with equal hashes count as tied, so the method returns 0.
            if (lhsuserEvents instanceof Comparable) {
                int value = ((Comparable) lhsuserEvents).compareTo(rhsuserEvents);
                if (value != 0) return value;
            } else if (!lhsuserEvents.equals(rhsuserEvents)) {
                int lhsHash = lhsuserEvents.hashCode();
                int rhsHash = rhsuserEvents.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Two nulls are equal; otherwise the check uses lhs.equals, which for lists compares the
     * UserEventType elements pairwise.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... componentsOfHashCode) {
        return Arrays.hashCode(componentsOfHashCode);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PaginatedOrganizationActivityResponse)) return false;
        PaginatedOrganizationActivityResponse theOther = (PaginatedOrganizationActivityResponse) other;
        return internalEqualityCheck(this.getMarker(), theOther.getMarker())
                && internalEqualityCheck(this.getUserEvents(), theOther.getUserEvents());
    }

    public String getMarker() {
        return marker;
    }

    public List<UserEventType> getUserEvents() {
        return userEvents;
    }

    @Override
    public int hashCode() {
        // Seed first, then marker, then userEvents, folded as 31*result + hash with null counted
        // as 0.
        return internalHashCodeCompute(classNameHashCode, this.getMarker(), this.getUserEvents());
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Stores the caller's list directly, so later changes to that list change this response's
     * equals and hash.
     */
    public void setUserEvents(List<UserEventType> userEvents) {
        this.userEvents = userEvents;
    }

    public static class Builder {
        protected List<UserEventType> userEvents;
        protected String marker;


        public PaginatedOrganizationActivityResponse build() {
            PaginatedOrganizationActivityResponse result = new PaginatedOrganizationActivityResponse();
            populate(result);
            return result;
        }

        /**
         * Always writes both fields, so a builder with no marker set clears the target's marker.
         */
        public void populate(PaginatedOrganizationActivityResponse buildTarget) {

            buildTarget.setMarker(this.marker);
            buildTarget.setUserEvents(this.userEvents);
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withUserEvents(List<UserEventType> userEvents) {
            this.userEvents = userEvents;
            return this;
        }
    }
}
