/*
 * Declares one role permission string, DIRECT, which values() returns as a single-element array.
 */
package com.amazon.gbteamspaceservice;

public class TeamSpaceRolePermissionType {
	public static final String DIRECT = "DIRECT";

	private static final String[] values = new String[] {
		DIRECT
	};

	private TeamSpaceRolePermissionType() {
		throw new UnsupportedOperationException();
	}

	public static String[] values() {
		return values;
	}
}
