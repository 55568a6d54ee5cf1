package amazon.platform.auth;

/**
 * Supplies the engine that callers query through isAllowed and isHealthy.
 */
public interface AuthorizationEngineHelper {

 /**
  * @return A reference to the authorization engine
  */
 public AuthorizationEngine getAuthorizationEngine();

}
