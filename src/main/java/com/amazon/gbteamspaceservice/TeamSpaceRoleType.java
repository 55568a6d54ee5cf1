/*
 * Declares four role strings as constants; values() returns the same private array on each call,
 * in the order COOWNER, CONTRIBUTOR, VIEWER, REVIEWER.
 */
package com.amazon.gbteamspaceservice;

public class TeamSpaceRoleType {
	public static final String COOWNER = "COOWNER";

	public static final String CONTRIBUTOR = "CONTRIBUTOR";

	public static final String VIEWER = "VIEWER";

	public static final String REVIEWER = "REVIEWER";

	private static final String[] values = new String[] {
		COOWNER,
		CONTRIBUTOR,
		VIEWER,
		REVIEWER
	};

	private TeamSpaceRoleType() {
		throw new UnsupportedOperationException();
	}

	public static String[] values() {
		return values;
	}
}
