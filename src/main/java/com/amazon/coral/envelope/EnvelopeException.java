package com.amazon.coral.envelope;

/**
 * Unchecked exception to indicate a problem with accessing an envelope
 *
 * The full unmarshalled Envelope is provided for debugging purposes
 * by getEnvelope().
 */
public class EnvelopeException
    extends RuntimeException
{
    // instance state

    private final Envelope envelope;

    // ----------------------------------------------------------------------------------
    // <constructors>
    // ----------------------------------------------------------------------------------

    /**
     * Constructs a new instance.
     *
     * @param envelope the envelope that is causing the exception
     * @throws IllegalArgumentException if <tt>envelope</tt> is null
     */
    public EnvelopeException(Envelope envelope) {
        // The message and cause stay null, so the exception carries only the envelope.
        this(envelope, null, null);
    }

    /**
     * Constructs a new instance.
     *
     * @param envelope the envelope that is causing the exception
     * @param cause the {@link Throwable} that caused this exception
     * @throws IllegalArgumentException if <tt>envelope</tt> is null
     */
    public EnvelopeException(Envelope envelope, Throwable cause) {
        this(envelope, null, cause);
    }

    /**
     * Constructs a new instance.
     *
     * @param envelope the envelope that is causing the exception
     * @param message the message
     * @throws IllegalArgumentException if <tt>envelope</tt> is null
     */
    public EnvelopeException(Envelope envelope, String message) {
        this(envelope, message, null);
    }

    /**
     * Constructs a new instance.
     *
     * @param envelope the envelope that is causing the exception
     * @param message the message
     * @param cause the {@link Throwable} that caused this exception
     * @throws IllegalArgumentException if <tt>envelope</tt> is null
     */
    public EnvelopeException(Envelope envelope, String message, Throwable cause) {
        // super must run first, so the null check follows it. A null envelope still makes
        // construction throw, so getEnvelope never returns null.
        super(message, cause);
        if (envelope == null) {
            throw new IllegalArgumentException();
        }
        this.envelope = envelope;
    }

    // ----------------------------------------------------------------------------------
    // </constructors>
    // ----------------------------------------------------------------------------------
    // <accessors>
    // ----------------------------------------------------------------------------------

    /**
     * Returns the envelope that is causing the exception.
     *
     * @return the envelope
     */
    public Envelope getEnvelope() {
        return envelope;
    }

    // ----------------------------------------------------------------------------------
    // </accessors>
    // ----------------------------------------------------------------------------------
}
