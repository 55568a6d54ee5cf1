/*
 * Writes each ValueVisitor event as one Token to a DataOutputStream over the given stream, in call
 * order, so Token.acceptAll can replay the bytes as CacheValue does.
 */
package com.amazon.coral.value.cache;

import com.amazon.coral.value.ValueVisitor;

import java.io.DataOutputStream;
import java.io.OutputStream;

class SerializingValueVisitor implements ValueVisitor {

    private final DataOutputStream dataStream;

    public SerializingValueVisitor(OutputStream stream) {
        if (stream == null) throw new IllegalArgumentException();
        this.dataStream = new DataOutputStream(stream);
    }

    @Override
    public boolean onComplexBegin() {
        Token.COMPLEX_BEGIN.write(dataStream);
        // Begin callbacks always answer true, so nothing is declined and the whole value is
        // written.
        return true;
    }

    @Override
    public boolean onComplexElementBegin(CharSequence name) {
        Token.COMPLEX_ELEMENT_BEGIN.write(dataStream, name);
        return true;
    }

    @Override
    public void onComplexElementEnd(CharSequence name) {
        // End tokens carry the element name, as the begin token does.
        Token.COMPLEX_ELEMENT_END.write(dataStream, name);
    }

    @Override
    public void onComplexEnd() {
        Token.COMPLEX_END.write(dataStream);
    }

    @Override
    public void onElement(Object element) {
        // Elements are written through Token.writeElement, not a fixed token.
        Token.writeElement(dataStream, element);
    }

    @Override
    public boolean onListBegin() {
        Token.LIST_BEGIN.write(dataStream);
        return true;
    }

    @Override
    public boolean onListElementBegin() {
        Token.LIST_ELEMENT_BEGIN.write(dataStream);
        return true;
    }

    @Override
    public void onListElementEnd() {
        Token.LIST_ELEMENT_END.write(dataStream);
    }

    @Override
    public void onListEnd() {
        Token.LIST_END.write(dataStream);
    }
}
