package com.amazon.ditto;

/**
 * Wraps a request in the envelope of coral's protocol.
 */
public final class RequestWrapper implements CoralWrapper {
    // Names match underlying json
    public final String Operation;
    public final String Service;
    public final Object Input;
    public final String Version;

    public RequestWrapper(final String operation,
                          final String service,
                          final Object input,
                          final String version) {
        // Values are stored as given. Null names or a null input stay null in the envelope.
        this.Operation = operation;
        this.Service = service;
        this.Input = input;
        this.Version = version;
    }
}
