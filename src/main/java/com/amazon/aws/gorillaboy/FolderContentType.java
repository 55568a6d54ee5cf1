/*
 * Holds three folder content type string constants; values returns the same array each call, and
 * the throwing constructor blocks instances.
 */
package com.amazon.aws.gorillaboy;

public class FolderContentType {

	public static final String ALL = "ALL";
	public static final String DOCUMENT = "DOCUMENT";
	public static final String FOLDER = "FOLDER";
	private static final String[] values = {
		ALL,
		DOCUMENT,
		FOLDER
	};

	private FolderContentType() {
		throw new UnsupportedOperationException();
	}

	public static String[] values() {
		return values;
	}

}
