/*
 * Request describing a user invitation: the emails to invite, an organization, message text, a
 * storage rule and several flags, set through setters or the chained Builder. equals, hashCode and
 * compareTo cover the same ten fields in the same order, starting with type, storage rule and
 * subject, so objects that are equal under equals also hash alike. The emails list is held by
 * reference from the setter or the builder, so changing that list later changes the request's
 * equality and hash.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class InviteUsersRequest implements Comparable<InviteUsersRequest> {
    /**
     * Class-name hash placed ahead of the field values in hashCode; it is the same for all
     * instances.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.InviteUsersRequest");

    private String authenticationToken;
    private List<String> emails;
    private boolean markEmailAsVerified;
    private String message;
    private String organizationId;
    private boolean resendInvites;
    private boolean skipInviteEmail;
    private StorageRuleType storageRule;
    private String subject;
    private String type;

    /**
     * Compares field by field and returns at the first difference: type, storage rule, subject,
     * markEmailAsVerified, emails, message, authentication token, skipInviteEmail, organization
     * id, resendInvites. A null argument gives -1, and for each object field a null on this side
     * sorts first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated InviteUsersRequest toCompare) {
        if (toCompare == null) {
            return -1;
        }

        if (toCompare == this) {
            return 0;
        }

        {
            // lhsValue is a raw Comparable reused for each field in turn.
            Comparable lhsValue = this.getType();
            String rhsValue = toCompare.getType();
            // Reference check: when both values are null or are the same String, the code moves to
            // the next field without calling compareTo.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }

                if (rhsValue == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }

            lhsValue = this.getStorageRule();
            // A separate variable is needed because rhsValue is typed String; the ordering here
            // follows StorageRuleType's own compareTo.
            StorageRuleType rhsStorageRule = toCompare.getStorageRule();
            if (lhsValue != rhsStorageRule) {
                if (lhsValue == null) {
                    return -1;
                }

                if (rhsStorageRule == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsStorageRule);
                if (cmp != 0) {
                    return cmp;
                }
            }

            // The subject is compared as a String, in lexicographic order of UTF-16 code units.
            lhsValue = this.getSubject();
            rhsValue = toCompare.getSubject();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }

                if (rhsValue == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }

            // Booleans order false before true: if this flag is false and the other's is true the
            // result is -1, and the reverse gives 1.
            if (this.isMarkEmailAsVerified() != toCompare.isMarkEmailAsVerified()) {
                if (!this.isMarkEmailAsVerified()) {
                    return -1;
                }

                return 1;
            }

            // Declared as raw List because the comparison below may cast it to Comparable.
            List currentEmails = this.getEmails();
            List otherEmails = toCompare.getEmails();
            if (currentEmails != otherEmails) {
                if (currentEmails == null) {
                    return -1;
                }

                if (otherEmails == null) {
                    return 1;
                }

                // A List that is itself Comparable is compared directly; otherwise lists that are
                // equal fall through to the next field.
                if (currentEmails instanceof Comparable) {
                    final int cmp = ((Comparable) currentEmails).compareTo(otherEmails);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if (!currentEmails.equals(otherEmails)) {
                    // Unequal lists that are not Comparable are ordered by List.hashCode. Example:
                    // ["a"] hashes to 31 + 97 = 128 and ["b"] to 129, so ["a"] sorts first; if the
                    // two hashes tie, the comparison continues with message.
                    final int hash1 = currentEmails.hashCode();
                    final int hash2 = otherEmails.hashCode();
                    if (hash1 < hash2) {
                        return -1;
                    }
                    if (hash1 > hash2) {
                        return 1;
                    }
                }
            }

            // The remaining String fields reuse lhsValue and rhsValue as above; message is
            // compared before the token.
            lhsValue = this.getMessage();
            rhsValue = toCompare.getMessage();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }

                if (rhsValue == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }

            // The authentication token takes part in the ordering like any other String field.
            lhsValue = this.getAuthenticationToken();
            rhsValue = toCompare.getAuthenticationToken();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }

                if (rhsValue == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }

            // Same false-before-true rule as markEmailAsVerified.
            if (this.isSkipInviteEmail() != toCompare.isSkipInviteEmail()) {
                if (!this.isSkipInviteEmail()) {
                    return -1;
                }

                return 1;
            }

            // The organization id is reached only after every field above has matched.
            lhsValue = this.getOrganizationId();
            rhsValue = toCompare.getOrganizationId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }

                if (rhsValue == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }

            // Last field checked; if all ten match, counting an emails hash tie as a match, the
            // result is 0.
            if (this.isResendInvites() != toCompare.isResendInvites()) {
                if (!this.isResendInvites()) {
                    return -1;
                }

                return 1;
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality used for every field; the boolean fields are autoboxed to Boolean before
     * Boolean.equals compares them.
     */
    private static boolean internalEqualityCheck(Object val1, Object val2) {
        return val1 == val2 || (val1 != null && val1.equals(val2));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other) {
        // Rejects null and objects of other types; an instance of a subclass can still be equal.
        if (!(other instanceof InviteUsersRequest)) {
            return false;
        }

        InviteUsersRequest otherObject = (InviteUsersRequest) other;

        // Emails are compared with List.equals, element by element and in order, so the same
        // addresses in a different order make the requests unequal.
        return internalEqualityCheck(this.getType(), otherObject.getType())
                && internalEqualityCheck(this.getStorageRule(), otherObject.getStorageRule())
                && internalEqualityCheck(this.getSubject(), otherObject.getSubject())
                && internalEqualityCheck(this.isMarkEmailAsVerified(), otherObject.isMarkEmailAsVerified())
                && internalEqualityCheck(this.getEmails(), otherObject.getEmails())
                && internalEqualityCheck(this.getMessage(), otherObject.getMessage())
                && internalEqualityCheck(this.getAuthenticationToken(), otherObject.getAuthenticationToken())
                && internalEqualityCheck(this.isSkipInviteEmail(), otherObject.isSkipInviteEmail())
                && internalEqualityCheck(this.getOrganizationId(), otherObject.getOrganizationId())
                && internalEqualityCheck(this.isResendInvites(), otherObject.isResendInvites());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public List<String> getEmails() {
        return this.emails;
    }

    public String getMessage() {
        return this.message;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public StorageRuleType getStorageRule() {
        return this.storageRule;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Lists the same fields as equals, so equal objects hash alike. The emails term uses
        // List.hashCode, which changes if the shared list is mutated, so changing the list after
        // the request goes into a hashed collection leaves its entry under a stale hash.
        return internalHashCodeCompute(classNameHashCode,
                this.getType(),
                this.getStorageRule(),
                this.getSubject(),
                this.isMarkEmailAsVerified(),
                this.getEmails(),
                this.getMessage(),
                this.getAuthenticationToken(),
                this.isSkipInviteEmail(),
                this.getOrganizationId(),
                this.isResendInvites());
    }

    public boolean isMarkEmailAsVerified() {
        return this.markEmailAsVerified;
    }

    public boolean isResendInvites() {
        return this.resendInvites;
    }

    public boolean isSkipInviteEmail() {
        return this.skipInviteEmail;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * Stores the caller's list reference as given; null is accepted and is handled as a distinct
     * value by equals, hashCode and compareTo.
     */
    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setMarkEmailAsVerified(boolean markEmailAsVerified) {
        this.markEmailAsVerified = markEmailAsVerified;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setResendInvites(boolean resendInvites) {
        this.resendInvites = resendInvites;
    }

    public void setSkipInviteEmail(boolean skipInviteEmail) {
        this.skipInviteEmail = skipInviteEmail;
    }

    public void setStorageRule(StorageRuleType storageRule) {
        this.storageRule = storageRule;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds values until build(); the three boolean fields default to false, so any flag never set
     * with a with- call is built as false.
     */
    public static class Builder {
        protected String authenticationToken;
        protected List<String> emails;
        protected boolean markEmailAsVerified;
        protected String message;
        protected String organizationId;
        protected boolean resendInvites;
        protected boolean skipInviteEmail;
        protected StorageRuleType storageRule;
        protected String subject;
        protected String type;

        /**
         * Each build() creates a new request, but repeated builds share the builder's emails list
         * instance.
         */
        public InviteUsersRequest build() {
            InviteUsersRequest result = new InviteUsersRequest();
            this.populate(result);
            return result;
        }

        /**
         * Copies all ten fields, nulls included, onto result; calling it on an existing request
         * overwrites every field.
         */
        public void populate(InviteUsersRequest result) {
            result.setType(this.type);
            result.setStorageRule(this.storageRule);
            result.setSubject(this.subject);
            result.setMarkEmailAsVerified(this.markEmailAsVerified);
            result.setEmails(this.emails);
            result.setMessage(this.message);
            result.setAuthenticationToken(this.authenticationToken);
            result.setSkipInviteEmail(this.skipInviteEmail);
            result.setOrganizationId(this.organizationId);
            result.setResendInvites(this.resendInvites);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * Keeps the reference, so the list passed here ends up inside every request built
         * afterwards.
         */
        public Builder withEmails(List<String> emails) {
            this.emails = emails;
            return this;
        }

        public Builder withMarkEmailAsVerified(boolean markEmailAsVerified) {
            this.markEmailAsVerified = markEmailAsVerified;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public Builder withResendInvites(boolean resendInvites) {
            this.resendInvites = resendInvites;
            return this;
        }

        public Builder withSkipInviteEmail(boolean skipInviteEmail) {
            this.skipInviteEmail = skipInviteEmail;
            return this;
        }

        /**
         * The storage rule is passed by reference to each built request, like the other object
         * fields.
         */
        public Builder withStorageRule(StorageRuleType storageRule) {
            this.storageRule = storageRule;
            return this;
        }

        public Builder withSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }
}
