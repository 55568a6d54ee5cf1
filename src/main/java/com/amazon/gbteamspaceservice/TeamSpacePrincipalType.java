/*
 * Declares the two principal type strings as constants, and values() returns them in the order
 * USER, then GROUP.
 */
package com.amazon.gbteamspaceservice;

public class TeamSpacePrincipalType {
	public static final String GROUP = "GROUP";

	public static final String USER = "USER";

	private static final String[] values = new String[] {
		USER,
		GROUP
	};

	private TeamSpacePrincipalType() {
		throw new UnsupportedOperationException();
	}

	public static String[] values() {
		return values;
	}
}
