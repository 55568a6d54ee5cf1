/*
 * Holds a mutable input stream, output stream callback and content length for blocking streaming,
 * with plain getters and setters for each. The constructors preset the length together with either
 * a stream or a callback, and leave the other one null.
 */
package com.amazon.coral.value.basic;

import com.amazon.coral.value.StreamContext;

import java.io.InputStream;

/**
 * The base stream context implementation for Value containers that can submit data by stream
 */
public class BasicStreamContext implements StreamContext {
	
	private InputStream stream;
	private OutputStreamCallback callback;
    private Long contentLength;
    
	/**
	 * Leaves every field null, so callers must fill them in through the setters.
	 */
	public BasicStreamContext() {
		super();
	}

	public BasicStreamContext(Long contentLength, InputStream stream) {
		super();
        this.contentLength = contentLength;
		this.stream = stream;
	}

	public BasicStreamContext(Long contentLength, OutputStreamCallback callback) {
		super();
        this.contentLength = contentLength;
		this.callback = callback;
	}

	public InputStream getInputStream() {
		return stream;
	}
	
    public void setInputStream(InputStream stream) {
    	this.stream = stream;
    }

	public OutputStreamCallback getOutputStreamCallback() {
		return callback;
	}

	public void setOutputStreamCallback(OutputStreamCallback callback) {
		this.callback = callback;
	}

	public Long getContentLength() {
        return this.contentLength;
    }

    /**
     * A null length marks the length as unknown, as in the no-argument constructor.
     */
    public void setContentLength(final Long contentLength) {
        this.contentLength = contentLength;
    }

}
