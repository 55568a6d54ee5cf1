package com.amazon.coral.transmute;

import com.amazon.coral.value.ValueVisitor;

/**
 * {@link Serializer} implementation that iterates {@link ValueVisitor#onElement(Object)} for the specified {@link Class}
 * type.
 */
public class ElementPassthrough 
    extends FailingSerializer
{
    //
    // Instance fields
    //
    private final Class<?> clazz;
    private final String name;
    
    //
    // Constructors
    //
    /**
     * Constructs a {@link ElementPassthrough} for the specified {@link Class}.
     * 
     * @param cls
     */
    public ElementPassthrough(final Class<?> cls)
    {
        if (cls == null) {
            throw new IllegalArgumentException();
        }
        clazz = cls;
        // Keeps only the part after the last '.': "java.lang.String" gives "String". A name
        // without a package is used whole, because lastIndexOf returns -1 and substring(0) keeps
        // it all.
        String pac = clazz.getName();
        int idx = pac.lastIndexOf('.');
        name = pac.substring(idx + 1);
    }
    
    //
    // Serializer overrides
    //
    
    @Override
    public void onElement(final Transmuter.Context context,
                                final Object item)
    {
        // iterate element on underlying visitor
        ValueVisitor visitor = context.getValueVisitor();
        
        // A null element is passed through regardless of the target class.
        if (item == null) {
            visitor.onElement(null);
        }
        else if (clazz.isInstance(item)) {
            visitor.onElement(item);
        }
        else {
            // A value of the wrong class fails before the pop, so the frame stays on the stack.
            throw new SerializationException("\'"+item+"\' can not be converted to a "+name);
        }

        // return to the enclosing frame
        context.pop();
    }
}
