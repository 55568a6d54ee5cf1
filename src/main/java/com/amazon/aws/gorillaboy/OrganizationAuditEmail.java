package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * Contains the Email address associated with an Organization
 */
public class OrganizationAuditEmail implements Comparable<OrganizationAuditEmail>
{
    /**
     * Seed mixed into every hashCode. It goes through Arrays.hashCode on a one-element array, so
     * it equals 31 plus the hash of the class-name string. It is the same for every instance, so
     * it shifts hash values but never changes which objects are equal.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.OrganizationAuditEmail");
    /**
     * Timestamp when email was verified.
     */
    private Date emailVerifiedTimestamp;
    /**
     * Unique id associated with an Organizaion
     */
    private String organizationId;
    /**
     * Unverified Email address associated with an organization
     */
    private String unverifiedEmail;
    /**
     * Timestamp when the verification email was sent.
     */
    private Date verificationEmailSentTimestamp;
    /**
     * Verified Email address associated with an organization
     */
    private String verifiedEmail;

    /**
     * Orders by organizationId, verifiedEmail, emailVerifiedTimestamp, unverifiedEmail, then
     * verificationEmailSentTimestamp, and the first field that differs decides. Within a field a
     * null sorts before any value, but a null argument returns -1, placing this object before it.
     * For plain String and Date values, a result of 0 matches equals.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated OrganizationAuditEmail other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // result holds only the latest field comparison. Each block returns as soon as it is
        // nonzero, so reaching the end means every field matched.
        int result = 0;
        {
            Comparable lhsOrganizationId = getOrganizationId();
            String rhsOrganizationId = other.getOrganizationId();
            // Two nulls or the same instance count as equal and move on to the next field without
            // calling compareTo.
            if (lhsOrganizationId != rhsOrganizationId) {
                if (lhsOrganizationId == null) {
                    return -1;
                } else {
                    if (rhsOrganizationId == null) {
                        return 1;
                    }
                    result = lhsOrganizationId.compareTo(rhsOrganizationId);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        {
            Comparable lhsVerifiedEmail = getVerifiedEmail();
            String rhsVerifiedEmail = other.getVerifiedEmail();
            if (lhsVerifiedEmail != rhsVerifiedEmail) {
                if (lhsVerifiedEmail == null) {
                    return -1;
                } else {
                    if (rhsVerifiedEmail == null) {
                        return 1;
                    }
                    result = lhsVerifiedEmail.compareTo(rhsVerifiedEmail);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        {
            Comparable lhsEmailVerifiedTimestamp = getEmailVerifiedTimestamp();
            Date rhsEmailVerifiedTimestamp = other.getEmailVerifiedTimestamp();
            if (lhsEmailVerifiedTimestamp != rhsEmailVerifiedTimestamp) {
                if (lhsEmailVerifiedTimestamp == null) {
                    return -1;
                } else {
                    if (rhsEmailVerifiedTimestamp == null) {
                        return 1;
                    }
                    // Dates compare by their millisecond value, not by calendar fields.
                    result = lhsEmailVerifiedTimestamp.compareTo(rhsEmailVerifiedTimestamp);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        {
            Comparable lhsUnverifiedEmail = getUnverifiedEmail();
            String rhsUnverifiedEmail = other.getUnverifiedEmail();
            if (lhsUnverifiedEmail != rhsUnverifiedEmail) {
                if (lhsUnverifiedEmail == null) {
                    return -1;
                } else {
                    if (rhsUnverifiedEmail == null) {
                        return 1;
                    }
                    result = lhsUnverifiedEmail.compareTo(rhsUnverifiedEmail);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        {
            Comparable lhsVerificationEmailSentTimestamp = getVerificationEmailSentTimestamp();
            Date rhsVerificationEmailSentTimestamp = other.getVerificationEmailSentTimestamp();
            if (lhsVerificationEmailSentTimestamp != rhsVerificationEmailSentTimestamp) {
                if (lhsVerificationEmailSentTimestamp == null) {
                    return -1;
                } else {
                    if (rhsVerificationEmailSentTimestamp == null) {
                        return 1;
                    }
                    result = lhsVerificationEmailSentTimestamp.compareTo(rhsVerificationEmailSentTimestamp);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        return 0;
    }

    public static OrganizationAuditEmail.Builder builder() {
        return new OrganizationAuditEmail.Builder();
    }

    /**
     * True when both are null or the same reference. Otherwise it defers to lhs.equals, which is
     * never reached with a null lhs.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs)
                || ((lhs != null) && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts from 1 and folds each element as 31 * running + element hash, using 0
     * for null. The arithmetic is int and wraps on overflow.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof OrganizationAuditEmail)) {
            return false;
        }
        OrganizationAuditEmail other = (OrganizationAuditEmail) obj;
        return internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId())
                && internalEqualityCheck(this.getVerifiedEmail(), other.getVerifiedEmail())
                && internalEqualityCheck(this.getEmailVerifiedTimestamp(), other.getEmailVerifiedTimestamp())
                && internalEqualityCheck(this.getUnverifiedEmail(), other.getUnverifiedEmail())
                && internalEqualityCheck(this.getVerificationEmailSentTimestamp(), other.getVerificationEmailSentTimestamp());
    }

    /**

     * @return Timestamp when email was verified.
     */
    public Date getEmailVerifiedTimestamp() {
        // The stored Date itself is returned, so mutating it changes equals, hashCode and ordering
        // of this object.
        return this.emailVerifiedTimestamp;
    }

    /**

     * @return Unique id associated with an Organizaion
     */
    public String getOrganizationId() {
        return this.organizationId;
    }

    /**

     * @return Unverified Email address associated with an organization
     */
    public String getUnverifiedEmail() {
        return this.unverifiedEmail;
    }

    /**

     * @return Timestamp when the verification email was sent.
     */
    public Date getVerificationEmailSentTimestamp() {
        return this.verificationEmailSentTimestamp;
    }

    /**

     * @return Verified Email address associated with an organization
     */
    public String getVerifiedEmail() {
        return this.verifiedEmail;
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, so equal objects hash alike. With
        // every field null the result is (31 + classNameHashCode) * 31^5, wrapped to int.
        return internalHashCodeCompute(classNameHashCode, this.getOrganizationId(), this.getVerifiedEmail(),
                this.getEmailVerifiedTimestamp(), this.getUnverifiedEmail(), this.getVerificationEmailSentTimestamp());
    }

    /**

     * @param emailVerifiedTimestamp <p>
     *            Timestamp when email was verified.
     *            </p>
     */

    public void setEmailVerifiedTimestamp(Date emailVerifiedTimestamp) {
        // The Date is stored by reference and not copied. Changing it later changes how this
        // object compares and hashes, including while it sits in a hashed or sorted collection.
        this.emailVerifiedTimestamp = emailVerifiedTimestamp;
    }

    /**

     * @param organizationId <p>
     *            Unique id associated with an Organizaion
     *            </p>
     */

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**

     * @param unverifiedEmail <p>
     *            Unverified Email address associated with an organization
     *            </p>
     */

    public void setUnverifiedEmail(String unverifiedEmail) {
        this.unverifiedEmail = unverifiedEmail;
    }

    /**

     * @param verificationEmailSentTimestamp <p>
     *            Timestamp when the verification email was sent.
     *            </p>
     */

    public void setVerificationEmailSentTimestamp(Date verificationEmailSentTimestamp) {
        this.verificationEmailSentTimestamp = verificationEmailSentTimestamp;
    }

    /**

     * @param verifiedEmail <p>
     *            Verified Email address associated with an organization
     *            </p>
     */

    public void setVerifiedEmail(String verifiedEmail) {
        this.verifiedEmail = verifiedEmail;
    }

    public static class Builder {
        protected Date emailVerifiedTimestamp;
        protected String organizationId;
        protected String unverifiedEmail;
        protected Date verificationEmailSentTimestamp;
        protected String verifiedEmail;

        /**
         * Each call makes a new object, so one Builder can produce several. Any Date values are
         * shared between them by reference.
         */
        public OrganizationAuditEmail build() {
            OrganizationAuditEmail organizationAuditEmailObject = new OrganizationAuditEmail();
            this.populate(organizationAuditEmailObject);
            return organizationAuditEmailObject;
        }

        /**
         * Writes every field, including ones never set on the builder. Unset fields therefore
         * overwrite existing values on toBePopulated with null.
         */
        public void populate(OrganizationAuditEmail toBePopulated) {
            toBePopulated.setOrganizationId(this.organizationId);
            toBePopulated.setVerifiedEmail(this.verifiedEmail);
            toBePopulated.setEmailVerifiedTimestamp(this.emailVerifiedTimestamp);
            toBePopulated.setUnverifiedEmail(this.unverifiedEmail);
            toBePopulated.setVerificationEmailSentTimestamp(this.verificationEmailSentTimestamp);
        }

        /**

         * @param emailVerifiedTimestamp <p>
         *            Timestamp when email was verified.
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withEmailVerifiedTimestamp(Date emailVerifiedTimestamp) {
            this.emailVerifiedTimestamp = emailVerifiedTimestamp;
            return this;
        }

        /**

         * @param organizationId <p>
         *            Unique id associated with an Organizaion
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        /**

         * @param unverifiedEmail <p>
         *            Unverified Email address associated with an organization
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withUnverifiedEmail(String unverifiedEmail) {
            this.unverifiedEmail = unverifiedEmail;
            return this;
        }

        /**

         * @param verificationEmailSentTimestamp <p>
         *            Timestamp when the verification email was sent.
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withVerificationEmailSentTimestamp(Date verificationEmailSentTimestamp) {
            this.verificationEmailSentTimestamp = verificationEmailSentTimestamp;
            return this;
        }

        /**

         * @param verifiedEmail <p>
         *            Verified Email address associated with an organization
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withVerifiedEmail(String verifiedEmail) {
            this.verifiedEmail = verifiedEmail;
            return this;
        }
    }
}
