/*
 * Holds the success form of the access-token response: user, refresh token, access token and
 * expiration string, on top of the GetAccessTokenBaseResponse fields. The nested Builder's build
 * creates an empty instance and calls populate, which sets the base fields first and then these
 * four. compareTo, equals and hashCode each join the base class result with the local fields in
 * the same order: user, refresh token, access token, expiration. A new field has to be added to
 * all of them.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetAccessTokenResponse extends GetAccessTokenBaseResponse {
    /**
     * Mixed into hashCode so that this subtype tends to hash apart from a sibling subtype, such as
     * the challenge response, when their base fields match.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetAccessTokenResponse");
    private String accessToken;
    private String expirationDateTime;
    private String refreshToken;
    private User user;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetAccessTokenBaseResponse other) {
        // Null sorts after this object, and the same reference is equal. A base-typed object of
        // another subtype returns 1, so it sorts first.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        if (!(other instanceof GetAccessTokenResponse)) {
            return 1;
        }

        GetAccessTokenResponse otherObject = (GetAccessTokenResponse)other;

        // ---- BEGIN SORT ORDER RULES ----
        User lhsUser = getUser();
        User rhsUser = otherObject.getUser();

        // User is the primary key and is cast to raw Comparable, so its order comes from
        // User.compareTo. A null user sorts before any non-null one.
        if (lhsUser != rhsUser) {
            if (lhsUser == null) {
                return -1;
            } else if (rhsUser == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsUser).compareTo(rhsUser);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // Refresh token is compared before the access token, so two responses with different
        // access tokens can be ordered by refresh token alone.
        String lhsRefreshToken = getRefreshToken();
        String rhsRefreshToken = otherObject.getRefreshToken();

        if (lhsRefreshToken != rhsRefreshToken) {
            if (lhsRefreshToken == null) {
                return -1;
            } else if (rhsRefreshToken == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsRefreshToken).compareTo(rhsRefreshToken);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        String lhsAccessToken = getAccessToken();
        String rhsAccessToken = otherObject.getAccessToken();

        if (lhsAccessToken != rhsAccessToken) {
            if (lhsAccessToken == null) {
                return -1;
            } else if (rhsAccessToken == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsAccessToken).compareTo(rhsAccessToken);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // The expiration is a String and is ordered lexicographically, not by time. For example,
        // "9" sorts after "10" because '9' > '1'. Only a tie on all four fields reaches the base
        // class comparison.
        String lhsExpirationDateTime = getExpirationDateTime();
        String rhsExpirationDateTime = otherObject.getExpirationDateTime();

        if (lhsExpirationDateTime != rhsExpirationDateTime) {
            if (lhsExpirationDateTime == null) {
                return -1;
            } else if (rhsExpirationDateTime == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsExpirationDateTime).compareTo(rhsExpirationDateTime);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        // ---- END SORT ORDER RULES ----
        return super.compareTo(other);
    }

    public static GetAccessTokenResponse.Builder builder() {
        return new GetAccessTokenResponse.Builder();
    }

    /**
     * True for the same reference or for two nulls. Otherwise it calls lhs.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the values in order with multiplier 31, and a null adds 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also rejects null. The base fields are checked first, then the four
        // local fields, and the method stops at the first mismatch.
        if (!(other instanceof GetAccessTokenResponse)) {
            return false;
        }

        GetAccessTokenResponse otherObject = (GetAccessTokenResponse)other;

        return super.equals(other) &&
            internalEqualityCheck(getUser(), otherObject.getUser()) &&
            internalEqualityCheck(getRefreshToken(), otherObject.getRefreshToken()) &&
            internalEqualityCheck(getAccessToken(), otherObject.getAccessToken()) &&
            internalEqualityCheck(getExpirationDateTime(), otherObject.getExpirationDateTime());
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpirationDateTime() {
        return expirationDateTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // Uses the base hash, the class-name hash and the same four fields as equals, so equal
        // responses always hash alike.
        return internalHashCodeCompute(
                super.hashCode(),
                classNameHashCode,
                getUser(),
                getRefreshToken(),
                getAccessToken(),
                getExpirationDateTime());
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpirationDateTime(String expirationDateTime) {
        this.expirationDateTime = expirationDateTime;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Each with-method stores its argument and returns this. The stored User reference is passed
     * on as is, so every built response shares it.
     */
    public static class Builder extends GetAccessTokenBaseResponse.Builder {
        protected String accessToken;
        protected String expirationDateTime;
        protected String refreshToken;
        protected User user;

        @java.lang.Override
        public GetAccessTokenResponse build() {
            GetAccessTokenResponse theObject = new GetAccessTokenResponse();
            populate(theObject);
            return theObject;
        }

        public void populate(GetAccessTokenResponse theObject) {
            // Setting the base fields first lets a further subclass builder call this and then add
            // its own fields.
            super.populate(theObject);
            theObject.setUser(user);
            theObject.setRefreshToken(refreshToken);
            theObject.setAccessToken(accessToken);
            theObject.setExpirationDateTime(expirationDateTime);
        }

        public GetAccessTokenResponse.Builder withAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public GetAccessTokenResponse.Builder withExpirationDateTime(String expirationDateTime) {
            this.expirationDateTime = expirationDateTime;
            return this;
        }

        public GetAccessTokenResponse.Builder withRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        public GetAccessTokenResponse.Builder withUser(User user) {
            this.user = user;
            return this;
        }
    }
}
