/*
 * Tests the DOM bridge in both directions. DomValue replays a namespace-aware Document as value
 * events, and DomValueAdapter builds a Document back from such events. The cases cover a full
 * round trip compared through reparsed text, a default namespace that must stay scoped to its
 * element, path addressing into the value, and an unbound prefix that the adapter is expected to
 * reject.
 */
package com.amazon.coral.value.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.coral.value.FailingValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class DomValueTest {

    /**
     * The sample has a default namespace, a prefixed attribute in a second namespace and a plain
     * attribute, so a round trip has to carry all three.
     */
    private static final String XML =
            "<order xmlns=\"urn:shop\" xmlns:p=\"urn:price\" id=\"7\"><item p:currency=\"EUR\">tea</item><item>milk</item></order>";

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the parser builds nodes whose getNamespaceURI is null, and
        // the namespace assertions below could not pass.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A one-slot array lets the anonymous visitor hand back the leaf it receives, because captured
     * locals must be effectively final.
     */
    private static Object element(Value value) {
        Object[] element = new Object[1];
        value.accept(new FailingValueVisitor() {
            @Override
            public void onElement(Object e) {
                element[0] = e;
            }
        });
        return element[0];
    }

    @Test
    public void aDocumentReadAsAValueTreeBuildsTheSameDocument() throws Exception {
        Document original = parse(XML);
        DomValueAdapter adapter = new DomValueAdapter();
        new DomValue(original).accept(adapter);
        DomValue copy = adapter.getValue();

        // The copy is compared after printing and reparsing it. Both documents are normalized
        // first so that adjacent text nodes merge and do not make isEqualNode fail on how text was
        // split.
        Document reparsed = parse(copy.toString());
        reparsed.normalizeDocument();
        original.normalizeDocument();
        assertTrue(copy.toString(), original.getDocumentElement().isEqualNode(reparsed.getDocumentElement()));
        // The prefixed attribute must come back bound to its own namespace URI, not just with the
        // same qualified name.
        assertEquals("urn:price", reparsed.getDocumentElement().getElementsByTagName("item").item(0)
                .getAttributes().getNamedItem("p:currency").getNamespaceURI());
    }

    @Test
    public void aChildsDefaultNamespaceEndsWithTheChild() throws Exception {
        DomValueAdapter adapter = new DomValueAdapter();
        // The item declares a default namespace of its own, and its sibling note declares none.
        new DomValue(parse("<order><item xmlns=\"urn:x\">tea</item><note>hot</note></order>")).accept(adapter);

        Document copy = (Document) adapter.getValue().getNode();
        assertEquals("urn:x", copy.getElementsByTagName("item").item(0).getNamespaceURI());
        // The note must have no namespace, showing that the item's default did not carry over to
        // the next sibling.
        assertNull(copy.getElementsByTagName("note").item(0).getNamespaceURI());
    }

    @Test
    public void pathsNameTheTagTheAttributesAndTheChildrenFromTwo() throws Exception {
        DomValue value = new DomValue(parse(XML));

        // Under the document element, 0 is the tag name, 1 the attributes by name and 2 onward the
        // children. "0","3","2" is therefore the second item's text. Index 4 is past both children
        // and a missing attribute name matches nothing, so both return null.
        assertEquals("order", element(value.getValue("0", "0")));
        assertEquals("7", element(value.getValue("0", "1", "id")));
        assertEquals("milk", element(value.getValue("0", "3", "2")));
        assertNull(value.getValue("0", "4"));
        assertNull(value.getValue("0", "1", "missing"));
    }

    @Test
    public void anUnboundPrefixIsAFormatError() {
        DomValueAdapter adapter = new DomValueAdapter();
        // An element is sent as a list whose first entry is the tag "q:order" and whose second is
        // a complex of attributes. No xmlns:q attribute arrives before the complex closes, so
        // closing it is expected to fail with a message naming the prefix.
        adapter.onListBegin();
        adapter.onListElementBegin();
        adapter.onElement("q:order");
        adapter.onListElementEnd();
        adapter.onListElementBegin();
        adapter.onComplexBegin();
        try {
            adapter.onComplexEnd();
            fail();
        } catch (ValueFormatException expected) {
            assertTrue(expected.getMessage().contains("q"));
        }
    }
}
