/*
 * Gives each thread its own namespace-aware DocumentBuilder from SecureDocumentBuilderFactory,
 * built on that thread's first get and reused afterward.
 */
package com.amazon.coral.value.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * One namespace-aware {@link DocumentBuilder} per thread, since a builder is not thread-safe.
 */
final class DocumentBuilderCache {

    private static final ThreadLocal<DocumentBuilder> BUILDER = ThreadLocal.withInitial(() -> {
        DocumentBuilderFactory dbf = new SecureDocumentBuilderFactory(DocumentBuilderFactory.newInstance());
        dbf.setNamespaceAware(true);
        try {
            return dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // Reaches the caller of get unchecked; since no value is stored, that thread's next
            // get tries again.
            throw new IllegalStateException(e);
        }
    });

    private DocumentBuilderCache() {
    }

    static DocumentBuilder getCachedDocumentBuilder() {
        return BUILDER.get();
    }
}
