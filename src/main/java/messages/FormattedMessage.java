package messages;

public final class FormattedMessage {
    public final String message;
    public Throwable cause;

    /**
     * Creates a new {@link FormattedMessage}.
     *
     * <p><b>Important!</b> If the last of the {@code args} is instance of {@link Throwable}, the constructor will
     * not render it. But it will make it accessible through {@link #cause}.
     *
     * @param source   Usually class or subject that contains the code relevant to this message.
     * @param method   Usually method name that is described by this message.
     * @param messages The message and arguments to render. Last of them can be throwable to expose through
     *                 {@link #cause}.
     */

    public FormattedMessage(String source, String method, Object... messages) {
        this.message = format(source, method, messages);
        // Only a trailing Throwable becomes the cause; otherwise cause stays null.
        if (messages.length > 0 && messages[messages.length - 1] instanceof Throwable) {
            this.cause = (Throwable) messages[messages.length - 1];
        }
    }

    /**
     * Formats elements with arguments. When last of the arguments is instance of {@link Throwable}, it won't be
     * rendered.
     *
     * @param source   Usually class or subject that contains the code relevant to this message.
     * @param method   Usually method name that is described by this message.
     * @param messages The message and arguments to render. Last of them can be throwable, which is skipped.
     */
    public static String format(String source, String method, Object... messages) {
        int length = messages.length;
        // Null source or method renders as "<null>" instead of throwing.
        if (source == null) {
            source = "<null>";
        }
        if (method == null) {
            method = "<null>";
        }
        // Capacity is only a size hint of about 40 characters per argument.
        StringBuilder builder = new StringBuilder(source.length() + method.length() + 40 * length);
        builder.append(source).append(" - ").append(method).append(";");
        int i = 0;

        // A trailing Throwable is left out of the text and kept only as the cause.
        if (length > 0 && messages[length - 1] instanceof Throwable) {
            length -= 1;
        }
        // Arguments render as "key: value" pairs joined by commas; an odd last one stands alone.
        // Example: ("A", "m", "x", 1, "y") gives "A - m; x: 1, y". No arguments give "A - m;".
        while (i < length) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(" ").append(messages[i++]);
            if (i < length) {
                builder.append(": ").append(messages[i++]);
            }
        }
        return builder.toString();
    }

    @Override
    public final String toString() {
        return message;
    }
}
