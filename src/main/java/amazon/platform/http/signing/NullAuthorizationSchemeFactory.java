/*
 * Ignores all three arguments and returns null for every call, so callers must handle a null
 * scheme.
 */
package amazon.platform.http.signing;

public class NullAuthorizationSchemeFactory implements AuthorizationSchemeFactory {

    @Override
    public AuthorizationScheme newAuthorizationScheme( String name, String hashAlgorithm, String credential ) {
        return null;
    }

}
