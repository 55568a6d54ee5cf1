package com.amazon.coral.service.http;

import com.amazon.coral.util.CharSequenceComparator;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Canonicalizes the signable string for the AWS custom Auth Scheme over SSL
 * in one simple step here, based on the supplied values of Date, X-AMZ-Date and
 * X-AMZ-Nonce headers.
 */
public class AwsAuthSchemeSSLCanonicalizer {
    /*
     * Field that holds the canonicalized string.
     */
    private CharSequence canonicalizedString = null;

    /*
     * Instance var that holds the headers to be used for canonicalization.
     */
    private final Map<CharSequence, Collection<CharSequence>> httpHeaders;


    // The only constructor.
    public AwsAuthSchemeSSLCanonicalizer(final Map<CharSequence, Collection<CharSequence>> headers) {
        if (headers == null) {
            throw new IllegalArgumentException();
        }

        // Copied into a case-insensitive map, so the lowercase lookups below find "X-Amz-Date" or
        // "Date" as sent. Names differing only in case merge into one entry, holding the value
        // copied last.
        this.httpHeaders = new TreeMap<CharSequence, Collection<CharSequence>>(CharSequenceComparator.CASE_INSENSITIVE_ORDER);
        this.httpHeaders.putAll(headers);
    }

    /**
     * A null or empty value list counts as an absent header.
     */
    private static CharSequence getFirst(final Collection<CharSequence> charSequences) {
        if (charSequences == null) {
            return null;
        }
        Iterator<CharSequence> it = charSequences.iterator();
        if (it.hasNext()) {
            return it.next();
        }
        return null;
    }

    /**
     * Gets the canonicalized string of the SSL auth scheme.
     */
    public CharSequence getCanonicalized() {
        // Computed once. The copied headers cannot change afterwards, so the cached string stays
        // valid.
        if (canonicalizedString != null) {
            return canonicalizedString;
        }

        // x-amz-date takes precedence over Date.
        CharSequence date = getFirst(httpHeaders.get("x-amz-date"));
        if (date == null) {
            date = getFirst(httpHeaders.get("date"));
        }
        if (date == null) {
            // Nothing is cached on failure, so every call throws again.
            throw new RuntimeException("Date or x-amz-date header must be present");
        }

        StringBuilder buffer = new StringBuilder();
        // Date and nonce are joined with no separator: date "abc" and nonce "123" give "abc123".
        // Without a nonce the result is just the date.
        buffer.append(date);

        CharSequence nonce = getFirst(httpHeaders.get("x-amz-nonce"));
        if (nonce != null) {
            buffer.append(nonce);
        }

        canonicalizedString = buffer.toString();
        return canonicalizedString;
    }
}
