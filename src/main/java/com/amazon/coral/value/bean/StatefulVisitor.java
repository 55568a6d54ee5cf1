/*
 * Base handler for one parsing state. Every event callback rejects its event through fail with a
 * ValueFormatException, so a subclass overrides only the events legal in its state and gets the
 * shared State on each call.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.value.ValueFormatException;

class StatefulVisitor {

    public void fail(String message) {
        throw new ValueFormatException(message);
    }

    public boolean onComplexBegin(State state) {
        fail("Unexpected complex type");
        // Reached only if an overriding fail returns instead of throwing.
        return false;
    }

    public boolean onComplexElementBegin(State state, CharSequence name) {
        fail("Unexpected complex element");
        return false;
    }

    public void onComplexElementEnd(State state, CharSequence name) {
        fail("Unexpected complex element termination");
    }

    public void onComplexEnd(State state) {
        fail("Unexpected complex type termination");
    }

    public void onElement(State state, Object element) {
        fail("Unexpected element");
    }

    public boolean onListBegin(State state) {
        fail("Unexpected list type");
        return false;
    }

    public boolean onListElementBegin(State state) {
        fail("Unexpected list element");
        return false;
    };

    public void onListElementEnd(State state) {
        fail("Unexpected list element termination");
    }

    public void onListEnd(State state) {
        fail("Unexpected list type termination");
    }
}
