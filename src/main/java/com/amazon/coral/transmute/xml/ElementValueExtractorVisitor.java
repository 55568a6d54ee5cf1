/*
 * Captures the one scalar value that a value walk delivers: structural callbacks only return true
 * to continue or do nothing, while onElement stores its argument, which getElementValue later
 * returns, or null if no element arrived.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.value.ValueVisitor;

class ElementValueExtractorVisitor implements ValueVisitor {
    private Object elem;

    public Object getElementValue() {
        return elem;
    }

    @Override
    public boolean onComplexBegin() {
        return true;
    }

    @Override
    public boolean onComplexElementBegin(CharSequence cs) {
        return true;
    }

    @Override
    public void onComplexElementEnd(CharSequence cs) {
    }

    @Override
    public void onComplexEnd() {
    }

    @Override
    public void onElement(Object elem) {
        // A second scalar throws; a null argument is stored as null, so it does not block a later
        // value.
        if (this.elem != null) {
            throw new IllegalStateException("more than one onElement is called");
        }
        this.elem = elem;
    }

    @Override
    public boolean onListBegin() {
        return true;
    }

    @Override
    public boolean onListElementBegin() {
        return true;
    }

    @Override
    public void onListElementEnd() {
    }

    @Override
    public void onListEnd() {
    }
}
