package amazon.platform.auth;

/**
 * Hidden implementation class for AuthorizationContext and
 * AuthorizationContextBuilder. This class is the source of implementation sharing for those classes but it is
 * not intended for direct use by developers.
 */
final class AuthorizationContextImpl
{
 /**
  * Constructors and setters reject null arguments, so equals and hashCode use both fields without
  * null checks.
  */
 private SubjectInformation immedCaller_;    // Immediate caller's identity
 private SubjectInformation selfIdentity_;   // Self-identity

 /**
  * Creates a new AuthorizationContext with both the ImmedCaller and Self
  * Identity values set to the Unknown Identity object.
  */
 public AuthorizationContextImpl()
 {
  selfIdentity_ =  SubjectInformation.getUnknownIdentity(); 
  immedCaller_ =  SubjectInformation.getUnknownIdentity();
 }
 
 /**
  * Copy constructor for AuthorizationContextImpl. Creates an impl initialized with the
  * values of the specified impl. No identity information will be verified.
  * 
  * @param ctx AuthorizationContextImpl to copy identities from
  * @throws NullPointerException if ctx is null
  */
 public AuthorizationContextImpl(AuthorizationContextImpl ctx)
 {
  if (ctx == null)
  {
   throw new NullPointerException("null passed into constructor");
  }

  // Copies the references only; the SubjectInformation objects are shared with ctx.
  selfIdentity_ = ctx.selfIdentity_;
  immedCaller_ = ctx.immedCaller_;
 }

 /**
  * Creates an impl whose self-identity is initialized with the specified value
  * and the ImmedCaller value will be UnknownIdentity.
  * 
  * @param selfIdentity Self-identity
  */
 public AuthorizationContextImpl(SubjectInformation selfIdentity)
 {
  if (selfIdentity == null)
  {
   throw new NullPointerException("null self-identity passed into constructor");
  }

  selfIdentity_ = selfIdentity;
  // Only the self-identity is configurable here; the immediate caller always starts unknown.
  immedCaller_ = SubjectInformation.getUnknownIdentity();
 }

 /**
  * Compares another object to this authorization context impl to determine if the two are equivalent.
  * Equivalence includes all attributes of the contexts. Identity values for the other object must match
  * this one exactly to be considered equal. Satisfies the contract of the Object.equals() method.
  * 
  * @param obj
  *            Object to compare for equality
  * @return true if both objects are the same, false otherwise
  * 
  */
 public boolean equals(Object obj)
 {
  if (obj instanceof AuthorizationContextImpl)
  {
   if (obj == this)
   {
    return true;
   }
   AuthorizationContextImpl that = (AuthorizationContextImpl) obj;
   return selfIdentity_.equals(that.selfIdentity_) && immedCaller_.equals(that.immedCaller_);
  }
  else
  {
   return false;
  }
 }

 /**
  * Gets one of the identity fields for this impl.
  * 
  * @param fieldName
  *            IdentityFieldName that specifies which of the identity fields of this impl to retrieve
  * @return SubjectInformation object that corresponds to the specified field of this impl. The unknown
  *         identity will be returned if the specified field is not supported by this impl.
  * @throws NullPointerException
  *             if fieldName is null
  */
 public SubjectInformation getIdentity(IdentityFieldName fieldName)
 {
  // Reference comparison works because the constructor of IdentityFieldName is private and
  // ImmedCaller is its only instance.
  if (fieldName == null)
  {
   throw new NullPointerException("IdentityFieldName cannot be null");
  }
  else if (fieldName == IdentityFieldName.ImmedCaller)
  {
   return immedCaller_;
  }
  // Any supported-but-unstored field answers with the unknown identity rather than failing.
  return SubjectInformation.getUnknownIdentity();
 }

 /**
  * Gets the self-identity for this impl.
  * 
  * @return SubjectInformation object that represents self-idendity for this context
  */
 public SubjectInformation getSelfIdentity()
 {
  return selfIdentity_;
 }

 /**
  * Gets a hash code for this object. Satisfies Object.hashCode() contract.
  * 
  * @return a hash code for this object based on its attributes.
  */
 public int hashCode()
 {
  int subjectHash = selfIdentity_.hashCode();
  // Weighting the caller keeps swapped identities apart. For example, self 1 and caller 2 give 1 +
  // 502 = 503, while self 2 and caller 1 give 2 + 251 = 253.
  subjectHash += immedCaller_.hashCode() * 251;
  return subjectHash;
 }

 /**
  * Updates immediate caller identity. Only supports the ImmedCaller field.
  * Any other field will cause this method to have no effect. (It will be silently ignored). An IdentityFieldName
  * value of null will cause a NullPointerException.
  * 
  * @param fieldName
  *            IdentityFieldName that specifies which field will be changed
  * @param newVal
  *            New SubjectInformation for the specified field
  * @throws NullPointerException
  *             if newVal is null or fieldName argument is null
  */
 public void setIdentity(IdentityFieldName fieldName, SubjectInformation newVal)
 {
  // fieldName is checked first because the message for a null newVal calls fieldName.toString().
  if (fieldName == null)
  {
   throw new NullPointerException("IdentityFieldName cannot be null");
  }
  else if (newVal == null)
  {
   throw new NullPointerException(fieldName.toString() + " identity can never be null");
  }
  else if (fieldName == IdentityFieldName.ImmedCaller)
  {
   // Any other field name falls through with no change and no error.
   immedCaller_ = newVal;
  }
 }

 /**
  * Updates this authorization context builder's self-identity. The self-identity cannot be null.
  * 
  * @param selfIdentity
  *            New self-identity for this builder.
  * @throws NullPointerException
  *             if selfIdentity is null
  */
 public void setSelfIdentity(SubjectInformation selfIdentity)
 {
  // Checked before assignment, so a rejected call leaves the old self-identity in place.
  if (selfIdentity == null)
  {
   throw new NullPointerException("self-identity can never be null");
  }
  selfIdentity_ = selfIdentity;
 }

}
