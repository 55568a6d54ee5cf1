package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * A request to create a user.
 */
public class CreateUserRequest implements Comparable<CreateUserRequest> {
    /** Hash code of the class name. */
    private static final int classNameHashCode = internalHashCodeCompute(CreateUserRequest.class.getName());

    /** The storage rules to apply to the user. */
    private StorageRuleType storageRule;

    /** The user's time zone. */
    private String timeZoneId;

    /** The user's e-mail address. */
    private String emailAddress;

    /** The user's surname. */
    private String surname;

    /** The user's given name. */
    private String givenName;

    /**
     * The ID of the organization.
     */
    private String organizationId;

    /**
     * The authentication token.
     */
    private String authenticationToken;

    /** The user's user name. */
    private String username;

    /** The user's password. */
    private String password;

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
    public int compareTo(@Deprecated final CreateUserRequest that) {
        // A null argument returns -1 instead of throwing, so an instance always sorts before null.
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        }

        // Raw Comparable lets one pair of variables hold each field in turn, whatever its type;
        // the compareTo calls below are unchecked.
        Comparable thisVal;
        Comparable thatVal;

        // Fields are compared in a fixed order: storage rule, time zone, e-mail, surname, given
        // name, organization, token, username, password. The first non-zero result decides, so
        // reordering these blocks changes the sort order.
        thisVal = this.getStorageRule();
        thatVal = that.getStorageRule();
        // The reference check lets two nulls, or one shared instance, fall through to the next
        // field. When only one side is null, the null side sorts first: a null surname against
        // "Lee" gives -1.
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

        thisVal = this.getTimeZoneId();
        thatVal = that.getTimeZoneId();
        if (thisVal != thatVal) {
            if (thisVal == null) {
                return -1;
            } else if (thatVal == null) {
                return 1;
            }
            // String.compareTo is case-sensitive and compares char values, so "Zoe" sorts before
            // "adam".
            int comparison = thisVal.compareTo(thatVal);
            if (comparison != 0) {
                return comparison;
            }
        }

        thisVal = this.getEmailAddress();
        thatVal = that.getEmailAddress();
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

        thisVal = this.getSurname();
        thatVal = that.getSurname();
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

        thisVal = this.getGivenName();
        thatVal = that.getGivenName();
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

        thisVal = this.getOrganizationId();
        thatVal = that.getOrganizationId();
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

        thisVal = this.getAuthenticationToken();
        thatVal = that.getAuthenticationToken();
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

        thisVal = this.getUsername();
        thatVal = that.getUsername();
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

        thisVal = this.getPassword();
        thatVal = that.getPassword();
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

        // Reached only when every field is null on both sides or compares as 0. For the String
        // fields, that matches what equals accepts.
        return 0;
    }

    /**
     * Each call returns a new, independent builder with every field null.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Performs an equality check, handling {@code null} values appropriately.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // The same reference, including two nulls, is equal. A null lhs never equals a non-null
        // rhs; otherwise lhs.equals decides.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Computes the hash code for a sequence of values.
     */
    private static int internalHashCodeCompute(final Object... objs) {
        // Arrays.hashCode starts at 1 and folds each element as 31 * result + (element hash, or 0
        // for null). For example, two nulls give 31 * (31 * 1 + 0) + 0 = 961.
        return Arrays.hashCode(objs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof CreateUserRequest)) {
            return false;
        }
        CreateUserRequest other = ((CreateUserRequest) obj);

        // Uses the same nine fields as compareTo and hashCode. A new field must be added to all
        // three and to the builder's populate, or equal objects could hash differently.
        return (internalEqualityCheck(this.getStorageRule(), other.getStorageRule())
                && internalEqualityCheck(this.getTimeZoneId(), other.getTimeZoneId())
                && internalEqualityCheck(this.getEmailAddress(), other.getEmailAddress())
                && internalEqualityCheck(this.getSurname(), other.getSurname())
                && internalEqualityCheck(this.getGivenName(), other.getGivenName())
                && internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(this.getUsername(), other.getUsername()) && internalEqualityCheck(
                this.getPassword(), other.getPassword()));
    }

    /**
     * Gets the value of the authenticationToken property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the authenticationToken property.
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * Gets the value of the emailAddress property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the emailAddress property.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Gets the value of the givenName property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the givenName property.
     */
    public String getGivenName() {
        return givenName;
    }

    /**
     * Gets the value of the organizationId property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the organizationId property.
     */
    public String getOrganizationId() {
        return organizationId;
    }

    /**
     * Gets the value of the password property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the password property.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Gets the value of the storageRule property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the storageRule property.
     */
    public StorageRuleType getStorageRule() {
        return storageRule;
    }

    /**
     * Gets the value of the surname property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the surname property.
     */
    public String getSurname() {
        return surname;
    }

    /**
     * Gets the value of the timeZoneId property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the timeZoneId property.
     */
    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Gets the value of the username property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the username property.
     */
    public String getUsername() {
        return username;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Must cover exactly the fields equals checks. The class-name hash comes first, so nine
        // null fields still give a value that depends on the class.
        return internalHashCodeCompute(classNameHashCode, this.getStorageRule(), this.getTimeZoneId(), this.getEmailAddress(),
                this.getSurname(), this.getGivenName(), this.getOrganizationId(),
                this.getAuthenticationToken(), this.getUsername(), this.getPassword()
                );
    }

    /**
     * Sets the value of the authenticationToken property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param authenticationToken
     *        The new value of the authenticationToken property.
     */
    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * Sets the value of the emailAddress property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param emailAddress
     *        The new value of the emailAddress property.
     */
    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Sets the value of the givenName property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param givenName
     *        The new value of the givenName property.
     */
    public void setGivenName(final String givenName) {
        this.givenName = givenName;
    }

    /**
     * Sets the value of the organizationId property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param organizationId
     *        The new value of the organizationId property.
     */
    public void setOrganizationId(final String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Sets the value of the password property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param password
     *        The new value of the password property.
     */
    public void setPassword(final String password) {
        this.password = password;
    }

    /**
     * Sets the value of the storageRule property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param storageRule
     *        The new value of the storageRule property.
     */
    public void setStorageRule(final StorageRuleType storageRule) {
        this.storageRule = storageRule;
    }

    /**
     * Sets the value of the surname property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param surname
     *        The new value of the surname property.
     */
    public void setSurname(final String surname) {
        this.surname = surname;
    }

    /**
     * Sets the value of the timeZoneId property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param timeZoneId
     *        The new value of the timeZoneId property.
     */
    public void setTimeZoneId(final String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * Sets the value of the username property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param username
     *        The new value of the username property.
     */
    public void setUsername(final String username) {
        this.username = username;
    }

    /**
     * The with methods record values, and build copies them into a new request. Fields never set
     * stay null. A builder can be reused: each build takes its values at that moment.
     */
    public static class Builder {

        protected String authenticationToken;
        protected String emailAddress;
        protected String givenName;
        protected String organizationId;
        protected String password;
        protected StorageRuleType storageRule;
        protected String surname;
        protected String timeZoneId;
        protected String username;

        public CreateUserRequest build() {
            CreateUserRequest result = new CreateUserRequest();
            // populate is public, so it can also refill an existing request. It overwrites all
            // nine fields, writing null for any value not set on the builder.
            populate(result);
            return result;
        }

        public void populate(final CreateUserRequest result) {
            result.setStorageRule(storageRule);
            result.setTimeZoneId(timeZoneId);
            result.setEmailAddress(emailAddress);
            result.setSurname(surname);
            result.setGivenName(givenName);
            result.setOrganizationId(organizationId);
            result.setAuthenticationToken(authenticationToken);
            result.setUsername(username);
            result.setPassword(password);
        }

        /**
         * Returns this for chaining. Calling a with method twice keeps the last value.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public Builder withGivenName(String givenName) {
            this.givenName = givenName;
            return this;
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder withStorageRule(StorageRuleType storageRule) {
            this.storageRule = storageRule;
            return this;
        }

        public Builder withSurname(String surname) {
            this.surname = surname;
            return this;
        }

        public Builder withTimeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
            return this;
        }

        public Builder withUsername(String username) {
            this.username = username;
            return this;
        }
    }
}
