package com.amazon.coral.value.basic;

import com.amazon.coral.value.FailingValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueAdapter;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

import java.util.ArrayDeque;
import java.util.Comparator;

/**
 * ValueAdapter that builds a basic Value tree from the visited elements.
 */
public class BasicValueAdapter implements ValueAdapter<Value> {
    
    // visitor that fails when its methods are called.
    private static final FailingValueVisitor FAILING_VISITOR = new FailingValueVisitor();

    /**
     * Only the first visitor receives events. The stack starts with the root ElementVisitor above
     * FAILING_VISITOR, so once the root value is complete every further event lands on
     * FAILING_VISITOR.
     */
    private final ArrayDeque<ValueVisitor> stack = new ArrayDeque<ValueVisitor>(8) {
        {
            // add an element visitor to collect the toplevel element
            this.addLast(new ElementVisitor());
            // add an end visitor to collect signal a clean end to the visitation
            this.addLast(FAILING_VISITOR);
        }
    };
    private final Comparator<CharSequence> complexMemberComparator;
    
    /**
     * Stack size at which the value counts as finished. It starts at 2, so getValue with no events
     * returns the empty root; the root visitor sets it to 1 because only FAILING_VISITOR should
     * remain afterwards.
     */
    private int empty = 2; // initially the stack is empty of objects to collect data
    private final ElementValue root = new ElementValue();

    public BasicValueAdapter() {
        this(null);
    }

    public BasicValueAdapter(Comparator<CharSequence> complexMemberComparator) {
        this.complexMemberComparator = complexMemberComparator;
    }
    
    /**
     * Get the value represented in this adapter.
     */
    @Override
    public Value getValue() {
        // Example: after onComplexBegin without onComplexEnd the stack holds a ComplexVisitor and
        // FAILING_VISITOR, size 2 against empty 1, so this throws.
        if (stack.size() != empty) {
            throw new ValueFormatException("The Value was not completely constructed");
        }

        return root;
    }

    /**
     * Indicate that a complex type is about to be visited; delegated to the
     * visitor on top of the stack.
     * 
     * @see #onComplexElementBegin(CharSequence) and
     *      {@link #onComplexElementEnd(CharSequence)}
     */
    @Override
    public boolean onComplexBegin() {
        // Container visitors push and pop themselves, so the adapter only forwards to the first
        // one and keeps no nesting state of its own.
        return stack.peekFirst().onComplexBegin();
    }

    @Override
    public boolean onComplexElementBegin(CharSequence character) {
        return stack.peekFirst().onComplexElementBegin(character);
    }

    @Override
    public void onComplexElementEnd(CharSequence character) {
        stack.peekFirst().onComplexElementEnd(character);
    }

    @Override
    public void onComplexEnd() {
        stack.peekFirst().onComplexEnd();
    }

    /**
     * Notify the visitor that a basic element has been collected.
     * 
     * @param element primitive value
     */
    @Override
    public void onElement(Object element) {
        stack.peekFirst().onElement(element);
    }

    @Override
    public boolean onListBegin() {
        return stack.peekFirst().onListBegin();
    }
    
    @Override
    public boolean onListElementBegin() {
        return stack.peekFirst().onListElementBegin();
    }
    
    @Override
    public void onListElementEnd() {
        stack.peekFirst().onListElementEnd();
    }

    @Override
    public void onListEnd() {
        stack.peekFirst().onListEnd();
    }
    
    /**
     * Interface to collect sub-ValueVisitor types.
     * Completion listeners are used to inform the parent target visitor about completion.
     */
    public interface CompletionListener {
        /**
         * Receives the finished ListValue or ComplexValue of a child visitor after the child has
         * removed itself from the stack.
         */
        void onComplete(Object object);
    }
    
    /**
     * Implementation of ElementVisitor to handle incoming data as a
     * toplevel container.
     * Calls onComplete() when it's data has been entirely collected.
     * ElementValue elements collect either simple values or Value types.
     * Use the ListValue and ComplexValue types to collect Values
     */
    public class ElementVisitor extends FailingValueVisitor 
        implements CompletionListener {

        @Override
        public void onComplete(final Object value) {
            // pass the collected value to the top level.
            root.set(value);
        }

        @Override
        public boolean onComplexBegin() {
            // Replaces rather than pushes: the root visitor is off the stack, yet as listener it
            // still gets the finished container through onComplete.
            final ComplexVisitor visitor = new ComplexVisitor(this);
            stack.removeFirst();
            stack.addFirst(visitor);
            empty = 1;
            return true;
        }

        @Override
        public void onElement(Object value) {
            // remove this visitor and store the root element
            stack.removeFirst();
            // A scalar at the top means visitation is already complete; only FAILING_VISITOR
            // remains.
            root.set(value);
            empty = 1;
        }

        @Override
        public boolean onListBegin() {
            final ListVisitor visitor = new ListVisitor(this);
            // replace tos with list visitor
            stack.removeFirst();
            stack.addFirst(visitor);
            empty = 1;
            return true;
        }
    }

    /**
     * ComplexVisitor collects Value types in a ComplexValue.
     */
    public class ComplexVisitor extends FailingValueVisitor implements CompletionListener {

        private final CompletionListener listener;
        private final ComplexValue value;
        /**
         * 0: between members; 1: name received, waiting for a value; 2: value stored or nested
         * container started, waiting for onComplexElementEnd.
         */
        private int state = 0;
        private CharSequence name;

        public ComplexVisitor(CompletionListener listener) {
            this.listener = listener;
            // Every nested ComplexValue gets the same comparator, which fixes the member order
            // accept later visits.
            if(complexMemberComparator == null) {
                this.value = new ComplexValue();
            } else {
                this.value = new ComplexValue(complexMemberComparator);
            }
        }

        /**
         * Called when the container started under the current name finishes; state is already 2
         * from onComplexBegin or onListBegin.
         */
        @Override
        public void onComplete(final Object value) {
            // this is invoked when a child container completes.
            this.value.put(name, value);
        }

        @Override
        public boolean onComplexBegin() {
            if (state != 1) {
                throw new ValueFormatException("Unexpected nested complex element");
            }
            // State moves to 2 before the child is pushed, so the matching onComplexElementEnd is
            // accepted after the child pops itself.
            state++;
            // push new container visitor
            final ComplexVisitor visitor = new ComplexVisitor(this);
            stack.addFirst(visitor);
            return true;
        }

        @Override
        public boolean onComplexElementBegin(CharSequence name) {
            if (state != 0) {
                throw new ValueFormatException("Unexpected complex element "
                        + name + " begining");
            }
            // Rejected because onComplexElementEnd calls equals on the stored name.
            if (name == null) {
                throw new ValueFormatException("Complex element with null name begining");
            }

            state++;
            this.name = name;
            return true;
        }

        @Override
        public void onComplexElementEnd(CharSequence name) {
            // Names are compared with equals, so the end call must pass a name equal to the begin
            // name; for String that means the same text.
            if (state != 2 || !this.name.equals(name)) {
                throw new ValueFormatException("Unexpected complex element "
                        + name + " ending; expected " + this.name);
            }
            state = 0;
            this.name = null;
        }

        @Override
        public void onComplexEnd() {
            // Cannot close while a member is open (state 1 or 2).
            if (state != 0) {
                throw new ValueFormatException("Unexpected complex type ending");
            }
            // remove this visitor
            stack.removeFirst();
            // pass the collected value to the listener.
            this.listener.onComplete(this.value);
        }

        @Override
        public void onElement(Object value) {
            if (state != 1) {
                throw new ValueFormatException("Unexpected complex element");
            }
            // A scalar pushes no visitor; state 2 lets onComplexElementEnd close the member.
            state++;
            // place value in this map (name set by onComplexElementBegin())
            this.value.put(name, value);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onListBegin() {
            if (state != 1) {
                throw new ValueFormatException(
                        "Unexpected nested list element");
            }
            state++;
            // push new container visitor
            final ListVisitor value = new ListVisitor(this);
            stack.addFirst(value);
            return true;
        }
    }

    /**
     * ListVisitor collects types visited into a ListValue.
     */
    public class ListVisitor extends FailingValueVisitor implements CompletionListener {

        private final CompletionListener listener;
        private final ListValue value = new ListValue();
        /**
         * 0: between elements; 1: after onListElementBegin; 2: once the element's value or nested
         * container has been seen.
         */
        private int state = 0;

        public ListVisitor(CompletionListener listener) {
            this.listener = listener;
        }

        /**
         * List order follows completion order, which matches visit order because each child
         * finishes before the next element begins.
         */
        @Override
        public void onComplete(final Object value) {
            this.value.add(value);
        }

        @Override
        public boolean onComplexBegin() {
            if (state != 1) {
                throw new ValueFormatException("Unexpected nested complex element");
            }
            state++;
            // push new container visitor
            final ComplexVisitor visitor = new ComplexVisitor(this);
            stack.addFirst(visitor);
            return true;
        }

        @Override
        public void onElement(Object value) {
            // Each element takes exactly one value between its begin and end; a second value fails
            // this check.
            if (state != 1) {
                throw new ValueFormatException("Unexpected list element");
            }
            state++;
            this.value.add(value);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onListBegin() {
            if (state != 1) {
                throw new ValueFormatException(
                        "Unexpected nested list element");
            }
            state++;
            // push new container visitor
            final ListVisitor visitor = new ListVisitor(this);
            stack.addFirst(visitor);
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onListElementBegin() {
            if (state != 0) {
                throw new ValueFormatException("Unexpected list type begining");
            }
            state++;
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onListElementEnd() {
            // An element begun without a value (state 1) is rejected here.
            if (state != 2) {
                throw new ValueFormatException("Unexpected list element");
            }
            state = 0;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onListEnd() {
            // Cannot close while an element is open; the finished list goes to the listener after
            // this visitor is removed.
            if (state != 0) {
                throw new ValueFormatException(
                        "Unexpected list type ending");
            }
            // remove this visitor
            stack.removeFirst();
            // pass the collected value to the listener.
            this.listener.onComplete(this.value);
        }
    }
}
