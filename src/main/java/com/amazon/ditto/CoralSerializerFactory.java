/*
 * Creates Serializer instances for several wire formats without linking to their implementations
 * at compile time. Every method that does not delegate loads one of two factory classes by name,
 * finds a static method by its exact parameter types and invokes it with the caller's arguments.
 * Shorter overloads fill in defaults (validate false, allowEmptyInputPayload false, STRICT UTF-8
 * decoding) and forward to a fuller form, so only the longest overload of each family uses
 * reflection. The factory holds no state, and a target class only has to be on the runtime
 * classpath when a method that names it is called. Failures surface either wrapped in a
 * RuntimeException or handed to Throwables.sneakyThrow, depending on the method.
 */
package com.amazon.ditto;

import com.amazon.coral.model.ModelIndex;
import com.amazon.spicy.buffers.SpicyUTF8Decoder;
import com.amazon.spicy.util.Throwables;

/**
 * Factory class for Coral serializers.
 */
public class CoralSerializerFactory {

    /**
     * Class named only by the two CBOR methods at the end. It is resolved when one of them runs,
     * so if it is absent only that call fails, not the loading of this factory.
     */
    private static final String DITTO_CORAL_CBOR_SUPPORT_FACTORY = "com.amazon.ditto.CoralCborSerializerFactory";
    /**
     * Class named by every other reflective method. Its static methods must have exactly the names
     * and parameter types passed to getMethod, with primitive boolean rather than Boolean.
     */
    private static final String DITTO_CORAL_RPC_SUPPORT_FACTORY = "com.amazon.ditto.CoralRpcSerializerFactory";

    /**
     * Forwards with validate false. The two-argument overload then adds STRICT UTF-8 decoding, so
     * the call ends in the three-argument reflective form.
     */
    public static Serializer newCoralAwsJsonSerializer(ModelIndex modelIndex) {
        return newCoralAwsJsonSerializer(modelIndex, false);
    }

    /**
     * Forwards with validate false. The next overload also fixes allowEmptyInputPayload to false
     * and decoding to STRICT before the five-argument reflective call.
     */
    public static Serializer newCoralAwsJsonV11Serializer(ModelIndex modelIndex, String serviceName) {
        return newCoralAwsJsonV11Serializer(modelIndex, serviceName, false);
    }

    /**
     * Forwards with validate false to the reflective two-argument overload.
     */
    public static Serializer newCoralRpcV0TextSerializer(ModelIndex modelIndex) {
        return newCoralRpcV0TextSerializer(modelIndex, false);
    }

    /**
     * STRICT decoding is the default here; callers that want another mode use the three-argument
     * overload.
     */
    public static Serializer newCoralAwsJsonSerializer(ModelIndex modelIndex, boolean validate) {
        return newCoralAwsJsonSerializer(modelIndex, validate, SpicyUTF8Decoder.UTF8DecoderMode.STRICT);
    }

    public static Serializer newCoralAwsJsonV11Serializer(ModelIndex modelIndex, String serviceName, boolean validate) {
        return newCoralAwsJsonV11Serializer(modelIndex, serviceName, validate,
                false, SpicyUTF8Decoder.UTF8DecoderMode.STRICT);
    }

    public static Serializer newCoralRpcV0TextSerializer(ModelIndex modelIndex, boolean validate) {
        // Class.forName and getMethod run again on every call; nothing is cached. invoke gets a
        // null receiver because the target is static, and the boolean is autoboxed to match the
        // primitive parameter.
        try {
            // Invoke the newCoralRpcV0TextSerializer method of the CoralRpcSerializerFactory class using
            // reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRpcV0TextSerializer", ModelIndex.class, boolean.class)
                    .invoke(null, modelIndex, validate);
        } catch (Throwable th) {
            // Catching Throwable also wraps Errors. A failure thrown inside the target arrives as
            // InvocationTargetException, so the real cause sits at getCause().getCause().
            throw new RuntimeException(th);
        }
    }

    public static Serializer newCoralAwsJsonSerializer(ModelIndex modelIndex, boolean validate,
                                                       SpicyUTF8Decoder.UTF8DecoderMode utf8DecoderMode) {
        try {
            // Invoke the newCoralAwsJsonSerializer method of the CoralRpcSerializerFactory class using
            // reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralAwsJsonSerializer",
                            ModelIndex.class, boolean.class, SpicyUTF8Decoder.UTF8DecoderMode.class)
                    .invoke(null, modelIndex, validate, utf8DecoderMode);
        } catch (Throwable th) {
            // ClassNotFoundException, NoSuchMethodException and InvocationTargetException all end
            // up as the cause of a single RuntimeException.
            throw new RuntimeException(th);
        }
    }

    public static Serializer newCoralAwsJsonV11Serializer(ModelIndex modelIndex, String serviceName,
                                                          boolean validate, boolean allowEmptyInputPayload) {
        return newCoralAwsJsonV11Serializer(modelIndex, serviceName, validate,
                allowEmptyInputPayload, SpicyUTF8Decoder.UTF8DecoderMode.STRICT);
    }

    public static Serializer newCoralAwsJsonV11Serializer(ModelIndex modelIndex, String serviceName,
                                                          boolean validate, boolean allowEmptyInputPayload,
                                                          SpicyUTF8Decoder.UTF8DecoderMode utf8DecoderMode) {
        // Both booleans are passed in the order validate, then allowEmptyInputPayload. getMethod
        // matches on types only and both are boolean, so swapping them in either signature would
        // still resolve but would change behaviour.
        try {
            // Invoke the newCoralAwsJsonV11Serializer method of the CoralRpcSerializerFactory class using
            // reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralAwsJsonV11Serializer",
                            ModelIndex.class, String.class, boolean.class, boolean.class,
                            SpicyUTF8Decoder.UTF8DecoderMode.class)
                    .invoke(null, modelIndex, serviceName, validate, allowEmptyInputPayload, utf8DecoderMode);
        } catch (Exception e) {
            // Only Exception is caught, so an Error such as ExceptionInInitializerError from
            // loading the target class propagates unchanged. Checked reflection exceptions are
            // handed to Throwables.sneakyThrow rather than wrapped here.
            throw Throwables.sneakyThrow(e);
        }
    }

    /**
     * The public name drops the Coral prefix but the reflected name keeps it. The string, not this
     * method's name, must match the target.
     */
    public static Serializer newAwsJsonV10StrictSerializer(ModelIndex modelIndex) {
        try {
            // Invoke the newCoralAwsJsonV10StrictSerializer method of the CoralRpcSerializerFactory class using
            // reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralAwsJsonV10StrictSerializer", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    public static Serializer newCoralAwsJsonV11StrictSerializer(ModelIndex modelIndex, String serviceName) {
        // The target takes two parameters: the model index and the service name as a String.
        try {
            // Invoke the newCoralAwsJsonV11StrictSerializer method of the CoralRpcSerializerFactory class using
            // reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralAwsJsonV11StrictSerializer", ModelIndex.class, String.class)
                    .invoke(null, modelIndex, serviceName);
        } catch (Exception e) {
            throw Throwables.sneakyThrow(e);
        }
    }

    public static Serializer newCoralRestJsonSerializerForClients(ModelIndex modelIndex) {
        try {
            //Invoking 'newCoralRestJsonSerializerForClients' method of 'CoralRpcSerializerFactory' class
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRestJsonSerializerForClients", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Exception e) {
            throw Throwables.sneakyThrow(e);
        }
    }

    public static Serializer newCoralRestJsonSerializerForPayloads(ModelIndex modelIndex, boolean preserveName) {
        // preserveName is only passed through; its effect lies in the target method.
        try {
            //Invoking 'newCoralRestJsonSerializerForPayloads' method of 'CoralRpcSerializerFactory' class
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRestJsonSerializerForPayloads", ModelIndex.class, boolean.class)
                    .invoke(null, modelIndex, preserveName);
        } catch (Exception e) {
            throw Throwables.sneakyThrow(e);
        }
    }

    /**
     * Argument order is emptyInputPayload, then validate. This is the reverse of the V11 JSON
     * overloads, which put validate first.
     */
    public static Serializer newCoralRestJsonSerializerForServers(ModelIndex modelIndex, boolean emptyInputPayload,
            boolean validate) {
        try {
            //Invoking 'newCoralRestJsonSerializerForServers' method of 'CoralRpcSerializerFactory' class
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRestJsonSerializerForServers",
                            ModelIndex.class, boolean.class, boolean.class)
                    .invoke(null, modelIndex, emptyInputPayload, validate);
        } catch (Exception e) {
            throw Throwables.sneakyThrow(e);
        }
    }

    public static Serializer newCoralRpcV0BinaryNoShorteningSerializer(ModelIndex modelIndex) {
        try {
            // Invoke the newCoralRpcV0BinaryNoShorteningSerializer method of the CoralRpcSerializerFactory class
            // using reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRpcV0BinaryNoShorteningSerializer", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    public static Serializer newCoralRpcV0BinarySerializer(ModelIndex modelIndex) {
        // Differs from the NoShortening variant above only in the reflected method name.
        try {
            // Invoke the newCoralRpcV0BinarySerializer method of the CoralRpcSerializerFactory class using
            // reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRpcV0BinarySerializer", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    public static Serializer newCoralRpcV1HttpBindingSerializerForClients(ModelIndex modelIndex) {
        // The client and server variants resolve separate target methods that have identical
        // signatures.
        try {
            // Invoke the newCoralRpcV1HttpBindingSerializerForClients method of the CoralRpcSerializerFactory
            // class using reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRpcV1HttpBindingSerializerForClients", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    public static Serializer newCoralRpcV1HttpBindingSerializerForServers(ModelIndex modelIndex) {
        try {
            // Invoke the newCoralRpcV1HttpBindingSerializerForServers method of the CoralRpcSerializerFactory
            // class using reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRpcV1HttpBindingSerializerForServers", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    public static Serializer newCoralRpcV1LogSerializer(ModelIndex modelIndex) {
        try {
            // Invoke the newCoralRpcV1LogSerializer method of the CoralRpcSerializerFactory class using
            // reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRpcV1LogSerializer", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    public static Serializer newCoralRpcV1TextSerializer(ModelIndex modelIndex) {
        try {
            // Invoke the newCoralRpcV1TextSerializer method of the CoralRpcSerializerFactory
            // class using reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRpcV1TextSerializer", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    public static Serializer newCoralRpcV1TextStrictSerializer(ModelIndex modelIndex) {
        // Strict variant of the V1 text serializer; only the reflected name differs.
        try {
            // Invoke the newCoralRpcV1TextStrictSerializer method of the CoralRpcSerializerFactory
            // class using reflection.
            return (Serializer) Class.forName(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                    .getMethod("newCoralRpcV1TextStrictSerializer", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    public static Serializer newRpcV2CborSerializer(ModelIndex modelIndex) {
        // Uses the CBOR factory class rather than the RPC one, so this call needs that class at
        // runtime.
        try {
            // Invoke the newRpcV2CborSerializer method of the CoralCborSerializerFactory class using reflection.
            return (Serializer) Class.forName(DITTO_CORAL_CBOR_SUPPORT_FACTORY)
                    .getMethod("newRpcV2CborSerializer", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            // The message names the likely missing dependency and appends th's string form; th is
            // also kept as the cause.
            throw new RuntimeException("You're likely missing dependency on DittoCoralCborSupport-1.1. "
                    + "Please add DittoCoralCborSupport-1.1 in runtime-dependencies of your Config "
                    + th, th);
        }
    }

    @Deprecated
    public static Serializer newRpcV2CborSerializerV2(ModelIndex modelIndex) {
        // Resolves newRpcV2CborSerializerV2 in the CBOR factory. Unlike newRpcV2CborSerializer,
        // its failures carry no dependency hint.
        try {
            // reflection
            return (Serializer) Class.forName(DITTO_CORAL_CBOR_SUPPORT_FACTORY)
                    .getMethod("newRpcV2CborSerializerV2", ModelIndex.class)
                    .invoke(null, modelIndex);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }
}
