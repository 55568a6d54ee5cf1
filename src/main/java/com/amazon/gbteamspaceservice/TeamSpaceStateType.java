/*
 * Declares five team space state strings; values() returns them in the order ACTIVE, RESTORING,
 * RECYCLING, RECYCLED, FAILED, and the private constructor throws to prevent instantiation.
 */
package com.amazon.gbteamspaceservice;

public class TeamSpaceStateType {
	public static final String ACTIVE = "ACTIVE";

	public static final String RESTORING = "RESTORING";

	public static final String RECYCLING = "RECYCLING";

	public static final String RECYCLED = "RECYCLED";

	public static final String FAILED = "FAILED";

	private static final String[] values = new String[] {
		ACTIVE,
		RESTORING,
		RECYCLING,
		RECYCLED,
		FAILED
	};

	private TeamSpaceStateType() {
		throw new UnsupportedOperationException();
	}

	public static String[] values() {
		return values;
	}
}
