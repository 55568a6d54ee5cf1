package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The details of a user update request.
 * </p>
 */
public class UpdateUserRequest implements Comparable<UpdateUserRequest> {

    /**
     * Class-name seed for hashCode. The class carries fifteen fields, and all of them take part in
     * equals, hashCode and compareTo.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateUserRequest");

    private String timeZoneId;

    private String authenticationToken;

    /**
     * Primitive flags default to false, so a request that never sets deactivate cannot be told
     * apart from one that sets it to false.
     */
    private boolean deactivate;

    private String userId;

    private String surname;

    /**
     * StorageRuleType and WebPreferencesType take part in equals, hashCode and compareTo, so their
     * own implementations of those methods decide how this request behaves.
     */
    private StorageRuleType storageRule;

    private boolean grantAdministrativePrivileges;

    private WebPreferencesType webPreferences;

    /**
     * The activate and deactivate flags are independent here, and nothing in this class keeps both
     * from being true.
     */
    private boolean activate;

    private String givenName;

    private java.util.List<String> userTypes;

    private boolean revokeAdministrativePrivileges;

    private String type;

    /**
     * A String, unlike the boolean administrator flags. It is compared as text and sorts null
     * first.
     */
    private String grantPoweruserPrivileges;

    private String locale;

    /**
     * Builder used to create {@link UpdateUserRequest} instances
     */
    public static class Builder {

        protected String timeZoneId;

        protected String authenticationToken;

        /**
         * Builder flags also start false, and populate copies that default into the request.
         */
        protected boolean deactivate;

        protected String userId;

        protected String surname;

        protected StorageRuleType storageRule;

        protected boolean grantAdministrativePrivileges;

        protected WebPreferencesType webPreferences;

        protected boolean activate;

        protected String givenName;

        protected java.util.List<String> userTypes;

        protected boolean revokeAdministrativePrivileges;

        protected String type;

        protected String grantPoweruserPrivileges;

        protected String locale;

        /**
         * @see {@link UpdateUserRequest#timeZoneId}
         * 
         * @param timeZoneId
         *            The new time zone ID for the user.
         * @return This instance
         */

        public Builder withTimeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#authenticationToken}
         * 
         * @param authenticationToken
         *            The authentication token.
         * @return This instance
         */

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#deactivate}
         * 
         * @param deactivate
         *            Deactivate the user.
         * @return This instance
         */

        public Builder withDeactivate(boolean deactivate) {
            this.deactivate = deactivate;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#userId}
         * 
         * @param userId
         *            The user ID for the user to update.
         * @return This instance
         */

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#surname}
         * 
         * @param surname
         *            The new surname of the user.
         * @return This instance
         */

        public Builder withSurname(String surname) {
            this.surname = surname;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#storageRule}
         * 
         * @param storageRule
         *            The new storage rule for the user.
         * @return This instance
         */

        public Builder withStorageRule(StorageRuleType storageRule) {
            this.storageRule = storageRule;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#grantAdministrativePrivileges}
         * 
         * @param grantAdministrativePrivileges
         *            Grant the user administrator privileges.
         * 
         * @deprecated This field is deprecated.
         * @return This instance
         */
        @Deprecated
        public Builder withGrantAdministrativePrivileges(boolean grantAdministrativePrivileges) {
            // Deprecated, yet still copied, compared and hashed like any other field.
            this.grantAdministrativePrivileges = grantAdministrativePrivileges;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#webPreferences}
         * 
         * @param webPreferences
         *            The new web preferences for the user.
         * @return This instance
         */

        public Builder withWebPreferences(WebPreferencesType webPreferences) {
            this.webPreferences = webPreferences;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#activate}
         * 
         * @param activate
         *            Activate the user.
         * @return This instance
         */

        public Builder withActivate(boolean activate) {
            this.activate = activate;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#givenName}
         * 
         * @param givenName
         *            The new given name in which the user will be known.
         * @return This instance
         */

        public Builder withGivenName(String givenName) {
            this.givenName = givenName;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#userTypes}
         * 
         * @param userTypes
         *            The updated user types. Each string identifies a single user type.
         * @return This instance
         */
        public Builder withUserTypes(java.util.List<String> userTypes) {
            // The list is stored by reference, not copied. Element order matters to List.equals
            // and List.hashCode.
            this.userTypes = userTypes;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#revokeAdministrativePrivileges}
         * 
         * @param revokeAdministrativePrivileges
         *            Revoke the user's administrator privileges.
         * 
         * @deprecated This field is deprecated.
         * @return This instance
         */
        @Deprecated
        public Builder withRevokeAdministrativePrivileges(boolean revokeAdministrativePrivileges) {
            this.revokeAdministrativePrivileges = revokeAdministrativePrivileges;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#type}
         * 
         * @param type
         *            The new type for the user.
         * @return This instance
         */
        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#grantPoweruserPrivileges}
         * 
         * @param grantPoweruserPrivileges
         *            Grant the user power user privileges.
         * @return This instance
         */

        public Builder withGrantPoweruserPrivileges(String grantPoweruserPrivileges) {
            this.grantPoweruserPrivileges = grantPoweruserPrivileges;
            return this;
        }

        /**
         * @see {@link UpdateUserRequest#locale}
         * 
         * @param locale
         *            The new locale for the user.
         * @return This instance
         */

        public Builder withLocale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Create a {@link UpdateUserRequest} instance from this {@link Builder}
         * 
         * @return A new {@link UpdateUserRequest} instance
         */
        public UpdateUserRequest build() {
            // Each call makes a fresh request. Requests built from one builder share the list and
            // the preference and storage objects.
            UpdateUserRequest request = new UpdateUserRequest();
            populate(request);
            return request;
        }

        /**
         * Populate the specified {@link UpdateUserRequest} with all fields of this {@link Builder}
         * 
         * @param request
         *            The instance to populate
         */
        public void populate(UpdateUserRequest request) {
            // All fifteen fields are written, so populating an existing request resets anything
            // unset on the builder to null or false.
            request.setTimeZoneId(this.timeZoneId);
            request.setAuthenticationToken(this.authenticationToken);
            request.setDeactivate(this.deactivate ? true : false);
            request.setUserId(this.userId);
            request.setSurname(this.surname);
            request.setStorageRule(this.storageRule);
            request.setGrantAdministrativePrivileges(this.grantAdministrativePrivileges ? true : false);
            request.setWebPreferences(this.webPreferences);
            request.setActivate(this.activate ? true : false);
            request.setGivenName(this.givenName);
            request.setUserTypes(this.userTypes);
            request.setRevokeAdministrativePrivileges(this.revokeAdministrativePrivileges ? true : false);
            request.setType(this.type);
            request.setGrantPoweruserPrivileges(this.grantPoweruserPrivileges);
            request.setLocale(this.locale);
        }

    }

    /**
     * The new time zone ID for the user.
     * 
     * 
     * @return The new time zone ID for the user.
     */
    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    /**
     * The authentication token.
     * 
     * 
     * @return The authentication token.
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * The user ID for the user to update.
     * 
     * 
     * @return The user ID for the user to update.
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * The new surname of the user.
     * 
     * 
     * @return The new surname of the user.
     */
    public String getSurname() {
        return this.surname;
    }

    /**
     * The new storage rule for the user.
     * 
     * 
     * @return The new storage rule for the user.
     */
    public StorageRuleType getStorageRule() {
        return this.storageRule;
    }

    /**
     * The new web preferences for the user.
     * 
     * 
     * @return The new web preferences for the user.
     */
    public WebPreferencesType getWebPreferences() {
        return this.webPreferences;
    }

    /**
     * The new given name in which the user will be known.
     * 
     * 
     * @return The new given name in which the user will be known.
     */
    public String getGivenName() {
        return this.givenName;
    }

    /**
     * The updated user types. Each string identifies a single user type.
     * 
     * 
     * @return The updated user types.
     */
    public java.util.List<String> getUserTypes() {
        return this.userTypes;
    }

    /**
     * The new type for the user.
     * 
     * 
     * @return The new type for the user.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Grant the user power user privileges.
     * 
     * 
     * @return Grant the user power user privileges.
     */
    public String getGrantPoweruserPrivileges() {
        return this.grantPoweruserPrivileges;
    }

    /**
     * The new locale for the user.
     * 
     * 
     * @return The new locale for the user.
     */
    public String getLocale() {
        return this.locale;
    }

    /**
     * Compute a hash code for this object
     * 
     * @return A hash code for this object
     */
    @Override
    public int hashCode() {
        // Sixteen elements: the class hash, then the fields in declaration order. Booleans are
        // boxed, and true hashes to 1231 while false hashes to 1237, so flipping one flag moves
        // its term by 6 times a power of 31, wrapping in int.
        return internalHashCodeCompute(classNameHashCode, getTimeZoneId(), getAuthenticationToken(), isDeactivate(), getUserId(), getSurname(), getStorageRule(),
                isGrantAdministrativePrivileges(), getWebPreferences(), isActivate(), getGivenName(), getUserTypes(), isRevokeAdministrativePrivileges(), getType(),
                getGrantPoweruserPrivileges(), getLocale());
    }

    /**
     * Compare this object to the specified object to determine if all fields are equivalent
     * 
     * @param obj
     *            The object to compare this {@link UpdateUserRequest} against
     * @return true if the specified object is equal to this {@link UpdateUserRequest}, false otherwise
     */
    @Override
    public boolean equals(Object obj) {

        // instanceof is false for null and for unrelated classes.
        if (!(obj instanceof UpdateUserRequest)) {
            return false;
        }

        UpdateUserRequest other = (UpdateUserRequest) obj;
        // The flags are boxed and compared by value. userTypes goes through List.equals, which is
        // order-sensitive, so the same types in another order are unequal.
        return internalEqualityCheck(this.getTimeZoneId(), other.getTimeZoneId())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.isDeactivate(), other.isDeactivate())
                && internalEqualityCheck(this.getUserId(), other.getUserId()) && internalEqualityCheck(this.getSurname(), other.getSurname())
                && internalEqualityCheck(this.getStorageRule(), other.getStorageRule())
                && internalEqualityCheck(this.isGrantAdministrativePrivileges(), other.isGrantAdministrativePrivileges())
                && internalEqualityCheck(this.getWebPreferences(), other.getWebPreferences()) && internalEqualityCheck(this.isActivate(), other.isActivate())
                && internalEqualityCheck(this.getGivenName(), other.getGivenName()) && internalEqualityCheck(this.getUserTypes(), other.getUserTypes())
                && internalEqualityCheck(this.isRevokeAdministrativePrivileges(), other.isRevokeAdministrativePrivileges()) && internalEqualityCheck(this.getType(), other.getType())
                && internalEqualityCheck(this.getGrantPoweruserPrivileges(), other.getGrantPoweruserPrivileges()) && internalEqualityCheck(this.getLocale(), other.getLocale());

    }

    /**
     * @deprecated {@link UpdateUserRequest} does not implement {@link Comparable} in a meaningful way and should not be
     *             used as such.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateUserRequest other) {

        // A null argument sorts after this instance.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        // Fields are compared in declaration order and the first difference decides, so time zone
        // outranks every later field.
        int result = 0;
        java.lang.String thisTimeZoneId = this.getTimeZoneId();
        java.lang.String otherTimeZoneId = other.getTimeZoneId();
        // Same reference or both null skips ahead. Otherwise null sorts before any value.
        if (thisTimeZoneId != otherTimeZoneId) {
            if (thisTimeZoneId == null)
                return -1;
            if (otherTimeZoneId == null)
                return 1;
            result = ((Comparable<java.lang.String>) thisTimeZoneId).compareTo(otherTimeZoneId);
            if (result != 0)
                return result;
        }
        java.lang.String thisAuthenticationToken = this.getAuthenticationToken();
        java.lang.String otherAuthenticationToken = other.getAuthenticationToken();
        if (thisAuthenticationToken != otherAuthenticationToken) {
            if (thisAuthenticationToken == null)
                return -1;
            if (otherAuthenticationToken == null)
                return 1;
            result = ((Comparable<java.lang.String>) thisAuthenticationToken).compareTo(otherAuthenticationToken);
            if (result != 0)
                return result;
        }
        // false sorts before true, and equal flags fall through to the next field.
        if (!this.isDeactivate() && other.isDeactivate()) {
            return -1;
        }
        if (this.isDeactivate() && !other.isDeactivate()) {
            return 1;
        }
        java.lang.String thisUserId = this.getUserId();
        java.lang.String otherUserId = other.getUserId();
        if (thisUserId != otherUserId) {
            if (thisUserId == null)
                return -1;
            if (otherUserId == null)
                return 1;
            result = ((Comparable<java.lang.String>) thisUserId).compareTo(otherUserId);
            if (result != 0)
                return result;
        }
        java.lang.String thisSurname = this.getSurname();
        java.lang.String otherSurname = other.getSurname();
        if (thisSurname != otherSurname) {
            if (thisSurname == null)
                return -1;
            if (otherSurname == null)
                return 1;
            result = ((Comparable<java.lang.String>) thisSurname).compareTo(otherSurname);
            if (result != 0)
                return result;
        }
        StorageRuleType thisStorageRule = this.getStorageRule();
        StorageRuleType otherStorageRule = other.getStorageRule();
        if (thisStorageRule != otherStorageRule) {
            if (thisStorageRule == null)
                return -1;
            if (otherStorageRule == null)
                return 1;
            // The cast requires StorageRuleType to implement Comparable. Otherwise a
            // ClassCastException is thrown once both values are non-null and distinct.
            result = ((Comparable<StorageRuleType>) thisStorageRule).compareTo(otherStorageRule);
            if (result != 0)
                return result;
        }
        if (!this.isGrantAdministrativePrivileges() && other.isGrantAdministrativePrivileges()) {
            return -1;
        }
        if (this.isGrantAdministrativePrivileges() && !other.isGrantAdministrativePrivileges()) {
            return 1;
        }
        WebPreferencesType thisWebPreferences = this.getWebPreferences();
        WebPreferencesType otherWebPreferences = other.getWebPreferences();
        if (thisWebPreferences != otherWebPreferences) {
            if (thisWebPreferences == null)
                return -1;
            if (otherWebPreferences == null)
                return 1;
            // The same Comparable requirement applies to WebPreferencesType.
            result = ((Comparable<WebPreferencesType>) thisWebPreferences).compareTo(otherWebPreferences);
            if (result != 0)
                return result;
        }
        if (!this.isActivate() && other.isActivate()) {
            return -1;
        }
        if (this.isActivate() && !other.isActivate()) {
            return 1;
        }
        java.lang.String thisGivenName = this.getGivenName();
        java.lang.String otherGivenName = other.getGivenName();
        if (thisGivenName != otherGivenName) {
            if (thisGivenName == null)
                return -1;
            if (otherGivenName == null)
                return 1;
            result = ((Comparable<java.lang.String>) thisGivenName).compareTo(otherGivenName);
            if (result != 0)
                return result;
        }
        java.util.List<java.lang.String> thisUserTypes = this.getUserTypes();
        java.util.List<java.lang.String> otherUserTypes = other.getUserTypes();
        if (thisUserTypes != otherUserTypes) {
            if (thisUserTypes == null)
                return -1;
            if (otherUserTypes == null)
                return 1;
            // A list that is not Comparable is ordered by hash code. Unequal lists with the same
            // hash code fall through to the next field.
            if (thisUserTypes instanceof java.lang.Comparable)
                result = ((Comparable<java.util.List<java.lang.String>>) thisUserTypes).compareTo(otherUserTypes);
            else if (!thisUserTypes.equals(otherUserTypes)) {
                int thisHash = thisUserTypes.hashCode();
                int otherHash = otherUserTypes.hashCode();
                if (thisHash < otherHash)
                    return -1;
                if (thisHash > otherHash)
                    return 1;
            } else {
                result = 0;
            }
            if (result != 0)
                return result;
        }
        // The deprecated revoke flag still takes part in the ordering.
        if (!this.isRevokeAdministrativePrivileges() && other.isRevokeAdministrativePrivileges()) {
            return -1;
        }
        if (this.isRevokeAdministrativePrivileges() && !other.isRevokeAdministrativePrivileges()) {
            return 1;
        }
        java.lang.String thisType = this.getType();
        java.lang.String otherType = other.getType();
        if (thisType != otherType) {
            if (thisType == null)
                return -1;
            if (otherType == null)
                return 1;
            result = ((Comparable<java.lang.String>) thisType).compareTo(otherType);
            if (result != 0)
                return result;
        }
        java.lang.String thisGrantPoweruserPrivileges = this.getGrantPoweruserPrivileges();
        java.lang.String otherGrantPoweruserPrivileges = other.getGrantPoweruserPrivileges();
        if (thisGrantPoweruserPrivileges != otherGrantPoweruserPrivileges) {
            if (thisGrantPoweruserPrivileges == null)
                return -1;
            if (otherGrantPoweruserPrivileges == null)
                return 1;
            // Ordered by String.compareTo, so the text decides and not any meaning of the
            // privilege.
            result = ((Comparable<java.lang.String>) thisGrantPoweruserPrivileges).compareTo(otherGrantPoweruserPrivileges);
            if (result != 0)
                return result;
        }
        java.lang.String thisLocale = this.getLocale();
        java.lang.String otherLocale = other.getLocale();
        if (thisLocale != otherLocale) {
            if (thisLocale == null)
                return -1;
            if (otherLocale == null)
                return 1;
            result = ((Comparable<java.lang.String>) thisLocale).compareTo(otherLocale);
            if (result != 0)
                return result;
        }

        // Reached only when every field matched or tied.
        return 0;
    }

    /**
     * The new time zone ID for the user.
     * 
     * 
     * @param timeZoneId
     *            The new time zone ID for the user.
     */
    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * The authentication token.
     * 
     * 
     * @param authenticationToken
     *            The authentication token.
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * Deactivate the user.
     * 
     * 
     * @param deactivate
     *            Deactivate the user.
     */
    public void setDeactivate(boolean deactivate) {
        this.deactivate = deactivate;
    }

    /**
     * Deactivate the user.
     * 
     * 
     * @return Deactivate the user.
     */
    public boolean isDeactivate() {
        return this.deactivate;
    }

    /**
     * The user ID for the user to update.
     * 
     * 
     * @param userId
     *            The user ID for the user to update.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The new surname of the user.
     * 
     * 
     * @param surname
     *            The new surname of the user.
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * The new storage rule for the user.
     * 
     * 
     * @param storageRule
     *            The new storage rule for the user.
     */
    public void setStorageRule(StorageRuleType storageRule) {
        this.storageRule = storageRule;
    }

    /**
     * Grant the user administrator privileges.
     * 
     * 
     * @param grantAdministrativePrivileges
     *            Grant the user administrator privileges.
     * 
     * @deprecated This field is deprecated.
     */
    @Deprecated
    public void setGrantAdministrativePrivileges(boolean grantAdministrativePrivileges) {
        this.grantAdministrativePrivileges = grantAdministrativePrivileges;
    }

    /**
     * Grant the user administrator privileges.
     * 
     * 
     * @return Grant the user administrator privileges.
     * 
     * @deprecated This field is deprecated.
     */
    @Deprecated
    public boolean isGrantAdministrativePrivileges() {
        return this.grantAdministrativePrivileges;
    }

    /**
     * The new web preferences for the user.
     * 
     * 
     * @param webPreferences
     *            The new web preferences for the user.
     */
    public void setWebPreferences(WebPreferencesType webPreferences) {
        this.webPreferences = webPreferences;
    }

    /**
     * Activate the user.
     * 
     * 
     * @param activate
     *            Activate the user.
     */
    public void setActivate(boolean activate) {
        // Setting activate leaves deactivate unchanged.
        this.activate = activate;
    }

    /**
     * Activate the user.
     * 
     * 
     * @return Activate the user.
     */
    public boolean isActivate() {
        return this.activate;
    }

    /**
     * The new given name in which the user will be known.
     * 
     * 
     * @param givenName
     *            The new given name in which the user will be known.
     */
    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    /**
     * The updated user types. Each string identifies a single user type.
     * 
     * 
     * @param userTypes
     *            The updated user types.
     */
    public void setUserTypes(java.util.List<String> userTypes) {
        // Stores the caller's list itself, so later edits to it change equals and hashCode
        // results.
        this.userTypes = userTypes;
    }

    /**
     * Revoke the user's administrator privileges.
     * 
     * 
     * @param revokeAdministrativePrivileges
     *            Revoke the user's administrator privileges.
     * 
     * @deprecated This field is deprecated.
     */
    @Deprecated
    public void setRevokeAdministrativePrivileges(boolean revokeAdministrativePrivileges) {
        this.revokeAdministrativePrivileges = revokeAdministrativePrivileges;
    }

    /**
     * Revoke the user's administrator privileges.
     * 
     * 
     * @return Revoke the user's administrator privileges.
     * 
     * @deprecated This field is deprecated.
     */
    @Deprecated
    public boolean isRevokeAdministrativePrivileges() {
        return this.revokeAdministrativePrivileges;
    }

    /**
     * The new type for the user.
     * 
     * 
     * @param type
     *            The new type for the user.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Grant the user power user privileges.
     * 
     * 
     * @param grantPoweruserPrivileges
     *            Grant the user power user privileges.
     */
    public void setGrantPoweruserPrivileges(String grantPoweruserPrivileges) {
        this.grantPoweruserPrivileges = grantPoweruserPrivileges;
    }

    /**
     * The new locale for the user.
     * 
     * 
     * @param locale
     *            The new locale for the user.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * True for the same reference or two nulls. Otherwise it delegates to lhs.equals, which never
     * sees a null receiver.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs box the primitive flags, and the hash depends on argument order.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return java.util.Arrays.hashCode(objs);
    }

    /**
     * Create a builder that can be used to create an instance of {@link UpdateUserRequest}
     * 
     * @return A builder that can be used to create an instance of {@link UpdateUserRequest}
     */
    public static Builder builder() {
        // Every call returns a new builder with all fields null or false.
        return new Builder();
    }
}
