package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Result of a batch folder lookup, held as three lists. equals, hashCode and compareTo all cover
 * the same three members.
 */
public class BatchGetFolderResponse implements Comparable<BatchGetFolderResponse> {
	/**
	 * This is Arrays.hashCode of a one-element array, which is 31 plus the hash of the class name
	 * string. It is mixed into hashCode so that classes with the same member values tend to hash
	 * differently.
	 */
	private static final int classNameHashCode = BatchGetFolderResponse.internalHashCodeCompute("com.amazon.aws.gorillaboy.BatchGetFolderResponse");

	private List<FolderMetadata> metadataList;

	private List<String> unauthorizedFolderIds;

	private List<String> unprocessedFolderIds;

	public List<FolderMetadata> getMetadataList() {
		return metadataList;
	}

	public List<String> getUnauthorizedFolderIds() {
		return unauthorizedFolderIds;
	}

	public List<String> getUnprocessedFolderIds() {
		return unprocessedFolderIds;
	}

	public void setMetadataList(List<FolderMetadata> metadataList) {
		this.metadataList = metadataList;
	}

	public void setUnauthorizedFolderIds(List<String> unauthorizedFolderIds) {
		this.unauthorizedFolderIds = unauthorizedFolderIds;
	}

	public void setUnprocessedFolderIds(List<String> unprocessedFolderIds) {
		this.unprocessedFolderIds = unprocessedFolderIds;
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
	public int compareTo(@Deprecated final BatchGetFolderResponse object) {
		// A null argument makes this object sort first instead of throwing.
		if(object == null) {
			return -1;
		}
		if(object == this) {
			return 0;
		}

		{
			// Members are compared as metadataList, then unprocessedFolderIds, then
			// unauthorizedFolderIds, and the first one that differs decides. equals and hashCode
			// walk them in the same order.
			final List<FolderMetadata> objectLeftField = this.getMetadataList();
			final List<FolderMetadata> objectRightField = object.getMetadataList();

			// The same list, or null on both sides, counts as equal without calling compareTo or
			// equals.
			if(objectLeftField != objectRightField) {
				if(objectLeftField == null) {
					return -1;
				}
				if(objectRightField == null) {
					return 1;
				}

				// Standard List implementations are not Comparable, so the hash-code branch below
				// usually runs.
				if(objectLeftField instanceof Comparable) {
					// noinspection unchecked,rawTypes
					final int compareValue = ((Comparable) objectLeftField).compareTo(objectRightField);
					if(compareValue != 0) {
						return compareValue;
					}
				} else if(!objectLeftField.equals(objectRightField)) {
					// Unequal lists whose hash codes collide fall through to the next member.
					// compareTo can therefore return 0 where equals returns false.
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

		{
			final List<String> objectLeftField = this.getUnprocessedFolderIds();
			final List<String> objectRightField = object.getUnprocessedFolderIds();

			if(objectLeftField != objectRightField) {
				if(objectLeftField == null) {
					return -1;
				}
				if(objectRightField == null) {
					return 1;
				}

				if(objectLeftField instanceof Comparable) {
					// noinspection unchecked,rawTypes
					final int compareValue = ((Comparable) objectLeftField).compareTo(objectRightField);
					if(compareValue != 0) {
						return compareValue;
					}
				} else if(!objectLeftField.equals(objectRightField)) {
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

		{
			final List<String> objectLeftField = this.getUnauthorizedFolderIds();
			final List<String> objectRightField = object.getUnauthorizedFolderIds();

			if(objectLeftField != objectRightField) {
				if(objectLeftField == null) {
					return -1;
				}
				if(objectRightField == null) {
					return 1;
				}

				if(objectLeftField instanceof Comparable) {
					// noinspection unchecked,rawTypes
					final int compareValue = ((Comparable) objectLeftField).compareTo(objectRightField);
					if(compareValue != 0) {
						return compareValue;
					}
				} else if(!objectLeftField.equals(objectRightField)) {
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

	/**
	 * Two nulls are equal, and a null left side never has equals called on it.
	 */
	@SuppressWarnings("ObjectEquality")
	private static boolean internalEqualityCheck(final Object left, final Object right) {
		return (left == right) || ((left != null) && left.equals(right));
	}

	/**
	 * Null elements count as 0. With all three lists null, hashCode gives 29791 * (31 +
	 * classNameHashCode), wrapping on int overflow.
	 */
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
		// instanceof also rejects null, so equals(null) returns false.
		if(object instanceof BatchGetFolderResponse) {
			returnValue = true;
			final BatchGetFolderResponse left = this;
			final BatchGetFolderResponse right = (BatchGetFolderResponse) object;
			returnValue = returnValue &&
					BatchGetFolderResponse.internalEqualityCheck(left.getMetadataList(), right.getMetadataList()) &&
					BatchGetFolderResponse.internalEqualityCheck(left.getUnprocessedFolderIds(), right.getUnprocessedFolderIds()) &&
					BatchGetFolderResponse.internalEqualityCheck(left.getUnauthorizedFolderIds(), right.getUnauthorizedFolderIds());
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
		return BatchGetFolderResponse.internalHashCodeCompute(BatchGetFolderResponse.classNameHashCode,
		this.getMetadataList(),
		this.getUnprocessedFolderIds(),
		this.getUnauthorizedFolderIds());
	}

	/**
	 * Object for holding values that are copied into an object that is being cascaded up to in an inheritance structure.
	 */
	public static class Builder {
		protected List<FolderMetadata> metadataList;

		protected List<String> unauthorizedFolderIds;

		protected List<String> unprocessedFolderIds;

		/**
		 * Construct a BatchGetFolderResponse from initialized builder data.
		 * 
		 * @return A BatchGetFolderResponse instance created from the builder data.
		 */
		public BatchGetFolderResponse build() {
			// Each call returns a new object, but the lists are passed by reference. The builder
			// and every object it built share the same list instances.
			final BatchGetFolderResponse result = new BatchGetFolderResponse();
			this.populate(result);
			return result;
		}

		/**
		 * Populate a BatchGetFolderResponse from initialized builder data.
		 * 
		 * @param objectToBuild The object to populate with the builder data.
		 */
		public void populate(final BatchGetFolderResponse objectToBuild) {
			// Every field is written, so a member never set on the builder overwrites the target
			// with null.
			objectToBuild.setMetadataList(this.metadataList);
			objectToBuild.setUnprocessedFolderIds(this.unprocessedFolderIds);
			objectToBuild.setUnauthorizedFolderIds(this.unauthorizedFolderIds);
		}

		public Builder withMetadataList(final List<FolderMetadata> metadataList) {
			this.metadataList = metadataList;
			return this;
		}

		public Builder withUnauthorizedFolderIds(final List<String> unauthorizedFolderIds) {
			this.unauthorizedFolderIds = unauthorizedFolderIds;
			return this;
		}

		public Builder withUnprocessedFolderIds(final List<String> unprocessedFolderIds) {
			this.unprocessedFolderIds = unprocessedFolderIds;
			return this;
		}
	}
}
