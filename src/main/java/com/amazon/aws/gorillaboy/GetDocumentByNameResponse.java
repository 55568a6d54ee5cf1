/*
 * Carries the result of a by-name lookup: a Document, its DocumentMetadata, a marker string and a
 * string-to-string map of custom metadata. A Builder sets these onto a new instance. equals and
 * hashCode use all four fields, and compareTo orders by document, then metadata, then marker, then
 * the map, with nulls first. The map is ranked through its hashCode unless its implementation is
 * itself Comparable. All values are stored by reference.
 */
package com.amazon.aws.gorillaboy;

import java.util.Map;

public class GetDocumentByNameResponse implements Comparable<GetDocumentByNameResponse> {

    private Document document;
    private DocumentMetadata metadata;
    private String marker;
    /**
     * Stored by reference, so changing the map after it is set changes this response's equals and
     * hashCode.
     */
    private Map<String, String> customMetadata;

    /**
     * A null other returns -1 instead of throwing, and the identity shortcut skips all field work.
     */
    @Deprecated
    @java.lang.Override
    public int compareTo(@Deprecated final com.amazon.aws.gorillaboy.GetDocumentByNameResponse other) {
        if(other==null) {
            return -1;
        }
        if(other==this) {
            return 0;
        }
        {
            // Assigning a Document to a Comparable variable is allowed only because Document is a
            // subtype of Comparable, the same holds for DocumentMetadata below, and their
            // compareTo methods decide the first two keys.
            final Comparable lhs = getDocument();
            final Comparable rhs = other.getDocument();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                final int value = lhs.compareTo(rhs);
                if(value!=0) {
                    return value;
                }
            }
        }
        {
            final Comparable lhs = getMetadata();
            final Comparable rhs = other.getMetadata();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                final int value = lhs.compareTo(rhs);
                if(value!=0) {
                    return value;
                }
            }
        }
        {
            final Comparable lhs = getMarker();
            final Comparable rhs = other.getMarker();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                final int value = lhs.compareTo(rhs);
                if(value!=0) {
                    return value;
                }
            }
        }
        {
            final Map lhs = getCustomMetadata();
            final Map rhs = other.getCustomMetadata();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                // A HashMap or similar is not Comparable, so unequal maps are ranked by hashCode,
                // and hashes 3 and 7 give -1. Two different maps with equal hashes are treated as
                // tied, and since no field follows, the method then returns 0.
                if(lhs instanceof Comparable) {
                    final int value = ((Comparable)lhs).compareTo(rhs);
                    if(value!=0) {
                        return value;
                    }
                } else {
                    if(!lhs.equals(rhs)) {
                        final int lhsHash = lhs.hashCode();
                        final int rhsHash = rhs.hashCode();
                        if(lhsHash<rhsHash) {
                            return -1;
                        } 
                        if(lhsHash>rhsHash) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object other) {
        if(!(other instanceof com.amazon.aws.gorillaboy.GetDocumentByNameResponse)) {
            return false;
        }
        final com.amazon.aws.gorillaboy.GetDocumentByNameResponse cother = (com.amazon.aws.gorillaboy.GetDocumentByNameResponse)other;
        // Each field uses its own equals. For the map this is Map.equals, which compares entries
        // regardless of insertion order.
        return true&&internalEqualityCheck(this.getDocument(), cother.getDocument())
        &&internalEqualityCheck(this.getMetadata(), cother.getMetadata())
        &&internalEqualityCheck(this.getMarker(), cother.getMarker())
        &&internalEqualityCheck(this.getCustomMetadata(), cother.getCustomMetadata());
    }

    private static boolean internalEqualityCheck(final java.lang.Object lhs,final java.lang.Object rhs) {
        return lhs==rhs || lhs!=null&&lhs.equals(rhs);
    }
    public Map<String, String> getCustomMetadata() {
        return customMetadata;
    }
    public Document getDocument() {
        return document;
    }
    public java.lang.String getMarker() {
        return marker;
    }
    public DocumentMetadata getMetadata() {
        return metadata;
    }
    @java.lang.Override
    public int hashCode() {
        // Covers the same four fields as equals, so equal responses hash alike; a null field adds
        // 0.
        return internalHashCodeCompute(classNameHashCode, getDocument(), getMetadata(), getMarker(), getCustomMetadata());
    }

    /**
     * Set once at class initialisation to 31 plus the hash of the fully qualified class name.
     */
    private final static int classNameHashCode=internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentByNameResponse");
    private static int internalHashCodeCompute(java.lang.Object... values) {
        return java.util.Arrays.hashCode(values);
    }
    public void setCustomMetadata(final Map<String, String> customMetadata) {
        this.customMetadata=customMetadata;
    }
    public void setDocument(final Document document) {
        this.document=document;
    }
    public void setMarker(final java.lang.String marker) {
        this.marker=marker;
    }
    public void setMetadata(final DocumentMetadata metadata) {
        this.metadata=metadata;
    }

    public static com.amazon.aws.gorillaboy.GetDocumentByNameResponse.Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected Document document;
        protected DocumentMetadata metadata;
        protected String marker;
        protected Map<String, String> customMetadata;

        /**
         * Each build produces a separate response, but every response from this builder shares its
         * document, metadata and map objects.
         */
        public com.amazon.aws.gorillaboy.GetDocumentByNameResponse build() {
            final com.amazon.aws.gorillaboy.GetDocumentByNameResponse result = new com.amazon.aws.gorillaboy.GetDocumentByNameResponse();
            populate(result);
            return result;
        }

        /**
         * Sets all four fields, so a builder value never set clears the matching field on the
         * target.
         */
        public void populate(final com.amazon.aws.gorillaboy.GetDocumentByNameResponse toPopulate) {
            toPopulate.setDocument(document);
            toPopulate.setMetadata(metadata);
            toPopulate.setMarker(marker);
            toPopulate.setCustomMetadata(customMetadata);
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameResponse.Builder withCustomMetadata(final Map<String, String> value) {
            this.customMetadata=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameResponse.Builder withDocument(final Document value) {
            this.document=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameResponse.Builder withMarker(final java.lang.String value) {
            this.marker=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameResponse.Builder withMetadata(final DocumentMetadata value) {
            this.metadata=value;
            return this;
        }

    }
}
