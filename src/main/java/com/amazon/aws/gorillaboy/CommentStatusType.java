/*
 * Names the three comment status strings as constants on a class that cannot be instantiated.
 */
package com.amazon.aws.gorillaboy;

/**
 * Enumeration representing values for: com.amazon.aws.gorillaboy.CommentStatusType
 */
@SuppressWarnings("all")
public class CommentStatusType
{
    public final static String DELETED = "DELETED";
    public final static String DRAFT = "DRAFT";
    public final static String PUBLISHED = "PUBLISHED";

    private static final String [] values = { "DRAFT", "PUBLISHED", "DELETED" };

    private CommentStatusType()
    {
        throw new UnsupportedOperationException();
    }

    public static String[] values()
    {
        // Returns the shared array itself, ordered draft, published, deleted, so writes to it are
        // seen by later calls.
        return values;
    }
}
