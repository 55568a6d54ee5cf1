/*
 * Holds the named attributes that describe a request's caller in three separate maps: single
 * string values, lists of strings, and caller-supplied strings. Every setter goes through
 * setAttributes, which rejects a null name and treats a null value as removal, so none of the maps
 * ever stores a null value. The string constants are the attribute names, and any of them can be
 * joined with a suffix through the prefixed getters and setters. Equality, hashing and toString
 * cover all three maps but not the creation time, and toString masks the values of sensitive keys.
 */
package com.amazon.coral.service;

import app.text.StringUtils;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class Identity {
    /**
     * Keys used in the maps below; a key ending in ':' or '/' can be combined with a suffix
     * through the prefixed methods, e.g. AWS_PASS_ROLES_PREFIX plus "r1" gives
     * "aws-pass-roles:r1".
     */
    public static final String AAA_CALLER_IDENTITY = "aaa-caller-identity";
    public static final String AAA_CLIENT_IDENTITY = "aaa-client-identity";
    public static final String AAA_CLIENT_NAME = "aaa-client-name";
    public static final String AAA_TOKEN = "aaa-token";
    public static final String APOLLO_ENVIRONMENT = "apollo-environment";
    public static final String AWS_ACCESS_KEY = "aws-access-key";
    public static final String AWS_ACCOUNT = "aws-account";
    public static final String AWS_CALLER_PRINCIPAL = "aws-caller-principal";
    public static final String AWS_CREDENTIAL_SCOPE = "aws-credential-scope";
    public static final String AWS_CUSTOMER_VIA = "aws-customer-via";
    public static final String AWS_EC2_CALIBER_INSTANCE_ARN = "aws-ec2-caliber-instance-arn";
    public static final String AWS_EC2_INSTANCE_ARN = "aws-ec2-instance-arn";
    public static final String AWS_FAS_ACCESS_KEY = "aws-fas-access-key";
    public static final String AWS_FAS_SECRET_KEY = "aws-fas-secret-key";
    public static final String AWS_FAS_SECURITY_TOKEN = "aws-fas-security-token";
    public static final String AWS_INVOKED_BY = "aws-invoked-by";

    @Deprecated
    public static final String AWS_ORG_ID = "aws-org-id";

    public static final String AWS_PASS_ROLES_PREFIX = "aws-pass-roles:";
    public static final String AWS_PAYER_TOKEN = "aws-payer-token";
    public static final String AWS_PRINCIPAL_ARN = "aws-principal-arn";
    public static final String AWS_PRINCIPAL_ORG_ID = "aws-principal-org-id";
    public static final String AWS_PRINCIPAL_ORG_MASTER_ACCOUNT_ID = "aws-principal-org-master-account-id";
    public static final String AWS_PRINCIPAL_ORG_PATHS = "aws-principal-org-paths";
    public static final String AWS_PRINCIPAL_TAG = "aws-principal-tag/";
    public static final String AWS_PRIVATE_KEY = "aws-private-key";
    public static final String AWS_RESOURCE_ARNS_PREFIX = "aws-resource-arns:";
    public static final String AWS_SECRET_KEY = "aws-secret-key";
    public static final String AWS_SECURITY_TOKEN = "aws-security-token";
    public static final String AWS_SERVICE_PRINCIPALS = "aws-service-principals";
    public static final String AWS_SOURCE_ARN = "aws-source-arn";
    public static final String AWS_USER_ARN = "aws-user-arn";
    public static final String AWS_USER_GROUPS = "aws-user-groups";
    public static final String AWS_USER_PRINCIPAL = "aws-user-principal";
    public static final String CLIENT_ENTRY = "client-entry";
    public static final String CLIENT_EXIT = "client-exit";
    public static final String CLOUD_AUTH_CLIENT_ID = "cloud-auth-client-id";
    public static final String DEPLOYMENT_ID = "deployment-id";
    public static final String DEVICE_ACCOUNT_ID = "device-account-id";

    @Deprecated
    public static final String DEVICE_INFO = "device-info";

    public static final String DEVICE_SERIAL_NUMBER = "device-serial-number";
    public static final String DEVICE_TOKEN_TIMESTAMP = "device-token-timestamp";
    public static final String DEVICE_TYPE = "device-type";
    public static final String ENDPOINT = "endpoint";
    public static final String FL_APP_NAME = "fl-app-name";
    public static final String GLOBAL_ACTION_TRACE = "global-action-trace";
    public static final String HOST = "host";
    public static final String HTTP_ACTUAL_ADDRESS = "http-actual-address";
    public static final String HTTP_AUTHORIZATION = "http-authorization";
    /**
     * HTTP_CLIENT_X509 and HTTP_REMOTE_X509 hold the same string, so both constants read and write
     * one entry.
     */
    public static final String HTTP_CLIENT_X509 = "http-remote-x509";
    public static final String HTTP_CLIENT_X509_KEY = "http-client-x509-key";
    public static final String HTTP_DELEGATION = "http-delegation";
    public static final String HTTP_LAST_X_FORWARDED_FOR_ADDRESS = "http-last-forwarded-address";
    public static final String HTTP_REFERRER = "http-referrer";
    public static final String HTTP_REMOTE_ADDRESS = "http-remote-address";
    public static final String HTTP_REMOTE_X509 = "http-remote-x509";
    public static final String HTTP_REMOTE_X509_CHAIN = "http-remote-x509-chain";
    public static final String HTTP_USER_AGENT = "http-user-agent";
    public static final String HTTP_X_FORWARDED_FOR_ADDRESSES = "http-x-forwarded-for-addresses";
    public static final String IDENTITY_STORE_USER_ID = "identity-store-user-id";
    public static final String IDS_ACTOR = "ids-actor";
    public static final String IDS_CUSTOMER = "ids-customer";
    public static final String IDS_CUSTOMER_LEGACY = "ids-customer-legacy";
    public static final String IDS_IDENTITY_POOL = "ids-identity-pool";
    public static final String NGO_PRINCIPAL = "ngo-principal";
    public static final String REEF_EID = "reef-eid";
    public static final String SECURITY_LOGGING_AUTH_TYPE = "AuthType";
    public static final String SIAA_CALLER_PRINCIPAL = "siaa-caller-principal";
    public static final String UBID = "ubid";

    /**
     * Keys whose values toString prints as ---REDACTED---, checked in both the string and the list
     * map; the match is by exact key, so a prefixed key that only starts with one of these names
     * is not masked.
     */
    private static final Set<String> REDACTED_IN_TOSTRING = Collections.unmodifiableSet(
            new HashSet<String>(Arrays.asList(
                    new String[] {AWS_SECRET_KEY, AWS_FAS_SECRET_KEY, AAA_TOKEN, HTTP_AUTHORIZATION, HTTP_CLIENT_X509_KEY})));

    /**
     * Single-valued attributes; never holds a null value, because setAttributes removes the key
     * instead.
     */
    private final Map<String,String> attributes = new HashMap<String,String>();
    /**
     * The list passed to setListAttribute is stored as given, so later changes the caller makes to
     * that list show through getListAttribute.
     */
    private final Map<String,List<String>> listAttributes = new HashMap<String,List<String>>();
    /**
     * Kept apart from attributes; read only by getCallerSuppliedAttribute, and included in equals,
     * hashCode and toString.
     */
    private final Map<String,String> callerSuppliedAttributes = new HashMap<String,String>();
    /**
     * Excluded from equals and hashCode, so two identities built at different times with the same
     * attributes are equal.
     */
    private final Instant createdAt = Instant.now();

    public Identity() {
    }

    /**
     * A null map or a null key throws IllegalArgumentException; entries with null values are not
     * stored.
     */
    public Identity(final Map<String, String> attributes) {
        checkNotNull(attributes);
        setAttributesMap(this.attributes, attributes);
    }

    /**
     * Both maps are checked before either is copied, so a null listAttributes fails before any
     * attribute is copied.
     */
    public Identity(
            final Map<String, String> attributes,
            final Map<String,List<String>> listAttributes) {
        checkNotNull(attributes);
        checkNotNull(listAttributes);
        setAttributesMap(this.attributes, attributes);
        setAttributesMap(this.listAttributes, listAttributes);
    }

    private static <T> void checkNotNull(final T value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Single write path for all three maps: a null name throws, and a null value removes the
     * entry, which is how an attribute is cleared.
     */
    private <E> void setAttributes(Map<String,E> map,
            final String name,
            final E value) {
        checkNotNull(name);
        if (value == null) {
            map.remove(name);
        } else {
            map.put(name,value);
        }
    }

    private <E> void setAttributesMap(final Map<String,E> to,
            final Map<String,E> from) {
        for (Map.Entry<String,E> entry : from.entrySet()) {
            final String name = entry.getKey();
            final E value = entry.getValue();
            setAttributes(to, name, value);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals a plain Identity, even
        // when the maps are equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Identity other = (Identity)obj;
        if (!Objects.equals(attributes, other.attributes)
                || !Objects.equals(listAttributes, other.listAttributes)
                || !Objects.equals(
                        callerSuppliedAttributes,
                        other.callerSuppliedAttributes)) {
            return false;
        }
        return true;
    }

    public String getAttribute(final String name) {
        checkNotNull(name);
        return attributes.get(name);
    }

    /**
     * Returns the live key set, which reflects later sets and removals; its iteration order
     * follows HashMap and is not defined.
     */
    public Iterable<String> getAttributeNames() {
        return attributes.keySet();
    }

    public String getCallerSuppliedAttribute(final String name) {
        checkNotNull(name);
        return callerSuppliedAttributes.get(name);
    }

    /**
     * @return the time at which this Identity instance was created
     */
    public Instant getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns null if list attribute not present.
     * @return an unmodifiable list of values, or null.
     */
    public List<String> getListAttribute(final String name) {
        checkNotNull(name);
        // Builds a new unmodifiable view on each call; writes through the view are blocked, but
        // changes to the stored list still show.
        if (listAttributes.get(name) != null) {
            return Collections.unmodifiableList(listAttributes.get(name));
        }
        return null;
    }

    /**
     * Reads the key formed by plain concatenation, e.g. prefix "aws-principal-tag/" and suffix
     * "team" read "aws-principal-tag/team".
     */
    public String getPrefixedAttribute(
            final String prefix,
            final String suffix) {
        checkNotNull(prefix);
        checkNotNull(suffix);
        return getAttribute(prefix+suffix);
    }

    /**
     * Returns each attribute whose key starts with prefix, keyed by the rest of the key:
     * "aws-pass-roles:r1"=x with prefix "aws-pass-roles:" gives {"r1"=x}. Stripping a shared
     * prefix keeps keys distinct, and values are never null, so Collectors.toMap meets neither a
     * duplicate key nor a null value. An empty prefix returns all attributes.
     */
    public java.util.Map<String,String> getPrefixedAttributes(
            final String prefix) {
        checkNotNull(prefix);
        return Collections.unmodifiableMap(
                attributes.entrySet().stream()
                .filter((entry) -> entry.getKey().startsWith(prefix))
                .collect(
                        Collectors.toMap(
                                (entry) -> entry.getKey().substring(prefix.length()),
                                Identity::getEntryValue)));
    }

    @Override
    public int hashCode() {
        // Hashes the same three maps that equals compares, which keeps the equals and hashCode
        // contract.
        return Objects.hash(attributes, listAttributes, callerSuppliedAttributes);
    }

    public void setAttribute(final String name, final String value) {
        setAttributes(attributes,name,value);
    }

    public void setCallerSuppliedAttribute(final String name,
                                           final String value) {
        setAttributes(callerSuppliedAttributes,name,value);
    }

    public void setListAttribute(final String name,
                                 final List<String> value) {
        setAttributes(listAttributes,name,value);
    }

    /**
     * Writes each entry under a key built by StringUtils.concat from prefix and suffix. A null map
     * is ignored, entries with a null key are skipped, and a null value removes that key.
     */
    public void setPrefixedAttributes(
            final String prefix,
            final Map<String,String> attributes) {
        checkNotNull(prefix);
        if (attributes == null) {
            return;
        }
        for (final Map.Entry<String, String> entry : attributes.entrySet()) {
            final String suffix = entry.getKey();
            if (suffix == null) {
                continue;
            }
            setAttribute(StringUtils.concat(prefix, suffix),entry.getValue());
        }
    }

    @Override
    public String toString() {
        final String baseStr = format(attributes, listAttributes);
        // The caller-supplied part is added only when present; caller-supplied {c=2} appends "
        // (CallerSuppliedAttributes:c=2)".
        if (callerSuppliedAttributes.isEmpty()) {
            return baseStr;
        } else {
            return StringUtils.newBuilder(baseStr)
                    .append(String.format(" (CallerSuppliedAttributes:%s)", format(callerSuppliedAttributes, Collections.emptyMap())))
                    .toString();
        }
    }

    private static String getEntryValue(final Map.Entry<String, String> entry) {
        return entry.getValue();
    }

    /**
     * Joins the string entries, then the list entries, each group with ", ". The separator between
     * the two groups is added only when both are non-empty, so {a=1} and {l=[x,y]} give "a=1,
     * l=x,y", while either group alone gives no stray comma. Entry order follows HashMap
     * iteration.
     */
    private static String format(final Map<String,String> attributes, final Map<String,List<String>> listAttributes) {
        return new StringBuilder()
                .append(attributes.entrySet().stream()
                        .map(Identity::formatEntry)
                        .collect(Collectors.joining(", ")))
                .append(attributes.isEmpty() || listAttributes.isEmpty() ? "" : ", ")
                .append(listAttributes.entrySet().stream()
                        .map(Identity::formatListEntry)
                        .collect(Collectors.joining(", ")))
                .toString();
    }

    private static String formatEntry(final Map.Entry<String, String> entry) {
        return entry.getKey() + "=" + (REDACTED_IN_TOSTRING.contains(entry.getKey()) ? "---REDACTED---" : entry.getValue());
    }

    private static String formatListEntry(final Map.Entry<String, List<String>> entry) {
        // A redacted list key masks the whole list; otherwise its elements are joined with "," and
        // no space.
        return entry.getKey() + "=" + (REDACTED_IN_TOSTRING.contains(entry.getKey()) ? "---REDACTED---" : entry.getValue().stream().collect(Collectors.joining(",")));
    }
}
