package com.amazon.coral.envelope;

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

@Generated
public final class CoralEnvelopeModelIndexFactory implements ModelIndexFactory {

    private final ModelIndex modelIndex;

    public CoralEnvelopeModelIndexFactory() throws IOException {
        URL source = CoralEnvelopeModelIndexFactory.class.getResource("CoralEnvelopeModelIndexFactory.xml");
        if (source == null) {
            throw new NullPointerException("Unable to load XML model CoralEnvelopeModelIndexFactory.xml");
        }
        try (InputStream stream = source.openStream()) {
            Reader reader0 = new SourceReader("CoralEnvelopeModelIndexFactory.xml",
                    new InputStreamReader(stream, StandardCharsets.UTF_8));
            this.modelIndex = new DefaultModelIndexFactory(new XmlModelIndexFactory(new Reader[]{reader0})).newModelIndex();
        }
    }

    @Override
    public ModelIndex newModelIndex() {
        return this.modelIndex;
    }
}
