package com.amazon.ditto;

/**
 * Wraps a response in the envelope of coral's protocol.
 */
public final class ResponseWrapper implements CoralWrapper {
    // Names match underlying json
    public final Object Output;
    public final String Version;

    public ResponseWrapper(final Object output,
                           final String version) {
        // Output and version are stored as given, including null.
        this.Output = output;
        this.Version = version;
    }
}
