package com.amazon.coral.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Matches host names against wildcard host patterns.
 * For example: "*.service.*.example"
 *
 */
public class HostMatcher implements Matcher {

    /**
     * Turns host patterns into regex patterns.
     */
    private final Pattern[] pattern;

    /**
     * Takes an array of host patterns.
     * @param hosts a list of host patterns; a single '*' matches any characters except '.',
     * a double '**' matches anything
     */
    public HostMatcher(final CharSequence... hosts) {
        if (hosts == null) {
            throw new IllegalArgumentException();
        }

        // Translate the wildcards into regex patterns.
        final List<Pattern> list = new ArrayList();
        // Each host becomes one pattern; matches succeeds if any one of them matches.
        for (final CharSequence host : hosts) {
            if (host == null) {
                throw new IllegalArgumentException();
            }

            final StringBuilder builder = new StringBuilder();
            final StringBuilder url = new StringBuilder(host);

            // Walk backwards from wildcard to wildcard, building the regex from the end.
            int end;
            int start;
            // Works from the end of the host toward the start. After each wildcard, the search
            // moves to just before it; the final pass (start -1) escapes the leading literal.
            for (end = url.length() - 1; end >= 0; end = start - 1) {
                // Search for the wildcard
                start = url.lastIndexOf("*", end);

                // Escape the literal segment from the end of the wildcard to our last search
                // point.
                if (start != end) {
                    // When start == end the character is the '*' itself, so there is no literal to
                    // add.
                    builder.insert(0, escape(url.subSequence(start + 1, end + 1)));
                }

                // Insert a match anything pattern for the wildcard.
                if ((start > 0) && url.charAt(start - 1) == '*') {
                    // Match "**" with ".*"
                    builder.insert(0, ".*");
                    // Uses up the second '*' so the pair becomes one ".*". Example: "***" becomes
                    // "[^\.]*.*".
                    --start;
                } else if (start > -1) {
                    // A single '*' matches any characters except '.'.
                    builder.insert(0, "[^\\.]*");
                }
            }

            // Pattern.matches needs the whole host to match, so no anchors are added. Example:
            // "*.a" matches "x.a" and "X..A" but not "x.y.a".
            list.add(Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
        }

        // Output array of patterns.
        pattern = list.toArray(new Pattern[list.size()]);
    }

    /**
     * Takes a literal host name segment, quotes it and replaces each run of '.' with a regex that
     * matches one or more '.' signs.
     * For example: input = "host..name" --> output = \Qhost\E[.]{1,}\Qname\E
     * @param host the raw host name
     * @return escaped host name
     */
    private String escape(final CharSequence host) {
        final StringBuilder escapedHost = new StringBuilder(host);

        // CHECKSTYLE.OFF: EmptyBlock
        for (int i = 0; i < escapedHost.length(); i++) {
            // A run of dots becomes [.]{1,}, so "a..b" also matches "a.b" and "a...b".
            if (escapedHost.charAt(i) == '.') {
                // find the number of times the '.' appear consecutively.
                int j = i + 1;
                // The character right after a run is never '.', so stepping past the replacement
                // plus one character skips no dot.
                for (; j < escapedHost.length() && escapedHost.charAt(j) == '.'; j++) {
                }

                // Replace the run of '.' with "\E[.]{1,}\Q".
                escapedHost.replace(i, j, "\\E[.]{1,}\\Q");
                // update the index to skip what we replaced.
                i += "\\E[.]{x,}\\Q".length();
            }
        }
        // CHECKSTYLE.ON: EmptyBlock
        escapedHost.insert(0, "\\Q");
        return escapedHost.append("\\E").toString();
    }

    /**
     * Returns the regex representation of the host matching patterns.
     *
     * @return pattern array
     */
    public Pattern[] getPatterns() {
        // Returns a copy so callers cannot replace entries in the internal array.
        return pattern.clone();
    }

    @Override
    public boolean matches(final CharSequence host) {
        // A null host never matches.
        if (host == null) {
            return false;
        }

        // Walk the list looking for a match, when we find one halt the loop.
        for (final Pattern matching : pattern) {
            if (matching.matcher(host).matches()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return getClass().getName() + " { patterns=" + Arrays.toString(pattern) + " }";
    }
}
