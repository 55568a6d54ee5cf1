package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Contains the request parameters for the AuthenticateUser API request.
 */
public class AuthenticateUserRequest implements Comparable<AuthenticateUserRequest> {

    /**
     * Constant seed, 31 + the class name's String hash, mixed into every hash of this type.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AuthenticateUserRequest");

    private String organizationId;

    private String username;

    private String password;

    private String hostname;

    private String pushNotificationPlatform;

    private String deviceToken;

    /**
     * @param another
     * @return int Result of comparing the fields in order; null values come first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated com.amazon.aws.gorillaboy.AuthenticateUserRequest another) {
        if (another == null) {
            return -1; // by convention, null comes first
        }
        if (another == this) {
            return 0;
        }
        // Fields compare in this order: organizationId, username, password, hostname,
        // pushNotificationPlatform, deviceToken. The first field that does not tie decides.
        Comparable organizationId1 = getOrganizationId();
        String organizationId2 = another.getOrganizationId();

        // The same reference, including both null, ties without calling compareTo. A null field
        // sorts before a non-null one.
        if (organizationId1 != organizationId2) {
            if (organizationId1 == null) {
                return -1; // by convention, null comes first
            }
            if (organizationId2 == null) {
                return 1; // by convention, null comes first
            }
            // String.compareTo orders by UTF-16 code units, so every uppercase ASCII letter sorts
            // before any lowercase one, e.g. "Z" before "a".
            int retVal = organizationId1.compareTo(organizationId2);
            if (retVal != 0) {
                return retVal;
            }
        }
        // Reached only when the organization IDs tie.
        Comparable username1 = getUsername();
        String username2 = another.getUsername();

        if (username1 != username2) {
            if (username1 == null) {
                return -1; // by convention, null comes first
            }
            if (username2 == null) {
                return 1; // by convention, null comes first
            }
            int retVal = username1.compareTo(username2);
            if (retVal != 0) {
                return retVal;
            }
        }
        // The password takes part in ordering, equality and hashing like every other field.
        Comparable password1 = getPassword();
        String password2 = another.getPassword();

        if (password1 != password2) {
            if (password1 == null) {
                return -1; // by convention, null comes first
            }
            if (password2 == null) {
                return 1; // by convention, null comes first
            }
            int retVal = password1.compareTo(password2);
            if (retVal != 0) {
                return retVal;
            }
        }
        // Reached only when organization, username and password all tie.
        Comparable hostname1 = getHostname();
        String hostname2 = another.getHostname();

        if (hostname1 != hostname2) {
            if (hostname1 == null) {
                return -1; // by convention, null comes first
            }
            if (hostname2 == null) {
                return 1; // by convention, null comes first
            }
            int retVal = hostname1.compareTo(hostname2);
            if (retVal != 0) {
                return retVal;
            }
        }
        Comparable pushNotificationPlatform1 = getPushNotificationPlatform();
        String pushNotificationPlatform2 = another.getPushNotificationPlatform();

        if (pushNotificationPlatform1 != pushNotificationPlatform2) {
            if (pushNotificationPlatform1 == null) {
                return -1; // by convention, null comes first
            }
            if (pushNotificationPlatform2 == null) {
                return 1; // by convention, null comes first
            }
            int retVal = pushNotificationPlatform1.compareTo(pushNotificationPlatform2);
            if (retVal != 0) {
                return retVal;
            }
        }
        // Last tie-breaker before the result is 0.
        Comparable deviceToken1 = getDeviceToken();
        String deviceToken2 = another.getDeviceToken();

        if (deviceToken1 != deviceToken2) {
            if (deviceToken1 == null) {
                return -1; // by convention, null comes first
            }
            if (deviceToken2 == null) {
                return 1; // by convention, null comes first
            }
            int retVal = deviceToken1.compareTo(deviceToken2);
            if (retVal != 0) {
                return retVal;
            }
        }
        // Zero only when all six fields tie.
        return 0;
    }

    /**
     * @return A new instance of Builder class.
     */
    public static com.amazon.aws.gorillaboy.AuthenticateUserRequest.Builder builder() {
        return new com.amazon.aws.gorillaboy.AuthenticateUserRequest.Builder();
    }

    /**
     * Used for equality checks of members by the equals method.
     *
     * @param obj1
     * @param obj2
     * @return True if obj1 and obj2 are both null or if obj1.equals(obj2); false otherwise.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        // Null-safe equality. Two nulls are equal, and equals is never called on null.
        return obj1 == obj2 || obj1 != null && obj1.equals(obj2);
    }

    /**
     * @param values
     * @return A hash code value for an array of objects.
     */
    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     * @return True if this object is equal to the obj argument; false
     *     otherwise. Returns false if obj is null.
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof test rejects null and accepts subclasses.
        if (!(obj instanceof com.amazon.aws.gorillaboy.AuthenticateUserRequest)) {
            return false;
        }
        com.amazon.aws.gorillaboy.AuthenticateUserRequest o = (com.amazon.aws.gorillaboy.AuthenticateUserRequest) obj;
        // All six fields must match, so requests that differ only in deviceToken are unequal.
        return (
            // if both are null, or both are same instance, or both are equal
            // according to equals method [if implemented]
            internalEqualityCheck(this.getOrganizationId(), o.getOrganizationId()) &&
                internalEqualityCheck(this.getUsername(), o.getUsername()) &&
                internalEqualityCheck(this.getPassword(), o.getPassword()) &&
                internalEqualityCheck(this.getHostname(), o.getHostname()) &&
                internalEqualityCheck(this.getPushNotificationPlatform(), o.getPushNotificationPlatform()) &&
                internalEqualityCheck(this.getDeviceToken(), o.getDeviceToken()));
    }

    /**
     * @return The push notification token of the device.
     */
    public String getDeviceToken() {
        return this.deviceToken;
    }

    /**
     * @return The hostname of the device from where the request originated.
     */
    public String getHostname() {
        return this.hostname;
    }

    /**
     * @return The identifier of the organization to which the user belongs.
     */
    public String getOrganizationId() {
        return this.organizationId;
    }

    /**
     * @return The password text used to authenticate the user.
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * @return The type of push notification platform of the device.
     */
    public String getPushNotificationPlatform() {
        return this.pushNotificationPlatform;
    }

    /**
     * @return The user name text used to authenticate the user.
     */
    public String getUsername() {
        return this.username;
    }

    /**
     * @return A hash code for the this object.
     */
    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares. Changing the field set in one but not
        // the other breaks lookups in hash-based collections.
        return internalHashCodeCompute(
            classNameHashCode,
            getOrganizationId(),
            getUsername(),
            getPassword(),
            getHostname(),
            getPushNotificationPlatform(),
            getDeviceToken());
    }

    /**
     * @param deviceToken The push notification token of the device.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * @param hostname The hostname of the device from where the request originated.
     */
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * @param organizationId The identifier of the organization to which the user belongs.
     */
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * @param password The password text used to authenticate the user.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param pushNotificationPlatform The type of push notification platform of the device.
     */
    public void setPushNotificationPlatform(String pushNotificationPlatform) {
        this.pushNotificationPlatform = pushNotificationPlatform;
    }

    /**
     * @param username The user name text used to authenticate the user.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Fluent builder class for the enclosing type.
     *
     * @see com.amazon.aws.gorillaboy.AuthenticateUserRequest
     */
    public static class Builder {

        protected String organizationId;

        protected String username;

        protected String password;

        protected String hostname;

        protected String pushNotificationPlatform;

        protected String deviceToken;

        /**
         * @return Constructs a new instance from the assigned values of the fields.
         */
        public com.amazon.aws.gorillaboy.AuthenticateUserRequest build() {
            // Each call creates a new request from the current builder values.
            com.amazon.aws.gorillaboy.AuthenticateUserRequest obj = new com.amazon.aws.gorillaboy.AuthenticateUserRequest();
            populate(obj);
            return obj;
        }

        /**
         * @param obj Instance of AuthenticateUserRequest to populate using the assigned field values.
         */
        public void populate(com.amazon.aws.gorillaboy.AuthenticateUserRequest obj) {
            // Sets all six fields, nulls included, so populating an existing request clears any
            // field the builder never set.
            obj.setOrganizationId(this.organizationId);
            obj.setUsername(this.username);
            obj.setPassword(this.password);
            obj.setHostname(this.hostname);
            obj.setPushNotificationPlatform(this.pushNotificationPlatform);
            obj.setDeviceToken(this.deviceToken);
        }

        /**
         * @param deviceToken The push notification token of the device.
         */
        public Builder withDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        /**
         * @param hostname The hostname of the device from where the request originated.
         */
        public Builder withHostname(String hostname) {
            this.hostname = hostname;
            return this;
        }

        /**
         * @param organizationId The identifier of the organization to which the user belongs.
         */
        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        /**
         * @param password The password text used to authenticate the user.
         */
        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * @param pushNotificationPlatform The type of push notification platform of the device.
         */
        public Builder withPushNotificationPlatform(String pushNotificationPlatform) {
            this.pushNotificationPlatform = pushNotificationPlatform;
            return this;
        }

        /**
         * @param username The user name text used to authenticate the user.
         */
        public Builder withUsername(String username) {
            this.username = username;
            return this;
        }
    }
}
