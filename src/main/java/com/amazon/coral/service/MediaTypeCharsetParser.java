/*
 * Splits a Content-Type value into the media type and an optional charset parameter in a single
 * index scan. The type goes to the request's HTTP_CONTENT attribute. When a charset is found, the
 * same string is stored in the request's HTTP_CONTENT_CHARSET and the job's
 * SERVICE_REQUEST_CHARSET.
 */
package com.amazon.coral.service;

final class MediaTypeCharsetParser {

    private MediaTypeCharsetParser() {
        super();
    }

    private static boolean isSpace(final int c) {
        return (c == ' ' || c == '\t');
    }

    public static void parse(final Job job, final String content) {
        final Request request = job.getRequest();

        final int len = content.length();
        int ctypeEnd = -1, ctypeStart = 0;
        int valueEnd = -1, valueStart = -1;
        int vQuote = -1;

        int i = 0;

        // skip leading whitespace before the content type
        for (; i < len; ++i) {
            if (!isSpace(content.charAt(i))) {
                ctypeStart = i;
                break;
            }
        }

        // the content type ends at the first ';' or whitespace; parameters follow the next ';'
        for (; i < len; ++i) {
            final char ch = content.charAt(i);
            if (ch == ';') {
                ctypeEnd = i;
                break;
            } else if (isSpace(ch)) {
                // After a space ends the type, text up to the next ';' is skipped, so "text/xml ;
                // charset=a" still yields "text/xml".
                ctypeEnd = i;
                while (i < len && content.charAt(i) != ';') {
                    ++i;
                }
                break;
            }
        }

        // With no ';' or space after the type, the whole value minus leading blanks is the type,
        // e.g. "  text/plain" stores "text/plain".
        if (ctypeEnd == -1) {
            // no parameters found, so content type is all we have
            request.setAttribute(HttpConstant.HTTP_CONTENT,
                    (ctypeStart != 0) ? content.substring(ctypeStart, len) : content);
            return;
        }
        ++i;

        for (; i < len && isSpace(content.charAt(i)); ++i) {
        }

        // look for a case-insensitive "charset=" parameter
        final String name = "charset";
        // The len - 9 bound leaves room for "charset=" plus at least one value character, so
        // charAt(i + k), charAt(v) and charAt(++v) stay inside the string.
        while (i < len - 9) {
            int k = 0;
            // OR-ing with 0x20 lowercases ASCII letters, so "Charset" and "CHARSET" match the
            // lowercase name.
            while (k < name.length() && (content.charAt(i + k) | 0x20) == name.charAt(k)) {
                ++k;
            }
            if (k == name.length() && content.charAt(i + k) == '=') {
                int v = i + k + 1;
                char ch = content.charAt(v);
                // An opening single or double quote is skipped and remembered, so the value ends
                // at the matching quote.
                if (ch == '\"' || ch == '\'') {
                    vQuote = ch;
                    ch = content.charAt(++v);
                }
                i = v;
                // valueStart stays -1 when the value begins with whitespace or ';', so no charset
                // is stored.
                if (!isSpace(ch) && ch != ';') {
                    valueStart = v;
                }
                break;
            }
            // not a charset parameter: move past the next ';' and any whitespace
            int m = i + k;
            while (m < len && content.charAt(m) != ';') {
                ++m;
            }
            i = m + 1;
            for (; i < len && isSpace(content.charAt(i)); ++i) {
            }
        }

        if (valueStart > 0) {
            // A quoted value with no closing quote leaves valueEnd at -1, so no charset is stored.
            if (vQuote != -1) {
                for (; i < len; ++i) {
                    if (content.charAt(i) == vQuote) {
                        valueEnd = i;
                        break;
                    }
                }
            } else {
                // Unquoted values end at ';', whitespace or end of string: "charset=utf-8" gives
                // "utf-8".
                for (; i < len; ++i) {
                    final char ch = content.charAt(i);
                    if (ch == ';' || isSpace(ch)) {
                        valueEnd = i;
                        break;
                    }
                }
                if (valueEnd < 0) {
                    valueEnd = i;
                }
            }
        }

        // set content type value
        request.setAttribute(HttpConstant.HTTP_CONTENT, content.substring(ctypeStart, ctypeEnd));

        // set charset value if found
        if (valueEnd > 0) {
            final String charset = content.substring(valueStart, valueEnd);
            request.setAttribute(HttpConstant.HTTP_CONTENT_CHARSET, charset);
            job.setAttribute(ServiceConstant.SERVICE_REQUEST_CHARSET, charset);
        }
    }
}
