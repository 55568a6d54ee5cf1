/*
 * Turns an HTTP status code into an exception when the call's result holds no modeled error.
 * handleDefaultStatusCode decides whether to fall back to the code, and
 * convertStatusCodeToException picks the exception: its own type for 400, 403, 429 and 503, a
 * generic HttpFailureException for any other 4xx or 5xx code, and no exception for other codes.
 */
package com.amazon.coral.client.http.error;

import com.amazon.coral.availability.ThrottlingException;
import com.amazon.coral.client.HttpFailureException;
import com.amazon.coral.security.AccessDeniedException;
import com.amazon.coral.service.MalformedHttpRequestException;
import com.amazon.coral.service.ServiceUnavailableException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class DefaultErrorStatusCodeHandlerUtil {
    private static final Logger LOG = LogManager.getLogger(DefaultErrorStatusCodeHandlerUtil.class);

    private DefaultErrorStatusCodeHandlerUtil() {}

    /**
     * Exact codes are checked before the category so they keep their own types. For example, 404
     * misses the first switch, gives 404 / 100 = 4 and throws HttpFailureException, while 302
     * gives 3 and returns normally.
     */
    private static void convertStatusCodeToException(final Integer statusCode) {
        switch (statusCode.intValue()) {
            case 400:
                throw new MalformedHttpRequestException("Received 400 response");
            case 403:
                throw new AccessDeniedException("Received 403 response");
            case 429:
                throw new ThrottlingException("Received 429 response");
            case 503:
                throw new ServiceUnavailableException("Received 503 response");
            default:
                break;
        }

        final int category = statusCode / 100;
        switch (category) {
            case 4:
            case 5:
                throw new HttpFailureException("Received " + statusCode + " response");
            default:
                break;
        }
    }

    public static void handleDefaultStatusCode(final Integer statusCode,
                                               final Value response,
                                               final BeanValue bean) {
        // Checked first so a null code fails here rather than on unboxing in the conversion.
        Objects.requireNonNull(statusCode);
        if (bean != null) {
            final Object actualResult = bean.getObject();
            // A bean that already holds a Throwable is left alone and nothing is thrown here.
            if (!(actualResult instanceof Throwable)) {
                // No modeled exception; fall back to the status code.
                LOG.debug("Result is not a Throwable");
                convertStatusCodeToException(statusCode);
            }
        } else {
            // No modeled exception; fall back to the status code.
            convertStatusCodeToException(statusCode);
        }
    }

}
