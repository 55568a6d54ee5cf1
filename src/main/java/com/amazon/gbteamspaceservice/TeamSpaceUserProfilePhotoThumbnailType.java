/*
 * Declares three thumbnail size strings, SMALL, SMALL_HQ and LARGE; values() returns them in that
 * order, and the constructor throws to prevent instantiation.
 */
package com.amazon.gbteamspaceservice;

public class TeamSpaceUserProfilePhotoThumbnailType {
	public static final String SMALL = "SMALL";

	public static final String SMALL_HQ = "SMALL_HQ";

	public static final String LARGE = "LARGE";

	private static final String[] values = new String[] {
		SMALL,
		SMALL_HQ,
		LARGE
	};

	private TeamSpaceUserProfilePhotoThumbnailType() {
		throw new UnsupportedOperationException();
	}

	public static String[] values() {
		return values;
	}
}
