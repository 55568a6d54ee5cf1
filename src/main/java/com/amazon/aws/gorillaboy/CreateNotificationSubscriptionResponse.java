/*
 * Wraps the Subscription produced when a notification subscription is created. The Builder,
 * equals, hashCode and compareTo all work on that single field, read through getSubscription. A
 * null subscription is allowed: it equals only another null and orders before any non-null one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateNotificationSubscriptionResponse implements Comparable<CreateNotificationSubscriptionResponse> {
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateNotificationSubscriptionResponse");

	/**
	 * The created subscription
	 */
	private Subscription subscription;

	/**
	 * Holds the subscription until build(), and each build() call yields a new response with the
	 * builder's current value. populate can also overwrite the field of an existing response.
	 */
	public static class Builder {
		protected Subscription subscription;

		public CreateNotificationSubscriptionResponse build() {
			final CreateNotificationSubscriptionResponse result = new CreateNotificationSubscriptionResponse();
			populate(result);
			return result;
		}

		public void populate(CreateNotificationSubscriptionResponse operand) {
			operand.setSubscription(subscription);
		}

		/**
		 * @param subscription
		 * 		 The created subscription
		 * 
		 */
		public Builder withSubscription(final Subscription subscription) {
			this.subscription = subscription;
			return this;
		}
	}

	@Override
	@Deprecated
	public int compareTo(@Deprecated
	CreateNotificationSubscriptionResponse o) {
		if (o == null) {
			return -1;
		}
		if (o == this) {
			return 0;
		}
		// Typed as Comparable, which compiles only because Subscription is Comparable, so
		// responses order as their Subscription values do. The reference check skips the call when
		// both sides are the same object or both are null.
		final Comparable subscription = getSubscription();
		final Subscription subscription2 = o.getSubscription();
		if (subscription != subscription2) {
			if (subscription == null) {
				return -1;
			}
			if (subscription2 == null) {
				return 1;
			}
			int cmp = subscription.compareTo(subscription2);
			if (cmp != 0) {
				return cmp;
			}
		}
		return 0;
	}

	/**
	 * A builder alternative to {code}CreateNotificationSubscriptionResponse(){code}
	 * 
	 * @return A builder that can be used to create a {@link CreateNotificationSubscriptionResponse}
	 */
	public static Builder builder() {
		return new Builder();
	}

	private static boolean internalEqualityCheck(Object lhs, Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	private static int internalHashCodeCompute(Object... objs) {
		return Arrays.hashCode(objs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CreateNotificationSubscriptionResponse)) {
			return false;
		}
		CreateNotificationSubscriptionResponse other = (CreateNotificationSubscriptionResponse) o;
		// Delegates to Subscription.equals when the left value is non-null, so equality here is
		// exactly as strict as that class defines it.
		return (internalEqualityCheck(this.getSubscription(), other.getSubscription()));
	}

	/**
	 * The created subscription
	 * 
	 */
	public Subscription getSubscription() {
		return subscription;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		return internalHashCodeCompute(classNameHashCode, this.getSubscription());
	}

	/**
	 * The created subscription
	 * 
	 */
	public void setSubscription(Subscription subscription) {
		this.subscription = subscription;
	}
}
