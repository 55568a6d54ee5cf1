package com.amazon.coral.service.http;

import com.amazon.coral.util.PathSequence;

import java.io.IOException;

/**
 * ContentFactory decorator which restricts requests to paths under a certain prefix.
 */
public class PrefixRestrictedContentFactory extends AbstractContentFactory {

    private final CharSequence prefix;
    private final ContentFactory contentFactory;

    /**
     * Initializes a new PrefixRestrictedContentFactory which forwards on any requests for
     * paths equal to the given prefix or lying below it.
     *
     * @param contentFactory ContentFactory to wrap
     * @param prefix path prefix which is allowed
     * @throws IllegalArgumentException if prefix or contentFactory is null
     */
    public PrefixRestrictedContentFactory(
            ContentFactory contentFactory,
            CharSequence prefix)
    {
        if (contentFactory == null) {
            throw new IllegalArgumentException();
        }
        if (prefix == null) {
            throw new IllegalArgumentException();
        }

        this.contentFactory = contentFactory;
        // The prefix is normalized once so it compares directly with normalized request paths.
        this.prefix = PathSequence.newInstance(prefix);
    }

    @Override
    public Content newContent(CharSequence path) throws IOException {
        /*
         * Normalize the requested path.
         */
        PathSequence pathSeq = PathSequence.newInstance(path);
        if (startsWith(pathSeq, prefix)) {
            CharSequence rest = pathSeq.subSequence(prefix.length(), pathSeq.length());
            // A path boundary is required after the prefix. With prefix "/a", "/a" and "/a/x"
            // pass, but "/ab" is rejected.
            if (rest.length() == 0 || rest.charAt(0) == '/') {
                return contentFactory.newContent(pathSeq);
            }
        }
        // Anything outside the prefix yields null without consulting the wrapped factory.
        return null;
    }

    /**
     * Exact, case-sensitive character comparison. A prefix longer than the path never matches.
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
