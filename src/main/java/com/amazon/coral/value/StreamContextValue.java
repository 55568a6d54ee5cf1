/*
 * Carries a StreamContext through code that expects a Value, along with output stream wrappers
 * that addInner collects and wrap applies to a given stream. As a Value it exposes nothing of the
 * stream.
 */
package com.amazon.coral.value;

import com.amazon.coral.service.OutputStreamWrapper;

import java.io.OutputStream;

public class StreamContextValue implements Value {

    private final OutputStreamWrapperList wrappers = new OutputStreamWrapperList();
    private final StreamContext streamContext;

    public StreamContextValue(StreamContext streamContext) {
        this.streamContext = streamContext;
    }

    /**
     * Calls no visitor method, so visiting this value produces no events, and getValue returns
     * null for every path.
     */
    @Override
    public void accept(ValueVisitor visitor) throws ValueFormatException {
    }

    @Override
    public Value getValue(CharSequence... names) throws ValueFormatException {
    	return null;
    }
    
    public void addInner(OutputStreamWrapper inner) {
        wrappers.addInner(inner);
    }
    
    public OutputStream wrap(OutputStream out) {
        return wrappers.wrap(out);
    }

    public StreamContext getStreamContext() {
        return streamContext;
    }
}
