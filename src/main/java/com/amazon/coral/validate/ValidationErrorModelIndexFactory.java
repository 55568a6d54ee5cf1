package com.amazon.coral.validate;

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
 * {@link ModelIndexFactory} backed by the ValidationErrorModelIndexFactory.xml model.
 */
@Generated
public final class ValidationErrorModelIndexFactory implements ModelIndexFactory {

    /**
     * A {@link ModelIndex} for shapes defined in the ValidationErrorModelIndexFactory.xml file.
     */
    private final ModelIndex modelIndex;

    /**
     * Construct a new ValidationErrorModelIndexFactory.
     */
    public ValidationErrorModelIndexFactory() throws IOException {
        final URL resourceUrl = ValidationErrorModelIndexFactory.class.getResource("ValidationErrorModelIndexFactory.xml");
        if (resourceUrl == null) {
            throw new NullPointerException("Unable to load XML model ValidationErrorModelIndexFactory.xml");
        }

        try (InputStream resource = resourceUrl.openStream()) {
            final SourceReader reader = new SourceReader("ValidationErrorModelIndexFactory.xml", new InputStreamReader(resource, StandardCharsets.UTF_8));
            this.modelIndex = new DefaultModelIndexFactory(new XmlModelIndexFactory(new Reader[]{reader})).newModelIndex();
        }
    }

    /**
     * Get a {@link ModelIndex} for shapes defined in the ValidationErrorModelIndexFactory.xml file.
     */
    @Override
    public ModelIndex newModelIndex() {
        return this.modelIndex;
    }

}
