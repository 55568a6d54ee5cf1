/*
 * Reads a region of a compiled read program as a Value without materializing the whole object. It
 * walks the program bytes of a ProgramUntyped: structs (1), lists (3), sub-program values (6) and
 * nulls (7), with field-name entries (5) and end markers inside the containers. Visiting streams
 * the structure into a ValueVisitor. Path lookups jump from offset to offset and convert the
 * target sub-program to a ProgramValue.
 */
package com.amazon.ditto.read;

import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.ditto.CoralConfig;
import com.amazon.ditto.Untyped;

import java.util.Collection;

public class ProgramValue implements DittoValue {
    // turns on duplicate key detection
    private final boolean rejectDuplicateKey;
    final ProgramUntyped state;

    public ProgramValue(final ProgramUntyped state) {
        this.state = state;
        // state.config must be non-null. The duplicate-key flag is read once, here.
        this.rejectDuplicateKey = state.config.get(CoralConfig.REJECT_DUPLICATE_KEY);
    }

    @Override
    public void accept(final ValueVisitor visitor) throws ValueFormatException {
        acceptValue(visitor, state.offset, true);
    }

    @Override
    public ProgramValue getValue(final CharSequence... path) throws ValueFormatException {
        // Each path segment moves the offset down one level. A missing field or index gives -1,
        // which turns into null at the next segment or at the end.
        int offset = state.offset;
        for (final CharSequence segment : path) {
            if (offset == -1) {
                return null;
            }

            switch (state.instruction(offset)) {
                // A primitive or a null cannot be descended into, so any further segment returns
                // null.
                case 6:
                case 7:
                    return null;
                case 1:
                    // When duplicate rejection is on, a repeated field name throws
                    // IllegalStateException; otherwise the last matching field wins.
                    offset = state.valueForField(offset, segment.toString(), rejectDuplicateKey);
                    if (offset != -1 && state.instruction(offset) == 7) {
                        // Sentinel, there's no type to return, so it is null.
                        return null;
                    }
                    break;
                case 3:
                    try {
                        // A list segment must be a decimal index. For example, "2" selects the
                        // third element, and an index past the end gives -1.
                        final int index = Integer.parseInt(segment.toString());
                        offset = state.getValue(offset, index);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Encountered onListBegin but found non-numeric path segment " + segment);
                    }
                    break;
                default:
                    throw new IllegalStateException("unexpected opcode");
            }
        }

        // An offset of 0 or -1 gives null. Any other offset becomes a sub-program, which is
        // converted with no extra feature config.
        return offset > 0 ? state.subProgram(offset).as(ProgramValue.class,null) : null;
    }

    @Override
    public Untyped getInputUntyped() {
        return state;
    }

    /**
     * Accept things that represent the value into the visitor.  Return the offset
     * after this value / list / map.
     */
    public int acceptValue(final ValueVisitor visitor, final int offset, final boolean useValue) {
        // When useValue is false, nothing reaches the visitor but the returned offset still moves
        // past the value. This is how struct walking skips fields that the visitor declines.
        switch (state.instruction(offset)) {
            case 1:
                return acceptStruct(visitor, offset, useValue);
            case 3:
                return acceptList(visitor, offset, useValue);
            case 6:
                // value that is materialized through a sub-program
                if (useValue) {
                    final Untyped value = state.subProgram(offset);
                    // A sub-program value is materialized as a plain object. A Collection is
                    // emitted as a list of primitive elements, and anything else as a single
                    // element.
                    final Object obj = value.as(Object.class, null);
                    if (obj instanceof Collection) {
                        acceptListOfPrimitives(visitor, (Collection) obj);
                    } else {
                        visitor.onElement(obj);
                    }
                }
                return offset + 9;
            case 7: {
                // null value
                if (useValue) {
                    visitor.onElement(null);
                }
                return offset + 1;
            }
            default:
                throw new IllegalStateException("unexpected opcode");
        }
    }

    private int acceptList(final ValueVisitor visitor, final int offset, final boolean useValue) {
        // The end offset comes from the length stored after the opcode, so the whole list is
        // passed in one step whether or not it is visited.
        final int end = state.stepOver(offset);

        if (useValue) {
            // If the visitor declines the list, its elements are skipped, but onListEnd is still
            // called.
            if(visitor.onListBegin()) {
                // Elements begin after the 9-byte list header. Each opcode 4 byte is skipped one
                // at a time instead of ending the loop.
                int cur = offset + 9;
                while (cur < end) {
                    if (state.instruction(cur) == 4) {
                        cur++;
                        continue;
                    }
                    visitor.onListElementBegin();
                    cur = acceptValue(visitor, cur, true);
                    visitor.onListElementEnd();
                }
            }
            visitor.onListEnd();
        }

        return end;
    }

    private void acceptListOfPrimitives(final ValueVisitor visitor, final Collection<?> data) {
        visitor.onListBegin();

        // A non-primitive element throws IllegalStateException partway through, after the earlier
        // elements have already been emitted.
        data.forEach(element -> checkAndVisitPrimitive(visitor, element));

        visitor.onListEnd();
    }

    private int acceptStruct(final ValueVisitor visitor, final int offset, final boolean useValue) {
        final int end = state.stepOver(offset);

        if (useValue) {
            visitor.onComplexBegin();

            // A positive primary type field is an offset from the struct start to a name entry.
            // That field is emitted first, ahead of all others.
            final int typeFieldOffset = state.primaryTypeField(offset);
            int typeFieldStart = -1;

            if (typeFieldOffset > 0) {
                typeFieldStart = typeFieldOffset + offset;
                final String typeFieldName = state.fieldName(typeFieldStart);
                // The result of onComplexElementBegin decides whether the field's value is emitted
                // or only skipped.
                acceptValue(visitor, typeFieldStart + 5, visitor.onComplexElementBegin(typeFieldName));
                visitor.onComplexElementEnd(typeFieldName);
            }

            int cur = offset + 17;
            // Might be an empty map, has nothing here.
            if (state.instruction(cur) != 2) {
                while (cur < end) {
                    switch (state.instruction(cur)) {

                        case 5:
                            // Comparing the entry's offset with typeFieldStart stops the type
                            // field from being emitted a second time. With no type field,
                            // typeFieldStart is -1 and matches no entry.
                            if (shouldVisitField(cur, typeFieldStart)) {
                                final String dataName = state.fieldName(cur);
                                cur = acceptValue(visitor, cur + 5, visitor.onComplexElementBegin(dataName));
                                visitor.onComplexElementEnd(dataName);
                            } else {
                                // Skip to the next instruction but don't visit this value.
                                cur = acceptValue(visitor, cur + 5, false);
                            }
                            break;
                        case 2:
                            // An end marker inside the struct is stepped over one byte at a time
                            // until the stored end offset is reached.
                            cur++;
                            break;
                        default:
                            throw new IllegalStateException("unexpected opcode");
                    }
                }
            }

            visitor.onComplexEnd();
        }

        // The struct's end is returned whether or not the struct was visited, so callers continue
        // with the next sibling.
        return end;
    }

    private boolean isPrimitive(final Object obj) {
        return obj == null || obj instanceof String || obj instanceof Number
                || obj instanceof Boolean || obj instanceof Character;
    }

    private void checkAndVisitPrimitive(final ValueVisitor visitor, final Object data) {
        if (!isPrimitive(data)) {
            throw new IllegalStateException("Only collections of primitive types are supported.");
        }

        visitor.onListElementBegin();
        visitor.onElement(data);
        visitor.onListElementEnd();
    }

    private boolean shouldVisitField(final int offset, int typeFieldOffset) {
        return offset != typeFieldOffset;
    }
}
