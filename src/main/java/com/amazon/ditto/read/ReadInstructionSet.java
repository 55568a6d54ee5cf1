/*
 * Defines the byte encoding of read instructions: opcode numbers, operand widths, and each
 * instruction's size and operand offsets, plus a private dumper that renders a program buffer as
 * text. Each instruction starts with one byte whose low three bits hold the opcode and whose upper
 * five bits hold a context value, which is printed only for VALUE. That byte is followed by zero
 * to four 4-byte operands, read in native byte order through Unsafe.
 */
package com.amazon.ditto.read;

import com.amazon.spicy.util.TheUnsafe;

import sun.misc.Unsafe;

/**
 * List of instructions used to perform the first step of two-phase parsing.
 */
public class ReadInstructionSet {
    /**
     * Opcodes fit in three bits (0..7); printProgram throws when it meets RESERVED.
     */
    public final static byte RESERVED = 0;
    public final static byte START_STRUCT = 1;
    public final static byte END_STRUCT = 2;
    public final static byte START_ARRAY = 3;
    public final static byte END_ARRAY = 4;
    public final static byte FIELD = 5;
    public final static byte VALUE = 6;
    public final static byte NULL = 7;

    public final static int OPCODE_LENGTH = 1;
    public final static int OPERAND_LENGTH = 4;

    /**
     * Operand offsets are relative to the opcode byte: size at +1, elements at +5, and the two
     * type operands at +9 and +13, which gives START_STRUCT_SIZE = 17.
     */
    public final static int STRUCT_SIZE_OPERAND = 1;
    public final static int STRUCT_ELEMENTS_OPERAND = STRUCT_SIZE_OPERAND + OPERAND_LENGTH;
    public final static int STRUCT_TYPE_OPERAND_1 = STRUCT_ELEMENTS_OPERAND + OPERAND_LENGTH;
    public final static int STRUCT_TYPE_OPERAND_2 = STRUCT_TYPE_OPERAND_1 + OPERAND_LENGTH;
    public final static int END_STRUCT_SIZE = 1;
    public final static int START_STRUCT_SIZE = STRUCT_TYPE_OPERAND_2 + OPERAND_LENGTH;

    /**
     * The array header holds size at +1 and elements at +5, so START_ARRAY_SIZE = 9.
     */
    public final static int ARRAY_SIZE_OPERAND = 1;
    public final static int ARRAY_ELEMENTS_OPERAND = ARRAY_SIZE_OPERAND + OPERAND_LENGTH;
    public final static int END_ARRAY_SIZE = 1;
    public final static int START_ARRAY_SIZE = ARRAY_ELEMENTS_OPERAND + OPERAND_LENGTH;

    /**
     * FIELD is the opcode plus one operand (1 + 4); VALUE is the opcode plus two operands (1 + 2 *
     * 4).
     */
    public final static int FIELD_SIZE = 5;
    public final static int VALUE_SIZE = 9;
    public final static int NULL_SIZE = 1;

    /**
     * Base offset and per-element scale of byte[] in Unsafe addressing, read once so that getInt
     * can turn an index into an address.
     */
    private static final int BYTE_ARRAY_OFFSET;
    private static final int BYTE_ARRAY_INDEX_SCALE;

    static {
        Unsafe unsafe = TheUnsafe.instance;

        BYTE_ARRAY_OFFSET = unsafe.arrayBaseOffset(byte[].class);
        BYTE_ARRAY_INDEX_SCALE = unsafe.arrayIndexScale(byte[].class);
    }

    /**
     * Reads four bytes starting at offset with no bounds check, so the caller must keep offset + 4
     * within _data.
     */
    private static int getInt(byte[] _data, int offset) {
        return TheUnsafe.instance.getInt(_data, BYTE_ARRAY_OFFSET + BYTE_ARRAY_INDEX_SCALE * offset);
    }

    private static String getOpcodeName(byte opcode) {
        switch (opcode) {
            case START_STRUCT:
                return "START_STRUCT";
            case END_STRUCT:
                return "END_STRUCT";
            case START_ARRAY:
                return "START_ARRAY";
            case END_ARRAY:
                return "END_ARRAY";
            case FIELD:
                return "FIELD";
            case VALUE:
                return "VALUE";
            case NULL:
                return "NULL";
            default:
                return "UNKNOWN:" + opcode;
        }
    }

    /**
     * Walks the first end bytes of program one instruction at a time, appending each opcode name,
     * its pc and its operands, then advances pc by that opcode's fixed size. end should fall on an
     * instruction boundary so that no operand is read past it.
     */
    private static String printProgram(byte[] program, int end) {
        StringBuilder sb = new StringBuilder();
        int pc = 0;

        while (pc < end) {
            int length = 0;
            // Masking widens the signed byte, and only its low eight bits matter; e.g. 0x36 gives
            // opcode 0x36 & 7 = 6 (VALUE) and context 0x36 >>> 3 = 6.
            final int instr = 0xffff & program[pc];
            final int opcode = instr & 0x07;
            final int context = (instr >>> 3) & 0x1f;

            sb.append("[ ").append(getOpcodeName((byte)opcode)).append(" pc=").append(pc).append(" ");

            switch (opcode) {
                case START_STRUCT:
                    sb.append("length=").append(getInt(program, pc + 1));
                    sb.append(" elements=").append(getInt(program, pc + 1 + OPERAND_LENGTH));
                    sb.append(" typeIndex1=").append(getInt(program, pc + STRUCT_TYPE_OPERAND_1));
                    sb.append(" typeIndex2=").append(getInt(program, pc + STRUCT_TYPE_OPERAND_2));
                    length = START_STRUCT_SIZE;
                    break;
                case END_STRUCT:
                    length = END_STRUCT_SIZE;
                    break;
                case START_ARRAY:
                    sb.append("length=").append(getInt(program, pc + 1));
                    sb.append(" elements=").append(getInt(program, pc + 1 + OPERAND_LENGTH));
                    length = START_ARRAY_SIZE;
                    break;
                case END_ARRAY:
                    length = END_ARRAY_SIZE;
                    break;
                case FIELD:
                    final int symbol = getInt(program, pc + 1);
                    sb.append("symbol=").append(symbol);
                    length = FIELD_SIZE;
                    break;
                case VALUE: {
                    final int a = getInt(program, pc + 1);
                    final int b = getInt(program, pc + 1 + OPERAND_LENGTH);
                    sb.append("context=").append(context).append(" a=").append(a).append(" b=").append(b);
                    length = VALUE_SIZE;
                    break;
                }
                case NULL:
                    length = NULL_SIZE;
                    break;
                // Only RESERVED (0) can reach here, because the opcode is three bits and every
                // other value has a case.
                default:
                    throw new IllegalStateException("unknown opcode");
            }
            sb.append(" ]\n");
            pc += length;
        }

        return sb.toString();
    }
}
