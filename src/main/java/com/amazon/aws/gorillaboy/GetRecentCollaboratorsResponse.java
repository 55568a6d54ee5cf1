/*
 * Wraps a list of RecentCollaboratorInfo entries as the result of a recent-collaborators query.
 * Builder holds a pending list that populate copies onto a new instance in build; the list
 * reference itself is shared, not copied. equals and hashCode depend only on that list, and
 * compareTo orders by it with a null list first.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetRecentCollaboratorsResponse implements Comparable<GetRecentCollaboratorsResponse> {

    private List<RecentCollaboratorInfo> recentCollaboratorsInfo;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetRecentCollaboratorsResponse other) {
        // A null argument returns -1 rather than throwing, so null sorts after this instance.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final List<RecentCollaboratorInfo> this_RecentCollaboratorsInfo = this.getRecentCollaboratorsInfo();
        final List<RecentCollaboratorInfo> other_RecentCollaboratorsInfo = other.getRecentCollaboratorsInfo();
        // The same list object, or both lists null, skips the block and ends at the final return
        // of 0.
        if (this_RecentCollaboratorsInfo != other_RecentCollaboratorsInfo) {
            if (this_RecentCollaboratorsInfo == null) {
                return -1;
            }
            if (other_RecentCollaboratorsInfo == null) {
                return 1;
            }
            // Only a list class that itself implements Comparable takes this branch; otherwise
            // equal lists give 0 and unequal ones are ordered by hashCode, so a list hashing to 1
            // sorts before one hashing to 40.
            if (this_RecentCollaboratorsInfo instanceof Comparable) {
                int c = ((Comparable<List<RecentCollaboratorInfo>>)this_RecentCollaboratorsInfo)
                    .compareTo(other_RecentCollaboratorsInfo);
                if (c != 0) {
                    return c;
                }
            } else if (!this_RecentCollaboratorsInfo.equals(other_RecentCollaboratorsInfo)) {
                int c = this_RecentCollaboratorsInfo.hashCode();
                int otherHash = other_RecentCollaboratorsInfo.hashCode();
                if (c < otherHash) {
                    return -1;
                }
                if (c > otherHash) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public static class Builder 
    {
        protected List<RecentCollaboratorInfo> recentCollaboratorsInfo;

        public GetRecentCollaboratorsResponse build()
        {
            GetRecentCollaboratorsResponse ret = new GetRecentCollaboratorsResponse();
            populate(ret);
            return ret;
        }

        /**
         * Overwrites the list on obj, writing null if withRecentCollaboratorsInfo was never
         * called.
         */
        public void populate(GetRecentCollaboratorsResponse obj)
        {
            obj.setRecentCollaboratorsInfo(this.recentCollaboratorsInfo);
        }

        public Builder withRecentCollaboratorsInfo(final List<RecentCollaboratorInfo> value)
        {
            this.recentCollaboratorsInfo = value;
            return this;
        }

    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * True when both are null or the same object; otherwise defers to lhs.equals, and a null lhs
     * gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * The class-name hash is the first element of every hashCode input, so it changes the result
     * even when the list is null.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetRecentCollaboratorsResponse");

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetRecentCollaboratorsResponse)) {
            return false;
        }
        final GetRecentCollaboratorsResponse other = (GetRecentCollaboratorsResponse) obj;
        return internalEqualityCheck(this.getRecentCollaboratorsInfo(), other
                .getRecentCollaboratorsInfo())
        ;
    }

    public List<RecentCollaboratorInfo> getRecentCollaboratorsInfo() {
        return this.recentCollaboratorsInfo;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over class hash h and a null list gives 31 * (31 + h); a non-null list
        // adds its own hashCode in place of the 0.
        return internalHashCodeCompute(classNameHashCode, 
            this.getRecentCollaboratorsInfo());
    }

    public void setRecentCollaboratorsInfo(List<RecentCollaboratorInfo> recentCollaboratorsInfo)
    {
        this.recentCollaboratorsInfo = recentCollaboratorsInfo;
    }

}
