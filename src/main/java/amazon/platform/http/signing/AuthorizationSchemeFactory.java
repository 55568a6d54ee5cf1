/*
 * Creates an authorization scheme from a name, a hash algorithm name and a credential string.
 */
package amazon.platform.http.signing;

public interface AuthorizationSchemeFactory {

    AuthorizationScheme newAuthorizationScheme( String name, String hashAlgorithm, String credential );

}
