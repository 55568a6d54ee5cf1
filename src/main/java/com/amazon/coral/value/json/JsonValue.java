package com.amazon.coral.value.json;

import com.amazon.coral.util.CharSequenceComparator;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.basic.BasicValueAdapter;

import java.io.StringWriter;
import java.util.Comparator;

/**
 * An implementation of the value interface which wraps a value together with its JSON text.
 * <p>
 * When parsing a JSON value, the __type member is always sorted as the first element of a
 * complex.
 */
public class JsonValue implements Value {
    /** This Comparator will enforce __type member of complex being first when it exists. */
    static final Comparator<CharSequence> COMPARATOR = new JsonComparator(CharSequenceComparator.CASE_SENSITIVE_ORDER);
    
    /**
     * This Comparator will override the provided delegate Comparator and enforce __type member
     * of complex first when it exists.
     * <p>
     * If neither name is __type, then it is delegated to the given delegate Comparator.
     */
    public static class JsonComparator implements Comparator<CharSequence> {
        
       private final Comparator<CharSequence> delegate;
       
       /**
        * Constructor.
        * @param comparator the Comparator to delegate to
        * @throws IllegalArgumentException if the given delegate is null
        */
       public JsonComparator(Comparator<CharSequence> comparator) {
           if(comparator == null){
               throw new IllegalArgumentException();
           }
           this.delegate = comparator;
        }
        
       /**
        * Returns 0 if both are __type, -1 if only the first is __type, 1 if only the second is
        * __type, and the delegate comparison otherwise.
        * @return 0, -1, 1 or delegate result
        */
        @Override 
        public int compare(CharSequence arg1, CharSequence arg2) {

           // Is arg1 __type
           boolean arg1IsType = "__type".contentEquals(arg1);
           // Is arg2 __type
           boolean arg2IsType = "__type".contentEquals(arg2);

           //  if both are __type they are equal
           if(arg1IsType && arg2IsType){
               // Both "__type" count as equal, so sorting keeps a consistent order.
               return 0;
           }
           
           // only arg1 is __type
           if(arg1IsType){
               // "__type" sorts before every other name, e.g. compare("__type", "a") is -1.
               return -1;
           }
           
           // only arg2 is __type
           if(arg2IsType){
               // The mirror case: compare("a", "__type") is 1.
               return 1;
           }
           
           // delegate
           return delegate.compare(arg1, arg2);
        }
    }
    
    /**
     * The parser.
     */
    private static final JsonParser parser = new JsonParser();

    /**
     * The value that this object is wrapping.
     */
    private final Value value;

    /**
     * Cached JSON text of this object; produced once as needed by getJson().
     * getPermissiveJson() returns it when set, but never stores its own text here. Text asked for
     * with noClassType is built on each call and never cached.
     */
    private volatile CharSequence json;

    /**
     * Constructs a new Json value from a given value. This will not change the value it is
     * given.
     * 
     * @param value value to wrap
     */
    public JsonValue(final Value value) {

        if (value == null) {
            throw new IllegalArgumentException();
        }
        this.value = value;
    }

    /**
     * Returns the JSON representation of this object. The initial call to this method is
     * expensive. This method converts the wrapped value into a JSON representation.
     * @return the JSON representation
     */
    public CharSequence getJson() {
        return getJson(false);
    }

    /**
     * Returns the JSON representation of this object. This method produces a JSON
     * representation even if the value has not been wrapped. The initial call to this method is
     * expensive. This method converts the wrapped value into a JSON representation.
     * @return the JSON representation
     */
    public CharSequence getPermissiveJson() {
        return getPermissiveJson(false);
    }

    /**
     * Returns the JSON representation of this object. The initial call to this method is
     * expensive. This method converts the wrapped value into a JSON representation.
     * 
     * @param noClassType
     *            do not write the __type element
     * @return the JSON representation
     */
    public CharSequence getJson(final boolean noClassType) {
        // The text is built once and stored in the volatile field. Concurrent first calls may each
        // build it, and the last write wins. Text without __type is built on each call.
        if (json == null || noClassType) {
            StringWriter writer = new StringWriter();
            // JsonValueVisitor throws ValueFormatException for a top-level scalar or for NaN or
            // Infinity.
            value.accept(new JsonValueVisitor(writer, noClassType));
            if (noClassType) {
                return writer.toString();
            }
            json = writer.toString();
        }

        return json;
    }

    /**
     * Returns the JSON representation of this object. The initial call to this method is
     * expensive. This method converts the wrapped value into a JSON representation.
     * 
     * @param noClassType
     *            do not write the __type element
     * @return the JSON representation
     */
    public CharSequence getPermissiveJson(final boolean noClassType) {
        if (json == null || noClassType) {
            StringWriter writer = new StringWriter();
            // The permissive visitor writes NaN and Infinity as quoted strings instead of failing.
            value.accept(new PermissiveJsonValueVisitor(writer, noClassType));
            return writer.toString();
        }

        return json;
    }

    /**
     * Constructs a new JSON value from a given JSON CharSequence. This constructor will not
     * change the JSON it is given.
     * 
     * @param json
     *            JSON text to wrap
     */
    public JsonValue(final CharSequence json) {
        if (json == null) {
            throw new IllegalArgumentException();
        }

        // COMPARATOR makes the parsed complexes put "__type" first.
        BasicValueAdapter adapter = new BasicValueAdapter(COMPARATOR);
        parser.parse(json, adapter);
        value = adapter.getValue();

        // The text passed in is cached as given, white space included. getJson returns it without
        // serializing again.
        this.json = json;
    }

    /**
     * Calls accept on the value being wrapped.
     * 
     * @param visitor 
     *            to accept the value
     */
    @Override
    public void accept(final ValueVisitor visitor) {
        value.accept(visitor);
    }

    /**
     * Calls the path version of the get methods for the object being wrapped.
     * 
     * @param members
     *            names to extract value from
     * @return the value that the path references
     */
    @Override
    public Value getValue(final CharSequence... members) {
        return value.getValue(members);
    }
}
