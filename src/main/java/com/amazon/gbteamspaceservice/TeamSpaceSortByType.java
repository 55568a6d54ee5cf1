/*
 * Declares the three sort keys NAME, MODIFIED and STATUS as string constants, and values() returns
 * them in that order.
 */
package com.amazon.gbteamspaceservice;

public class TeamSpaceSortByType {
	public static final String NAME = "NAME";

	public static final String MODIFIED = "MODIFIED";

	public static final String STATUS = "STATUS";

	private static final String[] values = new String[] {
		NAME,
		MODIFIED,
		STATUS
	};

	private TeamSpaceSortByType() {
		throw new UnsupportedOperationException();
	}

	public static String[] values() {
		return values;
	}
}
