/*
 * Supplies Basic authentication tokens for client requests. getToken Base64-encodes
 * "user:password", or just the user name when the password is null. generateAuthorizationToken
 * passes those bytes to BasicAuthScheme and records a non-null result on the request's identity as
 * http-authorization before returning it.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.AuthTokenProxy;
import com.amazon.coral.security.BasicAuthScheme;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.IdentityHelper;
import com.amazon.coral.service.Request;

import java.util.Base64;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Authentication implementation of AuthTokenProxy. Implements Basic
 * Authentication scheme.
 *
 */
public class BasicAuthSchemeProxy implements AuthTokenProxy {
    private static Base64.Encoder encoder = Base64.getEncoder();
    private static final Logger log =
        LogManager.getLogger(BasicAuthSchemeProxy.class);
    private String userName;
    private String password;

    public BasicAuthSchemeProxy(String usr, String pass) {
        if (usr == null) {
            throw new IllegalArgumentException();
        }
        userName = usr;
        password = pass;
    }

    /**
     * Example: user "a" and password "b" give "a:b", encoded as "YTpi", and user "a" with no
     * password gives "YQ==".
     */
    public static CharSequence getToken(String usr, String pwrd) {
        String tmpStr;
        if (pwrd != null) {
            tmpStr = usr + ":" + pwrd;
        } else {
            tmpStr = usr;
        }
        String b64str = encoder.encodeToString(tmpStr.getBytes());
        return b64str;
    }

    /**
     * Implementation of AuthTokenProxy interface.
     * @param request CORAL Request object.
     */
    @Override
    public CharSequence generateAuthorizationToken(Request request)
                                                          throws Throwable {
        final BasicAuthScheme scheme = new BasicAuthScheme();
        final byte[] tokenBytes = getToken(userName, password).toString().
            getBytes();
        // A fresh empty Identity is passed to the scheme. The request's own identity is updated
        // afterwards, and only when a token was produced.
        String token = scheme.generateAuthorizationToken(new Identity(),
                                                        tokenBytes);
        if (token != null) {
            Identity identity = IdentityHelper.getIdentity(request);
            identity.setAttribute("http-authorization", token);
        }
        return token;
    }
}
