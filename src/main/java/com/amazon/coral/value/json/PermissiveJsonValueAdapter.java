package com.amazon.coral.value.json;

import com.amazon.coral.value.ValueAdapter;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.basic.BasicValueAdapter;

/**
 * An adapter used to build JSON values. It allows serialization of invalid data, such as
 * Infinities and NaNs, which are stored as strings.
 * 
 * @see JsonValueVisitor
 */
public class PermissiveJsonValueAdapter implements ValueAdapter<JsonValue> {

	/**
	 * Adapter used to build up the data values.  
	 */
	private final BasicValueAdapter adapter;
	
    /**
     * The class which decides if the constructing object is valid.
     */
    private final WrappingStrategy wrapper;

    /**
     * Creates a new instance using a fully wrapped strategy.
     */
    public PermissiveJsonValueAdapter() {
        this(new FullyWrappedStrategy());
    }

    /**
     * Creates a new instance using the given wrapped strategy.
     * 
     * @param wrappingStrategy
     *            strategy for determining if we are fully wrapped.
     */
    public PermissiveJsonValueAdapter(final WrappingStrategy wrappingStrategy) {
        // COMPARATOR puts "__type" first in every complex that is built.
        adapter = new BasicValueAdapter(JsonValue.COMPARATOR);
        wrapper = wrappingStrategy;
    }

    /** 
     * {@inheritDoc} 
     */
    public JsonValue getValue() {
        // At least one list or complex must have begun. An empty adapter, or one that only got
        // scalars, throws.
        if (wrapper.isWrapped() == false) {
            throw new ValueFormatException("JSON value incomplete");
        }

        return new JsonValue(adapter.getValue());
    }

    /** {@inheritDoc} */
    public boolean onComplexBegin() {
        // Always returns true, so a parser feeding this adapter never substitutes NULL_VISITOR.
        adapter.onComplexBegin();
        wrapper.begin();
        return true;
    }

    /** {@inheritDoc} */
    public boolean onComplexElementBegin(CharSequence name) {
        adapter.onComplexElementBegin(name);
        return true;
    }

    /** {@inheritDoc} */
    public void onComplexElementEnd(CharSequence name) {
        adapter.onComplexElementEnd(name);
    }

    /** {@inheritDoc} */
    public void onComplexEnd() {
        adapter.onComplexEnd();
        wrapper.end();
    }

    /** {@inheritDoc} */
    public void onElement(Object element) {

        // A scalar that arrives before any list or complex has begun is rejected.
        if (wrapper.isWrapped() == false) {
            throw new ValueFormatException("Invalid JSON");
        }

        if (element == null) {
            adapter.onElement(element);
        } else if (element instanceof Double) {
            Double elem = (Double) element;
            if (elem.isNaN() || elem.isInfinite()) {
                // A NaN or infinite Double is stored as its string form, e.g. "NaN" or "Infinity".
                adapter.onElement(String.valueOf(element));
            } else {
                adapter.onElement(element);
            }
        } else if (element instanceof Number) {
            // Float and other Number types are stored unchanged.
            adapter.onElement(element);
        } else if (element instanceof Boolean) {
            adapter.onElement(element);
        } else if (element instanceof CharSequence) {
            adapter.onElement(element);
        } else {
            // Types other than null, Number, Boolean and CharSequence are rejected.
            throw new ValueFormatException("Unsupported type " + element.getClass() + " " + element);
        }
    }

    /** {@inheritDoc} */
    public boolean onListBegin() {
        adapter.onListBegin();
        wrapper.begin();
        return true;
    }

    /** {@inheritDoc} */
    public boolean onListElementBegin() {
        adapter.onListElementBegin();
        return true;
    }

    /** {@inheritDoc} */
    public void onListElementEnd() {
        adapter.onListElementEnd();
    }

    /** {@inheritDoc} */
    public void onListEnd() {
        adapter.onListEnd();
        wrapper.end();
    }

    /**
     * Strategy used to determine if something is "wrapped" or not.
     */
    public interface WrappingStrategy {
        /**
         * Called by this adapter when we are starting some new construct.
         */
        void begin();

        /**
         * Called when finishing a construct.
         */
        void end();

        /**
         * @return true if we are wrapped
         */
        boolean isWrapped();
    }

    /**
     * Default strategy for determining wrapped-ness. This strategy is started with everything as
     * unwrapped.
     */
    public static class FullyWrappedStrategy implements WrappingStrategy {
        
        /**
         * The state of this strategy. 
         */
        private boolean wrapped = false;

        /**
         * {@inheritDoc}
         */
        public void begin() {
            // Once set, the flag stays true. isWrapped reports whether any list or complex has
            // begun.
            wrapped = true;
        }

        /**
         * {@inheritDoc}
         */
        public void end() {
            // Noop.
        }

        /**
         * {@inheritDoc}
         */
        public boolean isWrapped() {
            return this.wrapped;
        }
    }
}
