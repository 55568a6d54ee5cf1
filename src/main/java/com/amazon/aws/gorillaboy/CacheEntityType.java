package com.amazon.aws.gorillaboy;

/**
 * Cache entity type enumeration
 */
public class CacheEntityType {
	public static final String SITE = "SITE";

	private static final String[] values = new String[] { SITE };

	// This prevents the instantiation of the class
	private CacheEntityType() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return An [] array of the values associated with the enumeration.
	 */
	public static String[] values() {
		// Returns the shared array itself, so writes to it change every later call.
		return CacheEntityType.values;
	}
}
