/*
 * Unchecked parse error that by default skips stack-trace capture, because the overridden
 * fillInStackTrace returns itself; the two-argument constructor can record a trace.
 */
package kestrel;

public final class ParseException extends RuntimeException {
    public ParseException(String message) {
        this(message, false);
    }

    public ParseException(String message, boolean isStackTraceEnabled) {
        super(message);
        // Calling the superclass method bypasses the no-op override and records the trace.
        if (isStackTraceEnabled) super.fillInStackTrace();
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
