package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Request carrying an authentication token and the user ids to fetch in one call. equals, hashCode
 * and compareTo all include the token.
 */
public class BatchGetUsersRequest implements Comparable<BatchGetUsersRequest> {
	private static final int classNameHashCode = BatchGetUsersRequest.internalHashCodeCompute("com.amazon.aws.gorillaboy.BatchGetUsersRequest");

	private String authenticationToken;

	private List<String> userIds;

	public String getAuthenticationToken() {
		return authenticationToken;
	}

	public List<String> getUserIds() {
		return userIds;
	}

	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	public void setUserIds(List<String> userIds) {
		this.userIds = userIds;
	}

	/**
	 * Compares the members in order. A null member sorts before a non-null one; differing members that are not
	 * Comparable are ordered by their hash codes.
	 * 
	 * @param object The object to compare to.
	 * @return A negative value, zero or a positive value as this object sorts before, equal to or after the given one.
	 */
	@Override
	@Deprecated
	public int compareTo(@Deprecated final BatchGetUsersRequest object) {
		// A null argument makes this object sort first instead of throwing.
		if(object == null) {
			return -1;
		}
		if(object == this) {
			return 0;
		}

		{
			// The field is held as a raw Comparable so that String.compareTo can be called
			// directly. Tokens then order lexicographically by UTF-16 code unit.
			final Comparable objectLeftField = this.getAuthenticationToken();
			final String objectRightField = object.getAuthenticationToken();

			// Distinct but equal strings still reach compareTo, which returns 0 and moves on to
			// userIds.
			if(objectLeftField != objectRightField) {
				if(objectLeftField == null) {
					return -1;
				}
				if(objectRightField == null) {
					return 1;
				}

				// noinspection unchecked,rawTypes
				final int compareValue = objectLeftField.compareTo(objectRightField);
				if(compareValue != 0) {
					return compareValue;
				}
			}
		}

		{
			final List<String> objectLeftField = this.getUserIds();
			final List<String> objectRightField = object.getUserIds();

			if(objectLeftField != objectRightField) {
				if(objectLeftField == null) {
					return -1;
				}
				if(objectRightField == null) {
					return 1;
				}

				// Standard List implementations are not Comparable, so userIds usually falls to
				// the hash-code ordering below.
				if(objectLeftField instanceof Comparable) {
					// noinspection unchecked,rawTypes
					final int compareValue = ((Comparable) objectLeftField).compareTo(objectRightField);
					if(compareValue != 0) {
						return compareValue;
					}
				} else if(!objectLeftField.equals(objectRightField)) {
					// Unequal id lists with colliding hash codes compare as 0 here, even though
					// equals returns false.
					final int leftHashCode = objectLeftField.hashCode();
					final int rightHashCode = objectRightField.hashCode();
					if(leftHashCode < rightHashCode) {
						return -1;
					}
					if(leftHashCode > rightHashCode) {
						return 1;
					}
				}
			}
		}

		return 0;
	}

	/**
	 * Create and return an initialized builder to create this object.
	 * 
	 * @return An initialized builder.
	 */
	public static Builder builder() {
		return new Builder();
	}

	@SuppressWarnings("ObjectEquality")
	private static boolean internalEqualityCheck(final Object left, final Object right) {
		return (left == right) || ((left != null) && left.equals(right));
	}

	private static int internalHashCodeCompute(final Object... objects) {
		return Arrays.hashCode(objects);
	}

	/**
	 * @param object Another object to compare for equivalence.
	 * @return Returns true if all of the members of two objects are equivalent, otherwise false.
	 */
	@Override
	public boolean equals(final Object object) {
		boolean returnValue = false;
		if(object instanceof BatchGetUsersRequest) {
			returnValue = true;
			final BatchGetUsersRequest left = this;
			final BatchGetUsersRequest right = (BatchGetUsersRequest) object;
			returnValue = returnValue &&
					BatchGetUsersRequest.internalEqualityCheck(left.getAuthenticationToken(), right.getAuthenticationToken()) &&
					BatchGetUsersRequest.internalEqualityCheck(left.getUserIds(), right.getUserIds());
		}
		return returnValue;
	}

	/**
	 * Computes the hash from the class name hash and the members compared in equals.
	 * 
	 * @return The hash generated from the members of the object.
	 */
	@Override
	public int hashCode() {
		// The token is hashed together with the ids. With both null, the result is 961 * (31 +
		// classNameHashCode), wrapping on overflow.
		return BatchGetUsersRequest.internalHashCodeCompute(BatchGetUsersRequest.classNameHashCode,
		this.getAuthenticationToken(),
		this.getUserIds());
	}

	/**
	 * Object for holding values that are copied into an object that is being cascaded up to in an inheritance structure.
	 */
	public static class Builder {
		protected String authenticationToken;

		protected List<String> userIds;

		/**
		 * Construct a BatchGetUsersRequest from initialized builder data.
		 * 
		 * @return A BatchGetUsersRequest instance created from the builder data.
		 */
		public BatchGetUsersRequest build() {
			final BatchGetUsersRequest result = new BatchGetUsersRequest();
			this.populate(result);
			return result;
		}

		/**
		 * Populate a BatchGetUsersRequest from initialized builder data.
		 * 
		 * @param objectToBuild The object to populate with the builder data.
		 */
		public void populate(final BatchGetUsersRequest objectToBuild) {
			// Both fields are always written, including nulls never set on the builder. The list
			// is shared, not copied.
			objectToBuild.setAuthenticationToken(this.authenticationToken);
			objectToBuild.setUserIds(this.userIds);
		}

		public Builder withAuthenticationToken(String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		public Builder withUserIds(List<String> userIds) {
			this.userIds = userIds;
			return this;
		}
	}
}
