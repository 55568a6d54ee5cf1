package com.amazon.coral.service.http;

import com.amazon.coral.util.PathSequence;

import java.io.IOException;
import java.io.InputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClassLoaderContentFactory extends AbstractContentFactory {

    private static final Logger log = LogManager.getLogger(ClassLoaderContentFactory.class);

    private final ClassLoader loader;
    private final MimeType mimeType;

    /**
     * Constructs new instance with a default MimeType for mime-type lookup
     * @param loader the provided ClassLoader used for Content retrieval
     * @throws IllegalArgumentException if ClassLoader is null
     */
    public ClassLoaderContentFactory(final ClassLoader loader) {
        this(new MimeType(), loader);
    }

    /**
     * @param mimeType the MimeType used for mime-type lookup
     * @param loader the provided ClassLoader used for Content retrieval
     */
    public ClassLoaderContentFactory(final MimeType mimeType, final ClassLoader loader) {
        if(loader == null)
            throw new IllegalArgumentException();

        if(mimeType == null)
            throw new IllegalArgumentException();

        this.loader = loader;
        this.mimeType = mimeType;
    }

    @Override
    public Content newContent(CharSequence key) throws IOException {

        final PathSequence path = PathSequence.newInstance(key);

        if(log.isDebugEnabled())
            log.debug("Fetching content from " +  path);

        // directories are not served
        if ((path.charAt(path.length() - 1) == '/'))
            return null;

        // skip the leading character of the key (i.e. the '/' of "/css/web.css" )
        final String resourcePath = path.subSequence(1, path.length()).toString();

        // return if not found
        if (loader.getResource(resourcePath) == null)
            return null;

        // normalize the path by converting it to a String
        final String normalPath = path.toString();

        // compute the mime-type
        return new Content() {

            private final String type = mimeType.getMimeType(getExtension(normalPath));

            @Override
            public String getMimeType() {
                return type;
            }

            @Override
            public String getPath() {
                return normalPath;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return loader.getResourceAsStream(resourcePath);
            }

            @Override
            public String toString() {
                return this.getPath();
            }
        };

    }
}
