package amazon.platform.auth;

/**
 * Interface for all Authorization Engines to implement.
 * 
 */
public interface AuthorizationEngine {
  /**
   * Query the authorization engine for decision about a request.
   * 
   * @param context
   *            relevant properties of the caller and callee
   * @param operation
   *            operation being requested
   * @return whether or not the requested operation is allowed by the engine
   */
  public boolean isAllowed(AuthorizationContext context, String operation);

  /**
   * Check if the engine is in good shape Fail Fast Philosophy on authorization as this is used in critical
   * paths. Additional these method will be typically called in combination with isAllowed().
   * 
   * @return true if the engine can make authorization decisions successfully, false otherwise.
   */
  public boolean isHealthy();
}
