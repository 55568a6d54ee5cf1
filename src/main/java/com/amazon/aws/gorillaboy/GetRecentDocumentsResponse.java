/*
 * Carries one batch of RecentDocument items plus a marker that, per its field comment, is used
 * when the query needs more than one request. Builder stores pending values that populate copies
 * onto a new instance in build. equals and hashCode both use marker and items. compareTo orders by
 * marker first, then items, with null before a set value.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetRecentDocumentsResponse implements Comparable<GetRecentDocumentsResponse> {

    /**
     * The marker response to use if the list query cannot be satisfied with one request.
     */
    private String marker;

    /**
     * The list of recent documents queried.
     */
    private List<RecentDocument> items;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetRecentDocumentsResponse other) {
        // A null argument returns -1 rather than throwing, so this instance sorts before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final String this_Marker = this.getMarker();
        final String other_Marker = other.getMarker();
        // A shared reference or two null markers skip to the items; distinct strings with equal
        // text reach String.compareTo, return 0 and also fall through to the items.
        if (this_Marker != other_Marker) {
            if (this_Marker == null) {
                return -1;
            }
            if (other_Marker == null) {
                return 1;
            }
            // Lexicographic order decides first, so a response with marker "a" sorts before one
            // with "b" whatever their items hold.
            int c = ((Comparable<String>)this_Marker).compareTo(other_Marker);
            if (c != 0) {
                return c;
            }
        }
        final List<RecentDocument> this_Items = this.getItems();
        final List<RecentDocument> other_Items = other.getItems();
        if (this_Items != other_Items) {
            if (this_Items == null) {
                return -1;
            }
            if (other_Items == null) {
                return 1;
            }
            // Only a list class that itself implements Comparable takes this branch; for others,
            // equal lists give 0 and unequal ones are ordered by hashCode, not by their documents.
            if (this_Items instanceof Comparable) {
                int c = ((Comparable<List<RecentDocument>>)this_Items)
                    .compareTo(other_Items);
                if (c != 0) {
                    return c;
                }
            } else if (!this_Items.equals(other_Items)) {
                int c = this_Items.hashCode();
                int otherHash = other_Items.hashCode();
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
        protected String marker;

        protected List<RecentDocument> items;

        public GetRecentDocumentsResponse build()
        {
            GetRecentDocumentsResponse ret = new GetRecentDocumentsResponse();
            populate(ret);
            return ret;
        }

        /**
         * Overwrites both fields of obj, writing null where the Builder was never given a value;
         * the items list is stored by reference, not copied.
         */
        public void populate(GetRecentDocumentsResponse obj)
        {
            obj.setMarker(this.marker);
            obj.setItems(this.items);
        }

        public Builder withItems(final List<RecentDocument> value)
        {
            this.items = value;
            return this;
        }

        public Builder withMarker(final String value)
        {
            this.marker = value;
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
     * The class-name hash leads every hashCode input, so it separates this class from others whose
     * fields hold the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetRecentDocumentsResponse");

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and non-matching types, so the cast below cannot fail.
        if (!(obj instanceof GetRecentDocumentsResponse)) {
            return false;
        }
        final GetRecentDocumentsResponse other = (GetRecentDocumentsResponse) obj;
        return internalEqualityCheck(this.getMarker(), other
                .getMarker())
                && internalEqualityCheck(this.getItems(), other
                        .getItems())
        ;
    }

    /**
     * The list of recent documents queried.
     */
    public List<RecentDocument> getItems() {
        return this.items;
    }

    /**
     * The marker response to use if the list query cannot be satisfied with one request.
     */
    public String getMarker() {
        return this.marker;
    }

    @Override
    public int hashCode() {
        // With both fields null and class hash h, Arrays.hashCode gives 961 * (31 + h), wrapping
        // on int overflow.
        return internalHashCodeCompute(classNameHashCode, 
            this.getMarker(), this.getItems());
    }

    /**
     * The list of recent documents queried.
     */
    public void setItems(List<RecentDocument> items)
    {
        this.items = items;
    }

    /**
     * The marker response to use if the list query cannot be satisfied with one request.
     */
    public void setMarker(String marker)
    {
        this.marker = marker;
    }

}
