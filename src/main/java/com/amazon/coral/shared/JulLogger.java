package com.amazon.coral.shared;

/**
 * Adapts CoralInternalLogger onto a java.util.logging Logger. JUL has no level above SEVERE, so
 * FATAL is written at SEVERE and told apart from ERROR only by FATAL_PREFIX in the text. Every
 * method checks its level before formatting, so a disabled call never runs ParameterFormatter or
 * counts placeholders.
 */
final class JulLogger implements CoralInternalLogger {
    /**
     * JUL has no level above SEVERE, so this text is the only thing separating a fatal record from
     * an error record. Every fatal path adds it, with and without a throwable.
     */
    public static final String FATAL_PREFIX = "[FATAL] ";

    /**
     * This is the only field, final and set once. JUL Logger methods are thread-safe, so one
     * instance can be shared across threads.
     */
    private final java.util.logging.Logger delegate;

    public JulLogger(final String name) {
        // Logger.getLogger returns the existing logger of that name when there is one, so
        // instances built with the same name share one JUL logger, with its level and handlers.
        // Holding it in a field also keeps it reachable, because the LogManager holds loggers
        // weakly and a collected logger would drop a level set on it at runtime.
        delegate = java.util.logging.Logger.getLogger(name);
    }

    @Override
    public boolean isDebugEnabled() {
        // FINE, not FINER, is the threshold. A JUL logger set to FINER enables debug but not
        // trace.
        return delegate.isLoggable(java.util.logging.Level.FINE);
    }

    @Override
    public boolean isErrorEnabled() {
        // Error and fatal both test SEVERE, so they are always enabled together and no setting
        // turns one on without the other.
        return delegate.isLoggable(java.util.logging.Level.SEVERE);
    }

    @Override
    public boolean isFatalEnabled() {
        // This is the same SEVERE test as isErrorEnabled. The two differ only in the FATAL_PREFIX
        // added on output.
        return delegate.isLoggable(java.util.logging.Level.SEVERE);
    }

    @Override
    public boolean isInfoEnabled() {
        // CONFIG sits between INFO and FINE, so a logger set to CONFIG enables info but not debug.
        return delegate.isLoggable(java.util.logging.Level.INFO);
    }

    @Override
    public boolean isTraceEnabled() {
        // Trace needs FINEST, so a logger set to FINE or FINER has debug on and trace off.
        return delegate.isLoggable(java.util.logging.Level.FINEST);
    }

    @Override
    public boolean isWarnEnabled() {
        // A logger set to WARNING logs warn, error and fatal only.
        return delegate.isLoggable(java.util.logging.Level.WARNING);
    }

    /**
     * Unlike the fixed-arity overloads, this form never pulls a trailing Throwable out of args.
     * Every element is formatted into the text and no stack trace is attached. Java picks this
     * overload for a bare message, for more than ten arguments, or for an explicit Object[].
     */
    @Override
    public void debug(String message, Object... args) {
        // This guard, like its siblings, lets a disabled level skip formatting. Logger.log repeats
        // the level check itself, so the guard changes cost, not output.
        if (!isDebugEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.FINE, ParameterFormatter.format(message, args));
    }

    @Override
    public void error(String message, Object... args) {
        if (!isErrorEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.SEVERE, ParameterFormatter.format(message, args));
    }

    @Override
    public void fatal(String message, Object... args) {
        if (!isFatalEnabled()) {
            return;
        }
        // The prefix is added to the formatted result, so it never takes part in placeholder
        // matching.
        this.delegate.log(java.util.logging.Level.SEVERE, FATAL_PREFIX + ParameterFormatter.format(message, args));
    }

    @Override
    public void info(String message, Object... args) {
        if (!isInfoEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.INFO, ParameterFormatter.format(message, args));
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Object... args) {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        delegate.log(javaLevel, format(level, message, args));
    }

    @Override
    public void trace(String message, Object... args) {
        if (!isTraceEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.FINEST, ParameterFormatter.format(message, args));
    }

    @Override
    public void warn(String message, Object... args) {
        if (!isWarnEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.WARNING, ParameterFormatter.format(message, args));
    }

    /**
     * The message goes to JUL unformatted, so a "{}" in it stays literal. Java chooses this
     * overload over debug(String, Object) only when the argument's static type is Throwable.
     */
    @Override
    public void debug(String message, Throwable t) {
        if (!isDebugEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.FINE, message, t);
    }

    @Override
    public void error(String message, Throwable t) {
        if (!isErrorEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.SEVERE, message, t);
    }

    @Override
    public void fatal(String message, Throwable t) {
        if (!isFatalEnabled()) {
            return;
        }
        // Nothing is formatted on this path, so the prefix goes straight onto the raw message and
        // any placeholders in it stay literal.
        this.delegate.log(java.util.logging.Level.SEVERE, FATAL_PREFIX + message, t);
    }

    @Override
    public void info(String message, Throwable t) {
        if (!isInfoEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.INFO, message, t);
    }

    @Override
    public void trace(String message, Throwable t) {
        if (!isTraceEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.FINEST, message, t);
    }

    @Override
    public void warn(String message, Throwable t) {
        if (!isWarnEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.WARNING, message, t);
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Throwable t) {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // This overload does not go through format(), so it adds FATAL_PREFIX itself to match what
        // fatal(String, Throwable) writes.
        if (level == CoralInternalLogger.Level.FATAL) {
            message = FATAL_PREFIX + message;
        }
        delegate.log(javaLevel, message, t);
    }

    /**
     * A Throwable whose static type is Object lands here, not in debug(String, Throwable). It is
     * formatted into the text and no stack trace is attached.
     */
    @Override
    public void debug(String message, Object o) {
        if (!isDebugEnabled()) {
            return;
        }
        // The explicit one-element array makes format see exactly one argument, even when o is
        // null or is itself an array.
        this.delegate.log(java.util.logging.Level.FINE, ParameterFormatter.format(message, new Object[]{o}));
    }

    @Override
    public void error(String message, Object o) {
        if (!isErrorEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.SEVERE, ParameterFormatter.format(message, new Object[]{o}));
    }

    @Override
    public void fatal(String message, Object o) {
        if (!isFatalEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.SEVERE,
                          FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o}));
    }

    @Override
    public void info(String message, Object o) {
        if (!isInfoEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.INFO, ParameterFormatter.format(message, new Object[]{o}));
    }

    @Override
    public void trace(String message, Object o) {
        if (!isTraceEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.FINEST, ParameterFormatter.format(message, new Object[]{o}));
    }

    @Override
    public void warn(String message, Object o) {
        if (!isWarnEnabled()) {
            return;
        }
        this.delegate.log(java.util.logging.Level.WARNING, ParameterFormatter.format(message, new Object[]{o}));
    }

    /**
     * Worked example: debug("loaded {}", key, ex) has one placeholder and a Throwable last. The
     * text is formatted from key alone and ex is attached with its stack trace. debug("loaded {}
     * {}", key, ex) has two placeholders, so ex is formatted into the second slot and no stack
     * trace is attached.
     */
    @Override
    public void debug(String message, Object o1, Object o2) {
        if (!isDebugEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 1 format specifier and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 1 && (o2 instanceof Throwable)) {
            // Only o1 goes into the argument array. o2 is passed as the record's thrown value,
            // which is what lets JUL handlers print the stack trace.
            this.delegate.log(java.util.logging.Level.FINE, ParameterFormatter.format(message, new Object[]{o1}),
                              (Throwable) o2);
        } else {
            // Reached when the count is not exactly one or o2 is not a Throwable. A null o2 fails
            // instanceof and always lands here as an ordinary argument.
            this.delegate.log(java.util.logging.Level.FINE, ParameterFormatter.format(message, new Object[]{o1, o2}));
        }
    }

    /**
     * A null o2 fails instanceof, so error("{} failed", path, null) formats both values and
     * attaches nothing.
     */
    @Override
    public void error(String message, Object o1, Object o2) {
        if (!isErrorEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 1 format specifier and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 1 && (o2 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE, ParameterFormatter.format(message, new Object[]{o1}),
                              (Throwable) o2);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE, ParameterFormatter.format(message, new Object[]{o1, o2}));
        }
    }

    /**
     * The placeholder count is computed only after the level guard, so a disabled info call never
     * scans the message.
     */
    @Override
    public void info(String message, Object o1, Object o2) {
        if (!isInfoEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 1 format specifier and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 1 && (o2 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.INFO, ParameterFormatter.format(message, new Object[]{o1}),
                              (Throwable) o2);
        } else {
            this.delegate.log(java.util.logging.Level.INFO, ParameterFormatter.format(message, new Object[]{o1, o2}));
        }
    }

    /**
     * trace("{}", a, ex) attaches ex. trace("{} {}", a, ex) and trace("done", a, ex) both format
     * ex as an ordinary argument, because the count must be exactly one.
     */
    @Override
    public void trace(String message, Object o1, Object o2) {
        if (!isTraceEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 1 format specifier and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 1 && (o2 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINEST, ParameterFormatter.format(message, new Object[]{o1}),
                              (Throwable) o2);
        } else {
            this.delegate.log(java.util.logging.Level.FINEST, ParameterFormatter.format(message, new Object[]{o1, o2}));
        }
    }

    /**
     * A Throwable in o1 is never attached on this path; only the last argument can become the
     * thrown value.
     */
    @Override
    public void warn(String message, Object o1, Object o2) {
        if (!isWarnEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 1 format specifier and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 1 && (o2 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.WARNING, ParameterFormatter.format(message, new Object[]{o1}),
                              (Throwable) o2);
        } else {
            this.delegate.log(java.util.logging.Level.WARNING, ParameterFormatter.format(message, new Object[]{o1, o2}));
        }
    }

    /**
     * Both branches add FATAL_PREFIX after formatting, so the prefix never consumes a placeholder.
     * The record is written at SEVERE, the same level as error.
     */
    @Override
    public void fatal(String message, Object o1, Object o2) {
        if (!isFatalEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 1 format specifier and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 1 && (o2 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1}),
                              (Throwable) o2);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2}));
        }
    }

    /**
     * Worked example: debug("{} of {}", 3, 7, ex) formats from 3 and 7 and attaches ex. debug("{}
     * of {} ({})", 3, 7, ex) has three placeholders, so ex fills the third slot and no stack trace
     * is kept.
     */
    @Override
    public void debug(String message, Object o1, Object o2, Object o3) {
        if (!isDebugEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 2 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 2 && (o3 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINE, ParameterFormatter.format(message, new Object[]{o1, o2}),
                              (Throwable) o3);
        } else {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3}));
        }
    }

    /**
     * A message with one or with three placeholders sends o3 to the formatter, even when o3 is a
     * Throwable.
     */
    @Override
    public void error(String message, Object o1, Object o2, Object o3) {
        if (!isErrorEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 2 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 2 && (o3 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE, ParameterFormatter.format(message, new Object[]{o1, o2}),
                              (Throwable) o3);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3}));
        }
    }

    /**
     * A null o3 fails instanceof and is formatted as the third value.
     */
    @Override
    public void info(String message, Object o1, Object o2, Object o3) {
        if (!isInfoEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 2 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 2 && (o3 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.INFO, ParameterFormatter.format(message, new Object[]{o1, o2}),
                              (Throwable) o3);
        } else {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3}));
        }
    }

    /**
     * Only o3 is tested. A Throwable in o1 or o2 is always formatted into the text.
     */
    @Override
    public void trace(String message, Object o1, Object o2, Object o3) {
        if (!isTraceEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 2 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 2 && (o3 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINEST, ParameterFormatter.format(message, new Object[]{o1, o2}),
                              (Throwable) o3);
        } else {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3}));
        }
    }

    /**
     * warn("{} {}", a, b, ex) attaches ex, while warn("{}", a, b, ex) formats all three values.
     */
    @Override
    public void warn(String message, Object o1, Object o2, Object o3) {
        if (!isWarnEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 2 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 2 && (o3 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.WARNING, ParameterFormatter.format(message, new Object[]{o1, o2}),
                              (Throwable) o3);
        } else {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3}));
        }
    }

    /**
     * Both branches add the prefix after formatting, so fatal and error with the same arguments
     * differ only by FATAL_PREFIX.
     */
    @Override
    public void fatal(String message, Object o1, Object o2, Object o3) {
        if (!isFatalEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 2 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 2 && (o3 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2}),
                              (Throwable) o3);
        } else {
            this.delegate
                .log(java.util.logging.Level.SEVERE,
                     FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3}));
        }
    }

    /**
     * debug("{} {} {}", a, b, c, ex) formats a, b and c and attaches ex. Adding a fourth
     * placeholder makes ex the fourth formatted value instead.
     */
    @Override
    public void debug(String message, Object o1, Object o2, Object o3, Object o4) {
        if (!isDebugEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 3 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 3 && (o4 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINE, ParameterFormatter.format(message, new Object[]{o1, o2, o3}),
                              (Throwable) o4);
        } else {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}));
        }
    }

    /**
     * If fewer than three placeholders precede a Throwable o4, all four values go to the formatter
     * and no stack trace is recorded.
     */
    @Override
    public void error(String message, Object o1, Object o2, Object o3, Object o4) {
        if (!isErrorEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 3 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 3 && (o4 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE, ParameterFormatter.format(message, new Object[]{o1, o2, o3}),
                              (Throwable) o4);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}));
        }
    }

    /**
     * A null o4 fails instanceof and is formatted as the fourth value.
     */
    @Override
    public void info(String message, Object o1, Object o2, Object o3, Object o4) {
        if (!isInfoEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 3 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 3 && (o4 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.INFO, ParameterFormatter.format(message, new Object[]{o1, o2, o3}),
                              (Throwable) o4);
        } else {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}));
        }
    }

    /**
     * Counting runs only after the guard, so a disabled trace call costs just the isLoggable
     * check.
     */
    @Override
    public void trace(String message, Object o1, Object o2, Object o3, Object o4) {
        if (!isTraceEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 3 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 3 && (o4 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINEST, ParameterFormatter.format(message, new Object[]{o1, o2, o3}),
                              (Throwable) o4);
        } else {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}));
        }
    }

    /**
     * A Throwable in o1 to o3 is never attached; only o4 is tested.
     */
    @Override
    public void warn(String message, Object o1, Object o2, Object o3, Object o4) {
        if (!isWarnEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 3 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 3 && (o4 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.WARNING, ParameterFormatter.format(message, new Object[]{o1, o2, o3}),
                              (Throwable) o4);
        } else {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}));
        }
    }

    /**
     * The prefix is added in both branches and the record goes out at SEVERE.
     */
    @Override
    public void fatal(String message, Object o1, Object o2, Object o3, Object o4) {
        if (!isFatalEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 3 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 3 && (o4 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3}),
                              (Throwable) o4);
        } else {
            this.delegate
                .log(java.util.logging.Level.SEVERE,
                     FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}));
        }
    }

    /**
     * With four placeholders and ex in o5, four values are formatted and ex's stack trace is
     * attached. With five placeholders, ex becomes the fifth value.
     */
    @Override
    public void debug(String message, Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (!isDebugEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 4 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 4 && (o5 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}),
                              (Throwable) o5);
        } else {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}));
        }
    }

    /**
     * A null o5, or any non-Throwable, is formatted as the fifth value whatever the placeholder
     * count.
     */
    @Override
    public void error(String message, Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (!isErrorEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 4 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 4 && (o5 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}),
                              (Throwable) o5);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}));
        }
    }

    /**
     * Only o5 can become the thrown value. Throwables in earlier slots are formatted as text.
     */
    @Override
    public void info(String message, Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (!isInfoEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 4 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 4 && (o5 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}),
                              (Throwable) o5);
        } else {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}));
        }
    }

    /**
     * The placeholder scan runs only after isTraceEnabled, so it is skipped when trace is off.
     */
    @Override
    public void trace(String message, Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (!isTraceEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 4 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 4 && (o5 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}),
                              (Throwable) o5);
        } else {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}));
        }
    }

    /**
     * Any count other than four, including zero, keeps all five values in the formatted text.
     */
    @Override
    public void warn(String message, Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (!isWarnEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 4 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 4 && (o5 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}),
                              (Throwable) o5);
        } else {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}));
        }
    }

    /**
     * The prefix is added after formatting in both branches, so placeholder counting sees only the
     * caller's message.
     */
    @Override
    public void fatal(String message, Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (!isFatalEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 4 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 4 && (o5 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4}),
                              (Throwable) o5);
        } else {
            this.delegate.
                log(java.util.logging.Level.SEVERE,
                    FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}));
        }
    }

    /**
     * Five placeholders with a Throwable in o6 split o6 off as the thrown value. Six placeholders
     * put it into the text instead.
     */
    @Override
    public void debug(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (!isDebugEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 5 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 5 && (o6 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}),
                              (Throwable) o6);
        } else {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}));
        }
    }

    /**
     * A null o6 is formatted as the sixth value and nothing is attached.
     */
    @Override
    public void error(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (!isErrorEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 5 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 5 && (o6 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}),
                              (Throwable) o6);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}));
        }
    }

    /**
     * Throwables in o1 to o5 are always formatted; only o6 is tested.
     */
    @Override
    public void info(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (!isInfoEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 5 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 5 && (o6 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}),
                              (Throwable) o6);
        } else {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}));
        }
    }

    /**
     * The count is taken only after the trace guard passes.
     */
    @Override
    public void trace(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (!isTraceEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 5 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 5 && (o6 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}),
                              (Throwable) o6);
        } else {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}));
        }
    }

    /**
     * Any count other than five sends all six values to the formatter.
     */
    @Override
    public void warn(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (!isWarnEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 5 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 5 && (o6 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}),
                              (Throwable) o6);
        } else {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}));
        }
    }

    /**
     * The prefix is added after formatting, and the record is at SEVERE in both branches.
     */
    @Override
    public void fatal(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (!isFatalEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 5 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 5 && (o6 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5}),
                              (Throwable) o6);
        } else {
            this.delegate.
                log(java.util.logging.Level.SEVERE,
                    FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}));
        }
    }

    /**
     * Six placeholders with a Throwable in o7 attach o7. Seven placeholders make it the seventh
     * value.
     */
    @Override
    public void debug(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (!isDebugEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 6 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 6 && (o7 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}),
                              (Throwable) o7);
        } else {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}));
        }
    }

    /**
     * A null o7 fails instanceof and is formatted as the seventh value.
     */
    @Override
    public void error(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (!isErrorEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 6 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 6 && (o7 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}),
                              (Throwable) o7);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}));
        }
    }

    /**
     * Only o7 can become the thrown value.
     */
    @Override
    public void info(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (!isInfoEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 6 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 6 && (o7 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}),
                              (Throwable) o7);
        } else {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}));
        }
    }

    /**
     * Counting happens only when trace is enabled.
     */
    @Override
    public void trace(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (!isTraceEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 6 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 6 && (o7 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}),
                              (Throwable) o7);
        } else {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}));
        }
    }

    /**
     * Any count other than six keeps all seven values in the text.
     */
    @Override
    public void warn(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (!isWarnEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 6 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 6 && (o7 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}),
                              (Throwable) o7);
        } else {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}));
        }
    }

    /**
     * The prefix is added after formatting in both branches.
     */
    @Override
    public void fatal(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (!isFatalEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 6 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 6 && (o7 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6}),
                              (Throwable) o7);
        } else {
            this.delegate.
                log(java.util.logging.Level.SEVERE,
                    FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}));
        }
    }

    /**
     * Seven placeholders with a Throwable in o8 attach o8. Eight placeholders make it the eighth
     * value.
     */
    @Override
    public void debug(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8)
    {
        if (!isDebugEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 7 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 7 && (o8 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}),
                              (Throwable) o8);
        } else {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}));
        }
    }

    /**
     * A null o8 is formatted as the eighth value and nothing is attached.
     */
    @Override
    public void error(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8)
    {
        if (!isErrorEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 7 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 7 && (o8 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}),
                              (Throwable) o8);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}));
        }
    }

    /**
     * Throwables in o1 to o7 are always formatted; only o8 is tested.
     */
    @Override
    public void info(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                     Object o8)
    {
        if (!isInfoEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 7 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 7 && (o8 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}),
                              (Throwable) o8);
        } else {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}));
        }
    }

    /**
     * Counting happens only when trace is enabled.
     */
    @Override
    public void trace(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8)
    {
        if (!isTraceEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 7 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 7 && (o8 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}),
                              (Throwable) o8);
        } else {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}));
        }
    }

    /**
     * Any count other than seven keeps all eight values in the text.
     */
    @Override
    public void warn(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                     Object o8)
    {
        if (!isWarnEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 7 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 7 && (o8 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7}),
                              (Throwable) o8);
        } else {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}));
        }
    }

    /**
     * The prefix is added after formatting in both branches; the level is SEVERE.
     */
    @Override
    public void fatal(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8)
    {
        if (!isFatalEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 7 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 7 && (o8 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message,
                                                                       new Object[]{o1, o2, o3, o4, o5, o6, o7}),
                              (Throwable) o8);
        } else {
            this.delegate.
                log(java.util.logging.Level.SEVERE,
                    FATAL_PREFIX + ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}));
        }
    }

    /**
     * Eight placeholders with a Throwable in o9 attach o9. Nine placeholders make it the ninth
     * value.
     */
    @Override
    public void debug(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8, Object o9)
    {
        if (!isDebugEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 8 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 8 && (o9 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}),
                              (Throwable) o9);
        } else {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}));
        }
    }

    /**
     * A null o9 fails instanceof and is formatted as the ninth value.
     */
    @Override
    public void error(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8, Object o9)
    {
        if (!isErrorEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 8 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 8 && (o9 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}),
                              (Throwable) o9);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}));
        }
    }

    /**
     * Only o9 can become the thrown value.
     */
    @Override
    public void info(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                     Object o8, Object o9)
    {
        if (!isInfoEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 8 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 8 && (o9 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}),
                              (Throwable) o9);
        } else {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}));
        }
    }

    /**
     * Counting happens only when trace is enabled.
     */
    @Override
    public void trace(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8, Object o9)
    {
        if (!isTraceEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 8 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 8 && (o9 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}),
                              (Throwable) o9);
        } else {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}));
        }
    }

    /**
     * Any count other than eight keeps all nine values in the text.
     */
    @Override
    public void warn(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                     Object o8, Object o9)
    {
        if (!isWarnEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 8 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 8 && (o9 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}),
                              (Throwable) o9);
        } else {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}));
        }
    }

    /**
     * The prefix is added after formatting in both branches.
     */
    @Override
    public void fatal(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8, Object o9)
    {
        if (!isFatalEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 8 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 8 && (o9 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE, FATAL_PREFIX + ParameterFormatter.format(message,
                              new Object[]{o1, o2, o3, o4, o5, o6, o7, o8}), (Throwable) o9);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message,
                                                                       new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}));
        }
    }

    /**
     * This is the widest fixed-arity debug. Nine placeholders with a Throwable in o10 attach it;
     * eleven or more arguments go to the varargs form, which never attaches one.
     */
    @Override
    public void debug(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8, Object o9, Object o10)
    {
        if (!isDebugEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 9 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 9 && (o10 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}),
                              (Throwable) o10);
        } else {
            this.delegate.log(java.util.logging.Level.FINE,
                              ParameterFormatter.format(message,
                                                        new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9, o10}));
        }
    }

    /**
     * A null o10 is formatted as the tenth value and nothing is attached.
     */
    @Override
    public void error(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8, Object o9, Object o10)
    {
        if (!isErrorEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 9 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 9 && (o10 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}),
                              (Throwable) o10);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              ParameterFormatter.format(message,
                                                        new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9, o10}));
        }
    }

    /**
     * Throwables in o1 to o9 are always formatted; only o10 is tested.
     */
    @Override
    public void info(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                     Object o8, Object o9, Object o10)
    {
        if (!isInfoEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 9 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 9 && (o10 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}),
                              (Throwable) o10);
        } else {
            this.delegate.log(java.util.logging.Level.INFO,
                              ParameterFormatter.format(message,
                                                        new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9, o10}));
        }
    }

    /**
     * Counting happens only when trace is enabled.
     */
    @Override
    public void trace(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8, Object o9, Object o10)
    {
        if (!isTraceEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 9 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 9 && (o10 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}),
                              (Throwable) o10);
        } else {
            this.delegate.log(java.util.logging.Level.FINEST,
                              ParameterFormatter.format(message,
                                                        new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9, o10}));
        }
    }

    /**
     * Any count other than nine keeps all ten values in the text.
     */
    @Override
    public void warn(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                     Object o8, Object o9, Object o10)
    {
        if (!isWarnEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 9 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 9 && (o10 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}),
                              (Throwable) o10);
        } else {
            this.delegate.log(java.util.logging.Level.WARNING,
                              ParameterFormatter.format(message,
                                                        new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9, o10}));
        }
    }

    /**
     * The prefix is added after formatting in both branches, and the record goes out at SEVERE.
     */
    @Override
    public void fatal(String message, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7,
                      Object o8, Object o9, Object o10)
    {
        if (!isFatalEnabled()) {
            return;
        }
        // If the throwable is the last argument, has exactly 9 format specifiers and there's
        // at least one parameter, attempt to log the throwable, otherwise format as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 9 && (o10 instanceof Throwable)) {
            this.delegate.log(java.util.logging.Level.SEVERE, FATAL_PREFIX +
                              ParameterFormatter.format(message, new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9}),
                              (Throwable) o10);
        } else {
            this.delegate.log(java.util.logging.Level.SEVERE,
                              FATAL_PREFIX + ParameterFormatter.format(message,
                                                                       new Object[]{o1, o2, o3, o4, o5, o6, o7, o8, o9,
                                                                                    o10}));
        }
    }

    /**
     * A runtime Throwable passed here is still formatted as text. Only an argument whose static
     * type is Throwable reaches log(Level, String, Throwable), which attaches it.
     */
    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o) {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        delegate.log(javaLevel, format(level, message, o));
    }

    /**
     * Worked example: log(ERROR, "retry {}", n, ex) formats from n alone, logs at SEVERE and
     * attaches ex. log(ERROR, "retry", n, ex) has no placeholder, so n and ex both go to the
     * formatter and nothing is attached.
     */
    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o1, Object o2) {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // If the throwable is the last argument and there is one placeholder less than arguments,
        // log it as the throwable, otherwise format it as a parameter.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 1 && (o2 instanceof Throwable)) {
            // format() still applies FATAL_PREFIX on this branch, so a fatal record with a
            // throwable keeps the prefix.
            delegate.log(javaLevel, format(level, message, o1), (Throwable) o2);
        } else {
            delegate.log(javaLevel, format(level, message, o1, o2));
        }
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o1, Object o2, Object o3) {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // o3 is attached only when the message has exactly two placeholders. With three, o3 fills
        // the last one even if it is a Throwable, and no stack trace is kept.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 2 && (o3 instanceof Throwable)) {
            delegate.log(javaLevel, format(level, message, o1, o2), (Throwable) o3);
        } else {
            delegate.log(javaLevel, format(level, message, o1, o2, o3));
        }
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o1, Object o2, Object o3, Object o4) {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // o4 is attached only when exactly three placeholders precede it. For example, "{} {} {}"
        // with ex last formats the first three values and attaches ex.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 3 && (o4 instanceof Throwable)) {
            delegate.log(javaLevel, format(level, message, o1, o2, o3), (Throwable) o4);
        } else {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4));
        }
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o1, Object o2, Object o3, Object o4,
                    Object o5)
    {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // o5 is split off as the throwable only with exactly four placeholders. Any other count,
        // or a null o5, formats all five values.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 4 && (o5 instanceof Throwable)) {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4), (Throwable) o5);
        } else {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5));
        }
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o1, Object o2, Object o3, Object o4,
                    Object o5, Object o6)
    {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // Needs exactly five placeholders and a Throwable in o6. A Throwable in any earlier slot
        // is always formatted.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 5 && (o6 instanceof Throwable)) {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5), (Throwable) o6);
        } else {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5, o6));
        }
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o1, Object o2, Object o3, Object o4,
                    Object o5, Object o6, Object o7)
    {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // Needs exactly six placeholders and a Throwable in o7. Otherwise all seven values are
        // formatted and nothing is attached.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 6 && (o7 instanceof Throwable)) {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5, o6), (Throwable) o7);
        } else {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5, o6, o7));
        }
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o1, Object o2, Object o3, Object o4,
                    Object o5, Object o6, Object o7, Object o8)
    {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // Needs exactly seven placeholders and a Throwable in o8 before it is logged as the thrown
        // value.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 7 && (o8 instanceof Throwable)) {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5, o6, o7), (Throwable) o8);
        } else {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5, o6, o7, o8));
        }
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o1, Object o2, Object o3, Object o4,
                    Object o5, Object o6, Object o7, Object o8, Object o9)
    {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // Needs exactly eight placeholders and a Throwable in o9. Nine placeholders make o9 an
        // ordinary value.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 8 && (o9 instanceof Throwable)) {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5, o6, o7, o8), (Throwable) o9);
        } else {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5, o6, o7, o8, o9));
        }
    }

    @Override
    public void log(CoralInternalLogger.Level level, String message, Object o1, Object o2, Object o3, Object o4,
                    Object o5, Object o6, Object o7, Object o8, Object o9, Object o10)
    {
        java.util.logging.Level javaLevel = map(level);
        if (!delegate.isLoggable(javaLevel)) {
            return;
        }
        // Needs exactly nine placeholders and a Throwable in o10. This is the widest fixed-arity
        // form; more arguments go to the varargs log, which never attaches a throwable.
        if (ParameterFormatter.countArgumentPlaceholders(message) == 9 && (o10 instanceof Throwable)) {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5, o6, o7, o8, o9), (Throwable) o10);
        } else {
            delegate.log(javaLevel, format(level, message, o1, o2, o3, o4, o5, o6, o7, o8, o9, o10));
        }
    }

    /**
     * FATAL_PREFIX is added after ParameterFormatter runs, so the prefix text is never scanned for
     * placeholders and can't take an argument. Every log(level, ...) overload except the Throwable
     * one builds its text here, so fatal(...) and log(FATAL, ...) write the same line.
     */
    private static String format(CoralInternalLogger.Level level, String message, Object... args) {
        return (level == CoralInternalLogger.Level.FATAL) ?
               FATAL_PREFIX + ParameterFormatter.format(message, args) :
               ParameterFormatter.format(message, args);
    }

    /**
     * Maps {@link CoralInternalLogger.Level} values to {@link java.util.logging.Level} values.
     *
     * @param level The level to map
     * @return The mapped level
     */
    private static java.util.logging.Level map(CoralInternalLogger.Level level) {
        // Switching on a null level throws NullPointerException, so every log(level, ...) overload
        // fails on a null level before its isLoggable check. The cases mirror the isXxxEnabled
        // methods, so log(DEBUG, ...) and debug(...) are on or off under the same setting.
        switch (level) {
            case TRACE: return java.util.logging.Level.FINEST;
            case DEBUG: return java.util.logging.Level.FINE;
            case WARN: return java.util.logging.Level.WARNING;
            // ERROR falls through into FATAL so both map to SEVERE.
            case ERROR:
            case FATAL: return java.util.logging.Level.SEVERE;
            // INFO has no case of its own and is mapped here, as is any constant not listed above.
            default: return java.util.logging.Level.INFO;
        }
    }
}
