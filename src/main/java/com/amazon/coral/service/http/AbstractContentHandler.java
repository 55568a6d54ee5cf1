/*
 * In its before hook, this handler answers a request directly when content exists for the
 * request's HTTP URI. The service name from the job's model selects a per-service content factory,
 * with the default factory as the fallback. The query string is stripped before lookup and then
 * appended to the content's path for comparison. If the result equals the request, the reply is
 * 200 with the content's bytes and MIME type; otherwise it is a 302 redirect to that target. The
 * job is marked done only when such a reply is written, so a null result or an IOException leaves
 * it for other handlers.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ProtocolHandler;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.SimpleConfigurationRepresentation;
import com.amazon.coral.util.PathSequence;
import com.amazon.coral.value.ByteValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Claims jobs whose HTTP URI maps to content from a {@link ContentFactory}. If the content's path
 * matches the request, the content is returned with status 200; otherwise the client is redirected
 * to the content's path with status 302.
 */
public abstract class AbstractContentHandler extends ProtocolHandler {
    private static final Logger LOG = LogManager.getLogger(AbstractContentHandler.class);

    private final ContentFactory contentFactory;
    /**
     * Keys are stored as Strings so that lookups by a String service name use content equality.
     * The map is built once and read-only afterwards.
     */
    private final Map<String, ServiceContentFactory> serviceContentFactory;

    public AbstractContentHandler(final ContentFactory contentFactory) throws Throwable {
        // With an empty map, every lookup uses the default content factory.
        this(contentFactory, Collections.<CharSequence, ServiceContentFactory>emptyMap());
    }

    public AbstractContentHandler(final ContentFactory contentFactory,
                                  final Map<CharSequence, ServiceContentFactory> serviceContentFactory) {
        super("Content");
        Objects.requireNonNull(contentFactory, "contentFactory");
        this.contentFactory = contentFactory;
        Objects.requireNonNull(serviceContentFactory, "serviceContentFactory");
        Map<String, ServiceContentFactory> serviceNameContentFactory = new HashMap<>();
        for (Map.Entry<CharSequence, ServiceContentFactory> entry : serviceContentFactory.entrySet()) {
            // toString turns a CharSequence key into a String. If two keys have the same text, the
            // one iterated later wins.
            serviceNameContentFactory.put(entry.getKey().toString(), entry.getValue());
        }
        this.serviceContentFactory = Collections.unmodifiableMap(serviceNameContentFactory);
    }

    /**
     * Returns the content for the request uri. If a content factory specific for the service is found,
     * returns that. If none is found, returns the default content factory's content.
     */
    public Content getContent(final Job job, final CharSequence uri) throws IOException {
        return getContent(getServiceName(job), uri);
    }

    /**
     * A null service name skips the per-service lookup. A per-service factory that returns null
     * also falls back to the default factory, and the result may still be null.
     */
    public Content getContent(final String serviceName, final CharSequence uri) throws IOException {
        CharSequence baseUri = getBaseUri(uri);
        Content content = null;
        if (LOG.isDebugEnabled() && serviceName != null) {
            LOG.debug("Looking for service specific content for " + serviceName);
        }
        ServiceContentFactory serviceContentFactory;
        if (serviceName != null && (serviceContentFactory = this.serviceContentFactory.get(serviceName)) != null) {
            content = serviceContentFactory.newContent(baseUri);
        }
        if (content == null) {
            content = this.contentFactory.newContent(baseUri);
        }
        return content;
    }

    /*
     * Strip any query parameters from an uri
     */
    private CharSequence getBaseUri(CharSequence uri) {
        // Cuts at the first '?', so "/docs/a.html?x=1" becomes "/docs/a.html". A URI without '?'
        // is returned as is.
        for (int i = 0; i < uri.length(); i++) {
            if (uri.charAt(i) == '?') {
                return uri.subSequence(0, i);
            }
        }
        return uri;
    }

    /**
     * The '?' is kept, so "/a?x=1" yields "?x=1", which can be appended to a path directly.
     */
    private CharSequence getQueryString(final CharSequence uri) {
        for (int i = 0; i < uri.length(); i++) {
            if (uri.charAt(i) == '?') {
                return uri.subSequence(i, uri.length());
            }
        }
        return "";
    }

    @Override
    public void before(final Job job) throws Throwable {
        // A job claimed by an earlier handler is left untouched.
        if (isClaimed(job)) {
            return;
        }
        final CharSequence uri = job.getRequest().getAttribute(HttpConstant.HTTP_URI);
        // HTTP_URI may be absent.
        if (uri == null) {
            return;
        }
        final Reply reply = job.getReply();
        try {
            final Content content = getContent(job, uri);
            if (content == null) {
                return;
            }
            final String path = content.getPath();
            if (path == null) {
                return;
            }
            // With path "/docs/index.html" and URI "/docs/?v=2", the target is
            // "/docs/index.html?v=2". That does not match the request, so the client gets a
            // redirect.
            final String redirectTarget = path + getQueryString(uri);
            if (redirectTarget.contentEquals(PathSequence.newInstance(uri))) {
                final InputStream stream = content.getInputStream();
                if (stream == null) {
                    // Without a stream, nothing is written and the job stays open.
                    return;
                }
                final byte[] bytes = HttpContentHelper.getBytes(stream);
                reply.setAttribute(HttpConstant.HTTP_STATUS_CODE, 200);
                reply.setAttribute(HttpConstant.HTTP_CONTENT, content.getMimeType());
                reply.setValue(new ByteValue(bytes));
            } else {
                // Existing headers are reused so that values set earlier are kept; otherwise a new
                // header set is created and attached to the reply.
                HttpHeaders headers = (HttpHeaders) reply.getAttribute(HttpConstant.HTTP_HEADERS);
                if (headers == null) {
                    headers = new BasicHttpHeaders();
                    reply.setAttribute(HttpConstant.HTTP_HEADERS, headers);
                }
                headers.addValue("Location", redirectTarget);
                reply.setAttribute(HttpConstant.HTTP_STATUS_CODE, 302);
                // A redirect carries an empty body.
                reply.setValue(new ByteValue(new byte[0]));
            }
        } catch (final IOException e) {
            LOG.error("Could not get contents of '" + uri + "'", e);
            // The job is not marked done, so later handlers can still process it.
            return;
        }
        // This is reached only after a 200 or 302 reply has been filled in.
        job.setDone();
    }

    @Override
    public void after(final Job job) {
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        // The handler is described as a terminal handler of its own class.
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }

    /**
     * @param job job
     *
     * @return the service name from the job's model, or the default service's name if there is no model
     */
    public String getServiceName(final Job job) {
        ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        // If the job has no model, the default service's name is used.
        serviceModel = serviceModel == null ? ServiceHelper.getDefaultService() : serviceModel;
        return serviceModel.getId().getName();
    }
}
