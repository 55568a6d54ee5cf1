/*
 * Checks that the extractor finds the Message element of an XML error body held in a DOM value,
 * and returns null when the body has none.
 */
package com.amazon.coral.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.coral.value.xml.DomValue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class XmlMessageExtractorTest {

    /**
     * Parses the UTF-8 text with the default DOM builder and wraps the document for the extractor.
     */
    private static DomValue xml(String text) throws Exception {
        return new DomValue(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void theMessageOfAnXmlErrorBodyIsFoundInAnyCaseAndAbsentIsNull() throws Exception {
        assertEquals("Throttled", XmlMessageExtractor.getMessage(xml(
                "<ErrorResponse><Error><Code>Throttling</Code><Message>Throttled</Message></Error></ErrorResponse>")).toString());
        assertNull(XmlMessageExtractor.getMessage(xml("<ErrorResponse><Error><Code>Throttling</Code></Error></ErrorResponse>")));
    }
}
