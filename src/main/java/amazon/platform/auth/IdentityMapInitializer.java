package amazon.platform.auth;

import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides implementors with the ability to define how a service receives the identity map and authorization
 * information. A single initialization method must be used to create an identity
 * map and set of identities that have authorization policy.
 * 
 * <p>
 * NOTE: This class does not have any enforced security around any of its calls.  It is intended be run
 * only on startup and only by the service owner.
 * 
 * <p>
 * Implementors must also instantiate this class and set it in the IdentityMap class before serving any
 * traffic.
 */
public abstract class IdentityMapInitializer
{
 private static final Logger logger_ = LogManager.getLogger( IdentityMapInitializer.class );
 /**
  * Acts as a gate: the helper methods work only while initialize(IdentityMapImpl) is running.
  */
 private IdentityMap.IdentityMapImpl impl_; // Non-null only inside of the initialize() method resource.

 /**
  * Utility method that creates a default SubjectInformation object from the specified parameters. This
  * method must only be called within the initialize() method.
  * 
  * @param encryptedId
  *            Encrypted id for the identity object.
  * @param clearTextId
  *            Clear text id for the identity object.
  * @return SubjectInformation object, constructed from the parameters specified.
  */
 public final SubjectInformation createSubjectInformation(String encryptedId, String clearTextId)
 {
  // Called outside initialize, this throws IllegalStateException instead of building an identity.
  if (impl_ == null)
   throw new IllegalStateException("Method invoked outside of initialize() method.");
  return new SubjectInformation(encryptedId, clearTextId);
 }

 /**
  * Single method that must be overridden by all subclasses.
  * 
  * <p>
  * This method then uses the setter methods provided by this abstract base class to configure
  * the IdentityMap object.
  */
 public abstract void initialize();

 /**
  * Invoked by the IdentityMap object to start this initialize process up. It is final so that
  * a subclass cannot come up with some devious method of evading the protections.
  * 
  * @param impl
  *            Impl object used to create a new object from.
  */
 public final void initialize(IdentityMap.IdentityMapImpl impl)
 {
  logger_.debug("inside initialize()");
  try
  {
   // Set before the subclass hook runs so its calls to the helpers pass the gate.
   impl_ = impl;
   // initialize() actually creates the property values here.
   initialize();
  }
  finally
  {
   // Whether exceptions thrown or initialized normally, clear the reference. Never allow this
   // to be used outside of the initialize() method.
   impl_ = null;
  }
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
 public final void setIdentities(Map <String,SubjectInformation> identityMap, Set <SubjectInformation> idsWithAuthorizationPolicy, SubjectInformation defaultIdentity)
 {
  // Read once into a local, so the check and the call use the same reference.
  IdentityMap.IdentityMapImpl impl = impl_;
  if (impl == null)
   throw new IllegalStateException("Method is invoked outside of the initialize() method.");
  // The collections are stored by reference, so later changes to them reach the identity map.
  impl.setIdentities(identityMap, idsWithAuthorizationPolicy, defaultIdentity);
 }
}
