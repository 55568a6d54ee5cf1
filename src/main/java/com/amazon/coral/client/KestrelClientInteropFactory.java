package com.amazon.coral.client;

import com.amazon.coral.kestrel.KestrelErrorWrapper;
import com.amazon.coral.kestrel.KestrelExceptionSupport;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;

import java.nio.ByteBuffer;

import kestrel.KestrelDeserializer;
import kestrel.KestrelObject;
import kestrel.KestrelSerializer;
import kestrel.KestrelStructure;

/**
 * A collection of client interoperation logic.
 */
public abstract class KestrelClientInteropFactory {
    public abstract String serviceName();

    public abstract KestrelClientInterop createInterop(OperationModel operationModel);

    /**
     * Interop logic for Kestrel client.
     */
    public abstract static class KestrelClientInterop {
        public abstract KestrelObject convertRequestToKestrel(Object request);

        public abstract Object deserializeResponse(ByteBuffer response);

        /**
         * Final so the outer KestrelErrorWrapper decoding stays fixed; its type name is turned
         * into a Model.Id and subclasses customize only deserializeError0.
         */
        public final Throwable deserializeError(final ByteBuffer serializedError) {
            KestrelDeserializer requestDeserializer = new KestrelDeserializer(serializedError);
            KestrelErrorWrapper error = new KestrelErrorWrapper();
            error.decodeFrom(requestDeserializer);
            return deserializeError0(Model.Id.makeId(error.getType()), error.getSerializedError());
        }

        /**
         * Hook for implementations to have service-specific errors deserialized and returned as Coral exceptions.
         */
        public Throwable deserializeError0(
                final Model.Id type,
                final ByteBuffer serializedError
        ) {
            // By default every error type is decoded as a synthetic error; override to return
            // service-specific exceptions.
            return KestrelExceptionSupport.decodeSynthetic(type, serializedError);
        }

        /**
         * Synthetic errors are not supported; always throws {@link UnsupportedOperationException}.
         */
        public final Throwable syntheticError() {
            throw new UnsupportedOperationException();
        }

        /**
         * Streaming is off in both directions by default; deserializeEvent and
         * convertEventToKestrel throw UnsupportedOperationException unless a subclass overrides
         * them.
         */
        public boolean isStreamingInbound() {
            return false;
        }
        public boolean isStreamingOutbound() {
            return false;
        }

        public Object deserializeEvent(ByteBuffer eventBody) {
            throw new UnsupportedOperationException();
        }

        public abstract byte[] serializeRequest(Object request);

        /**
         * Helper to deserialize a typed exception.
         */
        public static Throwable deserializeErrorOfType(
                final KestrelStructure<? extends Throwable> unboundErrorType,
                final ByteBuffer input
        ) {
            // Decodes into the passed structure in place, so one instance must not serve two
            // decodes at once.
            KestrelStructure<? extends Throwable> errorType = unboundErrorType;
            errorType.decodeFrom(new KestrelDeserializer(input));
            return errorType.convertToCoral();
        }

        /**
         * Converts an event from direct Coral form to Kestrel form.
         */
        public KestrelObject convertEventToKestrel(Object event) {
            throw new UnsupportedOperationException();
        }

        /**
         * Serializes the given {@link KestrelObject} into data for Kestrel binary protocol decoding.
         * @param kestrel the {@link KestrelObject} to serialize
         * @return data for Kestrel binary protocol decoding.
         */
        public static byte[] serialize(KestrelObject kestrel) {
            // The serializer is created with the object's own size() before encoding.
            KestrelSerializer serializer = new KestrelSerializer(kestrel.size());
            kestrel.encodeTo(serializer);
            return serializer.payload();
        }
    }
}
