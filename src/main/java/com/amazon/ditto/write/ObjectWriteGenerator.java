/*
 * Serializes a Java object graph into a write stream by dispatching on each value's runtime class.
 * Strings and simple values go straight to a writer method found in a static handle table. Maps,
 * collections and arrays are walked element by element, and any other object is written field by
 * field using metadata from the type context provider. With stripping on, a depth counter that
 * falls as containers are entered decides where the redacted constant replaces real content. A
 * stack depth counter and an identity map shared across the recursion catch cycles, which is why
 * an instance may run generate only once.
 */
package com.amazon.ditto.write;

import com.amazon.ditto.TypeContext;
import com.amazon.ditto.TypeContextProvider;
import com.amazon.ditto.util.ArrayUtils;
import com.amazon.ditto.util.Constant;
import com.amazon.ditto.util.Field;
import com.amazon.spicy.buffers.ByteContainer;
import com.amazon.spicy.util.TheUnsafe;
import com.amazon.spicy.util.Throwables;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class ObjectWriteGenerator implements WriteGenerator<ByteContainer> {

    /**
     * Number of nested arrays, collections, maps and objects that may be open before cycle
     * tracking starts. Shallower levels never touch the identity map, so a cycle is only reported
     * once the recursion gets deeper than this many levels.
     */
    final static int STACK_DEPTH_THREHOLD = 30;
    /**
     * Gives the static initializer access to turn the reflected writer methods and this class's
     * own charSequenceValue into method handles.
     */
    private static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

    /**
     * Chooses the type that is passed on when an object's beforeWriteModifier
     * returned a different object: either the declared type, or no type at all
     * so that the transformed object's runtime type is used.
     */
    public enum TransformedObjectTypeStrategy {
        /**
         * Passes the declared class through, so the replacement object is written with the same
         * declared context as the object it replaced.
         */
        PreserveDeclaredType {
            @Override
            public Type getTypeToWrite(Class<?> declaredType) {
                return declaredType;
            }
        },
        /**
         * Passes Object.class, so writeObject sees Object as the declared class and only the
         * replacement's runtime class shapes its output.
         */
        StripType {
            @Override
            public Type getTypeToWrite(Class<?> declaredType) {
                return Object.class;
            }
        };

        /**
         * Called by writeObject when a beforeWriteModifier returns a different instance; the
         * result becomes the type argument of the recursive write.
         */
        public abstract Type getTypeToWrite(Class<?> declaredType);
    }

    /**
     * Maps a value's class to a handle that writes it in a single call. Lookups use
     * object.getClass(), which is never primitive, so primitive parameter types are stored under
     * their wrapper class. Filled once in the static block and only read afterwards.
     */
    static final Map<Class<?>, MethodHandle> SIMPLE_WRITE_HANDLES = new HashMap<>();

    static {
        // Primitive-to-wrapper table, so that, for example, a writer method taking int is stored
        // under Integer.class and is found for a boxed Integer.
        Map<Class<?>, Class<?>> wrapperMap = new HashMap<Class<?>, Class<?>>() {{
            put(boolean.class, Boolean.class);
            put(byte.class, Byte.class);
            put(char.class, Character.class);
            put(short.class, Short.class);
            put(int.class, Integer.class);
            put(long.class, Long.class);
            put(float.class, Float.class);
            put(double.class, Double.class);
        }};
        try {
            // getMethods covers all public methods, inherited ones included. Every public
            // one-argument method whose name ends in "Value" is registered under its parameter
            // type. The Date, ByteBuffer and Number entries that write falls back on can only come
            // from this loop.
            for (Method method : WriteStreamExecutor.class.getMethods()) {
                Class[] parameter = method.getParameterTypes();
                if (!method.getName().endsWith("Value") || parameter.length != 1) {
                    continue;
                }
                Class<?> wrapper = wrapperMap.get(parameter[0]);
                if (wrapper == null) {
                    SIMPLE_WRITE_HANDLES.put(parameter[0], LOOKUP.unreflect(method));
                } else {
                    SIMPLE_WRITE_HANDLES.put(wrapper, LOOKUP.unreflect(method));
                }
            }
            // charSequenceValue is declared here, not on the writer, so it is added by hand. Its
            // handle takes the writer first, so it is invoked exactly like the handles of the
            // writer's instance methods.
            Method charSequenceValue = ObjectWriteGenerator.class.getDeclaredMethod(
                    "charSequenceValue", WriteStreamExecutor.class, CharSequence.class);
            SIMPLE_WRITE_HANDLES.put(CharSequence.class, LOOKUP.unreflect(charSequenceValue));
        } catch (Throwable e) {
            // Any reflection failure is rethrown unchecked, which makes initialization of this
            // class fail.
            throw Throwables.sneakyThrow(e);
        }
    }

    /**
     * Adapter behind the CharSequence table entry; it writes any CharSequence, such as a
     * StringBuilder, as its toString() text.
     */
    public static void charSequenceValue(WriteStreamExecutor w, CharSequence s) {
        w.stringValue(s.toString());
    }

    /**
     * Compares by identity, so two distinct but equal objects on the same path are not taken for a
     * cycle. Holds only objects entered past the threshold that are still open.
     */
    private final IdentityHashMap<Object, Object> visitedObjects = new IdentityHashMap<>();
    /**
     * Set on the first generate call; the cycle map and depth counter belong to a single run.
     */
    private boolean usedGenerator = false;
    private final TypeContextProvider typeContextProvider;
    private final boolean skipNullValues;
    private final boolean stripSensitive;
    /**
     * Written in place of any value that is redacted.
     */
    private final Constant redactedConstant;
    /**
     * When set, top-level fields marked as bound to the HTTP request are left out;
     * httpResponseMode does the same for fields bound to the response.
     */
    private final boolean httpRequestMode;
    private final boolean httpResponseMode;
    private final TransformedObjectTypeStrategy transformedObjectTypeStrategy;
    /**
     * Count of currently open writeArray, writeCollection, writeMap and writeObject frames. Each
     * frame increments it in stackDepthCheck and decrements it in visitedObjectRemoval from its
     * finally block, so it is restored even when writing throws.
     */
    private int stackDepth = 0;

    /**
     * Defaults to no HTTP field filtering and the StripType strategy.
     */
    public ObjectWriteGenerator(TypeContextProvider typeContextProvider, Constant redactedConstant, boolean skipNullValues, boolean stripSensitive) {
        this(typeContextProvider, redactedConstant, skipNullValues, stripSensitive, false, false, TransformedObjectTypeStrategy.StripType);
    }

    public ObjectWriteGenerator(TypeContextProvider typeContextProvider, Constant redactedConstant, boolean skipNullValues, boolean stripSensitive,
            boolean httpRequestMode, boolean httpResponseMode, TransformedObjectTypeStrategy transformedObjectTypeStrategy) {
        this.typeContextProvider = typeContextProvider;
        this.skipNullValues = skipNullValues;
        this.stripSensitive = stripSensitive;
        this.redactedConstant = redactedConstant;
        this.httpRequestMode = httpRequestMode;
        this.httpResponseMode = httpResponseMode;
        this.transformedObjectTypeStrategy = transformedObjectTypeStrategy;
    }

    @Override
    public ByteContainer generate(Type type, Object object, WriteStreamExecutor writer, int maxDepth) {
        // The flag is set before writing, so an instance whose first run threw also refuses a
        // second run.
        if (usedGenerator) {
            throw new IllegalStateException("ObjectWriteGenerator is not supposed to be reused");
        }
        usedGenerator = true;
        write(type, object, writer, maxDepth);
        // The result is whatever the writer produces once everything has been streamed into it.
        return writer.finish();
    }

    @Override
    public ByteContainer generate(Type type, Object object, WriteStreamExecutor writer) {
        // Integer.MAX_VALUE as the starting depth keeps depth-based redaction from triggering in
        // practice; fields can still start their own smaller depth in writeObject.
        return generate(type, object, writer, Integer.MAX_VALUE);
    }

    /**
     * With stripping on, callers check for a depth of exactly zero and write the redacted constant
     * before descending, so this throws only if a zero or negative depth gets past those checks.
     */
    private void sensitiveSanityCheck(int depth) {
        if (stripSensitive && depth <= 0) {
            throw new IllegalStateException();
        }
    }

    private void stackDepthCheck(final Object object) {
        // Increment first, so the object counts as open before it is checked. Example: with the
        // threshold at 30, the 31st nested entry is the first one recorded, and meeting that same
        // instance again deeper down throws.
        stackDepth++;
        if (stackDepth > STACK_DEPTH_THREHOLD) {
            if (visitedObjects.putIfAbsent(object, object) != null) {
                throw new IllegalArgumentException("Cannot serialize object graphs with cycles");
            }
        }
    }

    private void visitedObjectRemoval(final Object object) {
        // Post-decrement compares the depth the object was entered at: an entry made at depth 31
        // compares 31 > 30 and is removed. Objects are therefore removed at exactly the levels
        // where they were recorded.
        if (stackDepth-- > STACK_DEPTH_THREHOLD) {
            visitedObjects.remove(object);
        }
    }

    /**
     * Order matters here: null is written as null before any redaction check, a depth of zero
     * redacts the whole value, and String is tested before the table lookup.
     */
    private void write(Type type, Object object, WriteStreamExecutor writer, int maxDepth) {

        if (object == null) {
            writer.nullValue();
            return;
        }

        if (stripSensitive && maxDepth == 0) {
            writer.stringValue(redactedConstant);
            return;
        }
        sensitiveSanityCheck(maxDepth);

        Class<?> clazz = object.getClass();
        if (clazz == String.class) {
            writer.stringValue((String) object);
            return;
        }

        // Exact-class lookup first; boxed primitives and other exact keys are found here. Failing
        // that, supertypes are tried in a fixed order. Example: a StringBuilder is not a Date,
        // ByteBuffer or Number, so it ends at the CharSequence entry.
        MethodHandle handle = SIMPLE_WRITE_HANDLES.get(object.getClass());
        if (handle == null) {
            if (Date.class.isAssignableFrom(object.getClass())) {
                handle = SIMPLE_WRITE_HANDLES.get(Date.class);
            } else if (ByteBuffer.class.isAssignableFrom(object.getClass())) {
                handle = SIMPLE_WRITE_HANDLES.get(ByteBuffer.class);
            } else if (Number.class.isAssignableFrom(object.getClass())) {
                handle = SIMPLE_WRITE_HANDLES.get(Number.class);
            } else if (CharSequence.class.isAssignableFrom(object.getClass())) {
                handle = SIMPLE_WRITE_HANDLES.get(CharSequence.class);
            }
        }

        if (handle != null) {
            try {
                // invoke adapts the argument to the handle's parameter type, unboxing a wrapper
                // when the writer method takes a primitive. Anything thrown is rethrown unchecked.
                handle.invoke(writer, object);
            } catch (Throwable e) {
                throw Throwables.sneakyThrow(e);
            }
            return;
        }

        // Each container method decrements maxDepth itself. Enums are written by constant name,
        // and writeObject takes no depth because it uses each field's own sensitiveAfterDepth
        // instead.
        if (Map.class.isAssignableFrom(clazz)) {
            writeMap(type, (Map<?, ?>) object, writer, maxDepth);
        } else if (Collection.class.isAssignableFrom(clazz)) {
            writeCollection(type, (Collection<?>) object, writer, maxDepth);
        } else if (clazz.isArray()) {
            writeArray(type, object, writer, maxDepth);
        } else if (clazz.isEnum()) {
            writer.stringValue(((Enum<?>) object).name());
        } else {
            writeObject(type, object, writer);
        }
    }

    private void writeArray(Type type, Object object, WriteStreamExecutor writer, int maxDepth) {
        // The depth is decremented and a stack frame is opened before any other step, and the
        // finally block closes that frame on every exit, early returns included.
        sensitiveSanityCheck(maxDepth);
        try {
            --maxDepth;
            stackDepthCheck(object);
            if (object == null) {
                return;
            }

            // The component type is resolved from both the declared type and the array instance.
            ArrayUtils.Result r = ArrayUtils.getArrayType(type, object);
            boolean primitive = r.isPrimitive;
            Type componentType = r.component;
            Class<?> componentClass = r.componentClass;

            // Checked after the decrement, so an array entered with depth 1 becomes one redacted
            // string, not an array of values.
            if (stripSensitive && maxDepth == 0) {
                writer.stringValue(redactedConstant);
                return;
            }

            // byte[] and char[] are written as a single value.
            if (primitive) {
                // byte[] goes to bufferValue and char[] to stringValue, and neither writes
                // startArray or endArray.
                if (byte.class.equals(componentType)) {
                    writer.bufferValue((byte[]) object);
                    return;
                }

                if (char.class.equals(componentType)) {
                    writer.stringValue((char[]) object);
                    return;
                }
            }

            writer.startArray();
            // The remaining primitive arrays get one writer call per element, with no depth use
            // and no null checks, because primitives cannot be null.
            if (primitive) {
                if (int.class.equals(componentType)) {
                    for (int value : (int[]) object) {
                        writer.intValue(value);
                    }
                } else if (long.class.equals(componentType)) {
                    for (long value : (long[]) object) {
                        writer.longValue(value);
                    }
                } else if (double.class.equals(componentType)) {
                    for (double value : (double[]) object) {
                        writer.doubleValue(value);
                    }
                } else if (boolean.class.equals(componentType)) {
                    for (boolean value : (boolean[]) object) {
                        writer.booleanValue(value);
                    }
                } else if (short.class.equals(componentType)) {
                    for (short value : (short[]) object) {
                        writer.shortValue(value);
                    }
                } else if (float.class.equals(componentType)) {
                    for (float value : (float[]) object) {
                        writer.floatValue(value);
                    }
                } else {
                    throw new UnsupportedOperationException("Unexpected primitive type " + componentType);
                }
            } else {
                // These reference types are written directly, not through write, so nulls must be
                // handled in each loop. BigDecimal and BigInteger are tested before Number because
                // both are Numbers and would otherwise go to numberValue.
                if (String.class.equals(componentType)) {
                    for (String elem : (String[]) object) {
                        if (elem == null) {
                            writer.nullValue();
                        } else {
                            writer.stringValue(elem);
                        }
                    }
                } else if (Date.class.isAssignableFrom(componentClass)) {
                    for (Date elem : (Date[]) object) {
                        if (elem == null) {
                            writer.nullValue();
                        } else {
                            writer.dateValue(elem);
                        }
                    }
                } else if (ByteBuffer.class.isAssignableFrom(componentClass)) {
                    for (ByteBuffer elem : (ByteBuffer[]) object) {
                        if (elem == null) {
                            writer.nullValue();
                        } else {
                            writer.bufferValue(elem);
                        }
                    }
                } else if (BigDecimal.class.isAssignableFrom(componentClass)) {
                    for (BigDecimal elem : (BigDecimal[]) object) {
                        if (elem == null) {
                            writer.nullValue();
                        } else {
                            writer.bigDecimalValue(elem);
                        }
                    }
                } else if (BigInteger.class.isAssignableFrom(componentClass)) {
                    for (BigInteger elem : (BigInteger[]) object) {
                        if (elem == null) {
                            writer.nullValue();
                        } else {
                            writer.bigIntegerValue(elem);
                        }
                    }
                } else if (Number.class.isAssignableFrom(componentClass)) {
                    for (Number elem : (Number[]) object) {
                        if (elem == null) {
                            writer.nullValue();
                        } else {
                            writer.numberValue(elem);
                        }
                    }
                } else {
                    // Any other component type recurses per element with the already decremented
                    // depth, passing the component type as the declared type.
                    Object[] values = (Object[]) object;
                    for (Object value : values) {
                        write(componentType, value, writer, maxDepth);
                    }
                }
            }
            writer.endArray();
        } finally {
            visitedObjectRemoval(object);
        }
    }

    private void writeCollection(Type type, Collection<?> collection, WriteStreamExecutor writer, int maxDepth) {
        try {
            sensitiveSanityCheck(maxDepth);
            --maxDepth;
            stackDepthCheck(collection);
            // Element type used in recursion: the first type argument when the declared type is
            // parameterized, otherwise Object.
            Type parameterizedType = Object.class;

            if (type instanceof ParameterizedType) {
                parameterizedType = ((ParameterizedType) type).getActualTypeArguments()[0];
            }

            // At depth zero the array shape and element count are kept, but every element, nulls
            // included, becomes the redacted constant. Example: a three-element list entered at
            // depth 1 writes three redacted strings.
            if (stripSensitive && maxDepth == 0) {
                writer.startArray();
                for (Object object : collection) {
                    writer.stringValue(redactedConstant);
                }
                writer.endArray();
                return;
            }

            writer.startArray();
            if (collection.isEmpty()) {
                writer.endArray();
                return;
            }

            // Shortcut for a single type argument that is a class with a table entry, such as
            // List<Long>. An element whose class is assignable to it goes straight through the
            // handle. Example: an Integer in a List<Long> is not a Long, but Long is a Number, so
            // write picks the Integer handle. A mismatch outside the Number and String cases
            // throws.
            if (type instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                if (types.length == 1) {
                    Type listType = types[0];
                    if (listType instanceof Class<?>) {
                        MethodHandle handle = SIMPLE_WRITE_HANDLES.get(listType);
                        if (handle != null) {
                            Class<?> t = (Class<?>) types[0];
                            try {
                                for (Object object : collection) {
                                    if (object == null) {
                                        writer.nullValue();
                                    } else if (t.isAssignableFrom(object.getClass())) {
                                        handle.invoke(writer, object);
                                    } else if(Number.class.isAssignableFrom(t)) {
                                        write(parameterizedType, (Number) object, writer, maxDepth);
                                    } else if(String.class.isAssignableFrom(t)) {
                                        write(parameterizedType, (CharSequence) object, writer, maxDepth);
                                    } else {
                                        throw new IllegalArgumentException("Unknown type in list");
                                    }
                                }
                            } catch (Throwable e) {
                                throw Throwables.sneakyThrow(e);
                            }
                            writer.endArray();
                            return;
                        }
                    }
                }
            }

            // General path: every element recurses through write with the element type and the
            // decremented depth.
            for (Object object : collection) {
                write(parameterizedType, object, writer, maxDepth);
            }

            writer.endArray();
        } finally {
            visitedObjectRemoval(collection);
        }
    }

    private void writeMap(Type type, Map<?, ?> object, WriteStreamExecutor writer, int maxDepth) {
        try {
            sensitiveSanityCheck(maxDepth);
            --maxDepth;
            stackDepthCheck(object);
            Type parameterizedType = Object.class;

            // When the declared type is parameterized, the key argument must be exactly String or
            // the whole map is rejected, and the value type comes from the second argument. A raw
            // or untyped map uses Object for values.
            if (type instanceof ParameterizedType && ParameterizedType.class.cast(type).getRawType() instanceof Class) {
                Class<String> klass = String.class;
                Type[] types = ParameterizedType.class.cast(type).getActualTypeArguments();
                if (!klass.equals(types[0])) {
                    throw new UnsupportedOperationException("Unable to serialize map using key types " + types[0]);
                }
                parameterizedType = types[1];
            }

            writer.startObject(null, null);
            // Keys are always written, even when values are redacted. A non-String key is turned
            // into text with String.valueOf and skipped if the map also holds that text as a key,
            // so a String key wins. Example: a map with both "1" and 1 writes only the "1" entry.
            for (Map.Entry<?, ?> entry : object.entrySet()) {
                String key;
                Object entryKey = entry.getKey();
                if (entryKey instanceof String) {
                    key = String.class.cast(entryKey);
                } else if (entryKey == null) {
                    throw new IllegalArgumentException("null map keys cannot be serialized");
                } else {
                    key = String.valueOf(entry.getKey());
                    if (object.containsKey(key)) {
                        continue;
                    }
                }
                writer.field(key);
                if (stripSensitive && maxDepth == 0) {
                    writer.stringValue(redactedConstant);
                } else {
                    write(parameterizedType, entry.getValue(), writer, maxDepth);
                }
            }
            // The map itself is passed to endObject.
            writer.endObject(object);
        } finally {
            visitedObjectRemoval(object);
        }
    }

    /**
     * The declared class comes from the type: a Class is used as is, a parameterized type gives
     * its raw class, anything else gives Object. The runtime class's context supplies the fields,
     * and both contexts go to startObject.
     */
    private void writeObject(Type type, Object object, WriteStreamExecutor writer) {
        try {
            stackDepthCheck(object);
            Class<?> declaredClass;
            Class<?> objectClass;
            if (type instanceof Class<?>) {
                declaredClass = (Class<?>) type;
            } else if (type instanceof ParameterizedType) {
                declaredClass = (Class<?>) ParameterizedType.class.cast(type).getRawType();
            } else {
                declaredClass = Object.class;
            }
            objectClass = object.getClass();
            TypeContext declaredTypeContext = typeContextProvider.get(declaredClass);
            TypeContext objectTypeContext = typeContextProvider.get(objectClass);
            // A modifier may replace the object. A different instance, compared by identity, is
            // written instead with unlimited depth and a type chosen by the strategy, and it is
            // written inside this frame, so it sits one stack level deeper. Returning the same
            // instance carries on with the original.
            MethodHandle modifier = objectTypeContext.beforeWriteModifier;

            if (modifier != null) {
                Object newObject;
                try {
                    newObject = (Object) modifier.invoke(object);
                } catch (Throwable e) {
                    throw Throwables.sneakyThrow(e);
                }
                if (newObject != object) {
                    write(transformedObjectTypeStrategy.getTypeToWrite(declaredClass), newObject, writer, Integer.MAX_VALUE);
                    return;
                }
            }
            // Checked after the modifier, so a replacement is judged by its own class. Sensitive
            // types are redacted as a whole, with no object structure written.
            if (stripSensitive && objectTypeContext.isSensitive) {
                writer.stringValue(redactedConstant);
                return;
            }
            writer.startObject(declaredTypeContext, objectTypeContext);

            for (Field field : objectTypeContext.fieldTable.getFields()) {

                // stackDepth is 1 only for the outermost object. Objects inside a root array or
                // collection, or a modifier's replacement, sit at depth 2 or more and keep these
                // fields.
                if (httpRequestMode && stackDepth == 1 && field.boundToHttpRequest) {
                    continue;
                }

                if (httpResponseMode && stackDepth == 1 && field.boundToHttpResponse) {
                    continue;
                }

                if (field.isPrimitive) {
                    writePrimitiveField(object, field, writer);
                } else {
                    Object objectValue;
                    // A reference field is read either directly from memory at its offset, when it
                    // has no getter, or through its getter, when the offset is negative. Having
                    // both or neither is inconsistent metadata and throws.
                    MethodHandle handle = field.getMethod;
                    if (handle == null && field.fieldOffset >= 0) {
                        objectValue = TheUnsafe.instance.getObject(object, field.fieldOffset);
                    } else if (handle != null && field.fieldOffset < 0) {
                        try {
                            objectValue = (Object) handle.invoke(object);
                        } catch (Throwable e) {
                            throw Throwables.sneakyThrow(e);
                        }
                    } else {
                        throw new IllegalStateException();
                    }

                    // The null check runs before redaction, so a null sensitive field is written
                    // as null. The field name and null appear only when neither the field's
                    // omitNull nor skipNullValues is set; otherwise the field is left out
                    // entirely.
                    if (objectValue == null) {
                        if (!field.omitNull && !skipNullValues) {
                            writer.field(field);
                            writer.nullValue();
                        }
                        continue;
                    } else {
                        writer.field(field);
                    }

                    // A value of 0 redacts the field itself. Larger values become the starting
                    // depth of nested containers, which decrement it per level. Example: 1 on a
                    // list field makes writeCollection drop to 0 and redact each element.
                    if (stripSensitive && field.sensitiveAfterDepth == 0) {
                        writer.stringValue(redactedConstant);
                        continue;
                    }

                    // Boxed cases are unboxed by the casts. ARRAY, MAP, COLLECTION and OBJECT
                    // recurse using the field's memberType as the declared type.
                    switch (field.fieldType) {
                        case BOOLEAN_OBJECT:
                            writer.booleanValue((boolean) objectValue);
                            break;
                        case BYTE_OBJECT:
                            writer.byteValue((byte) objectValue);
                            break;
                        case CHAR_OBJECT:
                            writer.charValue((char) objectValue);
                            break;
                        case SHORT_OBJECT:
                            writer.shortValue((short) objectValue);
                            break;
                        case INT_OBJECT:
                            writer.intValue((int) objectValue);
                            break;
                        case LONG_OBJECT:
                            writer.longValue((long) objectValue);
                            break;
                        case FlOAT_OBJECT:
                            writer.floatValue((float) objectValue);
                            break;
                        case DOUBLE_OBJECT:
                            writer.doubleValue((double) objectValue);
                            break;
                        case BIG_INTEGER:
                            writer.bigIntegerValue((BigInteger) objectValue);
                            break;
                        case BIG_DECIMAL:
                            writer.bigDecimalValue((BigDecimal) objectValue);
                            break;
                        case ARRAY:
                            writeArray(field.memberType, objectValue, writer, field.sensitiveAfterDepth);
                            break;
                        case MAP:
                            writeMap(field.memberType, (Map<?, ?>) objectValue, writer, field.sensitiveAfterDepth);
                            break;
                        case COLLECTION:
                            writeCollection(field.memberType, (Collection<?>) objectValue, writer, field.sensitiveAfterDepth);
                            break;
                        case OBJECT:
                            write(field.memberType, objectValue, writer, field.sensitiveAfterDepth);
                            break;
                        case BYTE_BUFFER:
                            writer.bufferValue((ByteBuffer) objectValue);
                            break;
                        case BYTE_ARRAY:
                            writer.bufferValue((byte[]) objectValue);
                            break;
                        case ENUM:
                            writer.stringValue(((Enum<?>) objectValue).name());
                            break;
                        case CHAR_ARRAY:
                            writer.stringValue((char[]) objectValue);
                            break;
                        case STRING:
                            writer.stringValue((String) objectValue);
                            break;
                        case DATE_UTC_EPOCH:
                            writer.dateValue((Date) objectValue);
                            break;
                        default:
                            throw new IllegalStateException("we should have handled all reference types by now " + objectValue.getClass());
                    }
                }
            }
            // endObject receives the original object, even when a modifier ran and returned it
            // unchanged.
            writer.endObject(object);
        } finally {
            visitedObjectRemoval(object);
        }
    }

    /**
     * Primitive fields cannot be null, so the field name is always written and no omit logic
     * applies. Redaction uses the same zero test as for reference fields.
     */
    private void writePrimitiveField(Object object, Field field, WriteStreamExecutor writer) {
        try {
            writer.field(field);

            if (stripSensitive && field.sensitiveAfterDepth == 0) {
                writer.stringValue(redactedConstant);
                return;
            }

            switch (field.fieldType) {
                case BOOLEAN_PRIMITIVE:
                    // Each case reads directly from memory when the offset is non-negative and
                    // otherwise calls the getter, unboxing its result with the cast.
                    if (field.fieldOffset >= 0) {
                        writer.booleanValue(TheUnsafe.instance.getBoolean(object, field.fieldOffset));
                    } else {
                        writer.booleanValue((boolean) field.getMethod.invoke(object));
                    }
                    break;
                case BYTE_PRIMITIVE:
                    if (field.fieldOffset >= 0) {
                        writer.byteValue(TheUnsafe.instance.getByte(object, field.fieldOffset));
                    } else {
                        writer.byteValue((byte) field.getMethod.invoke(object));
                    }
                    break;
                case CHAR_PRIMITIVE:
                    if (field.fieldOffset >= 0) {
                        writer.charValue(TheUnsafe.instance.getChar(object, field.fieldOffset));
                    } else {
                        writer.charValue((char) field.getMethod.invoke(object));
                    }
                    break;
                case SHORT_PRIMITIVE:
                    if (field.fieldOffset >= 0) {
                        writer.shortValue(TheUnsafe.instance.getShort(object, field.fieldOffset));
                    } else {
                        writer.shortValue((short) field.getMethod.invoke(object));
                    }
                    break;
                case INT_PRIMITIVE:
                    if (field.fieldOffset >= 0) {
                        writer.intValue(TheUnsafe.instance.getInt(object, field.fieldOffset));
                    } else {
                        writer.intValue((int) field.getMethod.invoke(object));
                    }
                    break;
                case LONG_PRIMITIVE:
                    if (field.fieldOffset >= 0) {
                        writer.longValue(TheUnsafe.instance.getLong(object, field.fieldOffset));
                    } else {
                        writer.longValue((long) field.getMethod.invoke(object));
                    }
                    break;
                case FLOAT_PRIMITIVE:
                    if (field.fieldOffset >= 0) {
                        writer.floatValue(TheUnsafe.instance.getFloat(object, field.fieldOffset));
                    } else {
                        writer.floatValue((float) field.getMethod.invoke(object));
                    }
                    break;
                case DOUBLE_PRIMITIVE:
                    if (field.fieldOffset >= 0) {
                        writer.doubleValue(TheUnsafe.instance.getDouble(object, field.fieldOffset));
                    } else {
                        writer.doubleValue((double) field.getMethod.invoke(object));
                    }
                    break;
                default:
                    throw new IllegalStateException("we already handled all primitives");
            }
        } catch (Throwable e) {
            throw Throwables.sneakyThrow(e);
        }
    }
}
