/*
 * Serves a fixed image and HTML page for missing-page responses. The constructor loads both from
 * the classpath once. before answers requests for /404.jpg with the image and ends the job, and
 * after swaps in the HTML body on replies whose status is 404.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Reply;
import com.amazon.coral.value.ByteValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class TechnicalDifficultiesHandler extends AbstractHandler
{
    // ..................................................................... loads

    private final byte[]             IMAGE;
    /**
     * Both byte arrays are filled by the constructor and shared by every request.
     */
    private final byte[]             HTML;

    /**
     * Reads a whole classpath resource into memory in 512-byte chunks. A missing resource gives an
     * empty array, and a read failure returns whatever was read before it.
     */
    private byte[] load(String resource)
    {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        InputStream i = getClass().getClassLoader().getResourceAsStream(resource);
        try
        {
            byte buf[] = new byte[512];
            // A null stream means the resource was not found, so the loop body never runs.
            while (i != null)
            {
                int len = i.read(buf);
                if (len <= 0) 
                {
                    break;
                }
                o.write(buf, 0, len);
            }
        }
        catch (Throwable t)
        {
            ;
        }
        finally
        {
            if (i != null)
            {
                try
                {
                    i.close();
                }
                catch (Throwable t)
                {
                    ;
                }
            }
        }
        return o.toByteArray();
    }

    // .............................................................. Abstract Methods

    /**
     * Serve the image for requests to /404.jpg
     */
    public void before(Job job)
    {
        Object uri = job.getRequest().getAttribute(HttpConstant.HTTP_URI);
        
        // String.valueOf turns a missing URI into "null", so it simply does not match; the match
        // is exact, with no prefix or query handling.
        if (String.valueOf(uri).equals("/404.jpg"))
        {
            job.setDone();
            Reply reply = job.getReply();

            reply.setAttribute(HttpConstant.HTTP_STATUS_CODE, 200);
            reply.setAttribute(HttpConstant.HTTP_CONTENT, "image/jpg");
            reply.setValue(new ByteValue(IMAGE));
        }
    }

    /**
     * Shove the HTML page into the reply if it's a Not Found
     */
    public void after(Job job)
    {
        Reply reply = job.getReply();

        // The status must be stored as an Integer 404; a Long or a String "404" does not match.
        if (reply.getAttribute(HttpConstant.HTTP_STATUS_CODE).equals(404))
            reply.setValue(new ByteValue(HTML));
    }

    // ......................................................................... Object ..

    /**
     * Load resources
     */
    public TechnicalDifficultiesHandler()
    {
        // A missing resource leaves an empty array, and the handler then serves an empty body.
        IMAGE = load("com/amazon/coral/service/http/TechnicalDifficulties.jpg");
        HTML  = load("com/amazon/coral/service/http/TechnicalDifficulties.html");
    }
}
