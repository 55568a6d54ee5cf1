package com.amazon.coral.value;

/**
 * ValueVisitor is used to visit simple elements and complex type Values.
 * A ValueVisitor is capable of inspecting different types of Value objects by
 * calling accept.
 */
public interface ValueVisitor {
    /**
     * Visit an Element
     * 
     * @param element primitive value
     */
    void onElement(Object element);

    /**
     * Visit a Container
     * 
     * @see #onComplexBegin()
     * @see #onComplexElementBegin(CharSequence)
     * @see #onComplexElementEnd(CharSequence)
     * @see #onComplexEnd()
     */
    boolean onComplexBegin();

    /**
     * Visit a Complex Type member that needs to be part of the map
     * 
     * @param name key in map
     */
    boolean onComplexElementBegin(CharSequence name);
    
    /**
     * Overload that is optionally used rather than onComplexElementBegin(),
     * if the member value is really meant to be null.
     * If not overloaded, onComplexElementBegin() is used.
     * 
     * @param name key in map
     */
    default boolean onNullComplexElementBegin(CharSequence name) {
        // Visitors that don't treat null members specially see an ordinary element begin.
        // ComplexValue and ListValue honor the boolean returns of begin callbacks: on false they
        // skip the contents but still send the matching end callback, so begin and end stay
        // paired.
        return onComplexElementBegin(name);
    }

    /**
     * End visiting a map element
     * 
     * @param name key in map
     */
    void onComplexElementEnd(CharSequence name);

    /**
     * Finished visiting a complex type
     */
    void onComplexEnd();

    /**
     * Begin visiting a list
     */
    boolean onListBegin();

    /**
     * Indicate that a new list element is about to be visited
     */
    boolean onListElementBegin();
    
    /**
     * Indicate that a list element has been visited
     */
    void onListElementEnd();

    /**
     * Finished visiting a list
     */
    void onListEnd();

}
