/*
 * Lists the seven chat bot status names as string constants and exposes them through a values
 * array in a fixed order that starts with INITIALIZING. The constructor throws, so the class is
 * used only through its static members.
 */
package com.amazon.awswdchatbotservice;

public class ChatBotStatusType
{
    public static final String BUILDING = "BUILDING";

    public static final String DELETED = "DELETED";

    public static final String DELETING = "DELETING";

    public static final String FAILED = "FAILED";

    public static final String INITIALIZING = "INITIALIZING";

    public static final String READY = "READY";

    public static final String UPDATING = "UPDATING";

    public static final String[] values = new String[]
    { INITIALIZING, READY, UPDATING, FAILED, DELETING, DELETED, BUILDING };

    public ChatBotStatusType()
    {
        throw new UnsupportedOperationException();
    }

    public static String[] values()
    {
        return values;
    }

}
