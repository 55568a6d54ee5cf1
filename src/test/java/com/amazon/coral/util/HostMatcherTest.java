/*
 * Tests the host pattern matcher: a single star matches within one label, a double star spans
 * dots, and case is ignored. A star still needs a label to stand for, and null is never a match.
 */
package com.amazon.coral.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HostMatcherTest {

    @Test
    public void oneStarStaysInALabelTwoStarsCrossDotsAndCaseIsIgnored() {
        Matcher matcher = new HostMatcher("*.service.example", "api.**.test");

        assertTrue(matcher.matches("EU.Service.example"));
        assertFalse(matcher.matches("a.eu.service.example"));
        assertTrue(matcher.matches("api.a.b.test"));
        // The star needs a label of its own, so the bare suffix does not match.
        assertFalse(matcher.matches("service.example"));
        assertFalse(matcher.matches(null));
    }
}
