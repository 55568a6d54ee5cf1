package com.amazon.coral.service;

import com.amazon.coral.util.ISO8601;

import java.util.Date;

/**
 * Timestamp validation shared by the AWS signature handlers.
 */
public abstract class AwsSignatureHelper {

    /**
     * Default timestamp validity period: 15 minutes
     */
    public static final long DEFAULT_TIMESTAMP_VALIDITY_PERIOD_MS = 15 * 60 * 1000;

    /**
     * Ensure that the request's timestamps are valid.
     *
     * @param timestamp
     *            The ISO-8601 Timestamp parameter, or null.
     * @param expires
     *            The ISO-8601 Expires parameter, or null.
     */
    public static void validateExpiration(final CharSequence timestamp, final CharSequence expires)
    {
        validateExpiration(timestamp, expires, System.currentTimeMillis(), DEFAULT_TIMESTAMP_VALIDITY_PERIOD_MS);
    }

    /**
     * Ensure that the request's timestamps are valid.
     *
     * @param timestamp
     *            The ISO-8601 Timestamp parameter, or null.
     * @param expires
     *            The ISO-8601 Expires parameter, or null.
     */
    public static void validateExpiration(final CharSequence timestamp, final CharSequence expires,
            final long timestampValidityPeriodMs)
    {
        validateExpiration(timestamp, expires, System.currentTimeMillis(), timestampValidityPeriodMs);
    }

    /**
     * Ensure that the request's timestamps are valid.
     *
     * @param timestamp
     *            The ISO-8601 Timestamp parameter, or null.
     * @param expires
     *            The ISO-8601 Expires parameter, or null.
     * @param currentTimeInMillis
     *            current time stamp in milliseconds
     * @param maximumDeltaInMillis
     *            maximum delta allowed in milliseconds
     */
    public static void validateExpiration(final CharSequence timestamp, final CharSequence expires,
            final long currentTimeInMillis, final long maximumDeltaInMillis)
            throws RequestExpiredException, MissingRequiredParameterException, InvalidParameterCombinationException,
            IllegalArgumentException, InvalidParameterValueException
    {
        if (timestamp == null && expires == null) {
            throw new MissingRequiredParameterException(
                    "Query string must contain exactly one of TimeStamp or Expires parameters");
        }

        if (timestamp != null && expires != null) {
            throw new InvalidParameterCombinationException(
                    "Query string may not contain both Timestamp and Expires parameters");
        }

        if (maximumDeltaInMillis < 0) {
            throw new IllegalArgumentException("timestampValidityPeriodMs must be positive");
        }

        final long expirationTimeInMillis;
        final long pastTimeInMillis;

        // timestamp and expires are mutually exclusive
        if (timestamp != null) {
            final Date decodedTimestamp = ISO8601.getDate(timestamp);
            if (decodedTimestamp == null) {
                throw new InvalidParameterValueException("Timestamp " + timestamp + " must be in ISO8601 format");
            }
            expirationTimeInMillis = decodedTimestamp.getTime() + maximumDeltaInMillis;
            // A timestamp dated further ahead of now than the maximum
            // delta is rejected as skewed.
            pastTimeInMillis = expirationTimeInMillis - maximumDeltaInMillis - maximumDeltaInMillis;
        } else {
            final Date expiryDate = ISO8601.getDate(expires);
            if (expiryDate == null) {
                throw new InvalidParameterValueException("Expires " + expires + " must be in ISO8601 format");
            }
            expirationTimeInMillis = expiryDate.getTime() + maximumDeltaInMillis;
            // An expiration date has no lower bound.
            pastTimeInMillis = Long.MIN_VALUE;
        }

        // check if the timestamp/expiration is in the range (past now ... future now]:
        final Date expirationDate = new Date(expirationTimeInMillis);
        final long futureTimeInMillis = expirationDate.getTime();
        if (currentTimeInMillis > futureTimeInMillis) {
            // now is later than the expiry date
            if (timestamp != null) {
                throw new RequestExpiredException("Request has expired. Timestamp date: " + timestamp);
            } else {
                throw new RequestExpiredException("Request has expired. Expires date: " + expires);
            }
        }
        if (currentTimeInMillis < pastTimeInMillis) {
            // now is earlier than the beginning of *allowed* request time
            throw new RequestExpiredException(
                    "Request timestamp is too skewed. "
                    + "Timestamps must be within " + (maximumDeltaInMillis / 1000) + " seconds of server time. "
                    + "Timestamp date: " + timestamp);
        }
    }
}
