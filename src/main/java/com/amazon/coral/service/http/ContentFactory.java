package com.amazon.coral.service.http;

import java.io.IOException;

/**
 * This is an interface for operations that can yield given {@link Content}s.
 *
 */
public interface ContentFactory {
    /**
     * This creates a new {@link Content}, if one could be found under the given
     * path name, or null, if not.
     *
     * @param pathName
     *            the {@link Content} path name.
     * @return the {@link Content}.
     * @throws IOException
     *             if anything went wrong.
     */
    Content newContent(CharSequence pathName) throws IOException;
}
