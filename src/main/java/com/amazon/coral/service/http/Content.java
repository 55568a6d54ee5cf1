package com.amazon.coral.service.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * Content resolved by a ContentFactory.
 *
 */
public interface Content {

    /**
     * @return Content file path name, suitable for passing back to newContent.
     */
    public String getPath();


    /**
     * @return MIME Type, for Content-Type header.
     */
    public String getMimeType();


    /**
     * @return Content file data
     * @throws IOException error reading the resource.
     */
    public InputStream getInputStream() throws IOException;

}
