/*
 * Carries the inputs of an access-token request as nine nullable fields: grant parameters, a
 * Kerberos ticket, alias, code, hostname, push platform, device token, organization id and code
 * provider. The nested Builder gathers values, and build hands a fresh instance to populate, which
 * copies each one through its setter. compareTo, equals, hashCode and populate all walk the fields
 * in the same fixed order, which is not the order in which they are declared. A new field should
 * be placed at the same point in each of the four so that ordering and equality agree.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetAccessTokenRequest implements java.lang.Comparable<GetAccessTokenRequest> {
    /**
     * Computed once at class load and mixed into hashCode. The same field values then give a
     * different hash in another class that mixes in its own name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetAccessTokenRequest");
    private String alias;
    private String authCodeProvider;
    private AuthCodeGrantParamsType authCodeGrantParams;
    private String code;
    private String deviceToken;
    private String hostname;
    private String kerberosTicket;
    private String organizationId;
    private String pushNotificationPlatform;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetAccessTokenRequest other) {
        // Null sorts after any request, because -1 puts this object first. The same reference
        // short-circuits to 0 before any field is read.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }
        // Grant parameters are the primary sort key. They are cast to raw Comparable, so the order
        // is whatever AuthCodeGrantParamsType.compareTo defines.
        AuthCodeGrantParamsType lhsAuthCodeGrantParamsType = getAuthCodeGrantParams();
        AuthCodeGrantParamsType rhsAuthCodeGrantParamsType = other.getAuthCodeGrantParams();

        // Every field block follows this pattern. Reference equality, including two nulls, skips
        // the block. Otherwise a null value sorts first, and then compareTo decides. A zero result
        // falls through to the next key.
        if (lhsAuthCodeGrantParamsType != rhsAuthCodeGrantParamsType) {
            if (lhsAuthCodeGrantParamsType == null) {
                return -1;
            } else if (rhsAuthCodeGrantParamsType == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsAuthCodeGrantParamsType).compareTo(rhsAuthCodeGrantParamsType);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // Strings are ordered by String.compareTo, which uses UTF-16 code units. For example,
        // "alpha" against "beta" gives 'a' - 'b' = -1 at the first character, and "Z" sorts before
        // "a".
        String lhsKerberosTicket = getKerberosTicket();
        String rhsKerberosTicket = other.getKerberosTicket();

        if (lhsKerberosTicket != rhsKerberosTicket) {
            if (lhsKerberosTicket == null) {
                return -1;
            } else if (rhsKerberosTicket == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsKerberosTicket).compareTo(rhsKerberosTicket);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // Alias is reached only when the grant parameters and the Kerberos ticket both tie.
        String lhsAlias = getAlias();
        String rhsAlias = other.getAlias();

        if (lhsAlias != rhsAlias) {
            if (lhsAlias == null) {
                return -1;
            } else if (rhsAlias == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsAlias).compareTo(rhsAlias);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // Code is the fourth key. Two requests that differ only in code are ordered by it alone.
        String lhsCode = getCode();
        String rhsCode = other.getCode();

        if (lhsCode != rhsCode) {
            if (lhsCode == null) {
                return -1;
            } else if (rhsCode == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsCode).compareTo(rhsCode);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // Hostname comparison is case-sensitive, so "Host" and "host" are not a tie here.
        String lhsHostname = getHostname();
        String rhsHostname = other.getHostname();

        if (lhsHostname != rhsHostname) {
            if (lhsHostname == null) {
                return -1;
            } else if (rhsHostname == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsHostname).compareTo(rhsHostname);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // Push platform is compared before the device token, even though it is declared after it.
        String lhsPushNotificationPlatform = getPushNotificationPlatform();
        String rhsPushNotificationPlatform = other.getPushNotificationPlatform();

        if (lhsPushNotificationPlatform != rhsPushNotificationPlatform) {
            if (lhsPushNotificationPlatform == null) {
                return -1;
            } else if (rhsPushNotificationPlatform == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsPushNotificationPlatform).compareTo(rhsPushNotificationPlatform);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // Device token is the seventh key. It matters only when all six earlier keys are equal.
        String lhsDeviceToken = getDeviceToken();
        String rhsDeviceToken = other.getDeviceToken();

        if (lhsDeviceToken != rhsDeviceToken) {
            if (lhsDeviceToken == null) {
                return -1;
            } else if (rhsDeviceToken == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsDeviceToken).compareTo(rhsDeviceToken);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // Organization id is compared just before the code provider, the last key.
        String lhsOrganizationId = getOrganizationId();
        String rhsOrganizationId = other.getOrganizationId();

        if (lhsOrganizationId != rhsOrganizationId) {
            if (lhsOrganizationId == null) {
                return -1;
            } else if (rhsOrganizationId == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsOrganizationId).compareTo(rhsOrganizationId);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        // Code provider is the final tiebreaker. Declared second, it is compared last.
        String lhsAuthCodeProvider = getAuthCodeProvider();
        String rhsAuthCodeProvider = other.getAuthCodeProvider();

        if (lhsAuthCodeProvider != rhsAuthCodeProvider) {
            if (lhsAuthCodeProvider == null) {
                return -1;
            } else if (rhsAuthCodeProvider == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsAuthCodeProvider).compareTo(rhsAuthCodeProvider);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        // Zero is returned only when all nine keys tie, which for the String fields matches what
        // equals reports.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for the same reference or for two nulls. Otherwise it calls lhs.equals, so (null, "x")
     * is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the values in the given order with multiplier 31, and a null adds 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also rejects null. The fields are checked in the compareTo order,
        // and the method returns false at the first mismatch.
        if (!(other instanceof GetAccessTokenRequest)) {
            return false;
        }
        GetAccessTokenRequest otherObject = (GetAccessTokenRequest)other;
        if (!internalEqualityCheck(getAuthCodeGrantParams(), otherObject.getAuthCodeGrantParams())) {
            return false;
        }
        if (!internalEqualityCheck(getKerberosTicket(), otherObject.getKerberosTicket())) {
            return false;
        }
        if (!internalEqualityCheck(getAlias(), otherObject.getAlias())) {
            return false;
        }
        if (!internalEqualityCheck(getCode(), otherObject.getCode())) {
            return false;
        }
        if (!internalEqualityCheck(getHostname(), otherObject.getHostname())) {
            return false;
        }
        if (!internalEqualityCheck(getPushNotificationPlatform(), otherObject.getPushNotificationPlatform())) {
            return false;
        }
        if (!internalEqualityCheck(getDeviceToken(), otherObject.getDeviceToken())) {
            return false;
        }
        if (!internalEqualityCheck(getOrganizationId(), otherObject.getOrganizationId())) {
            return false;
        }
        if (!internalEqualityCheck(getAuthCodeProvider(), otherObject.getAuthCodeProvider())) {
            return false;
        }
        return true;
    }

    public String getAlias() {
        return alias;
    }

    public AuthCodeGrantParamsType getAuthCodeGrantParams() {
        return authCodeGrantParams;
    }

    public String getAuthCodeProvider() {
        return authCodeProvider;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getHostname() {
        return hostname;
    }

    public String getKerberosTicket() {
        return kerberosTicket;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getPushNotificationPlatform() {
        return pushNotificationPlatform;
    }

    @Override
    public int hashCode() {
        // Hashes the class-name hash and then the same nine fields that equals compares, so equal
        // requests always produce equal hashes.
        return internalHashCodeCompute(
                classNameHashCode,
                getAuthCodeGrantParams(),
                getKerberosTicket(),
                getAlias(),
                getCode(),
                getHostname(),
                getPushNotificationPlatform(),
                getDeviceToken(),
                getOrganizationId(),
                getAuthCodeProvider());
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAuthCodeGrantParams(AuthCodeGrantParamsType authCodeGrantParams) {
        this.authCodeGrantParams = authCodeGrantParams;
    }

    public void setAuthCodeProvider(String authCodeProvider) {
        this.authCodeProvider = authCodeProvider;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setKerberosTicket(String kerberosTicket) {
        this.kerberosTicket = kerberosTicket;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setPushNotificationPlatform(String pushNotificationPlatform) {
        this.pushNotificationPlatform = pushNotificationPlatform;
    }

    /**
     * Builder fields start as null. Each with-method stores its argument and returns this, so the
     * calls can be chained in any order before build.
     */
    public static class Builder {
        protected String alias;
        protected String authCodeProvider;
        protected AuthCodeGrantParamsType authCodeGrantParams;
        protected String code;
        protected String deviceToken;
        protected String hostname;
        protected String kerberosTicket;
        protected String organizationId;
        protected String pushNotificationPlatform;

        /**
         * Every call returns a new request. Builder state is kept, so repeated builds give equal
         * but distinct objects.
         */
        public GetAccessTokenRequest build() {
            GetAccessTokenRequest theObject = new GetAccessTokenRequest();
            populate(theObject);
            return theObject;
        }

        /**
         * Copies every builder field through the setters, including nulls, so a reused target
         * object has all nine fields overwritten.
         */
        public void populate(GetAccessTokenRequest theObject) {
            theObject.setAuthCodeGrantParams(authCodeGrantParams);
            theObject.setKerberosTicket(kerberosTicket);
            theObject.setAlias(alias);
            theObject.setCode(code);
            theObject.setHostname(hostname);
            theObject.setPushNotificationPlatform(pushNotificationPlatform);
            theObject.setDeviceToken(deviceToken);
            theObject.setOrganizationId(organizationId);
            theObject.setAuthCodeProvider(authCodeProvider);
        }

        public Builder withAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder withAuthCodeGrantParams(AuthCodeGrantParamsType authCodeGrantParams) {
            this.authCodeGrantParams = authCodeGrantParams;
            return this;
        }

        public Builder withAuthCodeProvider(String authCodeProvider) {
            this.authCodeProvider = authCodeProvider;
            return this;
        }

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public Builder withHostname(String hostname) {
            this.hostname = hostname;
            return this;
        }

        public Builder withKerberosTicket(String kerberosTicket) {
            this.kerberosTicket = kerberosTicket;
            return this;
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public Builder withPushNotificationPlatform(String pushNotificationPlatform) {
            this.pushNotificationPlatform = pushNotificationPlatform;
            return this;
        }
    }
}
