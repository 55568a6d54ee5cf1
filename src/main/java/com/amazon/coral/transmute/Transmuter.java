package com.amazon.coral.transmute;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/**
 * A utility for interfacing Coral {@link Model Coral Models} with {@link Value Coral Values}.
 *
 * @see Value
 * @see Model
 * @see ValueVisitor
 */
public interface Transmuter {

    /**
     * Traverses elements of a Coral {@link Value} instance invoking callbacks on a {@link ValueVisitor} based on the
     * shape described by a Coral {@link Model}.
     *
     * @param model     The {@link Model} describing the {@link Value}.
     * @param value     The {@link Value} to traverse.
     * @param visitor   The {@link ValueVisitor} to invoke.
     * @throws SerializationException
     */
    void transmute(Model model, Value value, ValueVisitor visitor) throws SerializationException;

    /**
     * Maintains state about the serialization of a single {@link Value} through a {@link Model} for the
     * duration of a {@link #transmute(Model, Value, ValueVisitor)} operation.
     */
    interface Context {

        /**
         * Pushes a {@link Serializer} that receives the following callbacks until {@link #pop()} is called.
         *
         * @param simpleSerializer
         *            The serializer to use.
         */
        void push(Serializer simpleSerializer);

        /**
         * Pushes a {@link Model} that the following callbacks are transmuted against until {@link #pop()} is called.
         *
         * @param model
         *            The {@link Model} to use.
         */
        void push(Model model);

        /**
         * Replaces the current serialization state with the given {@link Serializer} until {@link #pushback()}
         * is called.
         *
         * @param simpleSerializer
         *            The serializer to use.
         */
        void replace(Serializer simpleSerializer);

        /**
         * Replaces the current serialization state with the given {@link Model} until {@link #pushback()}
         * is called.
         *
         * @param model
         *            The {@link Model} to use.
         */
        void replace(Model model);

        /**
         * Restores the state present before the matching replace call.
         */
        void pushback();

        /**
         * Removes the last pushed {@link Serializer} or {@link Model}.
         */
        void pop();

        /**
         * @return the path segments of the current position within the source {@link Value}.
         */
        String[] getCurrentPathSegs();

        /**
         * Retrieves the source {@link Value} being transmuted.
         *
         * @return The {@link Value}.
         */
        Value getSourceValue();

        /**
         * Retrieves the model being transmuted presently.
         *
         * @param expectedModelType of the Model being requested.
         * @return The {@link Model} in use.
         */
        <T extends Model> T getModel(Class<T> expectedModelType);

        /**
         * Retrieves the {@link ValueVisitor} presently available.
         *
         * @return the value visitor.
         */
        ValueVisitor getValueVisitor();

        /**
         * Retrieves the {@link ModelIndex} that may be used to resolve references to models via {@link Model#getId()}.
         */
        ModelIndex getModelIndex();

        /**
         * Stores data for later retrieval with {@link #getData()}.
         *
         * @param data
         */
        <T> void setData(T data);

        <T> T getData();

        /**
         * Stores data for later retrieval with {@link #getData2()}.
         *
         * @param data
         */
        <T> void setData2(T data);

        <T> T getData2();

        /**
         * Stores an attachment for later retrieval with {@link #getAttachment()}.
         *
         * @param data
         */
        <T> void setAttachment(T data);

        <T> T getAttachment();
    }
}
