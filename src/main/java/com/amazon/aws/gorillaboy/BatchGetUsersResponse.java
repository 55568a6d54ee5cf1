package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

/**
 * Result of a batch user lookup, holding UserMetadata keyed by String.
 */
public class BatchGetUsersResponse implements Comparable<BatchGetUsersResponse> {
	private static final int classNameHashCode = BatchGetUsersResponse.internalHashCodeCompute("com.amazon.aws.gorillaboy.BatchGetUsersResponse");

	private Map<String, UserMetadata> users;

	public Map<String, UserMetadata> getUsers() {
		return users;
	}

	public void setUsers(Map<String, UserMetadata> users) {
		this.users = users;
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
	public int compareTo(@Deprecated final BatchGetUsersResponse object) {
		// A null argument makes this object sort first instead of throwing.
		if(object == null) {
			return -1;
		}
		if(object == this) {
			return 0;
		}

		{
			final Map<String, UserMetadata> objectLeftField = this.getUsers();
			final Map<String, UserMetadata> objectRightField = object.getUsers();

			// The same map, or null on both sides, skips the comparison entirely.
			if(objectLeftField != objectRightField) {
				if(objectLeftField == null) {
					return -1;
				}
				if(objectRightField == null) {
					return 1;
				}

				// Standard Map implementations are not Comparable, so the hash-code ordering below
				// normally decides. Map hash codes sum the entry hashes, so insertion order has no
				// effect.
				if(objectLeftField instanceof Comparable) {
					// noinspection unchecked,rawTypes
					final int compareValue = ((Comparable) objectLeftField).compareTo(objectRightField);
					if(compareValue != 0) {
						return compareValue;
					}
				} else if(!objectLeftField.equals(objectRightField)) {
					// Different maps with equal hash codes compare as 0 here, even though equals
					// returns false.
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
		if(object instanceof BatchGetUsersResponse) {
			returnValue = true;
			final BatchGetUsersResponse left = this;
			final BatchGetUsersResponse right = (BatchGetUsersResponse) object;
			returnValue = returnValue &&
					BatchGetUsersResponse.internalEqualityCheck(left.getUsers(), right.getUsers());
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
		// With users null, this is 31 * (31 + classNameHashCode), wrapping on overflow.
		return BatchGetUsersResponse.internalHashCodeCompute(BatchGetUsersResponse.classNameHashCode,
		this.getUsers());
	}

	/**
	 * Object for holding values that are copied into an object that is being cascaded up to in an inheritance structure.
	 */
	public static class Builder {
		protected Map<String, UserMetadata> users;

		/**
		 * Construct a BatchGetUsersResponse from initialized builder data.
		 * 
		 * @return A BatchGetUsersResponse instance created from the builder data.
		 */
		public BatchGetUsersResponse build() {
			final BatchGetUsersResponse result = new BatchGetUsersResponse();
			this.populate(result);
			return result;
		}

		/**
		 * Populate a BatchGetUsersResponse from initialized builder data.
		 * 
		 * @param objectToBuild The object to populate with the builder data.
		 */
		public void populate(final BatchGetUsersResponse objectToBuild) {
			// The builder's map is passed by reference, so later changes to it show in the built
			// object. An unset map writes null.
			objectToBuild.setUsers(this.users);
		}

		public Builder withUsers(Map<String, UserMetadata> users) {
			this.users = users;
			return this;
		}
	}
}
