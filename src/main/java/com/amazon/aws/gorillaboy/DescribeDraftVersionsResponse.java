package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Mutable response holding one page of draft version metadata and the marker for the next page.
 */
public class DescribeDraftVersionsResponse implements Comparable<DescribeDraftVersionsResponse> {
    
    /**
     * Class-name seed for hashCode, as in the request classes.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeDraftVersionsResponse");

    private List<DraftVersionMetadata> draftVersions;

    /**
     * The marker for the next set of results.
     */
    private String marker;

    /**
     * Orders by marker first, then by draftVersions.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated DescribeDraftVersionsResponse other) {
        // A null argument sorts after this instance.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        String thisMarker = this.getMarker();
        String otherMarker = other.getMarker();
        // Reference check: both null or the same string skips ahead. Otherwise null sorts first,
        // then lexicographic order applies.
        if (thisMarker != otherMarker) {
            if (thisMarker == null) {
                return -1;
            }
            if (otherMarker == null) {
                return 1;
            }
    
            int result = thisMarker.compareTo(otherMarker);
            if (result != 0) {
                return result;
            }
        }

        List<DraftVersionMetadata> thisDraftVersions = this.getDraftVersions();
        List<DraftVersionMetadata> otherDraftVersions = other.getDraftVersions();
        // A null list sorts before a non-null one. An empty list is not null and takes part in the
        // comparison below.
        if (thisDraftVersions != otherDraftVersions) {
            if (thisDraftVersions == null) {
                return -1;
            }
            if (otherDraftVersions == null) {
                return 1;
            }
    
            // The raw cast applies only when the list object itself implements Comparable.
            // Whatever ordering that type defines is then used.
            if (thisDraftVersions instanceof Comparable) {
                int result = ((Comparable)thisDraftVersions).compareTo(otherDraftVersions);
                if (result != 0) {
                    return result;
                }
            } else if (!thisDraftVersions.equals(otherDraftVersions)) {
                int h1 = thisDraftVersions.hashCode();
                int h2 = otherDraftVersions.hashCode();
                if (h1 < h2) {
                    return -1;
                }
                if (h1 > h2) {
                    return 1;
                }
            }
        }

        return 0;
    }

    /**
     * Create a new instance of {@link DescribeDraftVersionsResponse.Builder} to construct an instance of this class.
     *
     * <p>A simple example that demonstrates a call to construct instances of this class:</p>
     * 
     * <blockquote><pre>
     * import com.amazon.aws.gorillaboy.DescribeDraftVersionsResponse;
     * 
     * {@code DescribeDraftVersionsResponse myInstance = DescribeDraftVersionsResponse.builder().build();}
     * </pre></blockquote>
     *
     * @return an empty {@link DescribeDraftVersionsResponse.Builder} instance to construct a
     * new data object.
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object a, Object b) {
        return ((a == b) || ((a != null) && a.equals(b)));
    }

    private static int internalHashCodeCompute(Object... a) {
        return Arrays.hashCode(a);
    }

    /**
     * <p>
     * Compares this object against some other object for equality. Returns true if and only if all of the
     * attributes of this object are equivalent to the same attributes in the other object.</p>
     * 
     * @return <code>true</code> if and only if the given object is equivalent to this object, <code>false</code>; otherwise.
     * @param anObject
     *        The object to compare this one.
     */
    @Override
    public boolean equals(Object anObject) {
        if (!(anObject instanceof DescribeDraftVersionsResponse)) {
            return false;
        }

        DescribeDraftVersionsResponse that = (DescribeDraftVersionsResponse)anObject;

        // List.equals compares element by element in order, so the same metadata in another order
        // is not equal.
        return true
                && internalEqualityCheck(this.getMarker(), that.getMarker())
                && internalEqualityCheck(this.getDraftVersions(), that.getDraftVersions());
    }

    public List<DraftVersionMetadata> getDraftVersions() {
        return this.draftVersions;
    }

    /**
     * The marker for the next set of results.
     *
     * @return The marker for the next set of results.
     */
    public String getMarker() {
        return this.marker;
    }

    @Override
    public int hashCode() {
        // The list's hash is derived from its elements. Changing the list after the response is
        // stored in a hash-based collection changes this value.
        return internalHashCodeCompute(
            classNameHashCode,
            this.getMarker(),
            this.getDraftVersions());
    }

    /**
     * The marker for the next set of results.
     *
     * @param marker The marker for the next set of results.
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Builder implementation for helping to construct instances of {@link DescribeDraftVersionsResponse}.
     */
    public static class Builder {
    
        protected List<DraftVersionMetadata> draftVersions;
    
        /**
         * The marker for the next set of results.
         */
        protected String marker;
    
        /**
         * Creates a new {@link DescribeDraftVersionsResponse} instance
         * with the same attribute values as this {@link Builder}.
         *
         * <p>This method may be invoked multiple times on the same {@link Builder} instance to construct many
         * {@link DescribeDraftVersionsResponse} instances with different attribute values.</p>
         *
         * @return
         *         A newly created, fully-initialized instance of {@link DescribeDraftVersionsResponse}.
         */
        public DescribeDraftVersionsResponse build() {
            final DescribeDraftVersionsResponse result = new DescribeDraftVersionsResponse();
            populate(result);
            return result;
        }
    
        /**
         * Populates all attributes of the specified {@link DescribeDraftVersionsResponse} instance to match the
         * attribute values of this {@link Builder}.
         *
         * @param instance
         *        The {@link DescribeDraftVersionsResponse} instance to populate.
         */
        public void populate(DescribeDraftVersionsResponse instance) {
            instance.setMarker(this.marker);
            // The builder's list reference is handed over as is. The builder and every response
            // built from it share the same list object.
            instance.setDraftVersions(this.draftVersions);
        }
    
        /**
         * @param draftVersions The draft versions.
         * @return This builder instance.
         */
        public Builder withDraftVersions(List<DraftVersionMetadata> draftVersions) {
            this.draftVersions = draftVersions;
            return this;
        }
    
        /**
         * The marker for the next set of results.
         *
         * @param marker The marker for the next set of results.
         * @return This builder instance.
         */
        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }
    
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this response.
     */
    public void setDraftVersions(List<DraftVersionMetadata> draftVersions) {
        this.draftVersions = draftVersions;
    }

}
