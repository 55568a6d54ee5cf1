package com.amazon.coral.client.http;

/**
 * Exception thrown when the authorization token generation fails.
 */
public class AuthorizationTokenGenerationException extends RuntimeException {

    /**
     * The argument becomes the exception message.
     */
    public AuthorizationTokenGenerationException(String pathParam) {
        super(pathParam);
    }

    public AuthorizationTokenGenerationException(String pathParam, Throwable x) {
        super(pathParam, x);
    }
}
