/*
 * Holds the four strings of an access-token refresh request: hostname, push notification platform,
 * refresh token and device token. A nested builder gathers them and sets them onto a new instance,
 * and equals, hashCode and compareTo read them in that same order. Any field may be null; nulls
 * equal each other and sort before any string.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * This is the object class for RefreshAccessTokenRequest
 */
public class RefreshAccessTokenRequest implements Comparable<RefreshAccessTokenRequest> {
    /**
     * 31 plus the hash of the class name, computed once and mixed first into every hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RefreshAccessTokenRequest");

    private String deviceToken;

    private String hostname;

    private String pushNotificationPlatform;

    private String refreshToken;

    @Override
    @Deprecated
    public int compareTo(@Deprecated RefreshAccessTokenRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            String value = getHostname();
            String otherValue = other.getHostname();
            // Identity check: the same string object or two nulls skip straight to the next field.
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // Lexicographic, so "Host" sorts before "host" and a prefix sorts before a longer
                // string, e.g. "ab" before "abc".
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String value = getPushNotificationPlatform();
            String otherValue = other.getPushNotificationPlatform();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String value = getRefreshToken();
            String otherValue = other.getRefreshToken();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Device token is the last tiebreaker; requests equal in all four fields reach the
            // final return of 0.
            String value = getDeviceToken();
            String otherValue = other.getDeviceToken();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Two nulls are equal, null and a string are not, and otherwise String.equals compares by
     * content.
     */
    private static boolean internalEqualityCheck(Object left, Object right) {
        if (left == right) {
            return true;
        }
        return (left != null) && left.equals(right);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RefreshAccessTokenRequest)) {
            return false;
        }

        RefreshAccessTokenRequest theOther = (RefreshAccessTokenRequest) other;
        // Stops at the first mismatch, so the device token is read only when the first three
        // fields match.
        return (internalEqualityCheck(getHostname(), theOther.getHostname())
                && internalEqualityCheck(getPushNotificationPlatform(), theOther.getPushNotificationPlatform())
                && internalEqualityCheck(getRefreshToken(), theOther.getRefreshToken())
                && internalEqualityCheck(getDeviceToken(), theOther.getDeviceToken()));
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public String getHostname() {
        return this.hostname;
    }

    public String getPushNotificationPlatform() {
        return this.pushNotificationPlatform;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, in the same order, so equal requests always hash
        // alike.
        return internalHashCodeCompute(classNameHashCode, getHostname(), getPushNotificationPlatform(),
                getRefreshToken(), getDeviceToken());
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setPushNotificationPlatform(String pushNotificationPlatform) {
        this.pushNotificationPlatform = pushNotificationPlatform;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public static class Builder {
        protected String deviceToken;

        protected String hostname;

        protected String pushNotificationPlatform;

        protected String refreshToken;

        public RefreshAccessTokenRequest build() {
            RefreshAccessTokenRequest toBuild = new RefreshAccessTokenRequest();
            populate(toBuild);
            return toBuild;
        }

        /**
         * Sets all four fields from the builder, nulls included; a reused builder keeps its
         * values, so a later build repeats any field no other with call has changed.
         */
        public void populate(RefreshAccessTokenRequest toPopulate) {
            toPopulate.setHostname(hostname);
            toPopulate.setPushNotificationPlatform(pushNotificationPlatform);
            toPopulate.setRefreshToken(refreshToken);
            toPopulate.setDeviceToken(deviceToken);
        }

        /**
         * Returns this builder so calls chain; the last value set wins, and no value is checked.
         */
        public Builder withDeviceToken(String inputToSet) {
            this.deviceToken = inputToSet;
            return this;
        }

        public Builder withHostname(String inputToSet) {
            this.hostname = inputToSet;
            return this;
        }

        public Builder withPushNotificationPlatform(String inputToSet) {
            this.pushNotificationPlatform = inputToSet;
            return this;
        }

        public Builder withRefreshToken(String inputToSet) {
            this.refreshToken = inputToSet;
            return this;
        }
    }
}
