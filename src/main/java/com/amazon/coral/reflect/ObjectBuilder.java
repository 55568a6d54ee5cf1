package com.amazon.coral.reflect;

import com.amazon.coral.serialize.SerializationException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ObjectBuilder class builds instances of unknown classes. Properties may be optionally
 * added via addProperty(String key, Object value). Any remaining properties will be set
 * on the resulting object via setters after the object is constructed.
 */
public class ObjectBuilder {

    @SuppressWarnings("serial")
    private final HashMap<String, Object> properties = new HashMap<String, Object>() {};
    private final ClassInfo info;

    /**
     * Initializes an instance.
     * 
     * @param info the class info of the class that should be constructed by builder
     */
    public ObjectBuilder(ClassInfo info) {
        if(info == null) {
            throw new IllegalArgumentException();
        }
        this.info = info;
    }

    /**
     * Adds a property that will be used in construction or later set on the constructed object.
     * 
     * @param name the property name
     * @param value the property value
     */
    public void addProperty(String name, Object value) {
        // A repeated name replaces the earlier value.
        properties.put(name, value);
    }

    /**
     * Constructs the object and returns it. The constructed object may then be cast to 
     * the desired class.
     *
     * @return the constructed object
     */
    public Object newObject() {
        Object object = null;
        Set<String> keys = properties.keySet();

        // generate the object from the ordered constructor properties (immutable object)
        for (List<String> constructor : info.getInstantiatorProperties()) {
            // Counts how many of this constructor's parameters have a property. The order of
            // getInstantiatorProperties decides which constructor wins.
            int count = 0;
            for (String key : constructor) 
                if (keys.contains(key))
                    count++;

            // use the first constructor that takes at least one of the given properties
            if (count > 0) {
                // Every parameter gets a slot; parameters with no property are passed as null. For
                // example, constructor (a, b) with only a added gets [valueOfA, null].
                Object[] values = new Object[constructor.size()];
                for (int i = 0; i < values.length; ++i) {
                    // Removing consumes the property, so the setter pass below does not set it a
                    // second time.
                    values[i] = properties.remove(constructor.get(i));
                }
                object = info.getInstantiator(constructor).newInstance(values);
                break;
            }
        }
        // Reached when no constructor matched any property, including when none were added. A
        // no-argument instantiator is then required.
        if ( object == null ) {
            Instantiator instantiator = info.getInstantiator(Collections.<String>emptyList());
            if (instantiator == null) {
                throw new ObjectBuilderException("Could not construct an instance for " + info);
            }
            object = instantiator.newInstance();
        }

        // populate remaining properties from the setters (mutable object)
        for (Map.Entry<String,Object> entry : properties.entrySet()) {
            // Properties without a setter are skipped silently.
            Invoker setter = info.getSetter(entry.getKey());
            if (setter != null) {
                // A null value is not acceptable for a field of a primitive type
                if (setter.getSignature().getParameters()[0].isPrimitive() && entry.getValue() == null) {
                    throw new SerializationException();
                }

                // Setters run in HashMap iteration order, which is unspecified.
                setter.invoke(object, entry.getValue());
            }
        }

        return object;
    }
}
