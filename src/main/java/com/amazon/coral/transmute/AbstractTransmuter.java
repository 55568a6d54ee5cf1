/*
 * Converts a Value tree by turning each traversal event into a call on a Serializer chosen by
 * model type. transmute builds a TransmutationValueVisitor whose stack holds the root model's
 * frame above a shared error frame. Each event is first recorded by a path tracker and then
 * delivered to the top frame's serializer. That serializer may push, pop or replace frames through
 * the Context and ask for the same event to be redelivered to the new top. Serializers come from
 * this transmuter's map, then its parent chain, then a failing fallback.
 */
package com.amazon.coral.transmute;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.value.PathTrackingValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.spicy.json.JsonParser;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Common facilities for transmutation of {@link Value} s to/from… stuff that {@link Value} s aren't.
 */
public abstract class AbstractTransmuter
    implements Transmuter
{

    /**
     * Bookkeeping for a traversal of a {@link Value}, used by Transmuter instances to store state associated with a
     * particular {@link Model} as they traverse a complex structure.
     */
    public static class SerializerFrame
    {

        /**
         * Model and serializer can later be swapped in place by Context.replace; data and data2
         * start out null.
         */
        public SerializerFrame(Model model, Serializer serializer) {
            this.model = model;
            this.serializer = serializer;
        }

        /**
         * Per-frame scratch slot that a serializer reads and writes through Context.getData and
         * setData; it lives only as long as its frame.
         */
        Object data;

        /**
         * Second scratch slot, reached through getData2 and setData2.
         */
        Object data2;

        /**
         * Null only in the shared error frame.
         */
        Model model;

        Serializer serializer;
    }

    /**
     * {@link ValueVisitor} implementation that delegates {@link Value} traversal events to the {@link Serializer}
     * of the frame on top of its stack.
     */
    public class TransmutationValueVisitor
        implements ValueVisitor
    {

        /**
         * internal state stack.
         */
        private final ArrayDeque<SerializerFrame> stack = new ArrayDeque<SerializerFrame>(8) {};

        /**
         * pushback flag.
         */
        private boolean pushback = false;

        /**
         * traversal state.
         */
        private final PathTrackingValueVisitor pathTracker =
            new PathTrackingValueVisitor();

        /**
         * traversal context state.
         */
        private final Context context =
            new Context() {

                /**
                 * attachable object.
                 */
                private Object attachment;

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#push(com.amazon.coral.model.Model)
                 */
                @Override
                public final void push(Model foo)
                {
                    // Resolves a fresh serializer for the model and puts its frame on top, so
                    // following events go to that serializer until it pops.
                    SerializerFrame next = new SerializerFrame(foo, getSerializer(foo));
                    stack.addFirst(next);
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#replace(com.amazon.coral.model.Model)
                 */
                @Override
                public final void replace(Model foo)
                {
                    // Swaps both the serializer and the model of the current top frame in place,
                    // keeping that frame's data and data2 slots.
                    stack.peekFirst().serializer = getSerializer(foo);
                    stack.peekFirst().model = foo;
                }

                @Override
                public final void push(Serializer serializer) {
                    // The new frame inherits the model of the current top frame, so getModel keeps
                    // answering for the same model under a different serializer.
                    SerializerFrame next = new SerializerFrame(getModel(Model.class), serializer);
                    stack.addFirst(next);
                }

                @Override
                public final void replace(Serializer serializer) {
                    stack.peekFirst().serializer = serializer;
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#getAttachment()
                 */
                @Override
                @SuppressWarnings("unchecked")
                public <T> T getAttachment()
                {
                    // One attachment slot serves the whole traversal and is shared by all frames,
                    // unlike the per-frame data slots.
                    return (T) attachment;
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#getCurrentPathSegs()
                 */
                @Override
                public final String[] getCurrentPathSegs()
                {
                    return pathTracker.getCurrentPathSegs();
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#getData()
                 */
                @SuppressWarnings("unchecked")
                @Override
                public <T> T getData()
                {
                    // Because the slot belongs to the top frame, a value set before pushing a
                    // child is hidden while the child is on top and is back in view once the child
                    // pops.
                    return (T) stack.peekFirst().data;
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#getData2()
                 */
                @SuppressWarnings("unchecked")
                @Override
                public <T> T getData2()
                {
                    return (T) stack.peekFirst().data2;
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#getModel(java.lang.Class)
                 */
                @SuppressWarnings("unchecked")
                @Override
                public final <T extends Model> T getModel(Class<T> type)
                {
                    Model next = stack.peekFirst().model;

                    // make sure type is valid.
                    if (!type.isInstance(next)) {
                        // Example: asking for a StructureModel while the top frame holds a list
                        // model fails with a message naming the expected type, the model type
                        // found and that model's id.
                        throw new SerializationException(
                                                         "Expected a model of type "+type.getSimpleName()
                                                         +" but found "+next.getModelType().getSimpleName()
                                                         +" @"+next.getId());
                    }

                    return (T)next;
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#getModelIndex()
                 */
                @Override
                public final ModelIndex getModelIndex()
                {
                    return index;
                }

                @Override
                public Value getSourceValue() {
                    return sourceValue;
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#getValueVisitor()
                 */
                @Override
                public final ValueVisitor getValueVisitor()
                {
                    // The output visitor passed to transmute, which serializers send their
                    // converted events to.
                    return listener;
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#pop()
                 */
                @Override
                public final void pop()
                {
                    // don't pop off the 'terminal' frame.
                    if (stack.size() == 1) {
                        // The last frame is the error frame; keeping it means stray events still
                        // reach a serializer that reports an error, instead of finding no frame at
                        // all.
                        return;
                    }

                    stack.removeFirst();
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#pushback()
                 */
                @Override
                public final void pushback()
                {
                    // Only sets a flag; each dispatch loop below checks it after the serializer
                    // returns and, if it is set, delivers the same event again to whichever frame
                    // is now on top.
                    pushback = true;
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#setAttachment(java.lang.Object)
                 */
                @Override
                public <T> void setAttachment(T attachment)
                {
                    this.attachment = attachment;
                }

                /* (non-Javadoc)
                 * @see com.amazon.coral.transmute.Transmuter.Context#setData(java.lang.Object)
                 */
                @Override
                public <T> void setData(T data)
                {
                    // Writes to the top frame only; an enclosing frame's data is untouched by a
                    // child's writes.
                    stack.peekFirst().data = data;
                }

                @Override
                public <T> void setData2(T data2)
                {
                    stack.peekFirst().data2 = data2;
                }
            };

        private final ModelIndex index;

        /**
         * source value
         */
        private final Value sourceValue;

        /**
         * listener
         */
        private final ValueVisitor listener;

        /**
         * Sets up the stack with the error frame at the bottom and the frame for the root model on top.
         */
        public TransmutationValueVisitor(ModelIndex index,
                                         Model model,
                                         Value sourceValue,
                                         ValueVisitor visitor) {
            super();

            this.index = index;
            this.sourceValue = sourceValue;
            this.listener = visitor;

            // The error frame is added at the tail first so it stays at the bottom beneath every
            // later push.
            this.stack.addLast(ERROR_FRAME);
            // The root frame's serializer has to pop this frame before traversal ends, or isSane
            // fails.
            this.stack.addFirst(new SerializerFrame(model, getSerializer(model)));
        }

        /**
         * Reads and clears the pushback flag in one step, so each pushback request causes exactly
         * one redelivery.
         */
        private boolean isPushedBack() {
            if (!pushback) {
                return false;
            }
            pushback = false;
            return true;
        }

        public boolean isSane()
        {
            // True when every pushed frame, root included, has been popped and only the error
            // frame is left.
            return stack.size() == 1;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.amazon.coral.value.ValueVisitor#onComplexBegin()
         */
        @Override
        public boolean onComplexBegin()
        {
            // The path is updated once before dispatch, so a redelivery after pushback sees the
            // same path.
            pathTracker.onComplexBegin();

            boolean result;
            // Example: a structure serializer pushes a member's model and calls pushback; the loop
            // runs again and the member's serializer receives this same event. The result of the
            // last delivery is the one returned.
            do {
                result = stack.peekFirst().serializer.onComplexBegin(context);
            } while (isPushedBack());
            return result;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.amazon.coral.value.ValueVisitor#onComplexElementBegin(java.lang.CharSequence)
         */
        @Override
        public boolean onComplexElementBegin(CharSequence key)
        {
            pathTracker.onComplexElementBegin(key);

            boolean result;
            do {
                result = stack.peekFirst().serializer.onComplexElementBegin(context, key);
            } while (isPushedBack());
            return result;
        }

        @Override
        public void onComplexElementEnd(final CharSequence key) {
            pathTracker.onComplexElementEnd(key);

            do {
                stack.peekFirst().serializer.onComplexElementEnd(context, key);
            } while (isPushedBack());
        }

        /*
         * (non-Javadoc)
         *
         * @see com.amazon.coral.value.ValueVisitor#onComplexEnd()
         */
        @Override
        public void onComplexEnd()
        {
            pathTracker.onComplexEnd();

            do {
                stack.peekFirst().serializer.onComplexEnd(context);
            } while (isPushedBack());
        }

        /*
         * (non-Javadoc)
         *
         * @see com.amazon.coral.value.ValueVisitor#onElement(java.lang.Object)
         */
        @Override
        public void onElement(Object value)
        {
            pathTracker.onElement(value);

            do {
                stack.peekFirst().serializer.onElement(context, value);
            } while (isPushedBack());
        }

        /*
         * (non-Javadoc)
         *
         * @see com.amazon.coral.value.ValueVisitor#onListBegin()
         */
        @Override
        public boolean onListBegin()
        {
            pathTracker.onListBegin();

            boolean result;
            do {
                result = stack.peekFirst().serializer.onListBegin(context);
            } while (isPushedBack());
            return result;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.amazon.coral.value.ValueVisitor#onListElementBegin()
         */
        @Override
        public boolean onListElementBegin()
        {
            pathTracker.onListElementBegin();

            boolean result;
            do {
                result = stack.peekFirst().serializer.onListElementBegin(context);
            } while (isPushedBack());
            return result;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.amazon.coral.value.ValueVisitor#onListElementEnd()
         */
        @Override
        public void onListElementEnd()
        {
            pathTracker.onListElementEnd();

            do {
                stack.peekFirst().serializer.onListElementEnd(context);
            } while (isPushedBack());
        }

        /*
         * (non-Javadoc)
         *
         * @see com.amazon.coral.value.ValueVisitor#onListEnd()
         */
        @Override
        public void onListEnd()
        {
            pathTracker.onListEnd();

            do {
                stack.peekFirst().serializer.onListEnd(context);
            } while (isPushedBack());
        }
        /* (non-Javadoc)
         * @see com.amazon.coral.value.ValueVisitor#onNullComplexElementBegin(java.lang.CharSequence)
         */
        @Override
        public boolean onNullComplexElementBegin(CharSequence key)
        {
            // A null member is tracked in the path as an ordinary member begin; only the
            // serializer is told that it is null.
            pathTracker.onComplexElementBegin(key);

            boolean result;
            do {
                result = stack.peekFirst().serializer.onNullComplexElementBegin(context, key);
            } while (isPushedBack());

            return result;
        }
    }

    /** lookup stuff **/
    private static final Serializer UNEXPECTED_ELEMENT_SERIALIZER = new DefaultSerializer();

    // very last "resort" frame
    private static final SerializerFrame ERROR_FRAME =
        new SerializerFrame(null, UNEXPECTED_ELEMENT_SERIALIZER);

    /**
     * Keyed by exact model type; copied from the constructor argument, so later changes to the
     * caller's map have no effect.
     */
    private final Map<Class<? extends Model>, Serializer> serializers;

    /**
     * AbstractTransmuter supports an optional parent for inheriting implementation their parent understands.
     *
     * AKA subclass Transmuters that are aware of the Transmuter passed in may be capable of handling Models the
     * provided Transmuters can't.
     *
     * Providing null indicates no 'parent'.
     */
    private final AbstractTransmuter parent;

    private final ModelIndex index;

    public AbstractTransmuter(ModelIndex index, Map<Class<? extends Model>, Serializer> serializers)
    {
        this(index, null, serializers);
    }

    public AbstractTransmuter(ModelIndex index, AbstractTransmuter parent, Map<Class<? extends Model>, Serializer> serializers)
    {
        // The index and the serializer map are required, while the parent may be null.
        if (index == null) {
            throw new IllegalArgumentException();
        }
        if (serializers == null) {
            throw new IllegalArgumentException();
        }
        this.serializers = new HashMap<Class<? extends Model>, Serializer>(serializers);
        this.parent = parent;
        this.index = index;
    }

    /**
     * Lookup order: this map by the model's getModelType, then the parent chain recursively, then
     * the failing fallback. Only the exact type key is matched, with no search of supertypes, and
     * a null model skips the local map.
     */
    private Serializer getSerializer(final Model model) {

        Serializer serializer = null;

        if (model != null) {
            Class<? extends Model> type = model.getModelType();

            serializer = serializers.get(type);
        }

        // if we get here all previous Transmuters were not capable of
        // handling element
        if (serializer == null && parent != null) {
            serializer = parent.getSerializer(model);
        }

        // newInstance lets a serializer give each frame its own copy; the fallback and
        // FailingSerializer return themselves and are therefore shared.
        return (serializer == null ? UNEXPECTED_ELEMENT_SERIALIZER : serializer).newInstance();
    }

    @Override
    public void transmute(Model model, Value source, ValueVisitor visitor)
        throws SerializationException
    {
        // Every argument is required; nulls are rejected before any frame is built.
        if (model == null) {
            throw new IllegalArgumentException();
        }
        if (source == null) {
            throw new IllegalArgumentException();
        }
        if (visitor == null) {
            throw new IllegalArgumentException();
        }

        // get transmutation visitor
        TransmutationValueVisitor txn =
            new TransmutationValueVisitor(index, model, source, visitor);

        try {
            // The source drives the traversal by calling back into txn, and exceptions thrown by
            // serializers propagate out of this call.
            source.accept(txn);
        } catch (ValueFormatException ve) {
            // to keep with the contract of transmute()
            throw new SerializationException(ve.getMessage(), ve);
        } catch (NullPointerException e) {
            // A NullPointerException from anywhere in the traversal, such as getModel reached on a
            // frame with a null model, is wrapped in a SerializationException with a null message.
            throw new SerializationException(null, e);
        } catch (JsonParser.ParseException pe) {
            // translates JSON parser exceptions
            throw new SerializationException(pe.getMessage(), pe);
        }

        // verify it worked
        if (!txn.isSane()) {
            // Reached when frames other than the error frame are still stacked after traversal,
            // meaning some serializer never popped its frame, for example a root serializer that
            // missed its end event.
            throw new SerializationException();
        }
    }
}
