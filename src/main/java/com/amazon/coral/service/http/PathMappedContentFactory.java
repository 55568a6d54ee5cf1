package com.amazon.coral.service.http;

import com.amazon.coral.util.PathSequence;

import java.io.IOException;
import java.io.InputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ContentFactory decorator which maps the paths of matching content to a different location.
 */
public class PathMappedContentFactory extends AbstractContentFactory {
    private static final Logger log = LogManager.getLogger(PathMappedContentFactory.class);

    private final CharSequence oldPrefix;
    private final CharSequence newPrefix;
    private final ContentFactory contentFactory;

    /**
     * Initializes a new PathMappedContentFactory. Paths beginning with newPrefix will be replaced with paths
     * pointing at oldPrefix using the following rule:
     *
     *   <pre>
     *     "newPrefix" = "oldPrefix"
     *     "newPrefix/rest" = "oldPrefix/rest"
     *   </pre>
     *
     * @param contentFactory ContentFactory to wrap
     * @param newPrefix prefix of the requested pathname
     * @param oldPrefix prefix of the pathname the content is fetched from
     * @throws IllegalArgumentException if oldPrefix, newPrefix or contentFactory is null
     */
    public PathMappedContentFactory(
            ContentFactory contentFactory,
            CharSequence newPrefix,
            CharSequence oldPrefix)
    {
        if (contentFactory == null) {
            throw new IllegalArgumentException();
        }
        if (newPrefix == null) {
            throw new IllegalArgumentException();
        }
        if (oldPrefix == null) {
            throw new IllegalArgumentException();
        }

        // Both prefixes are normalized once here so newContent can compare them character by
        // character against normalized request paths.
        newPrefix = PathSequence.newInstance(newPrefix);
        oldPrefix = PathSequence.newInstance(oldPrefix);

        this.newPrefix = newPrefix;
        this.oldPrefix = oldPrefix;
        this.contentFactory = contentFactory;
    }

    @Override
    public Content newContent(CharSequence path) throws IOException {
        /*
         * Normalize the requested path.
         */
        PathSequence pathSeq = PathSequence.newInstance(path);

        // Fetch the content
        Content content = contentFactory.newContent(pathSeq);

        // If the content isn't in the renamed directory, it is not subject to renaming
        if (!startsWith(pathSeq, newPrefix)) {
            // Paths outside newPrefix come back exactly as the wrapped factory resolved them,
            // including null.
            return content;
        }

        // get rid of the new prefix
        CharSequence rest = pathSeq.subSequence(newPrefix.length(), pathSeq.length());

        // A sibling path that merely shares the prefix text is not inside the renamed directory
        if (rest.length() > 0 && rest.charAt(0) != '/'
                && newPrefix.length() > 0 && newPrefix.charAt(newPrefix.length() - 1) != '/') {
            return content;
        }

        CharSequence mappedPrefix;
        // rest is whatever follows newPrefix. With newPrefix "/a" and oldPrefix "/b", "/a" maps to
        // "/b", and "/a/x" gives "/b" + "/" + "/x" before normalization.
        if (rest.length() == 0) {
            mappedPrefix = oldPrefix;
        } else {
            StringBuilder mappedPrefixSB = new StringBuilder(oldPrefix);
            mappedPrefixSB.append('/');
            mappedPrefixSB.append(rest);
            mappedPrefix = mappedPrefixSB;
        }

        // stringify
        final String renamed = pathSeq.toString();
        // The joined source path is normalized again before the second lookup.
        final String source = PathSequence.newInstance(mappedPrefix).toString();

        // fetch the contents from the mapped path
        if (log.isDebugEnabled()) {
            log.debug("Fetching " + source + " as " + renamed);
        }
        final Content c = contentFactory.newContent(source);
        // A missing source yields null even if the requested path itself resolved.
        if (c == null) {
            return null;
        }
        // The returned content keeps the requested path, while its stream and MIME type come from
        // the source content.
        return new Content() {
            @Override
            public String getPath() {
                return renamed;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return c.getInputStream();
            }

            @Override
            public String getMimeType() {
                return c.getMimeType();
            }

            @Override
            public String toString() {
                return getPath();
            }
        };
    }

    /**
     * Exact, case-sensitive character comparison. An empty prefix matches every path, and a prefix
     * longer than the path never matches.
     */
    public boolean startsWith(CharSequence path, CharSequence prefix){
        if (prefix.length() > path.length()) {
            return false;
        }
        for (int i = 0; i < prefix.length(); i++) {
            if (prefix.charAt(i) != path.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
