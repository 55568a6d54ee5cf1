/*
 * Converts between exceptions whose models carry SyntheticTraits and KestrelSyntheticException,
 * which carries only a message. createSynthetic copies the message out. decodeSynthetic reads a
 * message back from a buffer and rebuilds the Java exception class that the model index maps the
 * id to, using its String or no-argument constructor. Constructor handles are resolved once per
 * class and cached in a concurrent map shared by all callers.
 */
package com.amazon.coral.kestrel;

import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.SyntheticTraits;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kestrel.KestrelDeserializer;

public final class KestrelExceptionSupport {
    /**
     * Pair of constructor handles for one exception class; both must exist for the class to be
     * usable.
     */
    public static final class Instantiators {
        final MethodHandle zeroArg;
        final MethodHandle message;

        private Instantiators(final MethodHandle zeroArg, final MethodHandle message) {
            this.zeroArg = zeroArg;
            this.message = message;
        }
    }

    /**
     * Built once when the class loads, from the detected models; used to go from a model id to its
     * model and its Java class.
     */
    private static final JavaTraitsIndex JTI = JavaTraitsIndex
            .getCachedIndex(new DetectedModelIndexFactory().newModelIndex());

    private static final Map<Class<? extends Throwable>, Instantiators> INSTANTIATORS = new ConcurrentHashMap<>();

    private static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

    private static final MethodType ZERO_ARGS = MethodType.methodType(void.class);

    private static final MethodType STRING_ARG = MethodType.methodType(void.class, String.class);

    public static KestrelSyntheticException createSynthetic(final Model model, final Throwable throwable) {
        // Models without SyntheticTraits are rejected before anything is built.
        if (model.getTraits(SyntheticTraits.class) == null) {
            throw new IllegalStateException(model + " is not synthetic");
        }

        final KestrelSyntheticException e = new KestrelSyntheticException();
        // Only the message is carried over; the throwable's type and other state are not copied.
        e.setMessage(throwable.getMessage());
        return e;
    }

    public static Throwable decodeSynthetic(final Model.Id id, final ByteBuffer backing) {
        final KestrelDeserializer deserializer = new KestrelDeserializer(backing);
        final KestrelSyntheticException exception = new KestrelSyntheticException();
        exception.decodeFrom(deserializer);

        final JavaTraitsIndex index = JTI;
        if (index.getModel(id).getTraits(SyntheticTraits.class) == null) {
            throw new IllegalStateException(id + " is not synthetic");
        }

        final Instantiators instantiators = getInstantiators(index.getClassForModel(id));
        try {
            // Example: a decoded message "x" calls new C("x"), and no message calls new C().
            // Anything the constructor throws, including checked exceptions, surfaces wrapped in
            // RuntimeException.
            if (exception.hasMessage()) {
                return (Throwable) instantiators.message.invoke((String) exception.getMessage());
            } else {
                return (Throwable) instantiators.zeroArg.invoke();
            }
        } catch (final Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    private static Instantiators getInstantiators(final Class<? extends Throwable> klass) {
        // Two threads may both miss and resolve. putIfAbsent keeps the first entry, and each
        // caller uses the handles it resolved itself, which refer to the same constructors.
        Instantiators retval = INSTANTIATORS.get(klass);
        if (retval == null) {
            retval = resolveInstantiators(klass);
            INSTANTIATORS.putIfAbsent(klass, retval);
        }
        return retval;
    }

    private static Instantiators resolveInstantiators(final Class<? extends Throwable> klass) {
        try {
            final MethodHandles.Lookup lookup = LOOKUP;
            // Uses this class's lookup, so both constructors must be accessible from here. If
            // either is missing or inaccessible, the failure is rethrown as RuntimeException and
            // nothing is cached.
            final MethodHandle zeroArg = lookup.findConstructor(klass, ZERO_ARGS);
            final MethodHandle message = lookup.findConstructor(klass, STRING_ARG);
            return new Instantiators(zeroArg, message);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
