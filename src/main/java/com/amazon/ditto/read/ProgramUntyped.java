package com.amazon.ditto.read;

import com.amazon.ditto.Untyped;
import com.amazon.ditto.feature.FeatureConfig;
import com.amazon.ditto.feature.FeatureMerger;
import com.amazon.ditto.intern.LocalInternTable;
import com.amazon.ditto.intern.LocalTableSnapshot;
import com.amazon.ditto.util.UnsafeUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * A read of an untyped based on a translation.
 */
public class ProgramUntyped implements Untyped {
    protected final LocalInternTable localTableUnsafe;
    protected final ReadTranslator translator;
    protected final ReadExecutorFactory executorFactory;
    protected final byte[] program;
    protected final SerializerInternal serializer;
    protected final int offset;
    protected final FeatureConfig config;
    /**
     * Holds the last object built for a read with no caller config. It is held weakly, so once it
     * is collected the next read builds it again.
     */
    private CachedObject cachedObject;

    public ProgramUntyped(
            final LocalInternTable localTableUnsafe,
            final ReadTranslator translator,
            final ReadExecutorFactory executorFactory,
            final SerializerInternal serialize,
            final FeatureConfig config,
            final int offset) {
        this.localTableUnsafe = localTableUnsafe;
        this.translator = translator;
        this.executorFactory = executorFactory;
        this.program = translator.getProgram();
        this.serializer = serialize;
        this.offset = offset;
        this.config = config;
    }

    @Override
    public <T> T as(final Class<T> type) {
        return (T) as((Type) type);
    }

    @Override
    public <T> T as(final Type type) {
        return as(type, null);
    }

    @Override
    public <T> T as(final Class<T> type, final FeatureConfig config) {
        return (T) as((Type) type, config);
    }

    @Override
    public <T> T as(final Type type, final FeatureConfig config) {
        // Try to fetch cached object
        final CachedObject cacheEntry = this.cachedObject;
        // A cache hit needs the same Type instance, compared by identity, and no caller config,
        // because a caller config changes what gets built.
        if (cacheEntry != null && cacheEntry.type == type && config == null) {
            final Object reference = cacheEntry.reference.get();
            if (reference != null) {
                return (T) reference;
            }
        }

        // Make a new materialized object from the present offset
        final FeatureConfig fromFeature = FeatureMerger.merge(this.config, config);
        // if there is a wrapper that serializes to a different value, then we're done.
        final Object wrappedValue = serializer.wrap(type, newProgramUntypedWithFeatureConfig(fromFeature));
        if (wrappedValue != null) {
            return (T) wrappedValue;
        }

        final Object materializedObject = deserialize(type, offset, fromFeature);

        if (config == null) { // The cache is invalid if there is a feature being used as that is an addition source of state...
            this.cachedObject = new CachedObject(type, materializedObject);
        }

        return (T) materializedObject;
    }

    private Untyped newProgramUntypedWithFeatureConfig(final FeatureConfig config) {
        return new ProgramUntyped(localTableUnsafe, translator, executorFactory, serializer, config, offset);
    }

    public <T> T deserialize(final Type type, final int offset, final FeatureConfig configFeatures) {
        // Each call creates a new executor over a new snapshot of the shared intern table.
        return (T) executorFactory.newExecutor(
                new LocalTableSnapshot(localTableUnsafe),
                configFeatures)
                .execute(type, configFeatures, program, offset);
    }

    /**
     * Given an offset that is has a name segment in it, return that segment.
     */
    public String fieldName(final int offset) {
        // A name entry is one opcode byte followed by a 4-byte intern-table index, 5 bytes in all.
        return localTableUnsafe.getString(UnsafeUtil.getInt(program, offset + 1));
    }

    /**
     * returns the offset of the index'th element of the list at offset.
     * @return the element's offset if found or -1 if not.
     */
    public int getValue(final int offset, final int index) {
        if (instruction(offset) != 3) {
            throw new UnsupportedOperationException("The unknown type is not a List");
        }

        // list
        int cur = offset + 9;

        // The counter reaches 0 at the index'th element: index 2 skips two elements and returns
        // the third. A negative index, or one past the end, reaches the list end marker (4) and
        // returns -1.
        int counter = index;
        while (instruction(cur) != 4) {
            if (counter-- == 0) {
                return cur;
            }
            cur = stepOver(cur);
        }

        return -1;
    }

    /**
     * Only the low 3 bits are the opcode, so 0x0B reads as 3. Opcodes: 1 struct, 2 struct end, 3
     * list, 4 list end, 5 field name, 6 sub-program value, 7 null.
     */
    public byte instruction(final int contentOffset) {
        return (byte) (7 & (program[contentOffset]));
    }

    public int primaryTypeField(final int offset) {
        return TypeFields.PRIMARY.get(program, offset);
    }

    public int secondaryTypeField(final int offset) {
        return TypeFields.SECONDARY.get(program, offset);
    }

    /**
     * Given an offset to the op code, return the offset of the next instruction.  If the current instruction is
     * for a primitive, that means that the next is (current + size).  If the current is a start map or similar,
     * it means that the data is current + offset given in the payload.
     */
    public int stepOver(final int offset) {
        final byte instruction = instruction(offset);

        switch (instruction) {
            case 1:
            case 3:
                // struct or list: the length is stored after the op code
                return UnsafeUtil.getInt(program, offset + 1) + offset;
            // Null is a lone opcode byte, and a sub-program value is the opcode plus 8 bytes.
            // Names and end markers cannot be stepped over.
            case 7:
                return offset + 1;
            case 6:
                return offset + 9;
            default:
                throw new IllegalStateException("unexpected opcode");
        }
    }

    public Untyped subProgram(final int offset) {
        // Shares the program, intern table and config; only the starting offset changes.
        return new ProgramUntyped(localTableUnsafe, translator, executorFactory, serializer, config, offset);
    }

    /**
     * Given the current offset into a struct start and a field name, return the field's value offset.
     * Fields are stored in order and if key does not exist a "-1" sentinel value is returned.
     * If the duplicate key flag is true then duplicate keys error with an IllegalStateException
     */
    public int valueForField(final int offset, final String key, final boolean duplicate) {
        if (instruction(offset) != 1) {
            throw new IllegalStateException("unexpected opcode");
        }

        // The stored length bounds the scan, so fields after this struct are never read.
        final int stepOverOffset = stepOver(offset);
        // Fields start right after the 17-byte struct header.
        int fieldInstr = offset + 17;

        int value;
        byte instruction;
        // each field is a 5 byte name entry followed by its value
        for (value = -1; fieldInstr < stepOverOffset; fieldInstr = stepOver(fieldInstr + 5)) {
            instruction = instruction(fieldInstr);
            switch (instruction) {
                case 2:
                    // The end marker stops the scan. The result is the last matching field's value
                    // offset, or -1 if none matched.
                    return value;
                case 5:
                    // Check the name of the field
                    final String fieldName = fieldName(fieldInstr);

                    if (fieldName.equals(key)) {
                        // Without the duplicate flag, a later match overwrites an earlier one, so
                        // the last occurrence wins.
                        if (duplicate && value != -1) {
                            throw new IllegalStateException("Duplicate key found in payload");
                        }
                        value  = fieldInstr + 5;
                    }
                    break;
                default:
                    throw new IllegalStateException("unexpected opcode");
            }
        }

        // Reached only when the stored length runs out before a struct end marker.
        throw new IllegalStateException("did not find end_struct before reaching end");
    }

    public static class CachedObject {
        /**
         * Compared by identity in as(), so an equal but distinct Type instance misses the cache.
         */
        private final Type type;
        private final WeakReference<Object> reference;

        public CachedObject(final Type type, final Object instance) {
            this.type = type;
            this.reference = new WeakReference<>(instance);
        }
    }
}
