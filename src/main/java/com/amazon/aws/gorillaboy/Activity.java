/*
 * Holds one activity record as a mutable bean whose getters and setters Lombok generates. The
 * nested Builder collects values through chained with-calls and copies them into a new or existing
 * instance in populate. equals, hashCode and compareTo all walk the same nine fields in the same
 * order. A field added here therefore has to be added to each of them and to the Builder's fields
 * and populate. Nothing is validated, so every object field may be null.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

@lombok.NoArgsConstructor
@lombok.Getter
@lombok.Setter
public class Activity implements Comparable<Activity> {
    /**
     * Hash of the class name, computed once when the class loads by Arrays.hashCode on a
     * one-element array. hashCode puts it first, so the result mixes in this class as well as the
     * field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Activity");
    private String organizationId;
    private Participants participants;
    private UserMetadata initiator;
    private CommentMetadata commentMetadata;
    /**
     * Lombok accessors are switched off for this flag. The hand-written isIsIndirectActivity and
     * setIsIndirectActivity below replace them, and equals, hashCode, compareTo and
     * Builder.populate all go through that pair.
     */
    @lombok.Getter(lombok.AccessLevel.NONE)
    @lombok.Setter(lombok.AccessLevel.NONE)
    private boolean isIndirectActivity;
    private ResourceMetadata resourceMetadata;
    private ResourceMetadata originalParent;
    private java.util.Date timeStamp;
    private String type;

    public boolean isIsIndirectActivity() {
        return this.isIndirectActivity;
    }

    public void setIsIndirectActivity(final boolean isIndirectActivity) {
        this.isIndirectActivity = isIndirectActivity;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality: two nulls or the same reference match through ==, and a null against a
     * non-null is false. Otherwise the left value's equals decides. The boolean flag arrives boxed
     * as a Boolean, so it compares by value.
     */
    private static boolean internalEqualityCheck(final Object a, final Object b) {
        return a == b || a != null && a.equals(b);
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, computes 31 * result plus the element's
     * hash, with null counting as 0. For example, the elements Integer 2 and null give (31 + 2) *
     * 31 + 0 = 1023.
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object o) {
        // instanceof rejects null and other types. A subclass instance passes and is then compared
        // on these nine fields alone.
        if (!(o instanceof Activity))
            return false;
        final Activity other = (Activity) o;
        return internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId())
                && internalEqualityCheck(this.getParticipants(), other.getParticipants())
                && internalEqualityCheck(this.getInitiator(), other.getInitiator())
                && internalEqualityCheck(this.getCommentMetadata(), other.getCommentMetadata())
                && internalEqualityCheck(this.isIsIndirectActivity(), other.isIsIndirectActivity())
                && internalEqualityCheck(this.getResourceMetadata(), other.getResourceMetadata())
                && internalEqualityCheck(this.getOriginalParent(), other.getOriginalParent())
                && internalEqualityCheck(this.getTimeStamp(), other.getTimeStamp())
                && internalEqualityCheck(this.getType(), other.getType());
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, behind the class-name seed, so equal
        // objects give equal hashes.
        return internalHashCodeCompute(classNameHashCode, this.getOrganizationId(), this.getParticipants(),
                this.getInitiator(), this.getCommentMetadata(), this.isIsIndirectActivity(),
                this.getResourceMetadata(), this.getOriginalParent(), this.getTimeStamp(), this.getType());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final Activity other) {
        // A null argument sorts after this object instead of throwing. Fields are then compared in
        // declaration order, and the first difference decides. A null field sorts before a
        // non-null one. The reference check skips fields that are the same object or both null.
        if (other == null)
            return -1;
        if (other == this)
            return 0;
        // Assigning each field to a raw Comparable requires its declared type to implement
        // Comparable. Strings compare by character code, so organization ids "a" and "b" return a
        // negative value before any later field is read.
        final Comparable lhsOrganizationId = this.getOrganizationId();
        final Comparable rhsOrganizationId = other.getOrganizationId();
        if (lhsOrganizationId != rhsOrganizationId) {
            if (lhsOrganizationId == null)
                return -1;
            if (rhsOrganizationId == null)
                return 1;
            final int retval = lhsOrganizationId.compareTo(rhsOrganizationId);
            if (retval != 0)
                return retval;
        }
        final Comparable lhsParticipants = this.getParticipants();
        final Comparable rhsParticipants = other.getParticipants();
        if (lhsParticipants != rhsParticipants) {
            if (lhsParticipants == null)
                return -1;
            if (rhsParticipants == null)
                return 1;
            final int retval = lhsParticipants.compareTo(rhsParticipants);
            if (retval != 0)
                return retval;
        }
        final Comparable lhsInitiator = this.getInitiator();
        final Comparable rhsInitiator = other.getInitiator();
        if (lhsInitiator != rhsInitiator) {
            if (lhsInitiator == null)
                return -1;
            if (rhsInitiator == null)
                return 1;
            final int retval = lhsInitiator.compareTo(rhsInitiator);
            if (retval != 0)
                return retval;
        }
        final Comparable lhsCommentMetadata = this.getCommentMetadata();
        final Comparable rhsCommentMetadata = other.getCommentMetadata();
        if (lhsCommentMetadata != rhsCommentMetadata) {
            if (lhsCommentMetadata == null)
                return -1;
            if (rhsCommentMetadata == null)
                return 1;
            final int retval = lhsCommentMetadata.compareTo(rhsCommentMetadata);
            if (retval != 0)
                return retval;
        }
        // The flag orders false before true. When both flags match, comparison moves on to
        // resourceMetadata.
        if (!this.isIsIndirectActivity() && other.isIsIndirectActivity())
            return -1;
        if (this.isIsIndirectActivity() && !other.isIsIndirectActivity())
            return 1;
        final Comparable lhsResourceMetadata = this.getResourceMetadata();
        final Comparable rhsResourceMetadata = other.getResourceMetadata();
        if (lhsResourceMetadata != rhsResourceMetadata) {
            if (lhsResourceMetadata == null)
                return -1;
            if (rhsResourceMetadata == null)
                return 1;
            final int retval = lhsResourceMetadata.compareTo(rhsResourceMetadata);
            if (retval != 0)
                return retval;
        }
        final Comparable lhsOriginalParent = this.getOriginalParent();
        final Comparable rhsOriginalParent = other.getOriginalParent();
        if (lhsOriginalParent != rhsOriginalParent) {
            if (lhsOriginalParent == null)
                return -1;
            if (rhsOriginalParent == null)
                return 1;
            final int retval = lhsOriginalParent.compareTo(rhsOriginalParent);
            if (retval != 0)
                return retval;
        }
        // Date.compareTo orders by millisecond time. Two distinct Date objects holding the same
        // instant tie here and fall through to type.
        final Comparable lhsTimeStamp = this.getTimeStamp();
        final Comparable rhsTimeStamp = other.getTimeStamp();
        if (lhsTimeStamp != rhsTimeStamp) {
            if (lhsTimeStamp == null)
                return -1;
            if (rhsTimeStamp == null)
                return 1;
            final int retval = lhsTimeStamp.compareTo(rhsTimeStamp);
            if (retval != 0)
                return retval;
        }
        final Comparable lhsType = this.getType();
        final Comparable rhsType = other.getType();
        if (lhsType != rhsType) {
            if (lhsType == null)
                return -1;
            if (rhsType == null)
                return 1;
            final int retval = lhsType.compareTo(rhsType);
            if (retval != 0)
                return retval;
        }
        return 0;
    }

    /**
     * Mutable builder whose protected fields mirror Activity's. Each with-method returns the same
     * Builder so calls chain, and unset fields stay null or false.
     */
    public static class Builder {
        protected String organizationId;
        protected Participants participants;
        protected UserMetadata initiator;
        protected CommentMetadata commentMetadata;
        protected boolean isIndirectActivity;
        protected ResourceMetadata resourceMetadata;
        protected ResourceMetadata originalParent;
        protected java.util.Date timeStamp;
        protected String type;

        /**
         * Each call returns a new Activity from the current values. Calling it twice gives two
         * distinct objects that are equal, since every field holds the same reference.
         */
        public Activity build() {
            final Activity result = new Activity();
            this.populate(result);
            return result;
        }

        /**
         * Copies all nine fields onto obj, nulls included, so values already on obj are
         * overwritten rather than merged. The result shares the participants, metadata and Date
         * objects held by the Builder.
         */
        public void populate(final Activity obj) {
            obj.setOrganizationId(this.organizationId);
            obj.setParticipants(this.participants);
            obj.setInitiator(this.initiator);
            obj.setCommentMetadata(this.commentMetadata);
            obj.setIsIndirectActivity(this.isIndirectActivity);
            obj.setResourceMetadata(this.resourceMetadata);
            obj.setOriginalParent(this.originalParent);
            obj.setTimeStamp(this.timeStamp);
            obj.setType(this.type);
        }

        public Builder withOrganizationId(final String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public Builder withParticipants(final Participants participants) {
            this.participants = participants;
            return this;
        }

        public Builder withInitiator(final UserMetadata initiator) {
            this.initiator = initiator;
            return this;
        }

        public Builder withCommentMetadata(final CommentMetadata commentMetadata) {
            this.commentMetadata = commentMetadata;
            return this;
        }

        public Builder withIsIndirectActivity(final boolean isIndirectActivity) {
            this.isIndirectActivity = isIndirectActivity;
            return this;
        }

        public Builder withResourceMetadata(final ResourceMetadata resourceMetadata) {
            this.resourceMetadata = resourceMetadata;
            return this;
        }

        public Builder withOriginalParent(final ResourceMetadata originalParent) {
            this.originalParent = originalParent;
            return this;
        }

        public Builder withTimeStamp(final java.util.Date timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public Builder withType(final String type) {
            this.type = type;
            return this;
        }

    }

}
