package com.amazon.coral.service.http;

import com.amazon.coral.util.CharSequenceHashFunctor;
import com.amazon.coral.util.CharSequenceHashSet;
import com.amazon.coral.util.PathSequence;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

/**
 * ContentFactory decorator which restricts requests to a whitelist of paths.
 */
public class RestrictedContentFactory extends AbstractContentFactory {

    private final Set<CharSequence> whitelist;
    private final ContentFactory contentFactory;


    /**
     * Initializes a new RestrictedContentFactory which forwards on any requests for
     * paths matching those in the given whitelist.
     *
     * @param whitelist paths which are allowed
     * @param contentFactory ContentFactory to wrap
     * @throws IllegalArgumentException if whitelist, any of its elements or contentFactory is null
     */
    public RestrictedContentFactory(
            ContentFactory contentFactory,
            CharSequence... whitelist) {
        if (contentFactory == null) {
            throw new IllegalArgumentException();
        }
        if (whitelist == null) {
            throw new IllegalArgumentException();
        }

        // Entries are normalized and compared case-sensitively, so only exact normalized matches
        // pass, and duplicates collapse into one.
        Set<CharSequence> set =
                new CharSequenceHashSet(CharSequenceHashFunctor.CASE_SENSITIVE);

        // A null element rejects the whole whitelist. An empty whitelist is allowed, and every
        // request then yields null.
        for (CharSequence cs : whitelist) {
            if (cs == null) {
                throw new IllegalArgumentException();
            }
            set.add(PathSequence.newInstance(cs));
        }

        this.contentFactory = contentFactory;
        this.whitelist = Collections.unmodifiableSet(set);
    }

    @Override
    public Content newContent(CharSequence path) throws IOException {
        /*
         * Convert String to PathSequence for sake of Collection lookup.
         */
        PathSequence pathSeq = PathSequence.newInstance(path);
        // Exact match only. Paths below a whitelisted entry are refused, unlike in the
        // prefix-restricted factory.
        if (whitelist.contains(pathSeq)) {
            return contentFactory.newContent(pathSeq);
        }
        return null;
    }
}
