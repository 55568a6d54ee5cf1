package com.amazon.coral.service;

import app.text.StringUtils;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.generator.AwsWsdlEmitter;
import com.amazon.coral.util.LexographicalComparator;
import com.amazon.coral.value.ByteValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler for services that can respond to wsdl requests. Returns either a static wsdl (if one has been configured) or
 * a dynamic wsdl that matches the semantics of the model.
 */
public class AwsWsdlHandler extends AbstractHandler {

    private static final Logger log = LogManager.getLogger(AwsWsdlHandler.class);

    /*
     * Static method that emits the specified file to the provided stream.
     */
    public static void emitFile(final CharSequence inputFileName, final Writer writer) {

        // Any failure, including a missing file, is rethrown as an Error. Every line is written
        // with '\n', so CRLF endings become LF and a last line without a newline gains one.
        try {
            final BufferedReader is = new BufferedReader(new FileReader(inputFileName.toString()));
            try {
                String inputLine;
                while ((inputLine = is.readLine()) != null) {
                    writer.write(inputLine);
                    writer.write('\n');
                }
            } finally {
                is.close();
            }
        } catch (final Throwable t) {
            throw new Error(t);
        }
    }

    /**
     * Matched case-insensitively against the end of the URI, so "?WSDL" also matches.
     */
    private String wsdlRequiredPostfix = "?wsdl";
    /**
     * Volatile because the setters may run while before() reads these fields for requests.
     */
    private volatile CharSequence soapAddress = null;
    private volatile CharSequence staticWsdlPath = null;

    /*
     * Returns a suitable soap address using either the soapAddress field or the host header.
     */
    private CharSequence getSoapAddress(final Job job) {
        CharSequence result;
        if (soapAddress == null) {
            final String httpHost = job.getRequest().getAttribute(HttpConstant.HTTP_HOST);
            final StringBuilder sb = new StringBuilder("http://");
            sb.append(httpHost);
            result = sb.toString();
        } else {
            result = soapAddress;
        }
        return result;
    }

    @Override
    public void before(final Job job) {
        final CharSequence requestUri = job.getRequest().getAttribute(HttpConstant.HTTP_URI);

        if (requestUri == null) {
            if (log.isDebugEnabled()) {
                log.debug("Request does not contain a valid URI; cannot be a WSDL request");
            }
            return;
        }

        // The setter guarantees the postfix is never empty.
        final int postfixLength = wsdlRequiredPostfix.length();

        // A URI shorter than the postfix cannot end with it
        if (requestUri.length() < postfixLength) {
            return;
        }

        // Takes the trailing characters only: for "/svc?wsdl" and postfix "?wsdl" this is the last
        // 5 characters.
        final CharSequence postfix =
                requestUri.subSequence(requestUri.length() - postfixLength, requestUri.length());

        if (LexographicalComparator.CASE_INSENSITIVE_ORDER.compare(wsdlRequiredPostfix, postfix) == 0) {
            // Ensure that we have a service model.
            if (!ServiceHelper.findService(job, null)) {
                return;
            }

            final Reply reply = job.getReply();
            reply.setAttribute(HttpConstant.HTTP_CONTENT, "text/xml; charset=utf-8");
            final StringWriter writer = new StringWriter();

            // A static file takes precedence; soapAddress and the model are then not used.
            if (staticWsdlPath != null) {
                emitFile(staticWsdlPath, writer);
            } else {
                CharSequence soapAddress = getSoapAddress(job);
                ModelIndex index = job.getModelIndex();
                ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);

                try {
                    AwsWsdlEmitter emitter = new AwsWsdlEmitter(index, serviceModel, soapAddress);

                    emitter.emit(writer);
                } catch (final Throwable t) {
                    throw new Error(t);
                }
            }

            final byte[] bytes = writer.toString().getBytes(StandardCharsets.UTF_8);

            reply.setValue(new ByteValue(bytes));
            reply.setAttribute(HttpConstant.HTTP_STATUS_CODE, 200);
            // Marks the job done with the WSDL as its reply.
            job.setDone();
        }
    }

    /**
     * Returns a representation of the static wsdl, if configured. A null return value means one wasn't configured.
     */
    public CharSequence getStaticWsdl() {
        return staticWsdlPath;
    }

    /**
     * Returns the postfix that indicates a valid request for a wsdl.
     */
    public String getWsdlRequiredPostfix() {
        return wsdlRequiredPostfix;
    }

    /**
     * Optionally allows an explicit soap address to be set. If this property isn't set then the handler will attempt to
     * compute one.
     */
    public void setSoapAddress(final CharSequence soapAddress) {
        if (soapAddress == null) {
            throw new IllegalArgumentException();
        }
        this.soapAddress = soapAddress;
    }

    /**
     * Sets a static wsdl path. The path must name an existing file. If this property is set then the handler returns
     * that file instead of a generated wsdl.
     */
    public void setStaticWsdl(final CharSequence staticWsdlPath) {
        if (staticWsdlPath == null) {
            throw new IllegalArgumentException();
        }
        final File staticWsdlFile = new File(staticWsdlPath.toString());
        // The file is checked only here; if it disappears later, emitFile throws an Error on the
        // next request.
        if (!staticWsdlFile.exists()) {
            throw new IllegalArgumentException("WSDL does not exit: " + staticWsdlPath);
        }
        if (!staticWsdlFile.isFile()) {
            throw new IllegalArgumentException("WSDL path is not a file: " + staticWsdlPath);
        }
        this.staticWsdlPath = staticWsdlPath;
    }

    /**
     * Sets the postfix that indicates a wsdl request. The provided value must be non-null and not zero-length.
     */
    public void setWsdlRequiredPostfix(final String wsdlRequiredPostfix) {
        if (wsdlRequiredPostfix == null) {
            throw new IllegalArgumentException("wsdlRequiredPostfix must not be null");
        }
        if (wsdlRequiredPostfix.length() == 0) {
            throw new IllegalArgumentException("wsdlRequiredPostfix must be non-empty");
        }
        this.wsdlRequiredPostfix = wsdlRequiredPostfix;
    }

    @Override
    public String toString() {
        return StringUtils.appendTwoStrings(new StringBuilder(getClass().getName()).append(" { staticWsdl=")
                .append(staticWsdlPath == null ? "null" : staticWsdlPath.toString()).append(", soapAddress="),
                (soapAddress != null ? soapAddress.toString() : "null"), " }");
    }
}
