/*
 * Push platform names as string constants in a class whose constructor throws, so no instance can
 * exist; values() returns one shared array with UNSPECIFIED first and the other four in declared
 * order.
 */
package com.amazon.aws.gorillaboy;

public class PushNotificationPlatformType {
    public static final String ADM = "ADM";
    public static final String APNS = "APNS";
    public static final String APNS_SANDBOX = "APNS_SANDBOX";
    public static final String GCM = "GCM";
    public static final String UNSPECIFIED = "UNSPECIFIED";
    private static final String[] values = new String[]{UNSPECIFIED, APNS, APNS_SANDBOX, GCM, ADM};

    private PushNotificationPlatformType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
