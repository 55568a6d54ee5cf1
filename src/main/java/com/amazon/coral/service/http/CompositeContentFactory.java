/*
 * Asks a fixed, ordered list of content factories for a path and returns the first non-null
 * content, or null if every factory returns null or the list is empty.
 */
package com.amazon.coral.service.http;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

public class CompositeContentFactory implements ContentFactory {

    private final ContentFactory[] factories;

    public CompositeContentFactory(final Collection<ContentFactory> factories) {
        if(factories == null)
            throw new IllegalArgumentException();

        for(ContentFactory factory : factories)
            if(factory == null)
                throw new IllegalArgumentException();

        // Copying into a new array keeps the lookup order fixed even if the caller later changes
        // the collection.
        this.factories = factories.toArray(new ContentFactory[factories.size()]);
    }

    public CompositeContentFactory(final ContentFactory... factories) {
        if(factories == null)
            throw new IllegalArgumentException();

        for(ContentFactory factory : factories)
            if(factory == null)
                throw new IllegalArgumentException();

        // Cloning keeps the caller's varargs array from changing the lookup order later.
        this.factories = factories.clone();
    }

    @Override
    public Content newContent(final CharSequence path) throws IOException {
        Content content = null;
        for(ContentFactory factory : factories) {
            content = factory.newContent(path);
            // The first match wins, so later factories are never asked.
            if(content != null)
                break;
        }

        return content;
    }

    @Override
    public String toString() {
        return Arrays.asList(factories).toString();
    }

}
