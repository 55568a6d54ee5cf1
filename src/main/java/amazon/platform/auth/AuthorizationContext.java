package amazon.platform.auth;

/**
 * An AuthorizationContext is an immutable representation of the authorization settings for an incoming request.
 * 
 * <p>
 * All new interfaces should use this object in place of a subject. It can track multiple sets of identities
 * associated with the incoming request.
 */
public final class AuthorizationContext {
	/**
	 * Package visible so the builder and this class can copy each other's state.
	 */
	AuthorizationContextImpl impl_; // Intentially package visible

	/**
	 * Creates a new AuthorizationContext with both the ImmedCaller (Immediate caller) and
	 * SelfIdentity both set to the UnknownIdentity.
	 * 
	 */
	public AuthorizationContext() {
		impl_ = new AuthorizationContextImpl();
	}

	/**
	 * Creates a copy of the specified AuthorizationContext
	 * 
	 * @param ctx
	 *            Authorization context to copy
	 * @throws NullPointerException
	 *             if the specified AuthorizationContext is null
	 */
	public AuthorizationContext(AuthorizationContext ctx) {
		if (ctx == null) {
			throw new NullPointerException("null AuthorizationContext passed into constructor");
		}
		// Takes its own impl, so the two contexts never share mutable state.
		impl_ = new AuthorizationContextImpl(ctx.impl_);
	}

	/**
	 * Creates a new AuthorizationContext with the specified self-identity
	 * 
	 * @param selfIdentity
	 *            Self-identity for this AuthorizationContext. Cannot be null.
	 */
	public AuthorizationContext(SubjectInformation selfIdentity) {
		// A null self-identity throws NullPointerException from the impl.
		impl_ = new AuthorizationContextImpl(selfIdentity);
	}

	/**
	 * Creates a context with the identities currently held by the specified builder
	 * 
	 * @param builder
	 *            builder to copy identities from
	 * @throws NullPointerException
	 *             if the specified builder is null
	 */
	public AuthorizationContext(AuthorizationContextBuilder builder) {
		if (builder == null) {
			throw new NullPointerException("null AuthorizationContextBuilder passed into constructor");
		}
		// Snapshot of the builder. Later setter calls on the builder do not change this context.
		impl_ = new AuthorizationContextImpl(builder.impl_);
	}

	/**
	 * Overrides Object.equals(Object) to determine if the specified object is equals to this object
	 * 
	 * @param other
	 *            Other object to compare to
	 * @return true if the other object is equal to this in all ways, false otherwise.
	 */
	public boolean equals(Object other) {
		if (other instanceof AuthorizationContext) {
			AuthorizationContext that = (AuthorizationContext) other;
			// Only compares with another AuthorizationContext, so a builder holding the same
			// identities is never equal to a context.
			return impl_.equals(that.impl_);
		}
		return false;
	}

	/**
	 * Gets one of the identity fields for this authorization context.
	 * 
	 * @param fieldName
	 *            IdentityFieldName that specifies which of the identity fields of this context to retrieve
	 * @return SubjectInformation object that corresponds to the specified field of this context.
	 */
	public SubjectInformation getIdentity(IdentityFieldName fieldName) {
		// Only ImmedCaller is stored. Any other field yields the unknown identity, and null throws
		// NullPointerException.
		return impl_.getIdentity(fieldName);
	}

	/**
	 * Gets the self-identity for this authorization context
	 * 
	 * @return SubjectInformation object that represents self-idendity for this context
	 */
	public SubjectInformation getSelfIdentity() {
		return impl_.getSelfIdentity();
	}

	/**
	 * Gets a hash code for this object. Satisfies Object.hashCode() contract.
	 * 
	 * @return a hash code for this object based on its attributes.
	 */
	public int hashCode() {
		return impl_.hashCode();
	}

}
