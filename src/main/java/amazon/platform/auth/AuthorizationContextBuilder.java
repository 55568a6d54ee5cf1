package amazon.platform.auth;

/**
 * An AuthorizationContextBuilder is a mutable extension of an AuthorizationContext.
 * <p>
 * This class makes it easier to build and test mutable authorization context objects. If more than one identity
 * field is used, an AuthorizationContextBuilder can be used to incrementally provide different fields for an AuthorizationContext
 * object. The AuthorizationContext can be obtained from the builder once all of the different identity fields are set.
 */
public final class AuthorizationContextBuilder
{
 /**
  * Package visible so AuthorizationContext can snapshot it.
  */
 AuthorizationContextImpl impl_; // Intentionally package visible

 /**
  * Creates a new builder with an identity of UnknownIdentity.
  */
 public AuthorizationContextBuilder()
 {
  impl_ = new AuthorizationContextImpl();
 }

 /**
  * Creates a new builder with attributes copied from the passed in AuthorizationContext
  * @param ctx AuthorizationContext to be used to initialize this builder
  * @throws NullPointerException if ctx is null
  */
 public AuthorizationContextBuilder(AuthorizationContext ctx)
 {
  if (ctx == null)
  {
   throw new NullPointerException("null AuthorizationContext passed into constructor");
  }
  // Copies the context's impl, so changes made through this builder never reach ctx.
  impl_ = new AuthorizationContextImpl(ctx.impl_); 
 }

 /**
  * Overrides Object.equals(Object) to determine if the specified object is equals to
  * this object.
  * @param other Other object to compare to
  * @return true if the other object is equal to this in all ways, false otherwise.
  */
 public boolean equals(Object other)
 {
  if (other instanceof AuthorizationContextBuilder)
  {
   AuthorizationContextBuilder that = (AuthorizationContextBuilder) other;
   // Equality and hashCode follow mutable identities. A builder changed after being placed in a
   // hash set is no longer found there.
   return impl_.equals(that.impl_);
  }
  return false;
 }

 /**
  * Gets one of the identity fields for this builder.
  * @param fieldName IdentityFieldName that specifies which of the identity fields of this
  *  builder to retrieve.
  * @return SubjectInformation object that corresponds to the specified field of this builder.
  */
 public SubjectInformation getIdentity(IdentityFieldName fieldName)
 {
  // Reflects the current state, including changes made by earlier setter calls.
  return impl_.getIdentity(fieldName);
 }

 /**
  * Gets the self-identity for this authorization context.
  * @return SubjectInformation object that represents self-idendity for this context.
  */
 public SubjectInformation getSelfIdentity()
 {
  return impl_.getSelfIdentity();
 }

 /**
  * Gets a hash code for this object. Satisfies Object.hashCode() contract.
  * @return a hash code for this object based on its attributes.
  */
 public int hashCode()
 {
  return impl_.hashCode();
 }

 /**
  * Sets one of the identity fields for this builder.
  * @param fieldName IdentityFieldName that specifies which of the identity fields of this
  *  builder to set.
  * @param newVal SubjectInformation that corresponds to the new value for the specified field
  *  of this builder.
  * @throws NullPointerException if newVal is null
  */
 public void setIdentity(IdentityFieldName fieldName, SubjectInformation newVal)
 {
  // Only ImmedCaller takes effect; other field names are silently ignored. A null field name or
  // value throws NullPointerException.
  impl_.setIdentity(fieldName, newVal);
 }

 /**
  * Sets the self-identity for this authorization context builder.
  * @param selfIdentity SubjectInformation object that represents self-idendity for this builder.
  * @throws NullPointerException if selfIdentity is null
  */
 public void setSelfIdentity(SubjectInformation selfIdentity)
 {
  // A null self-identity throws NullPointerException and leaves the builder unchanged.
  impl_.setSelfIdentity(selfIdentity);
 }
}
