/*
 * Gives content factories a shared way to find a URI's extension, which is the text after its last
 * dot, or an empty sequence when no such dot is found.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.util.CharSequenceComparator;

public abstract class AbstractContentFactory implements ContentFactory
{

    private static final CharSequenceComparator comparator =
            CharSequenceComparator.CASE_SENSITIVE_ORDER;

    public CharSequence getExtension(CharSequence uri)
    {
        if (uri == null)
        {
            throw new IllegalArgumentException();
        }
        // Search backwards for the last '.', ignoring the first and last characters.
        int n = uri.length();
        // A scan of "a.txt" checks positions 3, 2 and 1, finds the dot at 1 and returns "txt". For
        // ".rc" or "a." the result is "".
        int i = n - 2;
        while (i > 0)
        {
            char c = uri.charAt(i);
            if (c == '.')
            {
                return uri.subSequence(i + 1, n);
            }
            else
            {
                i--;
            }
        }
        return "";
    }
}
