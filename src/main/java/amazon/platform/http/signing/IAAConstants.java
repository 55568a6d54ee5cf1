/*
 * Holds configuration key names and one relative path. Entries containing %s take a single
 * argument through String.format; the two identity entries are used as they stand.
 */
package amazon.platform.http.signing;

/**
 * SIAA configuration keys and paths. Keys containing <code>%s</code> are format patterns.
 */
public abstract class IAAConstants {
    /**
     * Example: String.format with the argument svc gives siaa.svc.signingAlgorithms.
     */
    public static String SIGNING_ALGORITHMS_CONFIG     = "siaa.%s.signingAlgorithms";
    public static String AUTHORIZATION_LEVEL_CONFIG    = "siaa.%s.authorization";
    public static String AUTHENTICATION_LEVEL_CONFIG   = "siaa.%s.authentication";
    public static String AUTHORIZE_UNAUTHENTICATED_CONFIG = "siaa.%s.authorizeUnauthenticatedClients";
    public static String OPEN_OPERATIONS_CONFIG        = "siaa.%s.openOperations";
    public static String FAILURE_RESPONSE_CONFIG       = "siaa.%s.failureResponse";
    public static String IDENTITY_CONFIG               = "siaa.identity";
    public static String IDENTITY_FILE                 = "var/siaa/identity";
}
