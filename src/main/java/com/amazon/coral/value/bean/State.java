package com.amazon.coral.value.bean;

import com.amazon.coral.envelope.EnvelopeObjectBuilder;
import com.amazon.coral.envelope.WireEnvelope;
import com.amazon.coral.io.Buffer;
import com.amazon.coral.reflect.ClassInfo;
import com.amazon.coral.reflect.ObjectBuilder;
import com.amazon.coral.reflect.SystemClassInfoFactory;

import java.util.ArrayDeque;

/**
 * <code>State</code> represents read-write information.
 */
class State {

    /**
     * The head of each deque is the top: push uses addFirst and top uses peekFirst. Visitors and
     * objects are stacked separately.
     */
    @SuppressWarnings("serial")
    private final ArrayDeque<StatefulVisitor> stack = new ArrayDeque<StatefulVisitor>(
            8) {
    };

    @SuppressWarnings("serial")
    private final ArrayDeque<Object> objects = new ArrayDeque<Object>(8) {
    };

    private Object last;

    private final int maxMapEntries;

    /**
     * Creates a new ObjectBuilder for the given class; the buffer is ignored.
     */
    public ObjectBuilder createObjectBuilder(Class<?> clazz, Buffer buffer) {
        return createObjectBuilder(clazz);
    }

    /**
     * Creates and returns a new ObjectBuilder for the given class.
     * 
     * @param clazz
     *            being bound
     * 
     * @return a new ObjectBuilder for the supplied class
     */
    public ObjectBuilder createObjectBuilder(Class<?> clazz) {
        // Both branches build ClassInfo the same way. Only WireEnvelope gets an
        // EnvelopeObjectBuilder.
        if (WireEnvelope.class.equals(clazz)) {
            ClassInfo ci = SystemClassInfoFactory.newInstance().newClassInfo(
                    clazz);
            return new EnvelopeObjectBuilder(ci);
        }
        else {
            ClassInfo ci = SystemClassInfoFactory.newInstance().newClassInfo(
                    clazz);
            return new ObjectBuilder(ci);
        }
    }

    /**
     *
     * @param maxMapEntries
     *            maximum number of map entries, or -1 for no limit
     */
    public State(int maxMapEntries) {
        // Allowed values are -1 and anything from 0 up. For example, -2 is rejected and 0 is
        // accepted.
        if (maxMapEntries < 0 && maxMapEntries != -1) {
            throw new IllegalArgumentException();
        }
        this.maxMapEntries = maxMapEntries;
    }

    /**
     * 
     * @return last
     */
    public Object getLast() {
        return last;
    }

    /**
     * 
     * @return maxMapEntries
     */
    public int getMaxMapEntries() {
        return maxMapEntries;
    }

    /**
     * 
     * @return the top object, or null if there is none
     */
    public Object getObject() {
        // peekFirst gives null on an empty stack instead of throwing.
        return objects.peekFirst();
    }

    /**
     * 
     * @return true for stack empty; false for stack not empty
     */
    public boolean isComplete() {
        // Only the visitor stack counts. Objects may remain after completion.
        return stack.isEmpty();
    }

    public void pop() {
        // Throws NoSuchElementException if the stack is empty.
        stack.removeFirst();
    }

    public Object popObject() {
        // Throws NoSuchElementException if no object is stacked.
        return objects.removeFirst();
    }

    public void push(StatefulVisitor v) {
        stack.addFirst(v);
    }

    public void pushObject(Object obj) {
        objects.addFirst(obj);
    }

    /**
     * Replaces the top visitor and keeps the depth unchanged. The stack must not be empty.
     */
    public void set(StatefulVisitor v) {
        stack.removeFirst();
        stack.addFirst(v);
    }

    public void setLast(Object last) {
        this.last = last;
    }

    public StatefulVisitor top() {
        return stack.peekFirst();
    }
}
