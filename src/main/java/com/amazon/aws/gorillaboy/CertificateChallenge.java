package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Posture assessment challenge carrying a nonce and attribute requirements on top of the
 * superclass members.
 */
public class CertificateChallenge extends PostureAssessmentChallenge {
	private static final int classNameHashCode = CertificateChallenge.internalHashCodeCompute("com.amazon.aws.gorillaboy.CertificateChallenge");

	private List<AttributeRequirement> attributeRequirements;

	private String nonce;

	public List<AttributeRequirement> getAttributeRequirements() {
		return attributeRequirements;
	}

	public String getNonce() {
		return nonce;
	}

	public void setAttributeRequirements(List<AttributeRequirement> attributeRequirements) {
		this.attributeRequirements = attributeRequirements;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	/**
	 * Compares the members in order, then defers to the superclass. A null member sorts before a non-null one;
	 * differing members that are not Comparable are ordered by their hash codes.
	 * 
	 * @param object The object to compare to.
	 * @return A negative value, zero or a positive value as this object sorts before, equal to or after the given one.
	 */
	@Override
	@Deprecated
	public int compareTo(@Deprecated final PostureAssessmentChallenge object) {
		// A null argument makes this object sort first.
		if(object == null) {
			return -1;
		}
		if(object == this) {
			return 0;
		}
		// Any other PostureAssessmentChallenge subtype makes this sort after it, before any member
		// is looked at.
		if(!(object instanceof CertificateChallenge)) {
			return 1;
		}

		// noinspection ConstantConditions
		final CertificateChallenge castObject = (CertificateChallenge) object;

		{
			// The order is nonce, then attributeRequirements, then the superclass compareTo. The
			// first difference decides.
			final Comparable objectLeftField = this.getNonce();
			final String objectRightField = castObject.getNonce();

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
			final List<AttributeRequirement> objectLeftField = this.getAttributeRequirements();
			final List<AttributeRequirement> objectRightField = castObject.getAttributeRequirements();

			if(objectLeftField != objectRightField) {
				if(objectLeftField == null) {
					return -1;
				}
				if(objectRightField == null) {
					return 1;
				}

				// Standard List implementations are not Comparable, so differing lists are
				// normally ordered by hash code. Colliding hashes compare as 0 here.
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

		// noinspection RedundantSuperCall
		return super.compareTo(object);
	}

	/**
	 * Create and return an initialized builder to create this object.
	 * 
	 * @return An initialized builder.
	 */
	public static CertificateChallenge.Builder builder() {
		return new CertificateChallenge.Builder();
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
		if(object instanceof CertificateChallenge) {
			// Starts from the superclass result, so both the superclass members and these must
			// match.
			returnValue = super.equals(object);
			final CertificateChallenge left = this;
			final CertificateChallenge right = (CertificateChallenge) object;
			returnValue = returnValue &&
					CertificateChallenge.internalEqualityCheck(left.getNonce(), right.getNonce()) &&
					CertificateChallenge.internalEqualityCheck(left.getAttributeRequirements(), right.getAttributeRequirements());
		}
		return returnValue;
	}

	/**
	 * Computes the hash from the superclass hash, the class name hash and the members compared in equals.
	 * 
	 * @return The hash generated from the members of the object.
	 */
	@Override
	public int hashCode() {
		// Folds in the superclass hash first, then the class name hash. Objects that are equal at
		// both levels therefore hash alike.
		return CertificateChallenge.internalHashCodeCompute(super.hashCode(), CertificateChallenge.classNameHashCode,
		this.getNonce(),
		this.getAttributeRequirements());
	}

	/**
	 * Object for holding values that are copied into an object that is being cascaded up to in an inheritance structure.
	 */
	public static class Builder extends PostureAssessmentChallenge.Builder {
		protected List<AttributeRequirement> attributeRequirements;

		protected String nonce;

		/**
		 * Construct a CertificateChallenge from initialized builder data.
		 * 
		 * @return A CertificateChallenge instance created from the builder data.
		 */
		@Override
		public CertificateChallenge build() {
			// The call resolves to populate(CertificateChallenge), so both the superclass fields
			// and this class's fields are filled.
			final CertificateChallenge result = new CertificateChallenge();
			this.populate(result);
			return result;
		}

		/**
		 * Overridden only to narrow the return type, which keeps chained calls on
		 * CertificateChallenge.Builder.
		 */
		@Override
		public CertificateChallenge.Builder withType(final String type) {
			super.withType(type);
			return this;
		}

		/**
		 * Populate a CertificateChallenge from initialized builder data.
		 * 
		 * @param objectToBuild The object to populate with the builder data.
		 */
		public void populate(final CertificateChallenge objectToBuild) {
			// Superclass fields are filled first, then the nonce and the list, which is shared
			// rather than copied. Unset fields write null.
			super.populate(objectToBuild);
			objectToBuild.setNonce(this.nonce);
			objectToBuild.setAttributeRequirements(this.attributeRequirements);
		}

		public CertificateChallenge.Builder withAttributeRequirements(final List<AttributeRequirement> attributeRequirements) {
			this.attributeRequirements = attributeRequirements;
			return this;
		}

		public CertificateChallenge.Builder withNonce(final String nonce) {
			this.nonce = nonce;
			return this;
		}
	}
}
