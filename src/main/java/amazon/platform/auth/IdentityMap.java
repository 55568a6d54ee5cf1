package amazon.platform.auth;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility component that maps String representations of principal ids to SubjectInformation objects.
 * 
 * <p>
 * It is the responsibility of service owners to provide an initializer to set the default identity and
 * the principal id->SubjectInformation mapping. For the authorization system to work, services must supply
 * both of these values when an IdentityMapInitializer is supplied.
 * 
 * <p>
 * When no initializer is supplied to populate the identity map, none of its usual functionality is
 * available. The only identity which can be returned is the unknown identity value (use 
 * getUnknownIdentity() to retrieve this value).
 */
public class IdentityMap
{
 private static final Logger logger_ = LogManager.getLogger( IdentityMap.class );

 /**
  * Gets a SubjectInformation object that represents the given principal id.
  * 
  * <p>
  * If no initializer was specified, this method will always return the unknown identity value
  * since there is no identity map at all. If an IdentityMapInitializer is present and the given id 
  * cannot be found then the default identity, whose value depends on the initializer service, will be
  * returned.
  *  
  * @param id
  *            String form of a principal id
  * @return SubjectInformation for the given principalId or UnknownIdentity when no initializer is present
  */
 public static SubjectInformation getIdentity( String id )
 {
  // Every static accessor goes through get(), which builds the singleton and runs the initializer
  // on first use.
  return IdentityMap.IdentityMapImpl.get().getIdentity(id);
 }


 /** 
  * Gets a SubjectInformation object for a list of principal names.
  * The list identifiers are checked in order, from the last to the first.
  * The first identifier to have a mapping is the one returned.
  * If no identity can be found in the principals, then fallBack is returned.
  * Generally, the less authoritative identities should be listed first.  The most authoritative identity should be teh last element.
  * 
  * @param names
  *            names of a principals, maybe null
  * @param fallBack
  *            the identity if names cannot be mapped.  maybe null.
  */
 public static SubjectInformation getIdentity( List names, SubjectInformation fallBack) {
   // Scans from the last name to the first. Unlike the single-id lookup, unmapped names give
   // fallBack, not the default identity. Elements must be Strings, or the cast throws
   // ClassCastException.
   return IdentityMap.IdentityMapImpl.get().getIdentity(names, fallBack);
 }  
 
 /**
  * Clears the IdentityMapImpl object so that a new identity map impl can be initialized and created.
  * 
  * <p>This super method should not be called in a production environment as it may allow for
  * a moment where all identity lookups return the Unknown identity. It should only be used
  * in test code that wants to control the creation of the IdentityMap contents.
  */
 public static void clear()
 {
  logger_.info("Clearing the singleton IdentityMap (should not be called in production code!)");
  // The next call to get() builds a fresh instance using whatever initializer is set at that time.
  IdentityMapImpl.clear();
 }

 /**
  * Gets the AuthorizationContext object that should be used by default when a more concrete context cannot be
  * known or calculated. The returned context has the default identity as it's self-identity.
  * 
  * @return AuthorizationContext object to be used by default for services without a more specific context.
  */
 public static AuthorizationContext getDefaultAuthorizationContext()
 {
  return IdentityMapImpl.get().getDefaultAuthorizationContext();
 }

 /**
  * Gets the default identity associated with an IdentityMap. If no IdentityMapInitializer object is
  * present, this property will always be UnknownIdentity.
  * 
  * @return SubjectInformation object that represents the default identity for this IdentityMap.
  */
 public static SubjectInformation getDefaultIdentity()
 {
  return IdentityMapImpl.get().getDefaultIdentity();
 }

 /**
  * Gets the set of identities that have authorization policy associated with them. If no IdentityMapInitializer
  * object is present, this set will always be empty.
  * 
  * @return an unmodifiable view of the set of identities with authorization policy.
  */
 public static Set <SubjectInformation> getIdentitiesWithAuthorizationPolicy()
 {
  return IdentityMapImpl.get().getIdentitiesWithAuthorizationPolicy();
 }

 /**
  * Gets the canonical value of the unknown identity field. Any caller that provides an
  * invalid reference to a SubjectInformation object will receive this value.
  *
  * @return SubjectInformation object that represents the canonical unknown identity for this representation.
  */
 public static SubjectInformation getUnknownIdentity()
 {
  return IdentityMapImpl.get().getUnknownIdentity();
 }
 
 /**
  * Get a reference to the IdentityMapInitializer object used by this service. This method is public to
  * support customized extensions to the core behaviour of IdentityMap.
  * 
  * <p>
  * If no initializer is present in the service, this method will return null.
  * 
  * @return IdentityMapInitializer object that has been set in the Identities module.
  */
 public final IdentityMapInitializer getIdentityMapInitializer()
 {
  // Reads the shared static field, so every IdentityMap instance returns the same initializer.
  return IdentityMapImpl.initializer_;
 }

 /**
  * Sets the IdentityMapInitializer object that is to be used by this service. This method
  * is public to support customized extensions to the core behaviour of IdentityMap.
  * 
  * <p>
  * All of the authorization calls done against the IdentityMap module will return the
  * identity configured by the IdentityMapInitializer that is set by this method. If this
  * method hasn't been called, every lookup will always return UnknownIdentity, no matter
  * what the input value is.
  * 
  * <p>
  * The initializer is only consulted when the singleton map is next constructed.
  * 
  * @param initializer
  *            IdentityMapInitializer object to be used for all further calls to this module.
  */
 public final void setIdentityMapInitializer(IdentityMapInitializer initializer)
 {
  if (initializer != null)
   logger_.info("Setting IdentityMapInitializer to an instance of " + initializer.getClass().getName());
  // Does not rebuild an existing singleton. The new initializer, or null for unknown-only
  // behaviour, is used only after clear() or if no map has been built yet.
  IdentityMapImpl.setIdentityMapInitializer(initializer);
 }


 // Hidden implementation class for the Identities module.
 public static final class IdentityMapImpl
 {
  // Identity-map data structures, replaced as a whole by setIdentities()
  private SubjectInformation defaultIdentity_;
  /**
   * Stored as given by setIdentities, not copied. Later changes to the caller's collections show
   * through here.
   */
  private Map <String,SubjectInformation> identityMap_;
  private Set <SubjectInformation> idsWithAuthorizationPolicy_;
  // Cached constant that is constructed whenever a default identity is set
  private AuthorizationContext defaultContext_;
  // Current initializer for the above data structures -- may be null.
  private static IdentityMapInitializer initializer_;
  // Singleton instance bound to the initializer
  private static IdentityMapImpl self_;


  /**
   * Gets a SubjectInformation object that represents the given principal id.
   * 
   * <p>
   * If no initializer was specified, this method will always return the unknown identity value
   * since there is no identity map at all. If an IdentityMapInitializer is present and the given id 
   * cannot be found then the default identity, whose value depends on the initializer service, will be
   * returned.
   *  
   * @param id
   *            String form of a principal id
   * @return SubjectInformation for the given principalId or UnknownIdentity when no initializer is present
   */
  public SubjectInformation getIdentity(String id)
  {
   // A missing id falls back to defaultIdentity_, which stays the unknown identity until
   // setIdentities runs.
   SubjectInformation identity = identityMap_.get( id );
   return identity == null ? defaultIdentity_ : identity;
  }
  
  public SubjectInformation getIdentity(List names, SubjectInformation fallBack) {
    if (names == null) return fallBack;
    
    for(int i = names.size() -1; 0 <= i; i--) {
      String pid = (String) names.get(i);
      SubjectInformation si = identityMap_.get(pid);
      // The first hit, counting from the end, wins.
      if (si != null) return si;
    }
    return fallBack;
  }
  
  // Hidden ctor -- Singleton access keeps the number of impls down and only one per JVM.
  private IdentityMapImpl()
  {
   defaultIdentity_ = SubjectInformation.getUnknownIdentity();
   identityMap_ = new HashMap <String,SubjectInformation> ();
   idsWithAuthorizationPolicy_ = new HashSet <SubjectInformation> ();
   // Until setIdentities runs, the default context holds unknown identities for both fields.
   defaultContext_ = new AuthorizationContext();
  }

  /**
   * Shares the class lock with get(), so a lookup sees either the old instance or a newly built
   * one.
   */
  public synchronized static void clear()
  {
   self_ = null;
  }

  /**
   * Synchronized so the singleton is built and initialized only once, even under concurrent first
   * calls.
   */
  public synchronized static IdentityMapImpl get()
  {
   if (self_ == null)
   {
    logger_.debug("Constructing the IdentityMap singleton.");
    // Assigned before the initializer runs. A get() made from inside initialize on the same thread
    // returns this instance instead of building another. If initialize throws, the exception
    // propagates and the instance is discarded so the next get() builds it again.
    self_ = new IdentityMapImpl();
    if (initializer_ != null)
    {
     logger_.debug("Initializing the IdentityMap singleton via an instance of " + initializer_.getClass().getName());
     boolean initialized = false;
     try
     {
      initializer_.initialize(self_);
      initialized = true;
     }
     finally
     {
      if (!initialized)
       self_ = null;
     }
    }
    else
    {
     logger_.debug("No initializer for IdentityMap -- only the unknown identity will be available.");
    }
   }
   return self_;
  }

  public synchronized static void setIdentityMapInitializer(IdentityMapInitializer initializer)
  {
   initializer_ = initializer;
  }

  public AuthorizationContext getDefaultAuthorizationContext()
  {
   return defaultContext_;
  }

  public SubjectInformation getDefaultIdentity()
  {
   return defaultIdentity_;
  }

  public Set<SubjectInformation> getIdentitiesWithAuthorizationPolicy()
  {
   // A read-only view. It still reflects later changes to the set passed into setIdentities.
   return Collections.unmodifiableSet(idsWithAuthorizationPolicy_);
  }

  public SubjectInformation getUnknownIdentity()
  {
   // Always delegates to SubjectInformation, whatever the map holds.
   return SubjectInformation.getUnknownIdentity();
  }

  /**
   * Sets the identity map values for the default identity and all of the remaining identities.
   * 
   * @param identityMap
   *            Map from Strings to SubjectInformation objects.
   * @param idsWithAuthorizationPolicy
   *            Set of SubjectInformation values that have a corresponding authorization policy.
   * @param defaultIdentity
   *            Any unknown identities will be defaulted to this SubjectInformation.
   */
  public void setIdentities(Map <String,SubjectInformation> identityMap, Set <SubjectInformation> idsWithAuthorizationPolicy, SubjectInformation defaultIdentity)
  {
   // Replace all of the object reference values with the new ones.
   identityMap_ = identityMap;
   idsWithAuthorizationPolicy_ = idsWithAuthorizationPolicy;
   defaultIdentity_ = defaultIdentity;
   // Rebuilt so the default context follows the new default identity. A null defaultIdentity
   // throws here, after the map and the set have already been replaced.
   defaultContext_ = new AuthorizationContext(defaultIdentity);
  }
 }
}
