/*
 * Converts encoded values from a DataSource into Java objects and stores them into object fields,
 * arrays, collections and maps while a payload is being read. One static table maps each supported
 * value type, boxed and primitive alike, to a method handle for the matching DataSource getter. A
 * second table maps primitive component types to array element setters. Both tables are filled
 * once when the class loads and are only read afterward. Each getter call receives the ctx,
 * position and length triple unchanged, while the safe* helpers check a value's class before an
 * array, collection or map write and throw on a mismatch.
 */
package com.amazon.ditto.read;

import com.amazon.ditto.util.Field;
import com.amazon.spicy.util.TheUnsafe;
import com.amazon.spicy.util.Throwables;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

abstract class ReadExecutorHelper {

    /**
     * Lookup created in this class; unreflect uses its access rights to turn DataSource's public
     * getters into callable handles.
     */
    private static final MethodHandles.Lookup HANDLES_LOOKUP = MethodHandles.lookup();
    /**
     * Maps a value type to the DataSource getter that produces it; primitive and boxed types share
     * one getter, so int.class and Integer.class yield the same handle, and its result arrives
     * boxed when invoked generically. Types absent here, such as enums, fall to the callers' own
     * branches.
     */
    private static final Map<Type, MethodHandle> DATASOURCE_HANDLES = new HashMap<Type, MethodHandle>();

    /**
     * Keyed by component type rather than array type, e.g. int.class maps to the element setter
     * for int[]; byte is not among the keys.
     */
    private static final Map<Class<?>, MethodHandle> PRIMITIVE_ARRAY_SETTER_HANDLES = new HashMap();

    static {
        // Each getter is found by name and the exact parameter list (byte, int, int); if getMethod
        // or unreflect fails, the catch below throws out of the static initializer and class
        // initialization aborts.
        try {
            DATASOURCE_HANDLES.put(Object.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsObject", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(Date.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsDate", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(String.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsString", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(Boolean.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsBoolean", byte.class, int.class, int.class)));
            DATASOURCE_HANDLES.put(Boolean.TYPE,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsBoolean", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(Byte.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsByte", byte.class, int.class, int.class)));
            DATASOURCE_HANDLES.put(Byte.TYPE,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsByte", Byte.TYPE, int.class, int.class)));

            DATASOURCE_HANDLES.put(Short.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsShort", byte.class, int.class, int.class)));
            DATASOURCE_HANDLES.put(Short.TYPE,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsShort", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(Character.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsChar", byte.class, int.class, int.class)));
            DATASOURCE_HANDLES.put(Character.TYPE,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsChar", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(Integer.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsInt", byte.class, int.class, int.class)));
            DATASOURCE_HANDLES.put(Integer.TYPE,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsInt", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(Long.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsLong", byte.class, int.class, int.class)));
            DATASOURCE_HANDLES.put(Long.TYPE,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsLong", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(Float.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsFloat", byte.class, int.class, int.class)));
            DATASOURCE_HANDLES.put(Float.TYPE,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsFloat", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(Double.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsDouble", byte.class, int.class, int.class)));
            DATASOURCE_HANDLES.put(Double.TYPE,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsDouble", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(BigInteger.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsBigInteger", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(BigDecimal.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsBigDecimal", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(byte[].class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsBytes", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(ByteBuffer.class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsByteBuffer", byte.class, int.class, int.class)));

            DATASOURCE_HANDLES.put(char[].class,
                    HANDLES_LOOKUP.unreflect(DataSource.class.getMethod("getAsChars", byte.class, int.class, int.class)));

            // getComponentType turns e.g. double[].class into double.class, the key that
            // writeValueIntoArray looks up.
            for (Class<?> clazz : new Class[] {char[].class, boolean[].class, short[].class, int[].class, long[].class, float[].class, double[].class}) {
                PRIMITIVE_ARRAY_SETTER_HANDLES.put(clazz.getComponentType(), MethodHandles.arrayElementSetter(clazz));
            }
        } catch (Throwable e) {
            throw Throwables.sneakyThrow(e);
        }
    }

    /**
     * Reads one value for a Type key. A registered getter is invoked on source with the triple and
     * its result is returned boxed. Otherwise the type is cast to Class, and an enum constant is
     * found by the name read as a string, e.g. a stored "RED" gives the RED constant. Any other
     * type ends in IllegalStateException, and every throwable, including Enum.valueOf's
     * IllegalArgumentException for an unknown name, goes through Throwables.sneakyThrow.
     */
    public static Object getValueAsObject(Type type, DataSource source, byte ctx, int position, int length) {
        try {
            MethodHandle handle = DATASOURCE_HANDLES.get(type);

            if (handle == null) {
                if (((Class<?>) type).isEnum()) {
                    return Enum.valueOf((Class) type, source.getAsString(ctx, position, length));
                }
                throw new IllegalStateException("Unexpected value type in payload");
            }
            // invoke adapts the call to the handle's (DataSource, byte, int, int) shape, with
            // source as the receiver.
            return handle.invoke(source, ctx, position, length);
        } catch (Throwable t) {
            throw Throwables.sneakyThrow(t);
        }
    }

    /**
     * Performs the same conversion as the Type overload but switches on the Field's fieldType
     * instead of doing a map lookup. Primitive and object variants share one getter, and the
     * Object return type boxes the result. ENUM resolves the constant by name in field.memberType.
     */
    public static Object getValueAsObject(Field field, DataSource source, byte ctx, int position, int length) {
        switch (field.fieldType) {
            case BOOLEAN_PRIMITIVE:
            case BOOLEAN_OBJECT:
                return source.getAsBoolean(ctx, position, length);

            case BYTE_PRIMITIVE:
            case BYTE_OBJECT:
                return source.getAsByte(ctx, position, length);

            case CHAR_PRIMITIVE:
            case CHAR_OBJECT:
                return source.getAsChar(ctx, position, length);

            case SHORT_PRIMITIVE:
            case SHORT_OBJECT:
                return source.getAsShort(ctx, position, length);

            case INT_PRIMITIVE:
            case INT_OBJECT:
                return source.getAsInt(ctx, position, length);

            case LONG_PRIMITIVE:
            case LONG_OBJECT:
                return source.getAsLong(ctx, position, length);

            case FLOAT_PRIMITIVE:
            case FlOAT_OBJECT:
                return source.getAsFloat(ctx, position, length);

            case DOUBLE_PRIMITIVE:
            case DOUBLE_OBJECT:
                return source.getAsDouble(ctx, position, length);

            case BIG_INTEGER:
                return source.getAsBigInteger(ctx, position, length);
            case BIG_DECIMAL:
                return source.getAsBigDecimal(ctx, position, length);

            case ENUM:
                return Enum.valueOf((Class) field.memberType, source.getAsString(ctx, position, length));
            case STRING:
                return source.getAsString(ctx, position, length);
            case CHAR_ARRAY:
                return source.getAsChars(ctx, position, length);
            case BYTE_BUFFER:
                return source.getAsByteBuffer(ctx, position, length);
            case BYTE_ARRAY:
                return source.getAsBytes(ctx, position, length);
            case DATE_UTC_EPOCH:
                return source.getAsDate(ctx, position, length);

            // Any fieldType not listed above fails with IllegalStateException naming that type.
            default:
                throw new IllegalStateException("Unexpected field type " + field.fieldType);
        }
    }

    public ReadExecutorHelper() {}

    /**
     * Stores value at target[index] only when componentType accepts the value's class. Value must
     * be non-null, since its class is read, and a mismatch throws IllegalStateException without
     * writing anything.
     */
    public static void safeArraySet(final Object target, final Object value, final int index, final Class<?> componentType) {
        if (componentType.isAssignableFrom(value.getClass())) {
            Array.set(target, index, value);

            return;
        }

        throw new IllegalStateException("Unexpected value type in payload");
    }

    /**
     * Adds value to target only when valueType accepts its class, e.g. Number.class accepts an
     * Integer but String.class does not. A null value fails on getClass, and a mismatch throws
     * IllegalStateException, leaving target unchanged.
     */
    public static void safeCollectionAdd(final Collection target, final Object value, final Class<?> valueType) {
        if (valueType.isAssignableFrom(value.getClass())) {
            target.add(value);
            return;
        }

        throw new IllegalStateException("Unexpected value type in payload");
    }

    /**
     * Applies the same class check as safeCollectionAdd before putting key to value, except that a
     * mismatch throws IllegalArgumentException.
     */
    public static void safeMapPut(final Map target, final String key, final Object value, final Class<?> valueType) {
        if (valueType.isAssignableFrom(value.getClass())) {
            target.put(key, value);
            return;
        }

        throw new IllegalArgumentException("Unexpected value type in payload");
    }

    /**
     * Reads one element and stores it at array[index], choosing a path by componentType. A
     * primitive with a registered element setter passes the getter result straight into the
     * setter, and an enum is resolved by name. ByteBuffer is stored without a class check. Any
     * other type goes through its DATASOURCE_HANDLES getter and then safeArraySet. Every failure
     * is rethrown through Throwables.sneakyThrow.
     */
    public static void writeValueIntoArray(Object array, Class<?> componentType, int index, DataSource source, byte ctx, int position, int length) {
        try {
            MethodHandle handle = PRIMITIVE_ARRAY_SETTER_HANDLES.get(componentType);

            if (handle != null) {
                // invoke unboxes the getter's result to match the setter's primitive parameter,
                // e.g. getAsInt's Integer becomes the int stored in an int[].
                handle.invoke(array, index, DATASOURCE_HANDLES.get(componentType).invoke(source, ctx, position, length));
            } else if (componentType.isEnum()) {
                Array.set(array, index, Enum.valueOf((Class) componentType, source.getAsString(ctx, position, length)));
            } else if (componentType == ByteBuffer.class) {
                Array.set(array, index, source.getAsByteBuffer(ctx, position, length));
            } else {
                safeArraySet(array, DATASOURCE_HANDLES.get(componentType).invoke(source, ctx, position, length),  index, componentType);
            }
        } catch (Throwable t) {
            throw Throwables.sneakyThrow(t);
        }
    }

    /**
     * componentType resolves to the Type overload of getValueAsObject, so enums are read by name
     * and other types need a DATASOURCE_HANDLES entry; the result must then pass
     * safeCollectionAdd's class check against componentType.
     */
    public static void writeValueIntoCollection(Collection<Object> target, Class<?> componentType, DataSource source, byte ctx, int position, int length) {
        safeCollectionAdd(target, getValueAsObject(componentType, source,ctx, position, length), componentType);
    }

    /**
     * Writes the decoded value straight into target's field at field.fieldOffset, using the typed
     * Unsafe put for primitive kinds and putObject for boxed and reference kinds. The offset must
     * belong to a field of target's class whose declared type matches fieldType, since nothing on
     * this path checks that.
     */
    public static void writeValueIntoObject(Object target, Field field, DataSource source, byte ctx, int position, int length) {
        // A negative offset is rejected before any write is made.
        if (field.fieldOffset < 0) {
            throw new IllegalStateException();
        }

        switch (field.fieldType) {
            case BOOLEAN_PRIMITIVE:
                TheUnsafe.instance.putBoolean(target,      field.fieldOffset, source.getAsBoolean(ctx, position, length));
                break;
            case BOOLEAN_OBJECT:
                // getAsBoolean's result is autoboxed to Boolean for putObject; every other
                // *_OBJECT case boxes its value the same way.
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsBoolean(ctx, position, length));
                break;
            case BYTE_PRIMITIVE:
                TheUnsafe.instance.putByte(target,         field.fieldOffset, source.getAsByte(ctx, position, length));
                break;
            case BYTE_OBJECT:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsByte(ctx, position, length));
                break;
            case CHAR_PRIMITIVE:
                TheUnsafe.instance.putChar(target,         field.fieldOffset, source.getAsChar(ctx, position, length));
                break;
            case CHAR_OBJECT:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsChar(ctx, position, length));
                break;
            case SHORT_PRIMITIVE:
                TheUnsafe.instance.putShort(target,        field.fieldOffset, source.getAsShort(ctx, position, length));
                break;
            case SHORT_OBJECT:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsShort(ctx, position, length));
                break;
            case INT_PRIMITIVE:
                TheUnsafe.instance.putInt(target,          field.fieldOffset, source.getAsInt(ctx, position, length));
                break;
            case INT_OBJECT:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsInt(ctx, position, length));
                break;
            case LONG_PRIMITIVE:
                TheUnsafe.instance.putLong(target,         field.fieldOffset, source.getAsLong(ctx, position, length));
                break;
            case LONG_OBJECT:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsLong(ctx, position, length));
                break;
            case FLOAT_PRIMITIVE:
                TheUnsafe.instance.putFloat(target,        field.fieldOffset, source.getAsFloat(ctx, position, length));
                break;
            case FlOAT_OBJECT:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsFloat(ctx, position, length));
                break;
            case DOUBLE_PRIMITIVE:
                TheUnsafe.instance.putDouble(target,       field.fieldOffset, source.getAsDouble(ctx, position, length));
                break;
            case DOUBLE_OBJECT:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsDouble(ctx, position, length));
                break;
            case BIG_INTEGER:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsBigInteger(ctx, position, length));
                break;
            case BIG_DECIMAL:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsBigDecimal(ctx, position, length));
                break;
            case ENUM:
                // field.memberType supplies the enum class; an unknown name makes Enum.valueOf
                // throw IllegalArgumentException before the field is written.
                TheUnsafe.instance.putObject(target,       field.fieldOffset, Enum.valueOf((Class) field.memberType, source.getAsString(ctx, position, length)));
                break;
            case STRING:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsString(ctx, position, length));
                break;
            case CHAR_ARRAY:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsChars(ctx, position, length));
                break;
            case BYTE_BUFFER:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsByteBuffer(ctx, position, length));
                break;
            case BYTE_ARRAY:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsBytes(ctx, position, length));
                break;
            case DATE_UTC_EPOCH:
                TheUnsafe.instance.putObject(target,       field.fieldOffset, source.getAsDate(ctx, position, length));
                break;
            // Any fieldType not covered above throws and writes nothing.
            default:
                throw new IllegalStateException("Unexpected field type");
        }
    }
}
