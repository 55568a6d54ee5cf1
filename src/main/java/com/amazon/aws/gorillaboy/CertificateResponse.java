package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Posture assessment response carrying a certificate chain and a PKCS #7 signature string on top
 * of the superclass members.
 */
public class CertificateResponse extends PostureAssessmentResponse {
	private static final int classNameHashCode = CertificateResponse.internalHashCodeCompute("com.amazon.aws.gorillaboy.CertificateResponse");

	/**
	 * <p>
	 * The certificate chain.
	 * </p>
	 */
	private List<String> certificateChain;

	private String pkcs7Signature;

	/**
	 * <p>
	 * The certificate chain.
	 * </p>
	 * 
	 * @return <p>
	 *         The certificate chain.
	 *         </p>
	 */
	public List<String> getCertificateChain() {
		return certificateChain;
	}

	public String getPkcs7Signature() {
		return pkcs7Signature;
	}
	/**
	 * <p>
	 * The certificate chain.
	 * </p>
	 * 
	 * @param certificateChain <p>
	 *            The certificate chain.
	 *            </p>
	 */
	public void setCertificateChain(List<String> certificateChain) {
		this.certificateChain = certificateChain;
	}

	public void setPkcs7Signature(String pkcs7Signature) {
		this.pkcs7Signature = pkcs7Signature;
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
	public int compareTo(@Deprecated final PostureAssessmentResponse object) {
		// A null argument makes this object sort first.
		if(object == null) {
			return -1;
		}
		if(object == this) {
			return 0;
		}
		// Any other PostureAssessmentResponse subtype makes this sort after it, whatever the
		// members hold.
		if(!(object instanceof CertificateResponse)) {
			return 1;
		}

		// noinspection ConstantConditions
		final CertificateResponse castObject = (CertificateResponse) object;

		{
			// pkcs7Signature is compared first, as a String ordered lexicographically by UTF-16
			// code unit. certificateChain comes next, then the superclass.
			final Comparable objectLeftField = this.getPkcs7Signature();
			final String objectRightField = castObject.getPkcs7Signature();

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
			// Chain order matters, because List equality and hash codes are positional. The same
			// certificates in another order count as different.
			final List<String> objectLeftField = this.getCertificateChain();
			final List<String> objectRightField = castObject.getCertificateChain();

			if(objectLeftField != objectRightField) {
				if(objectLeftField == null) {
					return -1;
				}
				if(objectRightField == null) {
					return 1;
				}

				// Standard List implementations are not Comparable, so differing chains are
				// normally ordered by hash code. A collision compares as 0 here.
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
	public static CertificateResponse.Builder builder() {
		return new CertificateResponse.Builder();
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
		if(object instanceof CertificateResponse) {
			// Superclass equality must hold as well as both members here.
			returnValue = super.equals(object);
			final CertificateResponse left = this;
			final CertificateResponse right = (CertificateResponse) object;
			returnValue = returnValue &&
					CertificateResponse.internalEqualityCheck(left.getPkcs7Signature(), right.getPkcs7Signature()) &&
					CertificateResponse.internalEqualityCheck(left.getCertificateChain(), right.getCertificateChain());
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
		// With both members null, this is 961 * (31 * (31 + super.hashCode()) +
		// classNameHashCode), wrapping on overflow.
		return CertificateResponse.internalHashCodeCompute(super.hashCode(), CertificateResponse.classNameHashCode,
		this.getPkcs7Signature(),
		this.getCertificateChain());
	}

	/**
	 * Object for holding values that are copied into an object that is being cascaded up to in an inheritance structure.
	 */
	public static class Builder extends PostureAssessmentResponse.Builder {
		/**
		 * <p>
		 * The certificate chain.
		 * </p>
		 */
		protected List<String> certificateChain;

		protected String pkcs7Signature;

		/**
		 * Construct a CertificateResponse from initialized builder data.
		 * 
		 * @return A CertificateResponse instance created from the builder data.
		 */
		@Override
		public CertificateResponse build() {
			// The call resolves to populate(CertificateResponse), so both the superclass fields
			// and this class's fields are filled.
			final CertificateResponse result = new CertificateResponse();
			this.populate(result);
			return result;
		}

		/**
		 * Overridden only to narrow the return type, which keeps chained calls on
		 * CertificateResponse.Builder.
		 */
		@Override
		public CertificateResponse.Builder withType(final String type) {
			super.withType(type);
			return this;
		}

		/**
		 * Populate a CertificateResponse from initialized builder data.
		 * 
		 * @param objectToBuild The object to populate with the builder data.
		 */
		public void populate(final CertificateResponse objectToBuild) {
			// Superclass fields are filled first, then the signature and the chain list, which is
			// shared rather than copied. Unset fields write null.
			super.populate(objectToBuild);
			objectToBuild.setPkcs7Signature(this.pkcs7Signature);
			objectToBuild.setCertificateChain(this.certificateChain);
		}

		/**
		 * <p>
		 * The certificate chain.
		 * </p>
		 * 
		 * @param certificateChain <p>
		 *            The certificate chain.
		 *            </p>
		 * @return <p>
		 *         This builder.
		 *         </p>
		 */
		public CertificateResponse.Builder withCertificateChain(final List<String> certificateChain) {
			this.certificateChain = certificateChain;
			return this;
		}

		public CertificateResponse.Builder withPkcs7Signature(final String pkcs7Signature) {
			this.pkcs7Signature = pkcs7Signature;
			return this;
		}
	}
}
