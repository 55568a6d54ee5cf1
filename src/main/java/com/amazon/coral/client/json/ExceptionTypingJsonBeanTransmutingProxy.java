/*
 * Picks the model the delegate deserializes into. It scans the value for a top-level "__type"
 * member and, when that name resolves in the index to a model carrying ExceptionTraits, swaps that
 * model in for the given one. Otherwise the given model is passed on unchanged, and the delegate
 * does all the actual transmuting.
 */
package com.amazon.coral.client.json;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.ExceptionTraits;
import com.amazon.coral.model.JsonTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

public class ExceptionTypingJsonBeanTransmutingProxy implements TransmutingProxy {
    /**
     * Built once and shared by every instance made with the one-argument constructor.
     */
    private static final JsonTraitsIndex DEFAULT_TRAITS_INDEX = new JsonTraitsIndex(ModelIndexes.createModelIndex());

    private final JsonTraitsIndex index;

    private final TransmutingProxy delegate;

    public ExceptionTypingJsonBeanTransmutingProxy(TransmutingProxy delegate) {
        this(DEFAULT_TRAITS_INDEX, delegate);
    }

    public ExceptionTypingJsonBeanTransmutingProxy(JsonTraitsIndex index, TransmutingProxy delegate) {
        if (index == null) {
            throw new IllegalArgumentException();
        }
        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        
        this.index = index;
        this.delegate = delegate;
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(
            Metrics metrics, ServiceModel serviceModel, OperationModel operationModel,
            Model model, Y value) throws SerializationException {
        // A new inspector is made on each call because it keeps scan state and the captured type.
        JsonTypeInspector inspector = new JsonTypeInspector();
        value.accept(inspector);
        String type = inspector.getType();
        if (type != null) {
            Model mshape = index.getModel(type);
            // An unknown name, or one naming a shape without exception traits, leaves the model as
            // given.
            if (mshape != null && mshape.getTraits(ExceptionTraits.class) != null) {
                model = mshape;
            }
        }
        return delegate.transmute(metrics, serviceModel, operationModel, model, value);
    }

    public static class JsonTypeInspector implements ValueVisitor {
        private String type = null;

        /**
         * Scan state: 0 before the outer object, 1 inside it, 2 right after its __type member
         * begins, and 3 once the value is captured.
         */
        int state = 0;

        public String getType() {
            return type;
        }
        
        private JsonTypeInspector() {}

        @Override
        public boolean onComplexBegin() {
            // Only the outermost object moves to state 1; any later object begin gets false.
            if (state == 0) {
                state = 1;
                return true;
            }
            return false;
        }

        @Override
        public boolean onComplexElementBegin(CharSequence name) {
            if (state != 1) {
                return false;
            }
            // contentEquals compares characters, so any CharSequence implementation of the name
            // matches.
            if ("__type".contentEquals(name)) {
                state = 2;
                return true;
            }
            return false;
        }

        @Override
        public void onElement(Object value) {
            if (state != 2) {
                return;
            }
            // String.valueOf turns a null element into the text "null" and any other object into
            // its toString. Moving to state 3 keeps only the first value.
            type = String.valueOf(value);
            state = 3;
        }

        @Override
        public void onComplexElementEnd(CharSequence name) {

        }

        @Override
        public boolean onListBegin() {
            return false;
        }

        @Override
        public boolean onListElementBegin() {
            return false;
        }

        @Override
        public void onListElementEnd() {
        }

        @Override
        public void onListEnd() {
        }

        @Override
        public void onComplexEnd() {
        }
    }
}
