package com.amazon.coral.service.http;

import com.amazon.coral.util.PathSequence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CachedContentFactory extends AbstractContentFactory {

    private static final Logger log = LogManager.getLogger(CachedContentFactory.class);
    private final ConcurrentHashMap<PathSequence, Content> cache = new ConcurrentHashMap<PathSequence,Content>();
    /**
     * List of last seen PathSequences. Most recent last.
     */
    private final ConcurrentLinkedQueue<PathSequence> seen = new ConcurrentLinkedQueue<PathSequence>();
    private final ContentFactory contentFactory;
    private final int limit;

    /**
     * Creates a newly constructed instance which wraps a provided ContentFactory instance,
     * keeping up to 250 recently accessed content objects in memory.
     * @param factory the wrapped ContentFactory instance
     * @throws IllegalArgumentException if content factory is null
     */
    public CachedContentFactory(final ContentFactory factory) {
    	this(factory, 250);
    }

    /**
     * Creates a newly constructed instance which wraps a provided ContentFactory instance.
     * @param factory the wrapped ContentFactory instance
     * @throws IllegalArgumentException if content factory is null or if negative limit.
     */
    public CachedContentFactory(final ContentFactory factory, int limit) {
        if(factory == null)
            throw new IllegalArgumentException();
        if(limit < 0)
            throw new IllegalArgumentException();
        this.contentFactory = factory;
        this.limit = limit;
    }

    /**
     * Returns a new instance of the specified content, but with an in-memory cache populated.
     * @param content the content which has been wrapped.
     * @return a newly fetched buffered copy of the specified content, or the source content if it could not be buffered.
     */
    public Content cacheContent(final Content content) {
        final InputStream source;
        try {
            source = content.getInputStream();
        } catch (Throwable e) {
            return content;
        }

        final byte[] bytes = readFully(source);
        if (bytes == null)
            return content;
        return new Content() {
            @Override
            public String getMimeType() { return content.getMimeType(); }

            @Override
            public InputStream getInputStream() throws IOException { return new ByteArrayInputStream(bytes); }

            @Override
            public String getPath() { return content.getPath(); }

            @Override
            public String toString() { return content.getPath(); }
        };

    }
    
    
    /**
     * Returns the Content instance for the path, if it is held in cache.
     * @param path Content lookup key
     * @return cached content, or null if it isn't wrapped.
     */
    public Content cacheLookup(CharSequence path) {
    	return cache.get(path);
    }

    /**
     * Place new cached content into the lookup table.
     * @param path lookup key
     * @param content cached content.
     */
    public void cacheStore(PathSequence path, Content content) {
    	cache.put(path, content);
    }

    /**
     * Get a wrapped access to the specified content.
     * Query the cache first, and if not there, query the
     * wrapped ContentFactory.  If the latter finds content,
     * it is cached and returned.
     *
     * @param key content lookup key, in URI format.
     */
    @Override
    public Content newContent(final CharSequence key) throws IOException {

        final PathSequence path = PathSequence.newInstance(key);
        
        // check the cache
        Content content = cacheLookup(path);
        if (content != null)
            return content;

        // if not there, ask the wrapped ContentFactory
        content = contentFactory.newContent(path);
        if (limit == 0)
            return content;
        if (content == null)
            return content;

        // if content came back, clean out the cache as needed and save it
        int excess = seen.size() - limit;
        if (excess >= 0) {
            PathSequence victim = seen.poll();
            if (victim != null) {
                cache.remove(victim);
            }
        }
        if (limit > 0 && excess <= 0) {
	        content = cacheContent(content);
	        seen.add(path);
	        cacheStore(path, content);
        }
        return content;
    }

    /**
     * Utility method for reading stream into a byte array
     * @param in the InputStream being transferred into a byte array
     * @return the byte array of data from the input stream
     */
    public byte[] readFully(final InputStream in) {
        if(in == null)
            return null;

        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] bytes = new byte[2048];

            while(true) {
                final int count = in.read(bytes);
                if(count <= 0)
                    break;
                out.write(bytes, 0, count);
            }

            return out.toByteArray();
            
        } catch (Throwable e) {
            log.error(e);
        } finally {
            try {
                in.close();
            } catch (Throwable e2) {
                // ignore failures while closing
            }
        }

        return null;
    }
}
