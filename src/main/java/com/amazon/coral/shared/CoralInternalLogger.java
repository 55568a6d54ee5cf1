/*
 * Declares the logging contract the framework codes against. Each of six levels has an enabled
 * check, a form taking a Throwable, fixed forms with one to ten arguments and a varargs form, and
 * log repeats that set with the level passed as a value. Java picks the overload from the declared
 * types of the arguments, not their runtime types, so the declared types decide which form
 * receives a call.
 */
package com.amazon.coral.shared;

/**
 * The logger the framework writes through. Messages use {} placeholders; when the last argument is a
 * Throwable with no placeholder of its own, it is logged as the cause. JclLogger and JulLogger
 * implement it.
 */
public interface CoralInternalLogger {

    /**
     * The severities the log methods accept, listed from TRACE, the most detailed, to FATAL.
     */
    enum Level {
        TRACE, DEBUG, INFO, WARN, ERROR, FATAL
    }

    /**
     * Lets callers skip building costly arguments when TRACE output is off.
     */
    boolean isTraceEnabled();
    /**
     * A Throwable argument matches here rather than the Object form, because Throwable is the more
     * specific parameter type.
     */
    void trace(String msg, Throwable t);
    /**
     * A Throwable held in a variable declared as Object matches this form instead of the Throwable
     * one.
     */
    void trace(String msg, Object p0);
    /**
     * Each argument fills one {} in order; with error("failed {}", id, e), the single placeholder
     * takes id, leaving e as the cause.
     */
    void trace(String msg, Object p0, Object p1);
    void trace(String msg, Object p0, Object p1, Object p2);
    void trace(String msg, Object p0, Object p1, Object p2, Object p3);
    void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4);
    void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5);
    void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
    void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
    void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8);
    void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9);
    /**
     * Takes more than ten arguments, or an array the caller already holds; an Object[] passed here
     * is used as the argument list itself, not as one argument.
     */
    void trace(String msg, Object... args);
    /**
     * Guards DEBUG messages whose arguments cost time to build.
     */
    boolean isDebugEnabled();
    void debug(String msg, Throwable t);
    void debug(String msg, Object p0);
    void debug(String msg, Object p0, Object p1);
    void debug(String msg, Object p0, Object p1, Object p2);
    void debug(String msg, Object p0, Object p1, Object p2, Object p3);
    void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4);
    void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5);
    void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
    void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
    void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8);
    void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9);
    void debug(String msg, Object... args);
    /**
     * Guards INFO messages in the same way.
     */
    boolean isInfoEnabled();
    void info(String msg, Throwable t);
    void info(String msg, Object p0);
    void info(String msg, Object p0, Object p1);
    void info(String msg, Object p0, Object p1, Object p2);
    void info(String msg, Object p0, Object p1, Object p2, Object p3);
    void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4);
    void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5);
    void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
    void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
    void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8);
    void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9);
    void info(String msg, Object... args);
    /**
     * Guards WARN messages in the same way.
     */
    boolean isWarnEnabled();
    void warn(String msg, Throwable t);
    void warn(String msg, Object p0);
    void warn(String msg, Object p0, Object p1);
    void warn(String msg, Object p0, Object p1, Object p2);
    void warn(String msg, Object p0, Object p1, Object p2, Object p3);
    void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4);
    void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5);
    void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
    void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
    void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8);
    void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9);
    void warn(String msg, Object... args);
    /**
     * Guards ERROR messages in the same way.
     */
    boolean isErrorEnabled();
    void error(String msg, Throwable t);
    void error(String msg, Object p0);
    void error(String msg, Object p0, Object p1);
    void error(String msg, Object p0, Object p1, Object p2);
    void error(String msg, Object p0, Object p1, Object p2, Object p3);
    void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4);
    void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5);
    void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
    void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
    void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8);
    void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9);
    void error(String msg, Object... args);
    /**
     * Guards FATAL messages, the highest level.
     */
    boolean isFatalEnabled();
    void fatal(String msg, Throwable t);
    void fatal(String msg, Object p0);
    void fatal(String msg, Object p0, Object p1);
    void fatal(String msg, Object p0, Object p1, Object p2);
    void fatal(String msg, Object p0, Object p1, Object p2, Object p3);
    void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4);
    void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5);
    void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
    void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
    void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8);
    void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9);
    void fatal(String msg, Object... args);
    /**
     * These forms take the level as a value, so the caller can choose it at run time.
     */
    void log(Level level, String msg, Throwable t);
    void log(Level level, String msg, Object p0);
    void log(Level level, String msg, Object p0, Object p1);
    void log(Level level, String msg, Object p0, Object p1, Object p2);
    void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3);
    void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3, Object p4);
    void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5);
    void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
    void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
    void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8);
    void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9);
    /**
     * The varargs form of log, for more than ten arguments or an existing array.
     */
    void log(Level level, String msg, Object... args);
}
