package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * A set of access credentials.
 */
public class Credentials implements Comparable<Credentials> {
    /** Hash code of the class name. */
    private static final int classNameHashCode = internalHashCodeCompute(Credentials.class.getName());

    /**
     * The secret key.
     */
    private String secretKey;

    /**
     * The access key ID.
     */
    private String accessKeyId;

    /**
     * The session token.
     */
    private String sessionToken;

    /**
     * Compares field by field; a {@code null} field sorts before a non-null one, and this object
     * sorts before a {@code null} argument.
     * 
     * @param that
     *        The object to compare with.
     * @return The first non-zero field comparison, or {@code 0} if all fields compare equal.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final Credentials that) {
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        }

        Comparable thisVal;
        Comparable thatVal;

        // The secret key is compared first, then the access key ID, then the session token. The
        // first difference decides, so reordering these blocks changes the sort order.
        thisVal = this.getSecretKey();
        thatVal = that.getSecretKey();
        // Two nulls, or the same String, fall through to the next field. With only one null, the
        // null side sorts first.
        if (thisVal != thatVal) {
            if (thisVal == null) {
                return -1;
            } else if (thatVal == null) {
                return 1;
            }
            int comparison = thisVal.compareTo(thatVal);
            if (comparison != 0) {
                return comparison;
            }
        }

        thisVal = this.getAccessKeyId();
        thatVal = that.getAccessKeyId();
        if (thisVal != thatVal) {
            if (thisVal == null) {
                return -1;
            } else if (thatVal == null) {
                return 1;
            }
            int comparison = thisVal.compareTo(thatVal);
            if (comparison != 0) {
                return comparison;
            }
        }

        thisVal = this.getSessionToken();
        thatVal = that.getSessionToken();
        if (thisVal != thatVal) {
            if (thisVal == null) {
                return -1;
            } else if (thatVal == null) {
                return 1;
            }
            // String.compareTo is case-sensitive and compares char values: "B" sorts before "a".
            int comparison = thisVal.compareTo(thatVal);
            if (comparison != 0) {
                return comparison;
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Performs an equality check, handling {@code null} values appropriately.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Computes the hash code for a sequence of values.
     */
    private static int internalHashCodeCompute(final Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Credentials)) {
            return false;
        }
        Credentials other = ((Credentials) obj);

        // All three fields take part, including the session token. Credentials with equal keys are
        // unequal when only one has a session token.
        return (internalEqualityCheck(this.getSecretKey(), other.getSecretKey())
                && internalEqualityCheck(this.getAccessKeyId(), other.getAccessKeyId())
                && internalEqualityCheck(this.getSessionToken(), other.getSessionToken()));
    }

    /**
     * Gets the value of the AccessKeyId property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the AccessKeyId property.
     */
    public String getAccessKeyId() {
        return accessKeyId;
    }

    /**
     * Gets the value of the SecretKey property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the SecretKey property.
     */
    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Gets the value of the SessionToken property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the SessionToken property.
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Covers the same three fields as equals, so credentials that are equal hash equally.
        return internalHashCodeCompute(classNameHashCode, this.getSecretKey(), this.getAccessKeyId(), this.getSessionToken()
                );
    }

    /**
     * Sets the value of the AccessKeyId property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param AccessKeyId
     *        The new value of the AccessKeyId property.
     */
    public void setAccessKeyId(final String AccessKeyId) {
        this.accessKeyId = AccessKeyId;
    }

    /**
     * Sets the value of the SecretKey property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param SecretKey
     *        The new value of the SecretKey property.
     */
    public void setSecretKey(final String SecretKey) {
        this.secretKey = SecretKey;
    }

    /**
     * Sets the value of the SessionToken property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param SessionToken
     *        The new value of the SessionToken property.
     */
    public void setSessionToken(final String SessionToken) {
        this.sessionToken = SessionToken;
    }

    /**
     * Field declaration order here has no effect, because each setter in populate writes an
     * independent field.
     */
    public static class Builder {

        protected String accessKeyId;
        protected String secretKey;
        protected String sessionToken;

        public Credentials build() {
            Credentials result = new Credentials();
            populate(result);
            return result;
        }

        public void populate(final Credentials result) {
            // Overwrites all three fields, writing null for any value not set on the builder.
            result.setSecretKey(secretKey);
            result.setAccessKeyId(accessKeyId);
            result.setSessionToken(sessionToken);
        }

        public Builder withAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder withSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder withSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }
    }
}
