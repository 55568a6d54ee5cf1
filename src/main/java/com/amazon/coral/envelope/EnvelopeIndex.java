package com.amazon.coral.envelope;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;

/**
 * Package-private interface for bridging {@link ModelIndex}.
 */
interface EnvelopeIndex {

    /**
     * Returns the model id for the supplied content.
     *
     * @param content the content
     * @return the model identifier
     */
    Model.Id getId(Object content);

    /**
     * Returns the model id for the supplied class.
     *
     * @param clazz the content class
     * @return the model identifier
     */
    Model.Id fromClass(Class<?> clazz);

    /**
     * Returns whether or not the assignable identifier can be assigned to the supplied identifier.
     *
     * @param assignee the assignee
     * @param assignable the assignable
     * @return <tt>true</tt> if <tt>assignable</tt> can be assigned to <tt>assignee</tt>.
     */
    boolean isAssignable(Model.Id assignee, Model.Id assignable);

    /**
     * Returns whether or not the identifier references an exception.
     *
     * @param id the model identifier
     * @return <tt>true</tt> if <tt>id</tt> is an exception
     */
    boolean isException(Model.Id id);

    /**
     * Returns a class that can hold a type of model.
     *
     * @param id the model identifier
     */
    Class<?> toClass(Model.Id id);

    /**
     * Returns the underlying model index.
     *
     * @return the model index
     */
    ModelIndex getIndex();

}
