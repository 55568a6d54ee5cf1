/*
 * Holds one page of search results: a map from string keys to facet lists, a marker string and a
 * list of items. Instances come from the nested Builder, whose with-methods record values and
 * whose build makes a blank response and copies them in through the setters, or from the setters
 * directly. equals, hashCode and compareTo all read the same three properties through the getters,
 * in the order facets, marker, items.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class UnifiedSearchResponse implements Comparable<UnifiedSearchResponse> {

    /**
     * Each key maps to a list of facets. The field is null unless set, because the builder copies
     * its own default null when withFacets was never called.
     */
    private Map<String, List<Facet>> facets;

    private String marker;

    private List<UnifiedSearchItem> items;

    public static Builder builder() {
        return new Builder();
    }

    public Map<String, List<Facet>> getFacets() {
        return facets;
    }

    public String getMarker() {
        return marker;
    }

    public List<UnifiedSearchItem> getItems() {
        return items;
    }

    public void setFacets(Map<String, List<Facet>> facets) {
        this.facets = facets;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setItems(List<UnifiedSearchItem> items) {
        this.items = items;
    }

    /**
     * Two responses are equal when all three properties match under internalEqualityCheck, so two
     * responses with all properties null are equal. The instanceof test also returns false for a
     * null argument.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof UnifiedSearchResponse)) {
            return false;
        }

        UnifiedSearchResponse obj = (UnifiedSearchResponse) other;
        return internalEqualityCheck(getFacets(), obj.getFacets())
                && internalEqualityCheck(getMarker(), obj.getMarker())
                && internalEqualityCheck(getItems(), obj.getItems());
    }

    /**
     * classNameHashCode goes in ahead of the properties, so the result depends on the type as well
     * as the three values. Null properties contribute 0 through Arrays.hashCode.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getFacets(), getMarker(), getItems());
    }

    /**
     * Compares facets, then marker, then items, and returns at the first property that differs. A
     * null property sorts before a non-null one. A null argument returns -1, so this object sorts
     * first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final UnifiedSearchResponse other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }

        int result = 0;
        Map<String, List<Facet>> lhsfacets = this.getFacets();
        Map<String, List<Facet>> rhsfacets = other.getFacets();
        if (lhsfacets != rhsfacets) {
            if (lhsfacets == null) {
                return -1;
            } else if (rhsfacets == null) {
                return 1;
            } else if (lhsfacets instanceof Comparable) {
                result = ((Comparable<Map<String, List<Facet>>>) lhsfacets).compareTo(rhsfacets);
                if (result != 0) {
                    return result;
                }
            } else if (!lhsfacets.equals(rhsfacets)) {
                int lhsHash = lhsfacets.hashCode();
                int rhsHash = rhsfacets.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }

        String lhsmarker = this.getMarker();
        String rhsmarker = other.getMarker();
        if (lhsmarker != rhsmarker) {
            if (lhsmarker == null) {
                return -1;
            } else if (rhsmarker == null) {
                return 1;
            } else {
                // Strings compare lexicographically, so marker "a" against "b" gives a negative
                // value and ends the comparison.
                result = lhsmarker.compareTo(rhsmarker);
                if (result != 0) {
                    return result;
                }
            }
        }

        List<UnifiedSearchItem> lhsitems = this.getItems();
        List<UnifiedSearchItem> rhsitems = other.getItems();
        if (lhsitems != rhsitems) {
            if (lhsitems == null) {
                return -1;
            } else if (rhsitems == null) {
                return 1;
            } else if (lhsitems instanceof Comparable) {
                result = ((Comparable<List<UnifiedSearchItem>>) lhsitems).compareTo(rhsitems);
                if (result != 0) {
                    return result;
                }
            } else if (!lhsitems.equals(rhsitems)) {
                int lhsHash = lhsitems.hashCode();
                int rhsHash = rhsitems.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * True when both are the same reference, including both null, or when lhs.equals(rhs) holds. A
     * null lhs with a non-null rhs gives false without calling equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Arrays.hashCode over a one-element array holding the class-name string, which is 31 plus
     * that string's hash. It is computed once, when the class initialises.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.UnifiedSearchResponse");

    public static class Builder {

        protected Map<String, List<Facet>> facets;
        protected String marker;
        protected List<UnifiedSearchItem> items;

        public Builder withFacets(final Map<String, List<Facet>> facets) {
            this.facets = facets;
            return this;
        }

        public Builder withMarker(final String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withItems(final List<UnifiedSearchItem> items) {
            this.items = items;
            return this;
        }

        /**
         * Copies every builder value onto dest, nulls included, so it overwrites whatever dest
         * already held.
         */
        public void populate(final UnifiedSearchResponse dest) {
            dest.setFacets(this.facets);
            dest.setMarker(this.marker);
            dest.setItems(this.items);
        }

        /**
         * Each call returns a new response, but the setters store the builder's map and list by
         * reference, so every response built from one builder shares those objects.
         */
        public UnifiedSearchResponse build() {
            UnifiedSearchResponse dest = new UnifiedSearchResponse();
            this.populate(dest);
            return dest;
        }
    }
}
