package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class CreateLabelsRequest implements Comparable<CreateLabelsRequest> {
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateLabelsRequest");

	/**
	 * The authenticationToken member
	 */
	private String authenticationToken;

	/**
	 * The labels member
	 */
	private java.util.List<String> labels;

	/**
	 * The resourceId member
	 */
	private String resourceId;

	public static class Builder {
		protected String authenticationToken;

		/**
		 * The builder keeps the caller's list reference and build passes that same reference on,
		 * so later changes to the list show up in the request.
		 */
		protected java.util.List<String> labels;

		protected String resourceId;

		public CreateLabelsRequest build() {
			final CreateLabelsRequest result = new CreateLabelsRequest();
			populate(result);
			return result;
		}

		public void populate(CreateLabelsRequest operand) {
			operand.setAuthenticationToken(authenticationToken);
			operand.setLabels(labels);
			operand.setResourceId(resourceId);
		}

		/**
		 * @param authenticationToken
		 * 		 valid token for the resource’s owner
		 * 
		 */
		public Builder withAuthenticationToken(final String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		/**
		 * @param labels
		 * 		 the labels to be associated with the resource
		 * 
		 */
		public Builder withLabels(final java.util.List<String> labels) {
			this.labels = labels;
			return this;
		}

		/**
		 * @param resourceId
		 * 		 ID for the resource to label
		 * 
		 */
		public Builder withResourceId(final String resourceId) {
			this.resourceId = resourceId;
			return this;
		}
	}

	@Override
	@Deprecated
	public int compareTo(@Deprecated
	CreateLabelsRequest o) {
		// A null argument yields -1 rather than an exception.
		if (o == null) {
			return -1;
		}
		if (o == this) {
			return 0;
		}
		final Comparable authenticationToken = getAuthenticationToken();
		final String authenticationToken2 = o.getAuthenticationToken();
		if (authenticationToken != authenticationToken2) {
			if (authenticationToken == null) {
				return -1;
			}
			if (authenticationToken2 == null) {
				return 1;
			}
			int cmp = authenticationToken.compareTo(authenticationToken2);
			if (cmp != 0) {
				return cmp;
			}
		}
		// Labels compare in three steps. A Comparable list uses its own compareTo. Otherwise equal
		// lists tie, and unequal lists are ordered by hashCode.
		final List<String> labels = getLabels();
		final List<String> labels2 = o.getLabels();
		if (labels != labels2) {
			if (labels == null) {
				return -1;
			}
			if (labels2 == null) {
				return 1;
			}
			if (labels instanceof Comparable) {
				int cmp = ((Comparable) labels).compareTo(labels2);
				if (cmp != 0) {
					return cmp;
				}
			} else {
				// Common List types such as ArrayList are not Comparable, so this is the usual
				// path. The order follows List.hashCode, not the elements. ["a"] hashes to 31*1+97
				// = 128 and ["b"] to 129, but ["a","a"] hashes to 31*128+97 = 4065, so ["b"] sorts
				// before ["a","a"].
				if (!labels.equals(labels2)) {
					int hash = labels.hashCode();
					int hash2 = labels2.hashCode();
					// Unequal lists with equal hashes fall through here and are then ordered by
					// resourceId alone.
					if (hash < hash2) {
						return -1;
					} else if (hash > hash2) {
						return 1;
					}
				}
			}
		}
		final Comparable resourceId = getResourceId();
		final String resourceId2 = o.getResourceId();
		if (resourceId != resourceId2) {
			if (resourceId == null) {
				return -1;
			}
			if (resourceId2 == null) {
				return 1;
			}
			int cmp = resourceId.compareTo(resourceId2);
			if (cmp != 0) {
				return cmp;
			}
		}
		return 0;
	}

	/**
	 * A builder alternative to {code}CreateLabelsRequest(){code}
	 * 
	 * @return A builder that can be used to create a {@link CreateLabelsRequest}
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
		if (!(o instanceof CreateLabelsRequest)) {
			return false;
		}
		CreateLabelsRequest other = (CreateLabelsRequest) o;
		// Lists compare with List.equals, so element order matters, and a null list equals only
		// another null list.
		return (internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getLabels(), other.getLabels()) && internalEqualityCheck(this.getResourceId(), other.getResourceId()));
	}

	/**
	 * valid token for the resource’s owner
	 * 
	 */
	public String getAuthenticationToken() {
		return authenticationToken;
	}

	/**
	 * the labels to be associated with the resource
	 * 
	 */
	public List<String> getLabels() {
		return labels;
	}

	/**
	 * ID for the resource to label
	 * 
	 */
	public String getResourceId() {
		return resourceId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Changing the list while the request sits in a hash-based collection changes this value
		// and can leave the entry unreachable.
		return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getLabels(), this.getResourceId());
	}

	/**
	 * valid token for the resource’s owner
	 * 
	 */
	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	/**
	 * the labels to be associated with the resource
	 * 
	 */
	public void setLabels(java.util.List<String> labels) {
		this.labels = labels;
	}

	/**
	 * ID for the resource to label
	 * 
	 */
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
