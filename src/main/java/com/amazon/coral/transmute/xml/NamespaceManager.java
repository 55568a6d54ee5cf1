/*
 * Tracks open XML elements as a stack of scopes, a linked list with the innermost at head. Each
 * scope holds its element name and prefix plus two maps: namespace-to-prefix assignments made when
 * writing, and prefix-to-namespace bindings recorded when reading. Lookups walk from the innermost
 * scope outward, so nearer entries shadow outer ones. addElement must push a scope before
 * getElement, getPrefix, putNamespaceForPrefix or a new prefix assignment, and removeElement pops
 * it.
 */
package com.amazon.coral.transmute.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * Manage namespace declarations and prefix lookup. It establishes namespace scopes
 * and maintains an internal mapping of namespace prefixes for use in declarations
 * and to construct element names.
 */
class NamespaceManager {

    private static final Map<String, String> COMMON_NAMESPACE_PREFIXES =
        new HashMap<String, String>() {
        {
            put("http://www.w3.org/1999/XSL/Format", "fo");
            put("http://www.w3.org/1999/xhtml", "html");
            put("http://schemas.xmlsoap.org/soap/envelope/", "soap");
            put("http://www.w3.org/2000/svg", "svg");
            put("http://www.w3.org/XML/1998/namespace", "xml");
            put("http://www.w3.org/2000/xmlns/", "xmlns");
            put("http://www.w3.org/2001/XMLSchema", "xsd");
            put("http://www.w3.org/1999/XSL/Transform", "xsl");
            put("http://www.w3.org/2001/XMLSchema-instance", "xsi");
        }
    };

    private static final String XMLNS = "xmlns";

    /**
     * One scope; next points to the enclosing scope, and each map stays null until first written.
     */
    public static class Pointer {
        String element;
        String prefix;
        Pointer next;
        Map<String, String> namespaceMap;
        Map<String, String> prefixMap;

        private Pointer() {
        }
    }

    private Pointer head;
    /**
     * Number of prefixes assigned in all open scopes; it picks the next generated name.
     */
    private int generator = 0;

    /**
     * Splits at the first colon: "soap:Body" pushes prefix "soap" and name "Body", while "Body"
     * pushes prefix "" and the whole name.
     */
    public void addElement(CharSequence element) {
        final String prefix = getPrefixFromElement(element);
        addElement(prefix, prefix.length() != 0
                ? element.subSequence(prefix.length() + 1, element.length()).toString() : element);
    }

    public void addElement(CharSequence prefix, CharSequence element) {
        final Pointer pointer = new Pointer();
        pointer.next = head;
        pointer.prefix = prefix.toString();
        pointer.element = element.toString();
        head = pointer;
    }

    /**
     * Reads only the fixed table, recording nothing and leaving the counter unchanged; an unlisted
     * namespace gives "".
     */
    public String createPrefixForNamespace(final CharSequence namespace) {
        final String result = COMMON_NAMESPACE_PREFIXES.get(namespace.toString());
        return result == null ? "" : result;
    }

    public int getCurrentNamespaceCount() {
        if (head != null) {
            if (head.namespaceMap != null) {
                return head.namespaceMap.size();
            }
        }
        return 0;
    }

    public String getElement() {
        return head.element;
    }

    /**
     * Nearest binding of the prefix wins; null if no open scope binds it, and the fixed table is
     * not consulted.
     */
    public String getNamespaceForPrefix(String prefix) {
        Pointer pointer = head;
        String result;
        while (pointer != null) {
            if (pointer.prefixMap != null) {
                result = pointer.prefixMap.get(prefix);
                if (result != null) {
                    return result;
                }
            }
            pointer = pointer.next;
        }
        return null;
    }

    /**
     * Exactly "xmlns" gives "" for the default namespace, "xmlns:p" gives "p", and anything else
     * gives null; 5 is the length of "xmlns".
     */
    public String getNamespacePrefixFromAttribute(final CharSequence attribute) {
        final int length = attribute.length();
        if (length == 5) {
            for (int i = XMLNS.length() - 1; i >= 0; --i) {
                if (attribute.charAt(i) != XMLNS.charAt(i)) {
                    return null;
                }
            }
            return "";
        }
        if (length > 5) {
            if (attribute.charAt(5) != ':' || !XMLNS.contentEquals(attribute.subSequence(0, 5))) {
                return null;
            }
            return attribute.subSequence(6, attribute.length()).toString();
        }
        return null;
    }

    public String getPrefix() {
        return head.prefix;
    }

    /**
     * A hit in any open scope is returned unchanged; a miss assigns a prefix and records it in the
     * innermost scope.
     */
    public String getPrefixForNamespace(final CharSequence name) {
        final String namespace = name.toString();
        Pointer pointer = head;
        String result;
        while (pointer != null) {
            if (pointer.namespaceMap != null) {
                result = pointer.namespaceMap.get(namespace);
                if (result != null) {
                    return result;
                }
            }
            pointer = pointer.next;
        }
        // Table prefix if listed, else from the counter: 0 gives "" (default namespace), 1 gives
        // "n0", 2 gives "n1".
        result = COMMON_NAMESPACE_PREFIXES.get(namespace);
        if (result == null) {
            if (generator == 0) {
                result = "";
            } else {
                result = "n" + Integer.toString(generator - 1);
            }
        }
        // Incremented for table prefixes too, so the counter equals the entries in all open
        // namespace maps, which removeElement relies on.
        ++generator;
        if (head.namespaceMap == null) {
            head.namespaceMap = new HashMap<>();

        }
        head.namespaceMap.put(namespace, result);
        return result;
    }

    public String getPrefixFromElement(final CharSequence name) {
        for (int i = 0, length = name.length(); i < length; ++i) {
            if (name.charAt(i) == ':') {
                return name.subSequence(0, i).toString();
            }
        }
        return "";
    }

    /**
     * Binds in the innermost scope only, so it ends with removeElement; the same prefix again
     * overwrites.
     */
    public void putNamespaceForPrefix(final CharSequence prefix, final CharSequence namespace) {
        if (head.prefixMap == null) {
            head.prefixMap = new HashMap<String, String>();
        }
        head.prefixMap.put(prefix.toString(), namespace.toString());
    }

    /**
     * Subtracting the scope's entries rewinds the counter, so a later sibling can reuse the same
     * generated prefixes; does nothing on an empty stack.
     */
    public void removeElement() {
        if (head != null) {
            if (head.namespaceMap != null) {
                generator -= head.namespaceMap.size();
            }
            head = head.next;
        }
    }
}
