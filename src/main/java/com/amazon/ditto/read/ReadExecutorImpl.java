/*
 * Interprets a compiled byte program that describes a payload, and builds Java objects of a
 * requested Type from it. execute sets the program and a shared read cursor (counter), then
 * internalExecute dispatches on the top-level opcode to startStruct or startArray, which recurse
 * through constructObject, constructMap, constructArray and constructCollection. Each of these
 * advances counter past exactly the instructions it consumed, so callers rely on the cursor
 * landing just after the matching end marker. Scalar values are decoded from the DataSource using
 * a start and length stored in the program, and field names come from the local string table.
 * Untyped or wrapper-annotated targets are handed a position in the program instead of being
 * decoded, nesting is bounded by maxPayloadDepth, and duplicate keys can be rejected per struct.
 */
package com.amazon.ditto.read;

import com.amazon.ditto.TypeContext;
import com.amazon.ditto.Untyped;
import com.amazon.ditto.UntypedWrapper;
import com.amazon.ditto.UntypedWrapperMethodHandleCache;
import com.amazon.ditto.feature.FeatureConfig;
import com.amazon.ditto.intern.LocalTableSnapshot;
import com.amazon.ditto.util.ArrayUtils;
import com.amazon.ditto.util.Field;
import com.amazon.ditto.util.FieldTable;
import com.amazon.ditto.util.UnsafeUtil;
import com.amazon.spicy.util.TheUnsafe;
import com.amazon.spicy.util.Throwables;

import java.lang.invoke.MethodHandle;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Core runnable for deserialization. Instances of this class cannot be shared between threads.
 * To preserve correctness, an executor will track the exact position in the deserialized object
 * it is currently reading and the forward progress in the binary program. Threads thus need their
 * own executor.
 */
public class ReadExecutorImpl implements ReadExecutor {
    /**
     * Shared by the bitmask, boolean-array and map duplicate checks, so all three report the same
     * text.
     */
    protected static final String DUPLICATE_KEY_EXCEPTION_MESSAGE = "Duplicate key found in payload";
    /**
     * Nesting limit checked by startArray and startStruct; the shorter constructor passes
     * Integer.MAX_VALUE, which leaves the StackOverflowError handler in internalExecute as the
     * only bound.
     */
    private final int maxPayloadDepth;
    private final DataSource dataSource;
    private final TypeResolver typeResolver;
    private final LocalTableSnapshot localTable;
    private final UntypedFactory untypedFactory;
    /**
     * Read cursor: the byte offset of the next instruction in program. Every construct method
     * advances it past what it consumes, and it is the only state that links nested calls.
     */
    protected int counter;
    /**
     * Upper bound on entries per decoded map, checked after each put; -1 turns the check off.
     */
    private int maxMapEntries;
    private FeatureConfig config;
    /**
     * Program set by the latest execute call; it is replaced on each call, so an executor handles
     * one payload at a time.
     */
    private byte[] program;
    private final ObjectFactory objectFactory;
    private final UnknownFieldHandler unknownFieldHandler;
    /**
     * When true, a struct that names the same known field twice, or a map that ends up with fewer
     * entries than field instructions, is rejected.
     */
    private final boolean rejectDuplicateKey;

    public ReadExecutorImpl(DataSource dataSource, TypeResolver typeResolver, LocalTableSnapshot localTable,
                            UntypedFactory untypedFactory, ObjectFactory objectFactory,
                            UnknownFieldHandler unknownFieldHandler, int maxMapEntries, boolean rejectDuplicateKey) {
        // Delegates with Integer.MAX_VALUE as the depth limit, so startArray and startStruct never
        // reject by depth for executors built this way.
        this(dataSource, typeResolver, localTable, untypedFactory, objectFactory, unknownFieldHandler,
                maxMapEntries, Integer.MAX_VALUE, rejectDuplicateKey);
    }

    public ReadExecutorImpl(DataSource dataSource, TypeResolver typeResolver, LocalTableSnapshot localTable,
                            UntypedFactory untypedFactory, ObjectFactory objectFactory,
                            UnknownFieldHandler unknownFieldHandler, int maxMapEntries, int maxPayloadDepth,
                            boolean rejectDuplicateKey) {
        this.dataSource = dataSource;
        this.typeResolver = typeResolver;
        this.localTable = localTable;
        this.untypedFactory = untypedFactory;
        this.maxMapEntries = maxMapEntries;
        this.maxPayloadDepth = maxPayloadDepth;
        this.objectFactory = objectFactory;
        this.unknownFieldHandler = unknownFieldHandler;
        this.rejectDuplicateKey = rejectDuplicateKey;
    }

    @Override
    public <T> T execute(Type type, FeatureConfig config, byte[] compiledProgram) {
        // Reset the cursor to the start; the executor is reused across calls, so a stale position
        // from a previous run must not carry over.
        this.counter = 0;
        this.config = config;
        this.program = compiledProgram;
        return internalExecute(type);
    }



    @Override
    public <T> T execute(Type type, FeatureConfig config, byte[] compiledProgram, int offset) {
        // Start reading at the given byte offset instead of zero, for programs whose top-level
        // instruction is not the first byte.
        this.counter = offset;
        this.config = config;
        this.program = compiledProgram;
        return internalExecute(type);
    }

    /**
     * Returns the updated bitmap when the struct has at most 64 fields (keys is null); otherwise
     * it marks keys in place and returns the bitmap unchanged. Unknown fields (null) and executors
     * built with rejectDuplicateKey false do no tracking, and the bitmap passes through untouched.
     */
    private long checkDuplicateKey(Field field, boolean[] keys, long bitmap) {
        if (field != null) {
            if (rejectDuplicateKey) {
                if (keys == null) {
                    return checkDuplicateKeyWithBitMask(bitmap, field.fieldIndex);
                } else {
                    checkDuplicateKeyWithBooleanArray(keys, field.fieldIndex);
                }
            }
        }
        return bitmap;
    }

    // use a long as the bit mask of already seen fields
    public static long checkDuplicateKeyWithBitMask(long bitmap, int fieldIndex) {
        // A long has 64 bits, so only indexes 0 to 63 can be tracked; callers switch to the
        // boolean array when a field table has more than 64 entries.
        if (fieldIndex < 0 || fieldIndex > 63) {
            throw new IllegalStateException("Field with abnormal fieldsIndex: " + fieldIndex);
        } else {
            // Example: fieldIndex 5 gives check 32; with bitmap 0 the result is 32, and a second
            // call with bitmap 32 and index 5 throws.
            final long check = 1L << fieldIndex;
            if ((bitmap & check) == check) {
                throw new IllegalStateException(DUPLICATE_KEY_EXCEPTION_MESSAGE);
            } else {
                return bitmap | check;
            }
        }
    }

    /**
     * Marks keys[fieldIndex] in place; the index must lie between 0 and keys.length - 1, or the
     * array access throws.
     */
    public static void checkDuplicateKeyWithBooleanArray(boolean[] keys, int fieldIndex) {
        if (keys[fieldIndex]) {
            throw new IllegalStateException(DUPLICATE_KEY_EXCEPTION_MESSAGE);
        } else {
            keys[fieldIndex] = true;
        }
    }

    /**
     * Builds a Java array of exactly itemCount elements from an array instruction. It reads the
     * size at offset 1 and the item count at offset 5, consumes the 9-byte header, then reads
     * elements until an end-array opcode. maxCount bounds the loop to this instruction, so a
     * program without the end marker fails instead of reading into the following data.
     */
    private <T> T constructArray(Type type, int depth) {
        int size = UnsafeUtil.getInt(program, counter + 1);
        int itemCount = UnsafeUtil.getInt(program, counter + 5);
        int maxCount = counter + size;
        // Skip the opcode byte and the two ints just read.
        counter += 9;
        Object ret;  // Can't use a generified T here because the array creation logic prevents it
        int index = 0;

        // The component type, its class and whether it is primitive decide both the array's
        // runtime type and which element loop runs.
        ArrayUtils.Result result = ArrayUtils.getArrayType(type, null);
        final boolean primitive = result.isPrimitive;
        final Type componentType = result.component;
        final Class<?> componentClazz = result.componentClass;

        // The length comes from the item count in the header; index must never pass it, so the
        // count and the element instructions have to agree.
        ret = Array.newInstance(componentClazz, itemCount);

        // Untyped elements are not decoded: each gets an Untyped anchored at the element's offset,
        // and skipValue then moves the cursor past it.
        if (componentType == Untyped.class) {
            while (counter < maxCount) {
                // The low three bits of an instruction byte hold the opcode.
                byte elementOpcode = (byte) (program[counter] & 0b111);
                if (elementOpcode == 4) { // end array
                    counter += 1;
                    return (T) ret;
                }

                ReadExecutorHelper.safeArraySet(ret, untypedFactory.newUntyped(counter), index++, componentClazz);
                skipValue(program);
            }
        } else if (componentClazz.getAnnotation(UntypedWrapper.class) != null) {
            while (counter < maxCount) {
                byte elementOpcode = (byte) (program[counter] & 0b111);
                if (elementOpcode == 4) { // end array
                    counter += 1;
                    return (T) ret;
                }

                Untyped untyped = untypedFactory.newUntyped(counter);
                try {
                    Object o = UntypedWrapperMethodHandleCache.getFactoryMethod(componentClazz).invoke(untyped);
                    ReadExecutorHelper.safeArraySet(ret, o, index++, componentClazz);
                    skipValue(program);
                } catch (Throwable e) {
                    // invoke declares Throwable, so checked exceptions are rethrown unchanged
                    // without wrapping.
                    throw Throwables.sneakyThrow(e);
                }
            }
        } else {
            while (counter < maxCount) {
                byte elementOpcode = (byte) (program[counter] & 0b111);
                switch (elementOpcode) {
                    case 6: // value
                        // A value instruction is 9 bytes: the opcode byte, whose bits 3 to 7 hold
                        // a five-bit type tag, then the start and the length of the raw value in
                        // the data source.
                        int start = UnsafeUtil.getInt(program, counter + 1);
                        int length = UnsafeUtil.getInt(program, counter + 1 + 4);
                        ReadExecutorHelper.writeValueIntoArray(ret, componentClazz, index++, dataSource,
                                (byte) (program[counter] >>> 3 & 0b11111), start, length);
                        counter += 9;
                        break;
                    case 3: { // start array
                        // Reserve the slot before recursing, since startArray moves the cursor
                        // through the whole nested array.
                        int i = index++;
                        // Nested elements are read with the component type, so an element of a
                        // String[][] is read as String[].
                        Object element = startArray(componentType, depth);
                        ReadExecutorHelper.safeArraySet(ret, element, i, componentClazz);
                        break;
                    }
                    case 1: // start struct
                        ReadExecutorHelper.safeArraySet(ret, startStruct(componentType, depth), index++,
                                componentClazz);
                        break;
                    case 4: // end array
                        counter += 1;
                        return (T) ret;
                    case 7: // null
                        // Primitive arrays cannot hold null, so a null element is rejected; in
                        // reference arrays the slot is just skipped and keeps the null from
                        // Array.newInstance.
                        if (primitive) {
                            throw new IllegalStateException("Found null in primitive array");
                        }
                        index++;
                        counter += 1;
                        break;
                    default:
                        throw new IllegalStateException("Unexpected opcode while deserializing array");
                }
            }
        }

        // Reached when the cursor hits maxCount without an end-array opcode.
        throw new IllegalStateException("did not exit loop by hitting an end array");
    }

    /**
     * Builds a Collection for a class or parameterized type; a raw class yields Object elements,
     * and a parameterized one uses its first type argument. Header handling and the three element
     * loops mirror constructArray, but elements are appended instead of written at an index.
     */
    private <T> T constructCollection(Type type, int depth) {
        int size = UnsafeUtil.getInt(program, counter + 1);
        int itemCount = UnsafeUtil.getInt(program, counter + 5);
        int maxCount = counter + size;
        counter += 9;
        Class<?> collClass;
        Type valueType;
        if (type instanceof Class<?>) {
            collClass = (Class<?>) type;
            valueType = Object.class;
        } else if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() instanceof Class) {
            ParameterizedType pType = (ParameterizedType) type;
            //noinspection unchecked
            collClass = (Class<T>) pType.getRawType();
            valueType = pType.getActualTypeArguments()[0];
        } else {
            throw new UnsupportedOperationException("Unrecognized collection type " + type);
        }

        // Element class for the runtime checks in safeCollectionAdd: the raw class of a
        // parameterized element type, and Object for anything else, such as a type variable or
        // wildcard.
        Class<?> valueClass = Object.class;
        if (valueType instanceof Class<?>) {
            valueClass = (Class<?>) valueType;
        } else if (valueType instanceof ParameterizedType) {
            valueClass = (Class<?>) ((ParameterizedType) valueType).getRawType();
        }

        Collection<Object> collection;
        // Sets are presized. Example: itemCount 16 gives 16 + 2 * 3 = 22, close to 16 / 0.75 =
        // 21.3; itemCount 10 gives 10 + 1 * 3 = 13.
        if (Set.class.isAssignableFrom(collClass)) {
            // about itemCount / 0.75, so the default load factor is not exceeded
            int initialSize = itemCount + (itemCount >> 3) * 3;
            try {
                // Only Set and HashSet get the presized HashSet; other Set classes are created
                // through their no-arg constructor, which fails for interfaces and abstract
                // classes.
                if (collClass == Set.class || collClass == HashSet.class) {
                    collection = new HashSet<>(initialSize);
                } else {
                    collection = (Collection<Object>) collClass.newInstance();
                }
            } catch (Exception e) {
                throw Throwables.sneakyThrow(e);
            }
        } else if (Collection.class.isAssignableFrom(collClass)) {
            try {
                // Collection and List map to ArrayList, and Vector keeps its own type; any other
                // class needs an accessible no-arg constructor.
                if (collClass == Collection.class || collClass == List.class ||
                        collClass == ArrayList.class) {
                    collection = new ArrayList<>(itemCount);
                } else if (collClass == Vector.class) {
                    collection = new Vector<>(itemCount);
                } else {
                    collection = (Collection<Object>) collClass.newInstance();
                }
            } catch (Exception e) {
                throw Throwables.sneakyThrow(e);
            }
        } else {
            throw new UnsupportedOperationException("Unrecognized collection type " + type);
        }

        // The same three element paths as constructArray: Untyped, wrapper class, or decoded by
        // opcode.
        if (valueType == Untyped.class) {
            while (counter < maxCount) {
                byte elementOpcode = (byte) (program[counter] & 0b111);
                if (elementOpcode == 4) { // end array
                    counter += 1;
                    return (T) collection;
                }

                ReadExecutorHelper.safeCollectionAdd(collection, untypedFactory.newUntyped(counter), valueClass);
                skipValue(program);
            }
        } else if (valueClass.getAnnotation(UntypedWrapper.class) != null) {
            while (counter < maxCount) {
                byte elementOpcode = (byte) (program[counter] & 0b111);
                if (elementOpcode == 4) { // end array
                    counter += 1;
                    return (T) collection;
                }

                Untyped untyped = untypedFactory.newUntyped(counter);
                try {
                    Object o = UntypedWrapperMethodHandleCache.getFactoryMethod(valueClass).invoke(untyped);
                    ReadExecutorHelper.safeCollectionAdd(collection, o, valueClass);
                    skipValue(program);
                } catch (Throwable e) {
                    throw Throwables.sneakyThrow(e);
                }
            }
        } else {
            while (counter < maxCount) {
                byte elementOpcode = (byte) (program[counter] & 0b111);
                switch (elementOpcode) {
                    case 6: // value
                        int start = UnsafeUtil.getInt(program, counter + 1);
                        int length = UnsafeUtil.getInt(program, counter + 1 + 4);
                        ReadExecutorHelper.writeValueIntoCollection(collection, valueClass, dataSource,
                                (byte) (program[counter] >>> 3 & 0b11111), start, length);
                        counter += 9;
                        break;
                    case 3: // start array
                        ReadExecutorHelper.safeCollectionAdd(collection, startArray(valueType, depth), valueClass);
                        break;
                    case 1: // start struct
                        ReadExecutorHelper.safeCollectionAdd(collection, startStruct(valueType, depth), valueClass);
                        break;
                    case 4: // end array
                        counter += 1;
                        return (T) collection;
                    case 7: // null
                        // Null elements are added directly, bypassing the class check in
                        // safeCollectionAdd.
                        collection.add(null);
                        counter += 1;
                        break;
                    default:
                        throw new IllegalStateException("Unexpected opcode while deserializing array");
                }
            }
        }

        throw new IllegalStateException("did not exit loop by hitting an end array");
    }

    /**
     * Builds a map whose keys are the field names from the local string table, read from a struct
     * instruction with the size at offset 1 and the item count at offset 5. Values follow the same
     * Untyped, wrapper and opcode paths as the collection readers, decoded against valueType.
     */
    private <T> T constructMap(Class<?> mapClass, Type keyType, Type valueType, final byte[] compiledProgram,
                               int depth) {
        int size = UnsafeUtil.getInt(compiledProgram, counter + 1);
        int itemCount = UnsafeUtil.getInt(compiledProgram, counter + 5);
        int maxCount = counter + size;
        Class<?> valueClass;

        if (valueType instanceof Class) {
            valueClass = (Class<?>) valueType;
        } else if (valueType instanceof ParameterizedType) {
            valueClass = (Class<?>) ((ParameterizedType) valueType).getRawType();
        } else {
            valueClass = Object.class;
        }

        int mapCount = 0;
        // Skip the 17-byte struct header to the first field instruction.
        counter += 17;
        Map<String, Object> map;
        try {
            if (mapClass == Map.class || mapClass == HashMap.class) {
                // The capacity is ceil(itemCount * 4 / 3), so itemCount entries fit under the 0.75
                // load factor without a rehash; for example 3 items give capacity 4, and 10 items
                // give 14.
                map = new HashMap<>((int) Math.ceil(itemCount * 4.0 / 3.0), 0.75f);
            } else {
                map = (Map<String, Object>) mapClass.newInstance();
            }
        } catch (Exception e) {
            throw Throwables.sneakyThrow(e);
        }

        while (true) {
            if (counter >= maxCount) {
                throw new IllegalStateException("did not exit loop by hitting an end struct");
            }

            byte elementOpcode = (byte) (compiledProgram[counter] & 0b111);
            switch (elementOpcode) {
                case 5: // field
                    // A field instruction is 5 bytes: the opcode and an int index into the local
                    // string table. Its value instruction follows immediately.
                    int nameIndex = UnsafeUtil.getInt(compiledProgram, counter + 1);
                    String name = localTable.getString(nameIndex);
                    // Counts field instructions, not distinct keys, so it can exceed map.size()
                    // when a name repeats.
                    mapCount++;
                    counter += 5;

                    if (valueType == Untyped.class) {
                        ReadExecutorHelper.safeMapPut(map, name, untypedFactory.newUntyped(counter), valueClass);
                        skipValue(compiledProgram);
                    } else if (valueClass.getAnnotation(UntypedWrapper.class) != null) {
                        Untyped untyped = untypedFactory.newUntyped(counter);
                        try {
                            Object value = UntypedWrapperMethodHandleCache.getFactoryMethod(valueClass)
                                    .invoke(untyped);
                            ReadExecutorHelper.safeMapPut(map, name, value, valueClass);
                            skipValue(compiledProgram);
                        } catch (Throwable e) {
                            throw Throwables.sneakyThrow(e);
                        }
                    } else {
                        switch ((byte) (compiledProgram[counter] & 0b111)) {
                            case 6: // value
                                int start = UnsafeUtil.getInt(compiledProgram, counter + 1);
                                int length = UnsafeUtil.getInt(compiledProgram, counter + 1 + 4);
                                Object val = ReadExecutorHelper.getValueAsObject(valueType, dataSource,
                                        (byte) (compiledProgram[counter] >> 3 & 0b11111), start, length);
                                ReadExecutorHelper.safeMapPut(map, name, val, valueClass);
                                counter += 9;
                                break;
                            case 3: // start array
                                Object obj = startArray(valueType, depth);
                                ReadExecutorHelper.safeMapPut(map, name, obj, valueClass);
                                break;
                            case 1: // start struct
                                Object st = startStruct(valueType, depth);
                                ReadExecutorHelper.safeMapPut(map, name, st, valueClass);
                                break;
                            case 7: // null
                                // Null values go in directly, with no class check.
                                map.put(name, null);
                                counter += 1;
                                break;
                            default:
                                throw new IllegalStateException("Unexpected opcode");
                        }
                    }

                    // Checked after each put, so a payload is stopped at its first entry past the
                    // limit rather than after the whole map is built. Example: with maxMapEntries
                    // 2, the third distinct key throws.
                    if (maxMapEntries != -1 && map.size() > maxMapEntries) {
                        throw new MapSizeException("Map exceeded maximum size: " + maxMapEntries);
                    }
                    break;
                case 2: // end struct
                    counter += 1;
                    // A repeated name overwrites the earlier entry, so fewer entries than field
                    // instructions means a duplicate. Example: fields a, b, a give mapCount 3 and
                    // size 2. Without rejectDuplicateKey the last value wins.
                    if (mapCount > map.size()) {
                        if (rejectDuplicateKey) {
                            throw new IllegalStateException(DUPLICATE_KEY_EXCEPTION_MESSAGE);
                        }
                    }
                    return (T) map;
                default:
                    throw new IllegalStateException("Unexpected opcode");
            }
        }
    }

    /**
     * First pass over a struct whose type needs constructor arguments: it collects each argument
     * at its constructorIndex and creates the object with them. It then rewinds counter to the
     * struct start and lets fillObject make a second pass for the remaining members. Both passes
     * read the same instructions, so the cursor ends just after the end-struct opcode, where
     * fillObject leaves it.
     */
    private <T> T constructNonZeroArgObject(TypeContext context,
                                            int maxCount,
                                            int depth) {
        int currentCounter = counter;
        counter += 17; // skip the struct header

        FieldTable fields = context.fieldTable;
        // Above 64 fields the long bitmap cannot hold every index, so a boolean array sized to the
        // table is used instead.
        boolean useBooleanArrayCheck = fields.size() > 64;
        boolean[] keyArray = useBooleanArrayCheck ? new boolean[fields.size()] : null;
        long bitmap = 0; // bit mask of already seen fields when there are at most 64

        Object[] ctorArgs = new Object[context.constructorArgumentCount];
        boolean exitFlag = false;
        while (counter < maxCount) {
            Field field;
            boolean isDiscarded;
            byte elementOpcode;

            elementOpcode = (byte) (program[counter] & 0b111);

            switch (elementOpcode) {
                case 5: // field
                    int nameIndex = UnsafeUtil.getInt(program, counter + 1);
                    field = fields.get(nameIndex);
                    if (field != null) {
                        bitmap = checkDuplicateKey(field, keyArray, bitmap);
                    }
                    // Unknown names and members that are not constructor arguments are skipped in
                    // this pass; fillObject handles the latter.
                    isDiscarded = field == null || field.constructorIndex < 0;
                    counter += 5;

                    int valueOpcode = (byte) (program[counter] & 0b111);
                    switch (valueOpcode) {
                        case 6: // value
                            if (!isDiscarded) {
                                int start = UnsafeUtil.getInt(program, counter + 1);
                                int length = UnsafeUtil.getInt(program, counter + 1 + 4);
                                ctorArgs[field.constructorIndex] = ReadExecutorHelper.getValueAsObject(field,
                                        dataSource, (byte) (program[counter] >> 3 & 0b11111), start, length);
                            }
                            counter += 9;
                            break;
                        case 3: // start array
                            if (isDiscarded) {
                                // Discarded nested arrays and structs are skipped by the length
                                // stored after their opcode.
                                counter += UnsafeUtil.getInt(program, counter + 1);
                            } else {
                                ctorArgs[field.constructorIndex] = startArray(field.memberType, depth);
                            }
                            break;
                        case 1: // start struct
                            if (isDiscarded) {
                                counter += UnsafeUtil.getInt(program, counter + 1);
                            } else {
                                ctorArgs[field.constructorIndex] = startStruct(field.memberType, depth);
                            }
                            break;
                        case 7: // null
                            // A null for a known primitive argument is rejected; for any other
                            // argument the slot stays null and reaches the constructor as null.
                            if (!isDiscarded && field.isPrimitive) {
                                throw new IllegalArgumentException("Can't assign null to a primitive field");
                            }
                            counter += 1;
                            break;
                        default:
                            throw new IllegalStateException("Unexpected opcode");
                    }

                    break;
                case 2: // end struct
                    counter += 1;
                    exitFlag = true;
                    break;
                default:
                    throw new IllegalStateException("Unexpected opcode");
            }
        }

        // The loop ended by reaching maxCount, not by an end-struct opcode.
        if (!exitFlag) {
            throw new IllegalStateException("did not exit loop by hitting an end struct");
        }

        Object retmap;
        try {
            retmap = objectFactory.newObject(context, ctorArgs);
        } catch (Throwable e) {
            throw Throwables.sneakyThrow(e);
        }
        // Rewind so that fillObject reads the same struct again from its header.
        counter = currentCounter;
        fillObject(retmap, maxCount, context, depth);
        return (T) retmap;
    }

    /**
     * Reads the struct size at offset 1 to bound all reads at counter + size. Zero-argument types
     * are instantiated first and then filled; all others go through constructNonZeroArgObject.
     * When the type context has an afterReadModifier, its return value replaces the built object.
     */
    private <T> T constructObject(TypeContext context, int depth) {
        int size = UnsafeUtil.getInt(program, counter + 1);
        int maxCount = counter + size;  // used for checking we're not reading outside the object boundary

        Object returnObject;
        try {
            if (context.constructorArgumentCount != 0) {
                returnObject = constructNonZeroArgObject(context, maxCount, depth);
            } else {
                returnObject = objectFactory.newObject(context);
                fillObject(returnObject, maxCount, context, depth);
            }
            MethodHandle afterReadModifier = context.afterReadModifier;
            return (T) (afterReadModifier != null ? afterReadModifier.invoke(returnObject) : returnObject);
        } catch (Throwable e) {
            // Any Throwable from construction or from the modifier is rethrown unchecked and
            // unwrapped.
            throw Throwables.sneakyThrow(e);
        }
    }

    /**
     * Writes member values into an object that already exists, reading field instructions until
     * the end of the struct. Members that are constructor arguments are skipped because they were
     * already supplied; unknown names go to unknownFieldHandler when one is set and are otherwise
     * ignored.
     */
    private void fillObject(Object o, int maxCount, TypeContext context, int depth) {
        // Skip the 17-byte struct header; counter must point at the struct's opening instruction
        // on entry.
        counter += 17;

        FieldTable fields = context.fieldTable;
        boolean useBooleanArrayCheck = fields.size() > 64;
        boolean[] keyArray = useBooleanArrayCheck ? new boolean[fields.size()] : null;
        long bitmap = 0; // bit mask of already seen fields when there are at most 64

        while (true) {
            if (counter >= maxCount) {
                throw new IllegalStateException("did not exit loop by hitting an end struct");
            }
            byte elementOpcode = (byte) (program[counter] & 0b111);
            Field field;
            switch (elementOpcode) {
                case 5: // field
                    int nameIndex = UnsafeUtil.getInt(program, counter + 1);
                    field = fields.get(nameIndex);
                    if (field != null) {
                        // In the two-pass path this check runs again on a fresh bitmap, so each
                        // pass sees each field once.
                        bitmap = checkDuplicateKey(field, keyArray, bitmap);
                    }

                    counter += 5;
                    byte opCode = (byte) (program[counter] & 0b111);

                    // The handler receives the raw name element and an Untyped at the value's
                    // offset; the value is still skipped afterwards.
                    if (field == null && unknownFieldHandler != null) {
                        unknownFieldHandler
                                .unknownField(context, localTable.getElement(nameIndex), o, untypedFactory.newUntyped(counter));
                    }
                    // From here on, a null field means the value is skipped rather than written.
                    final boolean discard = field == null || field.constructorIndex >= 0;

                    // Constructor arguments were already set when the object was created; untyped and
                    // wrapped members are stored here directly, so their value is skipped below.
                    if (discard) {
                        field = null;
                    } else {
                        if (field.memberType == Untyped.class) {
                            if (field.fieldOffset >= 0) {
                                // Untyped members are stored by raw field offset; a member without
                                // an offset cannot be written and is treated as an error.
                                TheUnsafe.instance.putObject(o, field.fieldOffset, untypedFactory.newUntyped(counter));
                                field = null;
                            } else {
                                throw new IllegalStateException();
                            }
                        } else if (field.isUntypedWrapper) {
                            if (field.fieldOffset >= 0) {
                                Untyped untyped = untypedFactory.newUntyped(counter);
                                try {
                                    Object wrappedObj = UntypedWrapperMethodHandleCache.getFactoryMethod(field.memberClass)
                                            .invoke(untyped);
                                    TheUnsafe.instance.putObject(o, field.fieldOffset, wrappedObj);
                                    field = null;
                                } catch (Throwable e) {
                                    throw Throwables.sneakyThrow(e);
                                }
                            } else {
                                throw new IllegalStateException();
                            }
                        }
                    }

                    switch (opCode) {
                        case 6: // value
                            if (field != null) {
                                int start = UnsafeUtil.getInt(program, counter + 1);
                                int length = UnsafeUtil.getInt(program, counter + 1 + 4);
                                ReadExecutorHelper.writeValueIntoObject(o, field, dataSource,
                                        (byte) (program[counter] >>> 3 & 0b11111), start, length);
                            }
                            counter += 9;
                            break;
                        case 3: // start array
                            if (field == null) {
                                int jumpOffset = UnsafeUtil.getInt(program, counter + 1);
                                // Create a mask for getting rid of the first bit, since it's not part of the actual size
                                int unsignedInt = 0x7fffffff;
                                // Example: a raw int of 0x80000020 becomes 0x20, so the cursor
                                // jumps 32 bytes to the next instruction.
                                jumpOffset &= unsignedInt;
                                counter += jumpOffset;
                            } else {
                                Object oo = startArray(field.memberType, depth);
                                // Nested results go through safePutObject, which checks the
                                // runtime class against the member's declared class before the raw
                                // write.
                                safePutObject(o, field, oo);
                            }
                            break;
                        case 1: // start struct
                            if (field == null) {
                                int jumpOffset = UnsafeUtil.getInt(program, counter + 1);
                                // Create a mask for getting rid of the first bit, since it's not part of the actual size
                                int unsignedInt = 0x7fffffff;
                                jumpOffset &= unsignedInt;
                                counter += jumpOffset;
                            } else {
                                Object oo = startStruct(field.memberType, depth);
                                safePutObject(o, field, oo);
                            }
                            break;
                        case 7: // null
                            // A null leaves a reference member untouched, so it keeps whatever
                            // value the factory gave it.
                            if (field != null && field.isPrimitive) {
                                throw new IllegalArgumentException("Can't assign null to a primitive field");
                            }
                            counter += 1;
                            break;
                        default:
                            throw new IllegalStateException("Unexpected opcode");
                    }

                    break;
                case 2: // end struct
                    counter += 1;
                    // Each finished object struct pops one namespace from the type resolver.
                    typeResolver.popNamespace();
                    return;
                default:
                    throw new IllegalStateException("Unexpected opcode");
            }
        }
    }

    /**
     * Dispatches on the top-level instruction. Any StackOverflowError from deep recursion becomes
     * a PayloadDepthException, which bounds nesting even when maxPayloadDepth is
     * Integer.MAX_VALUE.
     */
    private <T> T internalExecute(Type type) {
        try {
            //Start of the object
            byte topLevelOpcode = (byte) (program[counter] & 0b111);

            T result;

            // An Untyped target takes the whole top-level instruction lazily: the Untyped is
            // anchored at its start, and the cursor moves past it by its stored size.
            if (type == Untyped.class) {
                int size = UnsafeUtil.getInt(program, counter + 1);
                int offset = counter;
                counter += size;
                result = (T) untypedFactory.newUntyped(offset);
            } else if (type instanceof Class && ((Class<?>) type).getAnnotation(UntypedWrapper.class) != null) {
                // Wrapper types return at once, without moving the cursor or resetting the type
                // resolver.
                Untyped untyped = untypedFactory.newUntyped(counter);
                try {
                    return (T) UntypedWrapperMethodHandleCache
                            .getFactoryMethod((Class) type).invoke(untyped);
                } catch (Throwable e) {
                    throw Throwables.sneakyThrow(e);
                }
            } else {
                switch (topLevelOpcode) {
                    case 1: // start struct
                        result = startStruct(type, 0);
                        break;
                    case 3: // start array
                        result = startArray(type, 0);
                        break;
                    case 6: // value
                        int start = UnsafeUtil.getInt(program, counter + 1);
                        int length = UnsafeUtil.getInt(program, counter + 1 + 4);
                        result = (T) ReadExecutorHelper.getValueAsObject(type, dataSource,
                                (byte) (program[counter] >>> 3 & 0b11111), start, length);
                        break;
                    // A top-level null yields null without advancing the cursor.
                    case 7: // null
                        result = null;
                        break;
                    default:
                        throw new IllegalStateException("Unexpected opcode " + program[counter]);
                }
                // Only the decoded branch resets the type resolver after reading.
                typeResolver.reset();
            }

            return result;
        } catch (StackOverflowError e) {
            throw new PayloadDepthException("Payload is more nested than allowed", e);
        }
    }

    /**
     * Requires the whole byte at counter to equal 1, so an instruction byte with any upper bits
     * set is rejected here. Resolution uses the raw class of a parameterized type, and its type
     * arguments are not passed on.
     */
    private TypeContext resolveStructType(Type type, final byte[] compiledProgram, int counter) {
        // Check the upcoming instruction is what we expect
        if (compiledProgram[counter] != 1) {
            throw new IllegalStateException("expected to find a field");
        }

        Class<?> clazz = (Class<?>) ((type instanceof ParameterizedType) ? ((ParameterizedType) type).getRawType() : type);
        return typeResolver.getTypeContext(clazz, dataSource, compiledProgram, counter);
    }

    /**
     * Raw write of a nested result into the member at field.fieldOffset, guarded by a runtime
     * class check; a negative offset means the member cannot be written this way.
     */
    private static void safePutObject(Object target, Field field, Object value) {
        if (field.fieldOffset >= 0) {
            if (field.memberClass.isAssignableFrom(value.getClass())) {
                TheUnsafe.instance.putObject(target, field.fieldOffset, value);
            } else {
                throw new IllegalStateException(
                        "Cannot assign object of type " + value.getClass().getTypeName() + " to member '"
                                + field.getString() + "' of type " + field.memberClass.getTypeName());
            }
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Moves counter past one value without decoding it: 9 bytes for a value, 1 for a null, and the
     * length read from offset 1 for nested arrays and structs.
     */
    private void skipValue(byte[] compiledProgram) {
        byte opcode = (byte) (compiledProgram[counter] & 0b111);
        switch (opcode) {
            case 6: // value
                counter += 9;
                break;
            case 1: // start struct
            case 3: // start array
                counter += UnsafeUtil.getInt(compiledProgram, counter + 1);
                break;
            case 7: // null
                counter++;
                break;
            default:
                throw new IllegalStateException("Unexpected opcode");
        }
    }

    /**
     * Program of the most recent execute call, or null before the first call.
     */
    public byte[] getProgram() {
        return program;
    }

    /**
     * Increments depth for this level and rejects it past maxPayloadDepth. Example: with a limit
     * of 2, the top level arrives with depth 0 and becomes 1, a nested array becomes 2, and a
     * third level throws.
     */
    public <T> T startArray(Type type, int depth) {
        depth++;
        if (depth > maxPayloadDepth) {
            throw new PayloadDepthException("Payload is more nested than allowed");
        }

        // A List by default should probably have a concrete type (here, ArrayList)
        if (type == Object.class) {
            // Targets declared as Object read arrays as an ArrayList.
            type = ArrayList.class;
        }

        // we might encounter a GenericArrayType (T[]) or a ParameterizedType (List<T>)
        if (type instanceof GenericArrayType) {
            return constructArray(type, depth);
        } else {
            Class<?> clazz;

            if (type instanceof Class<?>) {
                clazz = (Class<?>) type;
            } else if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() instanceof Class) {
                ParameterizedType pType = (ParameterizedType) type;
                clazz = (Class<?>) pType.getRawType();
            } else {
                throw new UnsupportedOperationException("Unable to deserialize type " + type);
            }

            // Array classes, primitive ones included, are built as arrays; every other class is
            // treated as a Collection.
            if (clazz.isArray()) {
                return constructArray(type, depth);
            } else {
                return constructCollection(type, depth);
            }
        }
    }

    /**
     * Increments and checks depth as startArray does. Map types are read as maps, with String keys
     * and Object values when the type is a raw class; other types are resolved to a TypeContext
     * and built as objects. A type that is neither a Class nor a ParameterizedType fails on the
     * cast.
     */
    public <T> T startStruct(Type type, int depth) {
        depth++;
        if (depth > maxPayloadDepth) {
            throw new PayloadDepthException("Payload is more nested than allowed");
        }

        Class<?> clazz;
        Type keyType;
        Type valType;
        Class<?> mapClass;

        boolean isClass = type instanceof Class<?>;
        if (isClass) {
            clazz = (Class<?>) type;
        } else {
            clazz = (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (Map.class.isAssignableFrom(clazz)) {
            if (isClass) {
                keyType = String.class;
                valType = Object.class;
            } else {
                Type[] keyValType = ((ParameterizedType) type).getActualTypeArguments();
                keyType = keyValType[0];
                valType = keyValType[1];
            }
            mapClass = clazz;
            return constructMap(mapClass, keyType, valType, program, depth);
        }

        TypeContext typeCtx = resolveStructType(type, program, this.counter);
        if (typeCtx.clazz == Object.class) {
            // A struct whose type resolves to Object is read as a HashMap. depth - 1 is passed
            // because the recursive call increments depth again, which keeps this struct at its
            // own level; for example, depth 3 here becomes 3 again inside the call.
            Object result = startStruct(HashMap.class, depth - 1);
            // Pops the namespace for the Object-typed struct resolved above, since constructMap
            // does not pop one.
            typeResolver.popNamespace();
            return (T) result;
        }

        return constructObject(typeCtx, depth);
    }

}
