/*
 * Checks that a PathExtractionValueVisitor walked over a DomValue returns the part of the document
 * at a path of string steps, and null where the path reaches nothing. Under an element, step 0 is
 * its tag, 1 its attributes by name, and 2 onward its children.
 */
package com.amazon.coral.value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.coral.value.xml.DomValue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class PathExtractionValueVisitorTest {

    /**
     * The value drives the visitor through its events. Afterwards getExtractedValue holds the
     * matched part, or null when no part matched.
     */
    private static Value extract(Value value, String... path) {
        PathExtractionValueVisitor visitor = new PathExtractionValueVisitor(path);
        value.accept(visitor);
        return visitor.getExtractedValue();
    }

    @Test
    public void thePartAtAPathIsExtractedAndAMissingPathGivesNothing() throws Exception {
        Value order = new DomValue(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                "<order id=\"7\"><item>tea</item><item>milk</item></order>".getBytes(StandardCharsets.UTF_8))));
        StringBuilder seen = new StringBuilder();
        // Only onElement is overridden, so the log holds each leaf value followed by a semicolon.
        NullValueVisitor collect = new NullValueVisitor() {
            @Override
            public void onElement(Object element) {
                seen.append(element).append(';');
            }
        };

        // Step 0 is the document element. Children count from 2, so the first item is 2 and the
        // second is 3. That item's step 2 is its text, "milk".
        extract(order, "0", "3", "2").accept(collect);
        extract(order, "0", "1", "id").accept(collect);

        assertEquals("milk;7;", seen.toString());
        // The element has children only at 2 and 3, so 9 matches nothing.
        assertNull(extract(order, "0", "9"));
    }

    @Test
    public void aPathThatGoesOnPastATextGivesNothing() throws Exception {
        Value order = new DomValue(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                "<order><item>tea</item></order>".getBytes(StandardCharsets.UTF_8))));

        // "0","2","2" reaches the text "tea". A further step "name" has nowhere to go, so nothing
        // is extracted.
        assertNull(extract(order, "0", "2", "2", "name"));
    }
}
