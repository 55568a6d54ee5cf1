/*
 * Adapts a placeholder-style logging interface onto an Apache Commons Logging Log, which the
 * constructor looks up by name and keeps in the one final field. Each public logging method first
 * checks an is...Enabled predicate backed by that Log and returns at once when it is false, so no
 * placeholder counting or formatting happens for a suppressed message. Otherwise
 * ParameterFormatter builds the text and one of two private doCall methods picks the Log method
 * for the level. When the last of several values is a Throwable that the message has no
 * placeholder left for, it is passed on as the cause instead of becoming text.
 */
package com.amazon.coral.shared;

import java.lang.invoke.MethodType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Package-private and final, so instances come only from code in this package calling the
 * constructor. Every logging method ends in one of the two doCall methods at the bottom, which are
 * the only places that write to the wrapped Log.
 */
final class JclLogger implements CoralInternalLogger {

    /**
     * Commons Logging handle set once by name in the constructor; every enabled check and every
     * write goes through it.
     */
    private final Log logger;

    /**
     * Varargs form at DEBUG. Example: msg "retry {} of {}" with args {2, 5, ex} counts 2
     * placeholders, which equals 3 - 1, and ex is a Throwable, so the text is formatted and ex is
     * logged as the cause. With args {2, 5, 7} the last element is not a Throwable, so all three
     * go to the formatter and no cause is attached.
     */
    public void debug(String msg, Object... args) {
        // Checked before any formatting, so a disabled DEBUG level costs only this one call to the
        // Log.
        if (!isDebugEnabled()) {
            return;
        }
        // A trailing Throwable that has no placeholder of its own is logged as the cause.
        if (ParameterFormatter.countArgumentPlaceholders(msg) != args.length - 1
                || !(args[args.length - 1] instanceof Throwable)) {
            // Reached when the counts differ or the last element is not a Throwable; the whole
            // array goes to the formatter and the one-argument doCall writes the text alone.
            doCall(Level.DEBUG, ParameterFormatter.format(msg, args));
        } else {
            // The whole args array, Throwable included, is given to the formatter, while the same
            // Throwable is also handed to doCall as the cause.
            doCall(Level.DEBUG, ParameterFormatter.format(msg, args), (Throwable) args[args.length - 1]);
        }
    }

    /**
     * Two-value form: p1 becomes the cause only when msg holds exactly one placeholder. Example:
     * debug("lost {}", id, ex) formats "lost {}" with {id} and passes ex separately, while
     * debug("{} then {}", id, ex) has two placeholders, so ex is formatted into the text and no
     * cause is logged.
     */
    @Override
    public void debug(String msg, Object p0, Object p1) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 1 || !(p1 instanceof Throwable)) {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1}));
        } else {
            // The array is built without p1, so the formatter sees only the value for the single
            // placeholder.
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0}), (Throwable) p1);
        }
    }

    /**
     * Three-value form, same rule with two placeholders: "{}={}" with (k, v, ex) logs the
     * formatted pair with ex as the cause, whereas a null p2 fails the instanceof test and is
     * formatted along with the other two.
     */
    @Override
    public void debug(String msg, Object p0, Object p1, Object p2) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 2 || !(p2 instanceof Throwable)) {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}));
        } else {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1}), (Throwable) p2);
        }
    }

    /**
     * Four-value form: p3 is split off only when msg has exactly three placeholders and p3 is a
     * Throwable; a message with four placeholders keeps p3 in the text even when it is an
     * exception.
     */
    @Override
    public void debug(String msg, Object p0, Object p1, Object p2, Object p3) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 3 || !(p3 instanceof Throwable)) {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}));
        } else {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}), (Throwable) p3);
        }
    }

    /**
     * Five-value form: the expected placeholder count is 4, one less than the number of values, so
     * a trailing Throwable with no slot of its own becomes the cause and p0 to p3 fill the text.
     */
    @Override
    public void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 4 || !(p4 instanceof Throwable)) {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}));
        } else {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}), (Throwable) p4);
        }
    }

    /**
     * Six-value form with threshold 5; whichever array literal is built exists only for this call,
     * and neither is built when DEBUG is off because of the early return.
     */
    @Override
    public void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 5 || !(p5 instanceof Throwable)) {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}));
        } else {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}),
                    (Throwable) p5);
        }
    }

    /**
     * Seven-value form: with six placeholders and a Throwable p6, the six-element array p0 to p5
     * is formatted and p6 is passed as the cause.
     */
    @Override
    public void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 6 || !(p6 instanceof Throwable)) {
            doCall(Level.DEBUG,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}));
        } else {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}),
                    (Throwable) p6);
        }
    }

    /**
     * Eight-value form, threshold 7. Example: a message with 7 placeholders and a String p7 fails
     * the instanceof test, so all eight values, including the one without a placeholder, reach the
     * formatter.
     */
    @Override
    public void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 7 || !(p7 instanceof Throwable)) {
            doCall(Level.DEBUG,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}));
        } else {
            doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}),
                    (Throwable) p7);
        }
    }

    /**
     * Nine-value form, threshold 8; a placeholder count either higher or lower than 8 sends all
     * nine values to the formatter and attaches no cause.
     */
    @Override
    public void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 8 || !(p8 instanceof Throwable)) {
            doCall(Level.DEBUG,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}));
        } else {
            doCall(Level.DEBUG,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}),
                    (Throwable) p8);
        }
    }

    /**
     * Ten values is the largest fixed arity, so calls with more values bind to the varargs
     * overload. Here the cause is split off only for exactly nine placeholders and a Throwable p9.
     */
    @Override
    public void debug(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8, Object p9) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 9 || !(p9 instanceof Throwable)) {
            doCall(Level.DEBUG,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8, p9}));
        } else {
            doCall(Level.DEBUG,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}),
                    (Throwable) p9);
        }
    }

    /**
     * One value is always formatted into the message and never treated as a cause. Overload
     * resolution picks debug(String, Throwable) when the argument's static type is a Throwable, so
     * only an exception held in an Object-typed variable lands here, where it is rendered as text.
     */
    @Override
    public void debug(String msg, Object p0) {
        if (!isDebugEnabled()) {
            return;
        }
        doCall(Level.DEBUG, ParameterFormatter.format(msg, new Object[] {p0}));
    }

    /**
     * msg goes to the Log as written, without passing through ParameterFormatter, and t is
     * attached as the cause.
     */
    @Override
    public void debug(String msg, Throwable t) {
        if (!isDebugEnabled()) {
            return;
        }
        doCall(Level.DEBUG, msg, t);
    }

    /**
     * Same varargs rule at ERROR. Example: args {ex} with a message that has no placeholders gives
     * 0 == 1 - 1 and ex is a Throwable, so the message is logged with ex as the cause.
     */
    @Override
    public void error(String msg, Object... args) {
        // An ERROR-disabled Log ends the call here, before the placeholders are counted.
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != args.length - 1
                || !(args[args.length - 1] instanceof Throwable)) {
            doCall(Level.ERROR, ParameterFormatter.format(msg, args));
        } else {
            doCall(Level.ERROR, ParameterFormatter.format(msg, args), (Throwable) args[args.length - 1]);
        }
    }

    /**
     * ERROR with two values: error("bad {}", req, ex) splits ex off as the cause; error("bad",
     * req, ex) has zero placeholders rather than one, so both values are formatted and no cause is
     * logged.
     */
    @Override
    public void error(String msg, Object p0, Object p1) {
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 1 || !(p1 instanceof Throwable)) {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1}));
        } else {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0}), (Throwable) p1);
        }
    }

    /**
     * Threshold 2: p2 is the cause only for a two-placeholder message ending in a Throwable value.
     */
    @Override
    public void error(String msg, Object p0, Object p1, Object p2) {
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 2 || !(p2 instanceof Throwable)) {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}));
        } else {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1}), (Throwable) p2);
        }
    }

    /**
     * Threshold 3; the cause branch builds a three-element array, one shorter than the array in
     * the other branch.
     */
    @Override
    public void error(String msg, Object p0, Object p1, Object p2, Object p3) {
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 3 || !(p3 instanceof Throwable)) {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}));
        } else {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}), (Throwable) p3);
        }
    }

    /**
     * Five values at ERROR: "{} {} {} {}" with four values and a Throwable p4 formats the first
     * four and logs p4 as the cause.
     */
    @Override
    public void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4) {
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 4 || !(p4 instanceof Throwable)) {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}));
        } else {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}), (Throwable) p4);
        }
    }

    /**
     * Six values; a message with five placeholders and a Throwable p5 formats p0 to p4 and passes
     * p5 to the Log as the cause.
     */
    @Override
    public void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5) {
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 5 || !(p5 instanceof Throwable)) {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}));
        } else {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}),
                    (Throwable) p5);
        }
    }

    /**
     * Seven values, threshold 6; a null p6 is never a Throwable, so it always goes to the
     * formatter.
     */
    @Override
    public void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6) {
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 6 || !(p6 instanceof Throwable)) {
            doCall(Level.ERROR,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}));
        } else {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}),
                    (Throwable) p6);
        }
    }

    /**
     * Eight values; the cause branch needs both seven placeholders and a Throwable p7, and failing
     * either test formats all eight.
     */
    @Override
    public void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7) {
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 7 || !(p7 instanceof Throwable)) {
            doCall(Level.ERROR,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}));
        } else {
            doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}),
                    (Throwable) p7);
        }
    }

    /**
     * Nine values, threshold 8, same split as the smaller arities at ERROR.
     */
    @Override
    public void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8) {
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 8 || !(p8 instanceof Throwable)) {
            doCall(Level.ERROR,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}));
        } else {
            doCall(Level.ERROR,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}),
                    (Throwable) p8);
        }
    }

    /**
     * Ten values; p9 is split off as the cause only when msg has exactly nine placeholders.
     */
    @Override
    public void error(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8, Object p9) {
        if (!isErrorEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 9 || !(p9 instanceof Throwable)) {
            doCall(Level.ERROR,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8, p9}));
        } else {
            doCall(Level.ERROR,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}),
                    (Throwable) p9);
        }
    }

    /**
     * A single value at ERROR always goes through the formatter; an exception typed as Object is
     * rendered into the text, not attached as a cause.
     */
    @Override
    public void error(String msg, Object p0) {
        if (!isErrorEnabled()) {
            return;
        }
        doCall(Level.ERROR, ParameterFormatter.format(msg, new Object[] {p0}));
    }

    /**
     * Unformatted message plus cause, written through Log.error.
     */
    @Override
    public void error(String msg, Throwable t) {
        if (!isErrorEnabled()) {
            return;
        }
        doCall(Level.ERROR, msg, t);
    }

    /**
     * FATAL varargs form; the split is the same as in the other varargs methods, and doCall writes
     * through Log.fatal.
     */
    @Override
    public void fatal(String msg, Object... args) {
        // Returns before any formatting when the Log reports FATAL as off.
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != args.length - 1
                || !(args[args.length - 1] instanceof Throwable)) {
            doCall(Level.FATAL, ParameterFormatter.format(msg, args));
        } else {
            doCall(Level.FATAL, ParameterFormatter.format(msg, args), (Throwable) args[args.length - 1]);
        }
    }

    /**
     * FATAL with two values: one placeholder and a Throwable p1 make p1 the cause; otherwise both
     * values are formatted.
     */
    @Override
    public void fatal(String msg, Object p0, Object p1) {
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 1 || !(p1 instanceof Throwable)) {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1}));
        } else {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0}), (Throwable) p1);
        }
    }

    /**
     * Threshold 2 at FATAL; "{} {}" with (a, b, ex) logs a and b in the text and ex as the cause.
     */
    @Override
    public void fatal(String msg, Object p0, Object p1, Object p2) {
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 2 || !(p2 instanceof Throwable)) {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}));
        } else {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1}), (Throwable) p2);
        }
    }

    /**
     * Threshold 3; four placeholders keep p3 in the text even when it is a Throwable.
     */
    @Override
    public void fatal(String msg, Object p0, Object p1, Object p2, Object p3) {
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 3 || !(p3 instanceof Throwable)) {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}));
        } else {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}), (Throwable) p3);
        }
    }

    /**
     * Threshold 4; the cause branch drops p4 from the formatter array.
     */
    @Override
    public void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4) {
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 4 || !(p4 instanceof Throwable)) {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}));
        } else {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}), (Throwable) p4);
        }
    }

    /**
     * Six values at FATAL, threshold 5.
     */
    @Override
    public void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5) {
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 5 || !(p5 instanceof Throwable)) {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}));
        } else {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}),
                    (Throwable) p5);
        }
    }

    /**
     * Seven values, threshold 6; each branch builds its own array literal.
     */
    @Override
    public void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6) {
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 6 || !(p6 instanceof Throwable)) {
            doCall(Level.FATAL,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}));
        } else {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}),
                    (Throwable) p6);
        }
    }

    /**
     * Eight values, threshold 7.
     */
    @Override
    public void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7) {
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 7 || !(p7 instanceof Throwable)) {
            doCall(Level.FATAL,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}));
        } else {
            doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}),
                    (Throwable) p7);
        }
    }

    /**
     * Nine values, threshold 8.
     */
    @Override
    public void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8) {
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 8 || !(p8 instanceof Throwable)) {
            doCall(Level.FATAL,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}));
        } else {
            doCall(Level.FATAL,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}),
                    (Throwable) p8);
        }
    }

    /**
     * Ten values, threshold 9; larger calls fall to the varargs overload.
     */
    @Override
    public void fatal(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8, Object p9) {
        if (!isFatalEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 9 || !(p9 instanceof Throwable)) {
            doCall(Level.FATAL,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8, p9}));
        } else {
            doCall(Level.FATAL,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}),
                    (Throwable) p9);
        }
    }

    /**
     * The single value is formatted, never split off as a cause.
     */
    @Override
    public void fatal(String msg, Object p0) {
        if (!isFatalEnabled()) {
            return;
        }
        doCall(Level.FATAL, ParameterFormatter.format(msg, new Object[] {p0}));
    }

    /**
     * Message is logged verbatim with t through Log.fatal.
     */
    @Override
    public void fatal(String msg, Throwable t) {
        if (!isFatalEnabled()) {
            return;
        }
        doCall(Level.FATAL, msg, t);
    }

    /**
     * INFO varargs form. Example: "took {} ms" with {42, ex} counts 1 == 2 - 1 and ex is a
     * Throwable, so INFO receives the formatted text plus ex as the cause.
     */
    @Override
    public void info(String msg, Object... args) {
        // Returns before placeholder counting when INFO is off.
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != args.length - 1
                || !(args[args.length - 1] instanceof Throwable)) {
            doCall(Level.INFO, ParameterFormatter.format(msg, args));
        } else {
            doCall(Level.INFO, ParameterFormatter.format(msg, args), (Throwable) args[args.length - 1]);
        }
    }

    /**
     * INFO with two values; one placeholder and a Throwable p1 send p1 to the Log as the cause.
     */
    @Override
    public void info(String msg, Object p0, Object p1) {
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 1 || !(p1 instanceof Throwable)) {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1}));
        } else {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0}), (Throwable) p1);
        }
    }

    /**
     * Threshold 2; a non-Throwable p2 means all three values are formatted.
     */
    @Override
    public void info(String msg, Object p0, Object p1, Object p2) {
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 2 || !(p2 instanceof Throwable)) {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}));
        } else {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1}), (Throwable) p2);
        }
    }

    /**
     * Threshold 3 at INFO.
     */
    @Override
    public void info(String msg, Object p0, Object p1, Object p2, Object p3) {
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 3 || !(p3 instanceof Throwable)) {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}));
        } else {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}), (Throwable) p3);
        }
    }

    /**
     * Threshold 4; four placeholders and a Throwable p4 format p0 to p3 and attach p4.
     */
    @Override
    public void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4) {
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 4 || !(p4 instanceof Throwable)) {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}));
        } else {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}), (Throwable) p4);
        }
    }

    /**
     * Six values, threshold 5.
     */
    @Override
    public void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5) {
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 5 || !(p5 instanceof Throwable)) {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}));
        } else {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}),
                    (Throwable) p5);
        }
    }

    /**
     * Seven values, threshold 6.
     */
    @Override
    public void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6) {
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 6 || !(p6 instanceof Throwable)) {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}));
        } else {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}),
                    (Throwable) p6);
        }
    }

    /**
     * Eight values, threshold 7.
     */
    @Override
    public void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7) {
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 7 || !(p7 instanceof Throwable)) {
            doCall(Level.INFO,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}));
        } else {
            doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}),
                    (Throwable) p7);
        }
    }

    /**
     * Nine values, threshold 8.
     */
    @Override
    public void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8) {
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 8 || !(p8 instanceof Throwable)) {
            doCall(Level.INFO,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}));
        } else {
            doCall(Level.INFO,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}),
                    (Throwable) p8);
        }
    }

    /**
     * Ten values, threshold 9.
     */
    @Override
    public void info(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8, Object p9) {
        if (!isInfoEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 9 || !(p9 instanceof Throwable)) {
            doCall(Level.INFO,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8, p9}));
        } else {
            doCall(Level.INFO,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}),
                    (Throwable) p9);
        }
    }

    /**
     * One value, always formatted into the INFO text.
     */
    @Override
    public void info(String msg, Object p0) {
        if (!isInfoEnabled()) {
            return;
        }
        doCall(Level.INFO, ParameterFormatter.format(msg, new Object[] {p0}));
    }

    /**
     * Verbatim message with cause at INFO.
     */
    @Override
    public void info(String msg, Throwable t) {
        if (!isInfoEnabled()) {
            return;
        }
        doCall(Level.INFO, msg, t);
    }

    /**
     * Each is...Enabled method asks the wrapped Log on every call; nothing is cached here, so the
     * answer follows whatever the Log reports at that moment.
     */
    @Override
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return logger.isErrorEnabled();
    }

    @Override
    public boolean isFatalEnabled() {
        return logger.isFatalEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    /**
     * Consulted by isLevelEnabled for Level.TRACE.
     */
    @Override
    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    /**
     * Maps a Level to its predicate for the log(Level, ...) overloads, its only callers. Example:
     * log(Level.WARN, ...) asks isWarnEnabled. A null level makes the enum switch throw
     * NullPointerException before anything is formatted or written.
     */
    private boolean isLevelEnabled(Level level) {
        switch (level) {
            case TRACE:
                return isTraceEnabled();
            case DEBUG:
                return isDebugEnabled();
            case WARN:
                return isWarnEnabled();
            case ERROR:
                return isErrorEnabled();
            case FATAL:
                return isFatalEnabled();
            case INFO:
                return isInfoEnabled();
            // Any Level constant not listed above counts as disabled, so the log(Level, ...)
            // overloads drop it.
            default:
                return false;
        }
    }

    @Override
    public boolean isWarnEnabled() {
        return logger.isWarnEnabled();
    }

    /**
     * Level-parameterised varargs form: enablement comes from isLevelEnabled and the same Level
     * goes to doCall, so both switches must handle the same constants for a message to reach its
     * intended Log method.
     */
    @Override
    public void log(Level level, String msg, Object... args) {
        if (!isLevelEnabled(level)) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != args.length - 1
                || !(args[args.length - 1] instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg, args));
        } else {
            doCall(level, ParameterFormatter.format(msg, args), (Throwable) args[args.length - 1]);
        }
    }

    /**
     * The single value is always formatted; no cause is extracted, even when p0 is a Throwable at
     * run time.
     */
    @Override
    public void log(Level level, String msg, Object p0) {
        if (!isLevelEnabled(level)) {
            return;
        }
        doCall(level, ParameterFormatter.format(msg, new Object[] {p0}));
    }

    /**
     * msg is logged unformatted with t as the cause, at whatever level the caller passed.
     */
    @Override
    public void log(Level level, String msg, Throwable t) {
        if (!isLevelEnabled(level)) {
            return;
        }
        doCall(level, msg, t);
    }

    /**
     * Example: log(Level.INFO, "user {}", u, ex) has one placeholder and a Throwable last value,
     * so the text is formatted from {u} and ex reaches doCall as the cause.
     */
    @Override
    public void log(Level level, String msg, Object p0, Object p1) {
        if (!isLevelEnabled(level)) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 1 || !(p1 instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1}));
        } else {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0}), (Throwable) p1);
        }
    }

    /**
     * Threshold 2 for the given level.
     */
    @Override
    public void log(Level level, String msg, Object p0, Object p1, Object p2) {
        if (!isLevelEnabled(level)) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 2 || !(p2 instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}));
        } else {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1}), (Throwable) p2);
        }
    }

    /**
     * Threshold 3; a message with a different count formats all four values.
     */
    @Override
    public void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3) {
        if (!isLevelEnabled(level)) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 3 || !(p3 instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}));
        } else {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}), (Throwable) p3);
        }
    }

    /**
     * Threshold 4 for the given level.
     */
    @Override
    public void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3,
            Object p4) {
        if (!isLevelEnabled(level)) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 4 || !(p4 instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}));
        } else {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}), (Throwable) p4);
        }
    }

    /**
     * Threshold 5; the cause branch formats p0 to p4.
     */
    @Override
    public void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3,
            Object p4, Object p5) {
        if (!isLevelEnabled(level)) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 5 || !(p5 instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}));
        } else {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}), (Throwable) p5);
        }
    }

    /**
     * Threshold 6.
     */
    @Override
    public void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3,
            Object p4, Object p5, Object p6) {
        if (!isLevelEnabled(level)) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 6 || !(p6 instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}));
        } else {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}),
                    (Throwable) p6);
        }
    }

    /**
     * Threshold 7.
     */
    @Override
    public void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3,
            Object p4, Object p5, Object p6, Object p7) {
        if (!isLevelEnabled(level)) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 7 || !(p7 instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}));
        } else {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}),
                    (Throwable) p7);
        }
    }

    @Override
    public void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3,
            Object p4, Object p5, Object p6, Object p7, Object p8) {
        if (!isLevelEnabled(level)) {
            return;
        }
        // Split over two lines but the same test as the other arities: eight placeholders and a
        // Throwable p8.
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 8
                || !(p8 instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg,
                    new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}));
        } else {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}),
                    (Throwable) p8);
        }
    }

    /**
     * Ten values with an explicit level; p9 becomes the cause only for nine placeholders.
     */
    @Override
    public void log(Level level, String msg, Object p0, Object p1, Object p2, Object p3,
            Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        if (!isLevelEnabled(level)) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 9
                || !(p9 instanceof Throwable)) {
            doCall(level, ParameterFormatter.format(msg,
                    new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8, p9}));
        } else {
            doCall(level, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}),
                    (Throwable) p9);
        }
    }

    /**
     * TRACE varargs form; in the cause branch doCall routes to Log.trace with the Throwable
     * attached.
     */
    @Override
    public void trace(String msg, Object... args) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != args.length - 1
                || !(args[args.length - 1] instanceof Throwable)) {
            doCall(Level.TRACE, ParameterFormatter.format(msg, args));
        } else {
            doCall(Level.TRACE, ParameterFormatter.format(msg, args), (Throwable) args[args.length - 1]);
        }
    }

    /**
     * TRACE with two values: trace("{}", a, ex) formats a and logs ex as the cause through
     * Log.trace.
     */
    @Override
    public void trace(String msg, Object p0, Object p1) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 1 || !(p1 instanceof Throwable)) {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1}));
        } else {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0}), (Throwable) p1);
        }
    }

    /**
     * Threshold 2 at TRACE.
     */
    @Override
    public void trace(String msg, Object p0, Object p1, Object p2) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 2 || !(p2 instanceof Throwable)) {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}));
        } else {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1}), (Throwable) p2);
        }
    }

    /**
     * Threshold 3 at TRACE.
     */
    @Override
    public void trace(String msg, Object p0, Object p1, Object p2, Object p3) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 3 || !(p3 instanceof Throwable)) {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}));
        } else {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}), (Throwable) p3);
        }
    }

    /**
     * Threshold 4; the cause branch builds a four-element array.
     */
    @Override
    public void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 4 || !(p4 instanceof Throwable)) {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}));
        } else {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}), (Throwable) p4);
        }
    }

    /**
     * Six values, threshold 5.
     */
    @Override
    public void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 5 || !(p5 instanceof Throwable)) {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}));
        } else {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}),
                    (Throwable) p5);
        }
    }

    /**
     * Seven values, threshold 6.
     */
    @Override
    public void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 6 || !(p6 instanceof Throwable)) {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}));
        } else {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}),
                    (Throwable) p6);
        }
    }

    /**
     * Eight values, threshold 7.
     */
    @Override
    public void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 7 || !(p7 instanceof Throwable)) {
            doCall(Level.TRACE,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}));
        } else {
            doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}),
                    (Throwable) p7);
        }
    }

    /**
     * Nine values, threshold 8.
     */
    @Override
    public void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 8 || !(p8 instanceof Throwable)) {
            doCall(Level.TRACE,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}));
        } else {
            doCall(Level.TRACE,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}),
                    (Throwable) p8);
        }
    }

    /**
     * Ten values, threshold 9.
     */
    @Override
    public void trace(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8, Object p9) {
        if (!isDebugEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 9 || !(p9 instanceof Throwable)) {
            doCall(Level.TRACE,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8, p9}));
        } else {
            doCall(Level.TRACE,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}),
                    (Throwable) p9);
        }
    }

    /**
     * One value, always formatted into the TRACE text.
     */
    @Override
    public void trace(String msg, Object p0) {
        if (!isDebugEnabled()) {
            return;
        }
        doCall(Level.TRACE, ParameterFormatter.format(msg, new Object[] {p0}));
    }

    /**
     * Verbatim message with cause, written through Log.trace.
     */
    @Override
    public void trace(String msg, Throwable t) {
        if (!isDebugEnabled()) {
            return;
        }
        doCall(Level.TRACE, msg, t);
    }

    /**
     * WARN varargs form. Example: "slow {} {}" with {a, b, c} counts 2 == 3 - 1, but c is not a
     * Throwable here, so all three go to the formatter and no cause is logged.
     */
    @Override
    public void warn(String msg, Object... args) {
        // Returns before formatting when WARN is off.
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != args.length - 1
                || !(args[args.length - 1] instanceof Throwable)) {
            doCall(Level.WARN, ParameterFormatter.format(msg, args));
        } else {
            doCall(Level.WARN, ParameterFormatter.format(msg, args), (Throwable) args[args.length - 1]);
        }
    }

    /**
     * WARN with two values; one placeholder and a Throwable p1 attach p1 as the cause.
     */
    @Override
    public void warn(String msg, Object p0, Object p1) {
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 1 || !(p1 instanceof Throwable)) {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1}));
        } else {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0}), (Throwable) p1);
        }
    }

    /**
     * Threshold 2 at WARN.
     */
    @Override
    public void warn(String msg, Object p0, Object p1, Object p2) {
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 2 || !(p2 instanceof Throwable)) {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}));
        } else {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1}), (Throwable) p2);
        }
    }

    /**
     * Threshold 3.
     */
    @Override
    public void warn(String msg, Object p0, Object p1, Object p2, Object p3) {
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 3 || !(p3 instanceof Throwable)) {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}));
        } else {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2}), (Throwable) p3);
        }
    }

    /**
     * Threshold 4.
     */
    @Override
    public void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4) {
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 4 || !(p4 instanceof Throwable)) {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}));
        } else {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3}), (Throwable) p4);
        }
    }

    /**
     * Six values, threshold 5.
     */
    @Override
    public void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5) {
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 5 || !(p5 instanceof Throwable)) {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}));
        } else {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4}),
                    (Throwable) p5);
        }
    }

    /**
     * Seven values, threshold 6.
     */
    @Override
    public void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6) {
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 6 || !(p6 instanceof Throwable)) {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}));
        } else {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5}),
                    (Throwable) p6);
        }
    }

    /**
     * Eight values, threshold 7.
     */
    @Override
    public void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7) {
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 7 || !(p7 instanceof Throwable)) {
            doCall(Level.WARN,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}));
        } else {
            doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6}),
                    (Throwable) p7);
        }
    }

    /**
     * Nine values, threshold 8.
     */
    @Override
    public void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8) {
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 8 || !(p8 instanceof Throwable)) {
            doCall(Level.WARN,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}));
        } else {
            doCall(Level.WARN,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7}),
                    (Throwable) p8);
        }
    }

    /**
     * Ten values, threshold 9.
     */
    @Override
    public void warn(String msg, Object p0, Object p1, Object p2, Object p3, Object p4,
            Object p5, Object p6, Object p7, Object p8, Object p9) {
        if (!isWarnEnabled()) {
            return;
        }
        if (ParameterFormatter.countArgumentPlaceholders(msg) != 9 || !(p9 instanceof Throwable)) {
            doCall(Level.WARN,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8, p9}));
        } else {
            doCall(Level.WARN,
                    ParameterFormatter.format(msg, new Object[] {p0, p1, p2, p3, p4, p5, p6, p7, p8}),
                    (Throwable) p9);
        }
    }

    /**
     * One value, formatted into the WARN text.
     */
    @Override
    public void warn(String msg, Object p0) {
        if (!isWarnEnabled()) {
            return;
        }
        doCall(Level.WARN, ParameterFormatter.format(msg, new Object[] {p0}));
    }

    /**
     * Verbatim message with cause through Log.warn.
     */
    @Override
    public void warn(String msg, Throwable t) {
        if (!isWarnEnabled()) {
            return;
        }
        doCall(Level.WARN, msg, t);
    }

    /**
     * Sink for every message without a cause: each Level constant goes to the Log method of the
     * same name. A switch over an enum throws NullPointerException for a null level.
     */
    private void doCall(Level level, String msg) {
        switch (level) {
            case DEBUG:
                logger.debug(msg);
                break;
            case ERROR:
                logger.error(msg);
                break;
            case FATAL:
                logger.fatal(msg);
                break;
            case INFO:
                logger.info(msg);
                break;
            case TRACE:
                logger.trace(msg);
                break;
            case WARN:
                logger.warn(msg);
                break;
            // A Level constant outside the six cases is written at info; the log(Level, ...) path
            // never gets here with one, because isLevelEnabled returns false for it first.
            default:
                logger.info(msg);
        }
    }

    /**
     * Same routing as the one-argument doCall, but t is passed to the Log's two-argument method so
     * the backend receives it as the exception to log.
     */
    private void doCall(Level level, String msg, Throwable t) {
        switch (level) {
            case DEBUG:
                logger.debug(msg, t);
                break;
            case ERROR:
                logger.error(msg, t);
                break;
            case FATAL:
                logger.fatal(msg, t);
                break;
            case INFO:
                logger.info(msg, t);
                break;
            case TRACE:
                logger.trace(msg, t);
                break;
            case WARN:
                logger.warn(msg, t);
                break;
            // Same info fallback as the message-only doCall.
            default:
                logger.info(msg, t);
        }
    }

    /**
     * Looks up the Log through LogFactory under clazzName, so the backend configuration for that
     * name decides which of the enabled checks return true.
     */
    public JclLogger(String clazzName) {
        MethodType.methodType(void.class, Object.class, Throwable.class);
        logger = LogFactory.getLog(clazzName);
    }
}
