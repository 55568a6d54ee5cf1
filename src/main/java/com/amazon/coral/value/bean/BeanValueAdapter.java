/*
 * Rebuilds an object graph from the event stream that BeanValue.accept produces, acting as the
 * ValueVisitor. Each callback is forwarded to the stateless frame on top of a stack in State. That
 * frame reacts by swapping itself for the next frame, pushing a valueFrame for a child value, or
 * finishing its object. Objects being built sit on a separate object stack in State, and each
 * finished value is passed up through State's last slot for the parent frame to collect. getValue
 * throws until State reports the value complete.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.reflect.ObjectBuilder;
import com.amazon.coral.reflect.ObjectMutator;
import com.amazon.coral.value.ValueAdapter;
import com.amazon.coral.value.ValueFormatException;

import java.util.Collection;
import java.util.Map;

public class BeanValueAdapter implements ValueAdapter<BeanValue> {

    /**
     * The starting frame for any value. A bare element is the result itself, so it is stored and
     * the frame pops; a list starts a [class, body] wrapper.
     */
    private static final StatefulVisitor valueFrame = new StatefulVisitor() {

        @Override
        public void onElement(final State state, final Object element) {
            state.setLast(element);
            state.pop();
        }

        @Override
        public boolean onListBegin(final State state) {
            state.set(valueListFrame);
            return true;
        }
    };

    /**
     * The first list element of a wrapper must carry the class.
     */
    private static final StatefulVisitor valueListFrame = new StatefulVisitor() {
        @Override
        public boolean onListElementBegin(final State state) {
            state.set(classTypeFrame);
            return true;
        }
    };

    /**
     * Picks how the body will be built from the emitted class and pushes the matching builder or
     * mutator.
     */
    private static final StatefulVisitor classTypeFrame = new StatefulVisitor() {

        @Override
        public void onElement(final State state, final Object element) {
            if (!(element instanceof Class<?>)) {
                throw new ValueFormatException("Expected a Class");
            }

            final Class<?> type = (Class<?>) element;

            if (Envelope.class.isAssignableFrom(type)) {
                state.set(objectFrame);
                state.pushObject(state.createObjectBuilder(type));
            } else if (Collection.class.isAssignableFrom(type)) {
                // The class element's own onListElementEnd reaches collectionItemFrame next.
                // Priming last with NULL makes that call add nothing.
                state.setLast(BeanValueHelper.NULL);
                state.set(collectionItemFrame);
                state.pushObject(BeanValueHelper.manipulatorFactory.newMutator(type));
            } else if (Map.class.isAssignableFrom(type)) {
                state.set(objectFrame);
                // Maps are built by a MapMutator that carries the adapter's entry limit.
                state.pushObject(new MapMutator(type.asSubclass(Map.class), state.getMaxMapEntries()));
            } else {
                state.set(objectFrame);
                state.pushObject(state.createObjectBuilder(type));
            }
        }
    };

    /**
     * After the body complex closes, this frame waits for its list element to end and then for the
     * list to end.
     */
    private static final StatefulVisitor listItemDoneFrame = new StatefulVisitor() {
        @Override
        public void onListElementEnd(final State state) {
            state.set(listCloseFrame);
        }
    };

    private static final StatefulVisitor listCloseFrame = new StatefulVisitor() {
        @Override
        public void onListEnd(final State state) {
            completeFrame(state);
        }
    };

    /**
     * The class element's end moves the frame on to expect the body element.
     */
    private static final StatefulVisitor objectFrame = new StatefulVisitor() {
        @Override
        public void onListElementEnd(final State state) {
            state.set(objectItemFrame);
        }
    };

    private static final StatefulVisitor objectItemFrame = new StatefulVisitor() {
        @Override
        public boolean onListElementBegin(final State state) {
            state.set(objectBodyFrame);
            return true;
        }
    };

    private static final StatefulVisitor objectBodyFrame = new StatefulVisitor() {
        @Override
        public boolean onComplexBegin(final State state) {
            state.set(propertyFrame);
            return true;
        }
    };

    /**
     * Each property pushes a fresh valueFrame for its value. propertyValueFrame is left underneath
     * to receive the value once that frame pops.
     */
    private static final StatefulVisitor propertyFrame = new StatefulVisitor() {
        @Override
        public boolean onComplexElementBegin(final State state, final CharSequence name) {
            state.set(propertyValueFrame);
            state.push(valueFrame);
            return true;
        }

        @Override
        public void onComplexEnd(final State state) {
            state.set(listItemDoneFrame);
        }
    };

    private static final StatefulVisitor propertyValueFrame = new StatefulVisitor() {
        @Override
        public void onComplexElementEnd(final State state, final CharSequence name) {
            state.set(propertyFrame);
            // The nested valueFrame, or completeFrame for a structured value, left the property's
            // value in last.
            final Object value = state.getLast();
            final Object builder = state.getObject();
            // Map mutators take the entry through set with NULL as the default; object builders
            // take it through addProperty.
            if (builder instanceof ObjectMutator) {
                ((ObjectMutator) builder).set(name, value, BeanValueHelper.NULL);
            } else {
                ((ObjectBuilder) builder).addProperty(String.valueOf(name), value);
            }
        }
    };

    /**
     * Sees the end of each item, and of the class element before the first item. Only real results
     * are added, which skips the NULL primed at the start.
     */
    private static final StatefulVisitor collectionItemFrame = new StatefulVisitor() {
        @Override
        public void onListElementEnd(final State state) {
            state.set(collectionCloseFrame);
            final Object result = state.getLast();
            if (result != BeanValueHelper.NULL) {
                final CollectionMutator mutator = (CollectionMutator) state.getObject();
                mutator.doAdd(result);
            }
        }
    };

    private static final StatefulVisitor collectionCloseFrame = new StatefulVisitor() {
        @Override
        public boolean onListElementBegin(final State state) {
            // Each further element is an item, so a valueFrame is pushed to build it. The list end
            // finishes the collection.
            state.set(collectionItemFrame);
            state.push(valueFrame);
            return true;
        }

        @Override
        public void onListEnd(final State state) {
            completeFrame(state);
        }
    };

    private final State state;

    public BeanValueAdapter() {
        this(-1);
    }

    public BeanValueAdapter(final int maxMapEntries) {
        this(new State(maxMapEntries));
    }

    @Override
    public BeanValue getValue() {
        // Calling this before the outermost value has finished is an error.
        if (!getState().isComplete()) {
            throw new ValueFormatException("Value was not completely constructed");
        }

        return new BeanValue(getState().getLast());
    }

    public BeanValueAdapter(final State state) {
        this.state = state;
        // Every value starts in valueFrame, so the first event must be either an element or a list
        // begin.
        getState().push(valueFrame);
    }

    /**
     * Pops the object being built and turns it into the finished value: the mutator's target, or a
     * new object from the builder. It then stores that value in last and pops the frame so the
     * parent frame resumes.
     */
    private static void completeFrame(final State state) {
        final Object result = state.popObject();
        if (result instanceof ObjectMutator) {
            state.setLast(((ObjectMutator) result).getTarget());
        } else {
            state.setLast(((ObjectBuilder) result).newObject());
        }

        state.pop();
    }

    public State getState() {
        return state;
    }

    @Override
    public boolean onComplexBegin() {
        // This and the callbacks below all delegate to the frame on top of the stack, passing the
        // shared State.
        return getState().top().onComplexBegin(getState());
    }

    @Override
    public boolean onComplexElementBegin(final CharSequence name) {
        return getState().top().onComplexElementBegin(getState(), name);
    }

    @Override
    public void onComplexElementEnd(final CharSequence name) {
        getState().top().onComplexElementEnd(getState(), name);
    }

    @Override
    public void onComplexEnd() {
        getState().top().onComplexEnd(getState());
    }

    @Override
    public void onElement(final Object element) {
        getState().top().onElement(getState(), element);
    }

    @Override
    public boolean onListBegin() {
        return getState().top().onListBegin(getState());
    }

    @Override
    public boolean onListElementBegin() {
        return getState().top().onListElementBegin(getState());
    }

    @Override
    public void onListElementEnd() {
        getState().top().onListElementEnd(getState());
    }

    @Override
    public void onListEnd() {
        getState().top().onListEnd(getState());
    }
}
