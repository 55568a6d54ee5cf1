package com.amazon.coral.service;

import com.amazon.coral.annotation.Generated;
import com.amazon.coral.model.DefaultModelIndexFactory;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ModelIndexFactory;
import com.amazon.coral.model.xml.SourceReader;
import com.amazon.coral.model.xml.XmlModelIndexFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A simple class for loading the {@code TransmuteError} XML model.
 */
@Generated
public final class TransmuteErrorModelIndexFactory implements ModelIndexFactory {

    private final ModelIndex modelIndex;

    public TransmuteErrorModelIndexFactory() throws IOException {
        final String name = "TransmuteErrorModelIndexFactory.xml";
        final URL url = TransmuteErrorModelIndexFactory.class.getResource(name);

        if (url == null) {
            throw new NullPointerException("Unable to load XML model " + name);
        }

        try (InputStream stream = url.openStream()) {
            final Reader reader = new SourceReader(name, new InputStreamReader(stream, StandardCharsets.UTF_8));
            final ModelIndexFactory factory =
                    new DefaultModelIndexFactory(new XmlModelIndexFactory(reader));

            modelIndex = factory.newModelIndex();
        }
    }

    @Override
    public ModelIndex newModelIndex() {
        return modelIndex;
    }

}
