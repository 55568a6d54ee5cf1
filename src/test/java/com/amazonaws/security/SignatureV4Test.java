/*
 * Checks the canonical request bytes that SignatureV4.canonicalize builds from method, path,
 * query, headers and body: once with every normalisation at work and once with all parts empty.
 */
package com.amazonaws.security;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SignatureV4Test {

    @Test
    public void buildsTheCanonicalRequest() {
        Map<String, String[]> query = new LinkedHashMap<>();
        query.put("b", new String[] {"2", "1"});
        query.put("a b", new String[] {"x/y"});
        query.put("empty", new String[0]);
        Map<String, String[]> headers = new LinkedHashMap<>();
        headers.put("X-Date", new String[] {"  2024   01 "});
        headers.put("Host", new String[] {"example.test"});
        headers.put("x-date", new String[] {"second"});

        byte[] canonical = SignatureV4.canonicalize("GET", "/docs/./a b/../\u00e9/", query, headers,
                "body".getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);

        // Path: "." is dropped, "a b/.." cancels out, é becomes UTF-8 %C3%A9, and the trailing
        // slash stays. Query: sorted by name then value, space and "/" encoded, and an empty value
        // list gives "empty=". Headers: names lowercased, X-Date and x-date joined by a comma,
        // spaces trimmed and collapsed. The body is left raw.
        assertEquals("GET\n/docs/%C3%A9/\na%20b=x%2Fy&b=1&b=2&empty=\nhost:example.test\nx-date:2024 01,second\n\nhost;x-date\nbody",
                new String(canonical, StandardCharsets.UTF_8));
    }

    @Test
    public void withoutParametersTheQueryLineIsEmpty() {
        byte[] canonical = SignatureV4.canonicalize("PUT", "", new LinkedHashMap<String, String[]>(),
                new LinkedHashMap<String, String[]>(), new byte[0], StandardCharsets.UTF_8);
        // An empty path becomes "/", and each empty part leaves only its newline.
        assertEquals("PUT\n/\n\n\n\n", new String(canonical, StandardCharsets.UTF_8));
    }
}
