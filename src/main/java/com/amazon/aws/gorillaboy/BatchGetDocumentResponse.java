package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Result holding three lists. Equality, hash and ordering go over metadata, then unauthorized ids,
 * then unprocessed ids.
 */
public class BatchGetDocumentResponse implements Comparable<BatchGetDocumentResponse> {

	/**
	 * Lists are stored by reference, exactly as handed to the setter or builder.
	 */
	private List<DocumentMetadata> metadataList;

	private List<String> unauthorizedDocumentIds;

	private List<String> unprocessedDocumentIds;

	public BatchGetDocumentResponse() {
	}

	public List<DocumentMetadata> getMetadataList() {
		return this.metadataList;
	}

	public void setMetadataList(List<DocumentMetadata> val) {
		this.metadataList = val;
	}


	public List<String> getUnauthorizedDocumentIds() {
		return this.unauthorizedDocumentIds;
	}


	public void setUnauthorizedDocumentIds(List<String> val) {
		this.unauthorizedDocumentIds = val;
	}


	public List<String> getUnprocessedDocumentIds() {
		return this.unprocessedDocumentIds;
	}


	public void setUnprocessedDocumentIds(List<String> val) {
		this.unprocessedDocumentIds = val;
	}

	private static final int classNameHashCode = internalHashCodeCompute(
			"com.amazon.aws.gorillaboy.BatchGetDocumentResponse");

	private static int internalHashCodeCompute(Object... objs) {
		return Arrays.hashCode(objs);
	}

	private static boolean internalEqualityCheck(Object lhs, Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	/**
	 * @param rhs
	 *        BatchGetDocumentResponse beginning for the comparison.
	 *
	 * @return See {@link Comparable#compareTo}
	 */
	@Override
	@Deprecated
	public int compareTo(@Deprecated BatchGetDocumentResponse rhs) {
		if (rhs == null) {
			return -1;
		}

		if (rhs == this) {
			return 0;
		}

		//Call each getter on rhs, break as soon as the two are not equal
		Object lhsValue;

		Object rhsValue;

		lhsValue = this.getMetadataList();
		rhsValue = rhs.getMetadataList();

		if (lhsValue != rhsValue) {
			if (lhsValue == null) {
				return -1;
			}

			if (rhsValue == null) {
				return 1;
			}

			// Lists are usually not Comparable, so this branch serves Comparable values only.
			// Other values fall back to equals and then to hash codes.
			if (lhsValue instanceof Comparable) {
				final int retVal = ((Comparable) lhsValue).compareTo(rhsValue);
				if (retVal != 0) {
					return retVal;
				}
			} else if (!lhsValue.equals(rhsValue)) {
				// Unequal lists are ordered by hashCode. If the hashes match, the field counts as
				// a tie and the next field decides, so compareTo may return 0 while equals is
				// false.
				final int lhsHash = lhsValue.hashCode();
				final int rhsHash = rhsValue.hashCode();

				if (lhsHash < rhsHash) {
					return -1;
				} else if (lhsHash > rhsHash) {
					return 1;
				}
			}
		}

		lhsValue = this.getUnauthorizedDocumentIds();
		rhsValue = rhs.getUnauthorizedDocumentIds();

		if (lhsValue != rhsValue) {
			if (lhsValue == null) {
				return -1;
			}

			if (rhsValue == null) {
				return 1;
			}

			if (lhsValue instanceof Comparable) {
				final int retVal = ((Comparable) lhsValue).compareTo(rhsValue);
				if (retVal != 0) {
					return retVal;
				}
			} else if (!lhsValue.equals(rhsValue)) {
				final int lhsHash = lhsValue.hashCode();
				final int rhsHash = rhsValue.hashCode();

				if (lhsHash < rhsHash) {
					return -1;
				} else if (lhsHash > rhsHash) {
					return 1;
				}
			}
		}

		lhsValue = this.getUnprocessedDocumentIds();
		rhsValue = rhs.getUnprocessedDocumentIds();

		if (lhsValue != rhsValue) {
			if (lhsValue == null) {
				return -1;
			}

			if (rhsValue == null) {
				return 1;
			}

			if (lhsValue instanceof Comparable) {
				final int retVal = ((Comparable) lhsValue).compareTo(rhsValue);
				if (retVal != 0) {
					return retVal;
				}
			} else if (!lhsValue.equals(rhsValue)) {
				final int lhsHash = lhsValue.hashCode();
				final int rhsHash = rhsValue.hashCode();
				if (lhsHash < rhsHash) {
					return -1;
				} else if (lhsHash > rhsHash) {
					return 1;
				}
			}
		}

		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BatchGetDocumentResponse)) {
			return false;
		}

		BatchGetDocumentResponse other = (BatchGetDocumentResponse) obj;

		// List equality is element by element and in order, so the same ids in another order make
		// the responses unequal.
		if (!internalEqualityCheck(this.getMetadataList(), other.getMetadataList())) {
			return false;
		}

		if (!internalEqualityCheck(this.getUnauthorizedDocumentIds(), other.getUnauthorizedDocumentIds())) {
			return false;
		}

		if (!internalEqualityCheck(this.getUnprocessedDocumentIds(), other.getUnprocessedDocumentIds())) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// The hash follows each list's contents, so changing a stored list changes this hash.
		return internalHashCodeCompute(classNameHashCode, this.getMetadataList(), this.getUnauthorizedDocumentIds(),
				this.getUnprocessedDocumentIds());
	}

	/**
	 * Builder class to collaborate with the parent class to convert this BatchGetDocumentResponse
	 */
	public static class Builder {

		protected List<DocumentMetadata> metadataList;

		protected List<String> unauthorizedDocumentIds;

		protected List<String> unprocessedDocumentIds;

		public Builder() {
		}

		/**
		 * @param val
		 * @return This Builder object for method chaining.
		 */
		public Builder withMetadataList(List<DocumentMetadata> val) {
			this.metadataList = val;
			return this;
		}

		/**
		 * @param val
		 * @return This Builder object for method chaining.
		 */
		public Builder withUnauthorizedDocumentIds(List<String> val) {
			this.unauthorizedDocumentIds = val;
			return this;
		}


		/**
		 * @param val
		 * @return This Builder object for method chaining.
		 */
		public Builder withUnprocessedDocumentIds(List<String> val) {
			this.unprocessedDocumentIds = val;
			return this;
		}


		public BatchGetDocumentResponse build() {
			BatchGetDocumentResponse request = new BatchGetDocumentResponse();
			populate(request);
			return request;
		}

		/**
		 * A method to populate the supplied BatchGetDocumentResponse object with values from
		 * this builder. Subclasses can override this method to continue populating their object with
		 * the values from the parent (this) builder.
		 *
		 * @param request
		 *        BatchGetDocumentResponse to be populated from this builder.
		 */
		public void populate(BatchGetDocumentResponse request) {
			// List references pass straight through, so the response and the builder share the
			// same lists.
			request.setMetadataList(this.metadataList);
			request.setUnauthorizedDocumentIds(this.unauthorizedDocumentIds);
			request.setUnprocessedDocumentIds(this.unprocessedDocumentIds);
		}
	}

	/**
	 * Creates a Builder for constructing BatchGetDocumentResponse objects.
	 *
	 * @return A Builder for constructing BatchGetDocumentResponse objects.
	 */
	public static Builder builder() {
		return new Builder();
	}
}
