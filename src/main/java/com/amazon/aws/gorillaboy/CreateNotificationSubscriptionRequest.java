package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Ordering, equality and hashing read the fields as endpoint, protocol, subscriptionType,
 * organizationId. This is not declaration order, so organizationId is only the last tie-breaker.
 */
public class CreateNotificationSubscriptionRequest implements Comparable<CreateNotificationSubscriptionRequest> {
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateNotificationSubscriptionRequest");

	/**
	 * The endpoint member
	 */
	private String endpoint;

	/**
	 * The organizationId member
	 */
	private String organizationId;

	/**
	 * The protocol member
	 */
	private String protocol;

	/**
	 * The subscriptionType member
	 */
	private String subscriptionType;

	public static class Builder {
		protected String endpoint;

		protected String organizationId;

		protected String protocol;

		protected String subscriptionType;

		/**
		 * Each build() call creates a fresh instance, so one builder can produce several requests.
		 */
		public CreateNotificationSubscriptionRequest build() {
			final CreateNotificationSubscriptionRequest result = new CreateNotificationSubscriptionRequest();
			populate(result);
			return result;
		}

		/**
		 * Sets all four fields on the operand, so unset builder fields become null there.
		 */
		public void populate(CreateNotificationSubscriptionRequest operand) {
			operand.setEndpoint(endpoint);
			operand.setProtocol(protocol);
			operand.setSubscriptionType(subscriptionType);
			operand.setOrganizationId(organizationId);
		}

		/**
		 * @param endpoint
		 * 		 The endpoint for the notifications
		 * 
		 */
		public Builder withEndpoint(final String endpoint) {
			this.endpoint = endpoint;
			return this;
		}

		/**
		 * @param organizationId
		 * 		 The organizationId to apply the subscription to
		 * 
		 */
		public Builder withOrganizationId(final String organizationId) {
			this.organizationId = organizationId;
			return this;
		}

		/**
		 * @param protocol
		 * 		 The protocol of this subscription
		 * 
		 */
		public Builder withProtocol(final String protocol) {
			this.protocol = protocol;
			return this;
		}

		/**
		 * @param subscriptionType
		 * 		 The type of notification subscription to create
		 * 
		 */
		public Builder withSubscriptionType(final String subscriptionType) {
			this.subscriptionType = subscriptionType;
			return this;
		}
	}

	/**
	 * Compares endpoint first, then protocol, subscriptionType and organizationId, with null
	 * fields sorting first. String order is case-sensitive: "B" (66) sorts before "a" (97).
	 */
	@Override
	@Deprecated
	public int compareTo(@Deprecated
	CreateNotificationSubscriptionRequest o) {
		// A null argument yields -1 rather than an exception.
		if (o == null) {
			return -1;
		}
		if (o == this) {
			return 0;
		}
		final Comparable endpoint = getEndpoint();
		final String endpoint2 = o.getEndpoint();
		// Identical references, both null included, skip straight to the next field.
		if (endpoint != endpoint2) {
			if (endpoint == null) {
				return -1;
			}
			if (endpoint2 == null) {
				return 1;
			}
			int cmp = endpoint.compareTo(endpoint2);
			if (cmp != 0) {
				return cmp;
			}
		}
		final Comparable protocol = getProtocol();
		final String protocol2 = o.getProtocol();
		if (protocol != protocol2) {
			if (protocol == null) {
				return -1;
			}
			if (protocol2 == null) {
				return 1;
			}
			int cmp = protocol.compareTo(protocol2);
			if (cmp != 0) {
				return cmp;
			}
		}
		final Comparable subscriptionType = getSubscriptionType();
		final String subscriptionType2 = o.getSubscriptionType();
		if (subscriptionType != subscriptionType2) {
			if (subscriptionType == null) {
				return -1;
			}
			if (subscriptionType2 == null) {
				return 1;
			}
			int cmp = subscriptionType.compareTo(subscriptionType2);
			if (cmp != 0) {
				return cmp;
			}
		}
		final Comparable organizationId = getOrganizationId();
		final String organizationId2 = o.getOrganizationId();
		if (organizationId != organizationId2) {
			if (organizationId == null) {
				return -1;
			}
			if (organizationId2 == null) {
				return 1;
			}
			int cmp = organizationId.compareTo(organizationId2);
			if (cmp != 0) {
				return cmp;
			}
		}
		return 0;
	}

	/**
	 * A builder alternative to {code}CreateNotificationSubscriptionRequest(){code}
	 * 
	 * @return A builder that can be used to create a {@link CreateNotificationSubscriptionRequest}
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Null-safe equality: two nulls are equal, and a null never equals a non-null.
	 */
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
		if (!(o instanceof CreateNotificationSubscriptionRequest)) {
			return false;
		}
		CreateNotificationSubscriptionRequest other = (CreateNotificationSubscriptionRequest) o;
		return (internalEqualityCheck(this.getEndpoint(), other.getEndpoint()) && internalEqualityCheck(this.getProtocol(), other.getProtocol()) && internalEqualityCheck(this.getSubscriptionType(), other.getSubscriptionType()) && internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId()));
	}

	/**
	 * The endpoint for the notifications
	 * 
	 */
	public String getEndpoint() {
		return endpoint;
	}

	/**
	 * The organizationId to apply the subscription to
	 * 
	 */
	public String getOrganizationId() {
		return organizationId;
	}

	/**
	 * The protocol of this subscription
	 * 
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * The type of notification subscription to create
	 * 
	 */
	public String getSubscriptionType() {
		return subscriptionType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// The class-name hash comes first, and null fields contribute 0 under Arrays.hashCode.
		return internalHashCodeCompute(classNameHashCode, this.getEndpoint(), this.getProtocol(), this.getSubscriptionType(), this.getOrganizationId());
	}

	/**
	 * The endpoint for the notifications
	 * 
	 */
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * The organizationId to apply the subscription to
	 * 
	 */
	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	/**
	 * The protocol of this subscription
	 * 
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * The type of notification subscription to create
	 * 
	 */
	public void setSubscriptionType(String subscriptionType) {
		this.subscriptionType = subscriptionType;
	}
}
