/*
 * Declares the shared keys, each a Constant pairing a Java class with a description, under which
 * typed attributes are stored on and read from Coral request and response objects through
 * getAttribute and setAttribute. Every key is a single static instance that producers and
 * consumers both use to find the same attribute. In HttpFilter, HTTP_URL supplies the protocol and
 * host, HTTP_PORT the port, and HTTP_URI the path that is glob-matched and then rewritten. These
 * attributes must therefore be set on the request before a filter runs.
 */
package com.amazon.coral.service;

import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.value.ByteValue;

import java.io.InputStream;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SNIServerName;

import org.reactivestreams.Publisher;

/**
 * Constant class to define attributes that will be stored on a Coral Request or Response object.
 */
public interface HttpConstant {

    /**
     * The three TCPIP_OVERRIDE keys describe one direct destination: a host, a scheme and a port.
     * The port is boxed, so a request without an override can leave the attribute absent instead
     * of holding a sentinel number.
     */
    public static final Constant<String> TCPIP_OVERRIDE_HOST = new Constant<>(String.class,
            "IP address of the host to which the request must be directly sent to. Overrides the DNS resolution.");
    public static final Constant<String> TCPIP_OVERRIDE_SCHEME = new Constant<>(String.class,
            "Scheme for the request sent directly to overridden host and port");
    public static final Constant<Integer> TCPIP_OVERRIDE_PORT = new Constant<>(Integer.class,
            "Port of the host to which the request must be directly sent to. Overrides the port from the URI.");
    public static final Constant<String> HTTP_SOAP_ACTION = new Constant<>(String.class, "SOAPAction");
    public static final Constant<String> HTTP_HOST = new Constant<>(String.class, "HTTP host");
    public static final Constant<String> HTTP_USER_AGENT = new Constant<>(String.class, "HTTP User Agent");
    public static final Constant<SocketAddress> HTTP_LOCAL_ADDRESS = new Constant<>(SocketAddress.class,
            "The socket address of the interface on which the request was received");
    /**
     * HttpFilter.match turns a null value here into -1. That -1 is rejected only when the filter
     * names ports. For example, a filter port list "8000-8080" rejects a request with port 8443 or
     * no port, while "*" or no port list accepts both.
     */
    public static final Constant<Integer> HTTP_PORT = new Constant<>(Integer.class, "HTTP port");
    public static final Constant<String> HTTP_PROTOCOL = new Constant<>(String.class, "HTTP protocol");
    public static final Constant<String> HTTP_REFERRER = new Constant<>(String.class, "HTTP referer");
    /**
     * The two CUSTOM keys are separate attributes, so setting one of them leaves HTTP_URI and the
     * proxy settings stored under other keys unchanged.
     */
    public static final Constant<String> HTTP_URI_CUSTOM = new Constant<>(String.class, "HTTP URI used to temporarily override HTTP_URI");
    public static final Constant<String> HTTP_PROXY_CUSTOM = new Constant<>(String.class, "HTTP URI used to temporarily override the proxy");
    /**
     * HttpFilter rejects the request when this is null and treats an empty value as "/". After a
     * glob match it replaces this attribute with the snipped part of the match, adding a leading
     * "/" when that part is empty or lacks one. Code that runs after the filter therefore sees the
     * rewritten path, not the one received.
     */
    public static final Constant<String> HTTP_URI = new Constant<>(String.class, "HTTP uri");
    public static final Constant<String> HTTP_URI_PATH = new Constant<>(String.class, "Path component of HTTP uri");
    public static final Constant<String> HTTP_VERSION = new Constant<>(String.class, "HTTP version (HTTP/1.0 or HTTP/1.1");
    /**
     * Keeps the received URI apart from HTTP_URI, which filters may overwrite during matching.
     */
    public static final Constant<String> HTTP_ORIGINAL_URI = new Constant<>(String.class, "The unmodified HTTP URI provided in the request");
    /**
     * HttpFilter.match parses this value with java.net.URL. A missing or malformed value rejects
     * the request, and only the protocol and host are taken from it. The port comes from
     * HTTP_PORT, so a port written in this URL is not what the filter checks.
     */
    public static final Constant<String> HTTP_URL = new Constant<>(String.class, "HTTP url -- [protocol]://[host]:[port][uri]");
    public static final Constant<String> HTTP_VERB = new Constant<>(String.class, "HTTP verb");
    public static final Constant<String> HTTP_REQUEST_ID = new Constant<>(String.class, "Request Id");
    /**
     * The status code is a boxed Integer, so a missing status reads as null rather than zero.
     */
    public static final Constant<Integer> HTTP_STATUS_CODE = new Constant<>(Integer.class, "HTTP status code");
    public static final Constant<String> HTTP_ACCEPT = new Constant<>(String.class, "HTTP 'Accept' header");
    public static final Constant<String> HTTP_ACCEPT_CHARSET = new Constant<>(String.class, "HTTP 'Accept-Charset' header");
    public static final Constant<String> HTTP_ACCEPT_ENCODING = new Constant<>(String.class, "HTTP 'Accept-Encoding' header");
    public static final Constant<String> HTTP_ACCEPT_LANGUAGE = new Constant<>(String.class, "HTTP 'Accept-Language' header");
    public static final Constant<String> HTTP_CONTENT = new Constant<>(String.class, "HTTP 'Content-Type' header used (used in both request and reply)");
    public static final Constant<String> HTTP_CONTENT_CHARSET = new Constant<>(String.class, "HTTP 'Charset' attribute of 'Content-Type' header");
    public static final Constant<String> HTTP_CONTENT_ENCODING = new Constant<>(String.class, "HTTP 'Content-Encoding' header");
    public static final Constant<String> HTTP_CONTENT_LANGUAGE = new Constant<>(String.class, "HTTP 'Content-Language' header");
    public static final Constant<String> HTTP_CONTENT_MD5 = new Constant<>(String.class, "HTTP 'Content-MD5' header");
    public static final Constant<String> HTTP_ACTUAL_ADDRESS = new Constant<>(String.class, "Actual IP Address of the client");
    public static final Constant<String> HTTP_REMOTE_ADDRESS = new Constant<>(String.class, "The IP address of the host connecting to this service. This can be the IP address of the User-Agent or an HTTP proxy. In many cases this will be the host talking"
                                                                                                                                      + "directly to the Example Corp owned front-end vip. Ensure that this is populated using the correct algorithm for your network topology.");
    public static final Constant<String> HTTP_LAST_X_FORWARDED_FOR_ADDRESS = new Constant<>(String.class, "The IP address of the immediate client that your VIP/LB/proxy is forwarding the request for. Untrustworthy"
                                                                                                                  + " unless your service is behind a VIP, Load Balancer, or trusted proxy");
    /**
     * The class token is the raw List, so the String element type rests only on the declared
     * generic type and is not checked at run time. The same holds for the SNI name list and the
     * payload Publisher key.
     */
    public static final Constant<List<String>> HTTP_X_FORWARDED_FOR_ADDRESSES = new Constant<>(List.class, "WARNING: XFF headers can be easily spoofed!"
                                                                                                                   + " Comma-delimited list of all IP addresses provided in the request's x-forwarded-for headers");
    public static final Constant<String> HTTP_CLIENT_IP = new Constant<>(String.class, "IP Address of the client as reported by X-ForwardedFor headers");
    public static final Constant<String> HTTP_DELEGATION = new Constant<>(String.class, "x-amzn-Delegation header");
    public static final Constant<Boolean> HTTP_USING_SSL = new Constant<>(Boolean.class, "Whether the request is secured with SSL");
    /**
     * Uses an array class as its token, so stored values must be Certificate arrays, not a List.
     */
    public static final Constant<Certificate[]> HTTP_SSL_CERTIFICATES = new Constant<>(Certificate[].class, "Client's X509 Certificate Chain. Present only if SSL is in use with client authentication");
    /**
     * Holds the server names from the TLS handshake. Per the description, the attribute is absent
     * on plain connections.
     */
    public static final Constant<List<SNIServerName>> TLS_REQUESTED_SERVER_NAMES =
            new Constant<>(List.class, "TLS ServerNameIndication (SNI) extension. Present only in TLS (SSL) connections");
    public static final Constant<String> HTTP_TLS_CIPHER = new Constant<>(String.class, "SSL Cipher used - valid values enumerated here: https://www.openssl.org/docs/manmaster/apps/ciphers.html e.g. 'TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256'");
    public static final Constant<String> HTTP_TLS_VERSION = new Constant<>(String.class, "SSL Version string -  valid values enumerated here: http://docs.oracle.com/javase/8/docs/technotes/guides/security/StandardNames.html e.g. 'TLSv1.2'");

    /**
     * The PROXY keys travel together: host, port, SSL flag and URI for the forwarded call. The
     * port is described as optional, which is why it is boxed.
     */
    public static final Constant<String> HTTP_PROXY_HOST = new Constant<>(String.class, "Destination host for proxied requests");
    public static final Constant<Integer> HTTP_PROXY_PORT = new Constant<>(Integer.class, "Destination port for proxied requests (optional)");
    public static final Constant<Boolean> HTTP_PROXY_USING_SSL = new Constant<>(Boolean.class, "whether destination for proxied requests uses SSL");

    public static final Constant<String> HTTP_PROXY_URI = new Constant<>(String.class, "HTTP uri for proxied requests");

    public static final Constant<HttpHeaders> HTTP_HEADERS = new Constant<>(HttpHeaders.class, "HTTP Headers associated with the request/reply");
    /**
     * Payload data has three separate keys: bytes, an InputStream and a reactive Publisher of
     * ByteBuffers. Each form is stored as its own attribute, so readers must check the key that
     * the producer actually filled.
     */
    public static final Constant<InputStream> HTTP_INPUT_STREAM = new Constant<>(InputStream.class, "InputStream for request or response");
    public static final Constant<ByteValue> HTTP_PAYLOAD_BYTES = new Constant<>(ByteValue.class, "HTTP content body bytes");
    public static final Constant<InputStream> HTTP_PAYLOAD_STREAM = new Constant<>(InputStream.class, "The input stream containing the payload bytes.");
    public static final Constant<Publisher<ByteBuffer>> HTTP_PAYLOAD_PUBLISHER = new Constant<>(Publisher.class, "The publisher of the payload bytes.");
    public static final Constant<String> HTTP_TARGET = new Constant<>(String.class, "HTTP target");
    /**
     * This flag records whether the request payload has already been decompressed.
     */
    public static final Constant<Boolean> HTTP_DECOMPRESSION = new Constant<>(Boolean.class, "whether decompression logic for the request payload is already processed");

    public static final Constant<String> HTTP_X_AMZ_BSF_PROTOCOL = new Constant<>(String.class, "x-amz-bsf-protocol header, for BsfGenericBatchProtocolAdapter");

    // HTTP Client related Constants.
    public static final Constant<Integer> CLIENT_ATTEMPT = new Constant<>(Integer.class, "The attempt number of the outgoing client call");

    /**
     * Marks whether the connection attributes were taken from proxy protocol v2 rather than from
     * the socket itself.
     */
    public static final Constant<Boolean> PPV2_IN_USE = new Constant<>(Boolean.class, "whether the request is retrieving attributes from proxy protocol v2");

    /**
     * Per its description, this is null unless the request id was overwritten, and then it holds
     * the earlier value.
     */
    public static final Constant<String> ORIGINAL_REQUEST_ID = new Constant<>(String.class, "The original request id for this request, if it was overwritten. Null otherwise.");
}
