package com.amazon.aws.gorillaboy;

/**
 * Boolean enumeration type
 */
public class BooleanEnumType {
	public static final String TRUE = "TRUE";

	public static final String FALSE = "FALSE";

	private static final String[] values = new String[] { TRUE, FALSE };

	// This prevents the instantiation of the class
	private BooleanEnumType() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return An [] array of the values associated with the enumeration.
	 */
	public static String[] values() {
		// Returns the shared array itself, so a caller writing into it changes values() for every
		// later caller.
		return BooleanEnumType.values;
	}
}
