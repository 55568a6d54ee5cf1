/*
 * Tests the two canonicalizers on their own, one for query parameters and one for signed headers.
 * Each writes to a byte stream, and the result is compared as UTF-8 text.
 */
package amazon.platform.http.signing.canonicalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import amazon.platform.http.MissingRequiredHeaderException;

import com.amazon.coral.util.CharSequenceComparator;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class RequestPartsCanonicalizerTest {

    private static Collection<CharSequence> values(CharSequence... v) {
        return Arrays.asList(v);
    }

    @Test
    public void parametersAreSortedEncodedAndJoinedWithAmpersands() {
        Map<CharSequence, Collection<CharSequence>> params = new LinkedHashMap<>();
        params.put("b", values("2", "1"));
        params.put("empty", Collections.<CharSequence>emptyList());
        params.put("a b", values("x/y"));
        params.put("c", values("\u00e9"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new HttpParamatersCanonicalizer(params).getCanonicalized(out);
        // Names sort first (a b, b, c, empty), then values within a name, so 2,1 becomes 1,2. The
        // space encodes as %20, the slash as %2F, é as its UTF-8 bytes %C3%A9, and a name with no
        // values as empty=.
        assertEquals("a%20b=x%2Fy&b=1&b=2&c=%C3%A9&empty=", out.toString(StandardCharsets.UTF_8));
    }

    @Test
    public void aNameWithoutValuesIsStillSeparatedFromTheNext() {
        Map<CharSequence, Collection<CharSequence>> params = new LinkedHashMap<>();
        params.put("a", Collections.<CharSequence>emptyList());
        params.put("b", null);
        params.put("c", values("3"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new HttpParamatersCanonicalizer(params).getCanonicalized(out);
        // An empty list and a null value both give name=, and each is still joined to the next by
        // an ampersand.
        assertEquals("a=&b=&c=3", out.toString(StandardCharsets.UTF_8));
    }

    @Test
    public void headersOfInterestAreLowercasedSortedAndWhitespaceCollapsed() {
        Map<CharSequence, Collection<CharSequence>> headers = new TreeMap<>(CharSequenceComparator.CASE_INSENSITIVE_ORDER);
        headers.put("X-Date", values("  20240101 "));
        headers.put("Host", values("example.test"));
        headers.put("X-Multi", values("a \t  b", "c"));
        headers.put("Unsigned", values("skip"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new HttpHeadersCanonicalizer(headers, values("x-multi", "X-Date", "HOST")).getCanonicalized(out);
        // Only the listed headers appear, lowercased and sorted however the list spells them.
        // Values are trimmed, runs of spaces and tabs collapse to one space, and several values
        // join with a comma.
        assertEquals("host:example.test\nx-date:20240101\nx-multi:a b,c\n", out.toString(StandardCharsets.UTF_8));
    }

    @Test
    public void aMissingSignedHeaderIsRefused() {
        Map<CharSequence, Collection<CharSequence>> headers = new TreeMap<>(CharSequenceComparator.CASE_INSENSITIVE_ORDER);
        headers.put("Host", values("example.test"));
        try {
            new HttpHeadersCanonicalizer(headers, values("Host", "X-Date")).getCanonicalized(new ByteArrayOutputStream());
            fail();
        } catch (MissingRequiredHeaderException e) {
            // The message names the missing header in lowercase, although the list gave it as
            // X-Date.
            assertEquals("HTTP Header: \"x-date\" must be present and signed but is missing in the request", e.getMessage());
        }
    }
}
