/*
 * Holds the accepted sort-field names as string constants, with values() listing all seven; the
 * private constructor throws, so the class serves only as a namespace.
 */
package com.amazon.aws.gorillaboy;

public class SearchResultOrderByFieldType {
	public static final String CONTENT_TYPE = "CONTENT_TYPE";

	public static final String CREATED_TIMESTAMP = "CREATED_TIMESTAMP";

	public static final String CUMULATIVE_SIZE = "CUMULATIVE_SIZE";

	public static final String MODIFIED_TIMESTAMP = "MODIFIED_TIMESTAMP";

	public static final String NAME = "NAME";

	public static final String RELEVANCE = "RELEVANCE";

	public static final String SIZE = "SIZE";

  /**
   * values() returns the names in this order, RELEVANCE first and MODIFIED_TIMESTAMP last.
   */
  private static final String[] values = new String[] {RELEVANCE, NAME, CONTENT_TYPE, SIZE,
      CUMULATIVE_SIZE, CREATED_TIMESTAMP, MODIFIED_TIMESTAMP};

	private SearchResultOrderByFieldType() {
		throw new UnsupportedOperationException();
	}

  public static String[] values() {
    return values;
  }
}
