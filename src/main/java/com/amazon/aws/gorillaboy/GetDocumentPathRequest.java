package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request for a document's path. compareTo, equals and hashCode use limit, marker,
 * authenticationToken, documentId and fields in that order, not declaration order.
 */
public class GetDocumentPathRequest
 implements Comparable<GetDocumentPathRequest> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentPathRequest");
    private String authenticationToken;
    private String documentId;
    private String fields;
    private Integer limit;
    private String marker;

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.
     */
    @Deprecated @Override
    public int compareTo(@Deprecated GetDocumentPathRequest other) {
         // A null argument sorts after this object.
         if (other == null)
             return -1;
         if (other == this)
            return 0;
        //compare limit
        {
            // limit is compared first, so two requests that differ in limit are ordered by limit
            // alone, whatever the other fields hold. Integer.compareTo orders numerically, so 9
            // comes before 10.
            Comparable<Integer>lhsLimit = this.getLimit();
            Integer rhsLimit = other.getLimit();
            // != compares Integer references. Equal values held in distinct Integer objects pass
            // through to compareTo, which returns 0 for them.
            if (lhsLimit != rhsLimit) {
                if (lhsLimit == null)
                    return -1;
                if (rhsLimit == null)
                    return 1;

                final int limitCompareValue = lhsLimit.compareTo(rhsLimit);
                if (limitCompareValue != 0)
                    return limitCompareValue;
            }
        }

        //compare marker
        {
            // Markers compare lexicographically by UTF-16 char value, so "B" sorts before "a".
            Comparable<String>lhsMarker = this.getMarker();
            String rhsMarker = other.getMarker();
            if (lhsMarker != rhsMarker) {
                if (lhsMarker == null)
                    return -1;
                if (rhsMarker == null)
                    return 1;

                final int markerCompareValue = lhsMarker.compareTo(rhsMarker);
                if (markerCompareValue != 0)
                    return markerCompareValue;
            }
        }

        //compare authenticationToken
        {
            Comparable<String>lhsAuthenticationToken = this.getAuthenticationToken();
            String rhsAuthenticationToken = other.getAuthenticationToken();
            if (lhsAuthenticationToken != rhsAuthenticationToken) {
                if (lhsAuthenticationToken == null)
                    return -1;
                if (rhsAuthenticationToken == null)
                    return 1;

                final int authenticationTokenCompareValue = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
                if (authenticationTokenCompareValue != 0)
                    return authenticationTokenCompareValue;
            }
        }

        //compare documentId
        {
            Comparable<String>lhsDocumentId = this.getDocumentId();
            String rhsDocumentId = other.getDocumentId();
            if (lhsDocumentId != rhsDocumentId) {
                if (lhsDocumentId == null)
                    return -1;
                if (rhsDocumentId == null)
                    return 1;

                final int documentIdCompareValue = lhsDocumentId.compareTo(rhsDocumentId);
                if (documentIdCompareValue != 0)
                    return documentIdCompareValue;
            }
        }

        //compare fields
        {
            Comparable<String>lhsFields = this.getFields();
            String rhsFields = other.getFields();
            if (lhsFields != rhsFields) {
                if (lhsFields == null)
                    return -1;
                if (rhsFields == null)
                    return 1;

                final int fieldsCompareValue = lhsFields.compareTo(rhsFields);
                if (fieldsCompareValue != 0)
                    return fieldsCompareValue;
            }
        }

        // Reached only when all five fields tie.
        return 0;
    }

    /**
     * Constructs a new Builder object that can be used to create a {@link GetDocumentPathRequest}.
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetDocumentPathRequest))
            return false;

        final GetDocumentPathRequest rhs = (GetDocumentPathRequest) other;
        // Uses the same field order as compareTo and hashCode. A new field has to be added to all
        // three.
        return (internalEqualityCheck(this.getLimit(), rhs.getLimit()) &&
                internalEqualityCheck(this.getMarker(), rhs.getMarker()) &&
                internalEqualityCheck(this.getAuthenticationToken(), rhs.getAuthenticationToken()) &&
                internalEqualityCheck(this.getDocumentId(), rhs.getDocumentId()) &&
                internalEqualityCheck(this.getFields(), rhs.getFields()));
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getFields() {
        return fields;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getMarker() {
        return marker;
    }

    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode weighs element position, so reordering this list changes every hash
        // value while equals is unaffected.
        return internalHashCodeCompute(classNameHashCode, getLimit(), getMarker(), getAuthenticationToken(), getDocumentId(), getFields());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Implementation of the builder pattern for a {@link GetDocumentPathRequest}. Use the {@code with} methods to configure
     * the builder and then use {@link #build()} to generate the desired object.
     */
    public static class Builder {

        protected String authenticationToken;
        protected String documentId;
        protected String fields;
        protected Integer limit;
        protected String marker;

        /**
         * Constructs a new {@link GetDocumentPathRequest}. The default implementation creates a new object and then
         * {@link #populate(GetDocumentPathRequest) populates} it with values from this builder.
         *
         * @return a new {@link GetDocumentPathRequest} object base on this builder's current state.
         */
        public GetDocumentPathRequest build() {
            final GetDocumentPathRequest result = new GetDocumentPathRequest();
            populate(result);
            return result;
        }

        /**
         * Sets the values of this builder on a {@link GetDocumentPathRequest}. Used by {@link #build()}.
         *
         * @param result A {@link GetDocumentPathRequest} to populate. Typically created via {@link #build()}.
         */
        public void populate(GetDocumentPathRequest result) {
            // Each setter touches an independent field, so the order of these calls has no effect.
            result.setLimit(limit);
            result.setMarker(marker);
            result.setAuthenticationToken(authenticationToken);
            result.setDocumentId(documentId);
            result.setFields(fields);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withFields(String fields) {
            this.fields = fields;
            return this;
        }

        public Builder withLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }
    }
}
