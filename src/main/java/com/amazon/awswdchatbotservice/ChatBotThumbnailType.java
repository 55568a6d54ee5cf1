/*
 * Defines the three thumbnail size names and a values array ordered SMALL, SMALL_HQ, LARGE; every
 * construction attempt throws.
 */
package com.amazon.awswdchatbotservice;

public class ChatBotThumbnailType
{
    public static final String LARGE = "LARGE";

    public static final String SMALL = "SMALL";

    public static final String SMALL_HQ = "SMALL_HQ";

    public static final String[] values = new String[]
    { SMALL, SMALL_HQ, LARGE };

    public ChatBotThumbnailType()
    {
        throw new UnsupportedOperationException();
    }

    public static String[] values()
    {
        return values;
    }
}
