package com.amazon.coral.service.http;

import com.amazon.coral.util.CharSequenceHashFunctor;
import com.amazon.coral.util.CharSequenceHashMap;
import com.amazon.coral.util.PathSequence;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ContentFactory decorator which maintains a table to map certain requested paths to
 * other (possibly externally-sourced) paths.
 */
public class RedirectContentFactory extends AbstractContentFactory {
    private static final Logger log = LogManager.getLogger(RedirectContentFactory.class);

    private static final Pattern SCHEME_PATTERN = Pattern.compile("([a-z]+:/)(/.+)");

    /*
     * On matching URI paths,
     * the request is redirected accordingly.
     */
    private final Map<CharSequence, CharSequence> redirects;
    private final ContentFactory contentFactory;


    /**
     * Initializes a new RedirectContentFactory with given redirects.
     *
     * @param redirects mapping from from requested resource name to redirect target.
     * Redirect targets may be either local paths relative to the wrapped ContentFactory root,
     * or URIs resolving to an external resource.
     * @param contentFactory ContentFactory to wrap
     * @throws IllegalArgumentException if redirects or contentFactory is null
     */
    public RedirectContentFactory(
            ContentFactory contentFactory,
            Map<CharSequence, CharSequence> redirects)
    {
        if (contentFactory == null) {
            throw new IllegalArgumentException();
        }
        if (redirects == null) {
            throw new IllegalArgumentException();
        }

        // Keys are normalized and compared case-sensitively. Keys that normalize alike collapse
        // into a single entry.
        Map<CharSequence, CharSequence> map = new CharSequenceHashMap(CharSequenceHashFunctor.CASE_SENSITIVE);

        for (Map.Entry<CharSequence, CharSequence> me : redirects.entrySet()) {
            map.put(PathSequence.newInstance(me.getKey()), getRedirectTarget(me.getValue()));
        }

        // The caller's map is copied into this one, so later changes to it have no effect here.
        this.redirects = Collections.unmodifiableMap(map);
        this.contentFactory = contentFactory;
    }

    /**
     * @param redirect target for redirection.
     * @return a remote URI if one appears to be specified in the redirect, otherwise just
     * a normalized path for local resolution.
     */
    private static CharSequence getRedirectTarget(CharSequence redirect) {
        Matcher matcher = SCHEME_PATTERN.matcher(redirect);
        if (matcher.matches()) {
            return matcher.group(1) + PathSequence.newInstance(matcher.group(2));
        } else {
            return PathSequence.newInstance(redirect);
        }
    }

    @Override
    public Content newContent(CharSequence path) throws IOException {
        /*
         * Convert String to PathSequence for sake of Map lookup.
         */
        final PathSequence key = PathSequence.newInstance(path);
        final CharSequence target = redirects.get(key);
        if (target == null) {
            // Unmapped paths pass through using the normalized key.
            return contentFactory.newContent(key);
        } else {
            final String requested = key.toString();
            if (log.isDebugEnabled()) {
                log.debug("Redirecting " + requested + " to " + target);
            }
            final Content c = contentFactory.newContent(target);
            if (c == null) {
                // If the wrapped factory cannot resolve a URI target, a placeholder with no stream
                // and no MIME type is returned, whose path carries the remote URI.
                if (SCHEME_PATTERN.matcher(target).matches()) {
                    /* Redirect to remote URL */
                    return new Content() {

                        @Override
                        public InputStream getInputStream() throws IOException {
                            return null;
                        }

                        @Override
                        public String getMimeType() {
                            return null;
                        }

                        @Override
                        public String getPath() {
                            return target.toString();
                        }
                        @Override
                        public String toString() {
                            return getPath();
                        }
                    };
                }
                // A local target that cannot be resolved yields null, the same as a missing path.
                return null;
            }
            /* Redirected to internal resource */
            return new Content() {

                @Override
                public InputStream getInputStream() throws IOException {
                    return c.getInputStream();
                }

                @Override
                public String getMimeType() {
                    return c.getMimeType();
                }

                @Override
                public String getPath() {
                    // Reports the target's own path, not the requested one.
                    return c.getPath();
                }

                @Override
                public String toString() {
                    return getPath();
                }
            };
        }
    }
}
