package com.amazon.coral.client.signers;

import com.amazon.coral.annotation.Generated;
import com.amazon.coral.model.DefaultModelIndexFactory;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ModelIndexFactory;
import com.amazon.coral.model.xml.SourceReader;
import com.amazon.coral.model.xml.XmlModelIndexFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@Generated
public final class AwsAuthenticationErrorModelIndexFactory implements ModelIndexFactory {
    private final ModelIndex modelIndex;

    public AwsAuthenticationErrorModelIndexFactory() throws IOException {
        final URL resource = AwsAuthenticationErrorModelIndexFactory.class
            .getResource("AwsAuthenticationErrorModelIndexFactory.xml");
        if (resource == null) {
            throw new NullPointerException(
                "Unable to load XML model AwsAuthenticationErrorModelIndexFactory.xml");
        }
        try (final InputStream inputStream = resource.openStream()) {
            final SourceReader reader = new SourceReader(
                "AwsAuthenticationErrorModelIndexFactory.xml", new InputStreamReader(
                    inputStream, StandardCharsets.UTF_8));
            modelIndex = new DefaultModelIndexFactory(new XmlModelIndexFactory(reader)).newModelIndex();
        }
    }

    @Override
    public ModelIndex newModelIndex() {
        return modelIndex;
    }
}
