package com.amazon.coral.service.http;

import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.util.ISO8601;
import com.amazon.coral.util.RollingFileWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Inbound handler that writes an access_log-style log for all HTTP requests: the date, the
 * remote address, the verb and the URI of each request.
 */
public class HttpAccessLogHandler extends AbstractHandler {
    private final Logger                log            = LogManager.getLogger(HttpAccessLogHandler.class);
    private final Writer                writer;
    
    /**
     * Creates a new handler, and initializes the underlying log location
     * 
     * @param filePath the path to the access log
     * @throws IOException if the underlying {@link RollingFileWriter} cannot be created
     */
    public HttpAccessLogHandler(CharSequence filePath) throws IOException {
        this(new RollingFileWriter(filePath));
    }

    /**
     * Creates a new handler using the provided {@link Writer} whose contents will be
     * written to as the service handles requests.
     *
     * @param writer a {@link Writer}
     */
    public HttpAccessLogHandler(Writer writer) {
        if (writer == null) {
            throw new IllegalArgumentException();
        }
        this.writer = writer;
        if (log.isInfoEnabled()) {
            log.info(getClass().getSimpleName().concat(" enabled"));
        }
    }

    public void before(Job job) {
        CharSequence address = (CharSequence) job.getRequest().getAttribute(HttpConstant.HTTP_REMOTE_ADDRESS);
        // A request missing the address, the URI or the verb is skipped silently and produces no
        // log line.
        if (address == null)
            return;
        
        CharSequence uri = (CharSequence) job.getRequest().getAttribute(HttpConstant.HTTP_URI);
        if (uri == null)
            return;

        CharSequence verb = job.getRequest().getAttribute(HttpConstant.HTTP_VERB);  // Don't convert to enum
        if (verb == null)
            return;
        
        String date;
        // Failures are logged and swallowed so that access logging never causes the request itself
        // to fail.
        try {
            date = ISO8601.getDate(new Date());
        } catch (Throwable t) {
            log.error(t);
            return;
        }

        try {
            // %S upper-cases the verb, so "get" is logged as "GET". Each entry takes one line.
            this.writer.append(String.format("%s [%s] %S %s\n", date, address, verb, uri));
            // Flushing after every entry makes each line appear in the log as soon as it is
            // written.
            this.writer.flush();
        } catch (Throwable t) {
            log.error(t);
        }
    }
}
