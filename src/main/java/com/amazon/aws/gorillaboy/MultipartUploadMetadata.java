/*
 * A mutable bundle of signed headers, Credentials and S3ObjectMetadata, built with setters or with
 * the nested Builder. The Builder's build creates an empty instance and populate sets all three
 * fields. equals and hashCode cover all three fields. compareTo orders by signedHeaders, then
 * credentials, then s3ObjectMetadata, relying on Credentials and S3ObjectMetadata being Comparable
 * to themselves.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class MultipartUploadMetadata implements java.lang.Comparable<MultipartUploadMetadata> {

    /**
     * Per-class constant, 31 plus the hash of the qualified class name, used as the first input to
     * hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.MultipartUploadMetadata");
    private Credentials credentials;
    private S3ObjectMetadata s3ObjectMetadata;
    /**
     * Stored by reference, so changes the caller makes to the map it passed in show up here and in
     * equals, hashCode and compareTo.
     */
    private java.util.Map<String, String> signedHeaders;

    
    /**
     * <p>Default constructor for MultipartUploadMetadata object.</p>
     */
    public MultipartUploadMetadata() {
    }


    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal; otherwise the left value's equals decides, which for a Map means
        // equal key-value entries regardless of order.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
       
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }
    
    @Override
    @Deprecated
    public int compareTo(@Deprecated MultipartUploadMetadata other) {
        int diff;
        // A null argument yields -1, putting this instance before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Object lhsSignedHeaders = this.getSignedHeaders();
        Object rhsSignedHeaders = other.getSignedHeaders();
        // A map such as HashMap is not Comparable, so unequal maps are ordered by hash code. A
        // Map's hash is the sum of key-hash XOR value-hash per entry, so an empty map and the map
        // {"a"->"a"} both hash to 0. Such maps are unequal yet tie here, and comparison continues
        // to credentials.
        if (lhsSignedHeaders != rhsSignedHeaders) {
            if (lhsSignedHeaders == null) {
                return -1;
            } else if (rhsSignedHeaders == null) {
                return 1;
            }
            if (lhsSignedHeaders instanceof Comparable<?>) {
                // Raw cast: it relies on the map's own compareTo accepting another map.
                diff = ((Comparable)lhsSignedHeaders).compareTo(rhsSignedHeaders);
                if (diff != 0) {
                    return diff;
                }
            }
            else if (!lhsSignedHeaders.equals(rhsSignedHeaders)) {
                int lhsHash = lhsSignedHeaders.hashCode();
                int rhsHash = rhsSignedHeaders.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }
        Comparable<Credentials> lhsCredentials = this.getCredentials();
        Credentials rhsCredentials = other.getCredentials();
        // Credentials is compared through its own compareTo, which the declaration as
        // Comparable<Credentials> requires; a null side sorts first.
        if (lhsCredentials != rhsCredentials) {
            if (lhsCredentials == null) {
                return -1;
            } else if (rhsCredentials == null) {
                return 1;
            } else {
                diff = lhsCredentials.compareTo(rhsCredentials);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        Comparable<S3ObjectMetadata> lhsS3ObjectMetadata = this.getS3ObjectMetadata();
        S3ObjectMetadata rhsS3ObjectMetadata = other.getS3ObjectMetadata();
        // Last key, reached only when headers and credentials tie; it follows the same null-first
        // rule before calling S3ObjectMetadata.compareTo.
        if (lhsS3ObjectMetadata != rhsS3ObjectMetadata) {
            if (lhsS3ObjectMetadata == null) {
                return -1;
            } else if (rhsS3ObjectMetadata == null) {
                return 1;
            } else {
                diff = lhsS3ObjectMetadata.compareTo(rhsS3ObjectMetadata);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        // All three fields tie, or each pair is the same reference or both null.
        return 0;
    }
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected java.util.Map<String, String> signedHeaders;
        protected Credentials credentials;
        protected S3ObjectMetadata s3ObjectMetadata;
          
        /**
         * A new instance per call, but every model built from one builder shares the same header
         * map, Credentials and S3ObjectMetadata objects.
         */
        public MultipartUploadMetadata build() {
            MultipartUploadMetadata model = new MultipartUploadMetadata();
            this.populate(model);
            return model;
        }
            
        /**
         * Sets all three fields, so anything never given to the builder becomes null on the model.
         */
        public void populate(MultipartUploadMetadata model) {
            model.setSignedHeaders(this.signedHeaders);
            model.setCredentials(this.credentials);
            model.setS3ObjectMetadata(this.s3ObjectMetadata);
        }
            
        public Builder withSignedHeaders(java.util.Map<String, String> value) {
            this.signedHeaders = value;
            return this;
        }
              
        public Builder withCredentials(Credentials value) {
            this.credentials = value;
            return this;
        }
              
        public Builder withS3ObjectMetadata(S3ObjectMetadata value) {
            this.s3ObjectMetadata = value;
            return this;
        }
          
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MultipartUploadMetadata)) {
             return false;
        } else {
             MultipartUploadMetadata that = (MultipartUploadMetadata) other;
             return internalEqualityCheck(this.getSignedHeaders(), that.getSignedHeaders()) &&
             internalEqualityCheck(this.getCredentials(), that.getCredentials()) &&
             internalEqualityCheck(this.getS3ObjectMetadata(), that.getS3ObjectMetadata());
        }
    }
    /**
     *  Gets the value of the credentials property.
     * 
     */
    public Credentials getCredentials() {
        return credentials;
    }

    /**
     *  Gets the value of the s3ObjectMetadata property.
     * 
     */
    public S3ObjectMetadata getS3ObjectMetadata() {
        return s3ObjectMetadata;
    }

    /**
     *  Gets the value of the signedHeaders property.
     * 
     */
    public java.util.Map<String, String> getSignedHeaders() {
        return signedHeaders;
    }

    @Override
    public int hashCode() {
        // Combines the class constant with the map's entry-sum hash and the two objects' own hash
        // codes, using Arrays' 31-based formula.
        return internalHashCodeCompute(classNameHashCode, this.getSignedHeaders(), this.getCredentials(), this.getS3ObjectMetadata());
    }

    /**
     *  Sets the value of the credentials property.
     * 
     */
    public void setCredentials(Credentials value) {
        this.credentials = value;
    }

    /**
     *  Sets the value of the s3ObjectMetadata property.
     * 
     */
    public void setS3ObjectMetadata(S3ObjectMetadata value) {
        this.s3ObjectMetadata = value;
    }

    /**
     *  Sets the value of the signedHeaders property.
     * 
     */
    public void setSignedHeaders(java.util.Map<String, String> value) {
        this.signedHeaders = value;
    }

}
