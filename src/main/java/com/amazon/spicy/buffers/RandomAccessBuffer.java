/*
 * Implements a growable byte buffer as a doubly linked chain of Storage blocks, with one cursor
 * (current block plus offset) that reads and writes advance and that seek, skip and skipBytes can
 * move. Each block's sequence is the absolute position of its first byte, and position() is that
 * sequence minus zeroSequence plus the offset, so slices sharing a chain can compare cursors.
 * Storage.next and Storage.previous create blocks lazily through the shared BlockAllocator
 * whenever a cursor, seek or bulk copy runs off either end of the chain. Reading past the end of
 * the chain therefore yields zeros from freshly allocated blocks rather than an error. Multi-byte
 * values take an Unsafe fast path when they fit in the current block, and otherwise fall back to
 * byte-at-a-time access that crosses block boundaries least significant byte first.
 */
package com.amazon.spicy.buffers;

import com.amazon.spicy.util.TheUnsafe;

import java.io.DataInput;
import java.io.DataOutput;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/**
 * Cursor buffer whose total size can be grown with {@link #reserve(long)}. Provides
 * optimal write performance.
 * <p>
 * The {@link #position} of this buffer point to a location in a linked set of
 * bounded and appended byte arrays. It is important to send positions, rather
 * than pass buffers to threads, because the actual underlying byte arrays can
 * change beneath the buffer. UNLESS absolutely NECESSARY, avoid the "position
 * based" methods, as those require multiple object de-references.
 * <p>
 * In place reads of this segmented buffer are done by "seeding" a new buffer
 * with the {@link #current} {@link Storage}. A convenience static
 * utility is used to wrap this.
 * <p>
 * For the "current" byte array, we also have the exclusive upper "offset" bounds
 * of the current buffer (again a check is needed for {@link #currentOffset} >= &#064;current.length).
 * <p>
 * Final note about this design/implementation, its packed in without having to
 * introduce another mutable object because of allocations, and the difficulty
 * of reasoning about concurrency in multi cursor situations.
 * <p>
 * Finally, all seeking functionality assumes the relational invariant of
 * {@link #zeroSequence} <= {@link Storage#sequence}
 */
public final class RandomAccessBuffer implements DataInput, DataOutput, ByteContainer {

	/**
	 * One node of the block chain. sequence is the position of block[0] in the chain's shared
	 * numbering, and in both directions a neighbour's sequence differs by the length of the
	 * earlier block.
	 */
	public static final class Storage {
		private final long sequence;
		private final byte[] block;

		private Storage next;
		private Storage previous;

		public Storage(byte[] block, long sequence) {
			this.block = block;
			this.sequence = sequence;
		}

		/**
		 * Returns the following block, allocating and linking one on first use. The new block's
		 * size comes from the allocator given this block's length (256 gives 512, 32768 stays
		 * 32768), and its sequence starts where this block ends.
		 */
		public Storage next() {
			if (this.next != null) {
				return this.next;
			} else {
				byte[] block = ALLOCATOR.allocateNext(this.block.length);
				Storage next = new Storage(block, this.sequence + this.block.length);
				next.previous = this;
				this.next = next;
				return next;
			}
		}

		/**
		 * Returns the preceding block, creating it on demand. Its sequence is this block's
		 * sequence minus the new block's own length, so it ends exactly where this block starts;
		 * from a 256-byte block at sequence 0 this yields a 257-byte block at sequence -257.
		 */
		public Storage previous() {
			if (this.previous != null) {
				return this.previous;
			} else {
				byte[] block = ALLOCATOR.allocatePrevious(this.block.length);
				Storage previous = new Storage(block, this.sequence - block.length);
				previous.next = this;
				this.previous = previous;
				return previous;
			}
		}
	}

	/**
	 * Chooses block sizes: the first block gets initialSize, and each later one is the previous
	 * size times growthRate, truncated to int and capped at maxSize.
	 */
	public static final class BlockAllocator {

		private final int initialSize;
		private final double growthRate;
		private final int maxSize;

		public BlockAllocator(int initialSize, double growthRate, int maxSize) {
			this.initialSize = initialSize;
			this.growthRate = growthRate;
			this.maxSize = maxSize;
		}

		/**
		 * A previousSize of zero, as for the first block of a new buffer or after wrapping an
		 * empty array, yields initialSize. Otherwise, with the constants below, sizes run 256,
		 * 512, 1024 and so on up to 32768.
		 */
		public byte[] allocateNext(final int previousSize) {
			if (previousSize == 0) {
				return new byte[this.initialSize];
			} else {
				return new byte[Math.min(this.maxSize, (int)(previousSize * growthRate))];
			}
		}

		/**
		 * Backward blocks follow the forward growth rule, except that a block of exactly
		 * initialSize gets initialSize + 1 before it: 257 ahead of a 256-byte block, 1024 ahead of
		 * a 512-byte one.
		 */
		public byte[] allocatePrevious(final int nextSize) {
			if (nextSize == this.initialSize)
				return new byte[this.initialSize + 1];
			else
				return this.allocateNext(nextSize);
		}
	}

	private static final double BLOCK_GROWTH_RATE;

	private static final int INITIAL_BLOCK_SIZE;

	private static final int MAX_BLOCK_SIZE;

	private static final Unsafe unsafe;

	/**
	 * Base offsets of each primitive array type, added to a byte index to form the object-relative
	 * addresses taken by Unsafe get/put and TheUnsafe.copyMemory.
	 */
	private static final long BYTE_ARRAY_OFFSET;

	private static final long SHORT_ARRAY_OFFSET;

	private static final long INT_ARRAY_OFFSET;

	private static final long LONG_ARRAY_OFFSET;

	/**
	 * Shared by every buffer and Storage; it holds only final settings.
	 */
	static final BlockAllocator ALLOCATOR;

	static {
		BLOCK_GROWTH_RATE = 2;
		INITIAL_BLOCK_SIZE = 1 << 8; // 256
		MAX_BLOCK_SIZE = 1 << 15; // 32768
		unsafe = TheUnsafe.instance;
		BYTE_ARRAY_OFFSET = unsafe.arrayBaseOffset(byte[].class);
		SHORT_ARRAY_OFFSET = unsafe.arrayBaseOffset(short[].class);
		INT_ARRAY_OFFSET = unsafe.arrayBaseOffset(int[].class);
		LONG_ARRAY_OFFSET = unsafe.arrayBaseOffset(long[].class);
		ALLOCATOR = new BlockAllocator(INITIAL_BLOCK_SIZE, BLOCK_GROWTH_RATE, MAX_BLOCK_SIZE);
	}

	/**
	 * Starts a chain with a single 256-byte block at sequence 0 and the cursor at position 0.
	 */
	public static RandomAccessBuffer newBuffer() {
		return new RandomAccessBuffer();
	}

	public static RandomAccessBuffer wrap(byte[] array) {
		return wrap(array, 0);
	}

	/**
	 * The caller's array itself becomes the first block at sequence 0, and the cursor starts at
	 * index, which the constructor rejects unless 0 <= index <= array.length. Later blocks start
	 * at min(32768, 2 * array.length), or at 256 for an empty array.
	 */
	public static RandomAccessBuffer wrap(byte[] array, int index) {
		return new RandomAccessBuffer(0, new Storage(array, 0), index);
	}

	/**
	 * Zero point of the buffer "sequence". Ie {@link Storage#sequence}. This is
	 * usually 0, but the user can seek backwards relative to the underlying
	 * {@link Storage#sequence}.
	 */
	private long zeroSequence;

	/**
	 * Block holding the cursor; with currentOffset it is the only mutable cursor state.
	 */
	private Storage current;

	/**
	 * Ranges from 0 to block.length inclusive; at block.length the next byte access first advances
	 * to the following block.
	 */
	private int currentOffset;

	private RandomAccessBuffer() {
		this.zeroSequence = 0;
		this.current = new Storage(ALLOCATOR.allocateNext(0), 0);
		this.currentOffset = 0;
	}

	/**
	 * Rejects a null block, an offset outside 0..block.length, and a zero point lying beyond the
	 * end of the given block.
	 */
	private RandomAccessBuffer(long zeroSequence, Storage current, int offset) {
		if (current == null || offset < 0 ||
		    offset > current.block.length ||
		    zeroSequence > current.sequence + (long)current.block.length)
			throw new IllegalArgumentException();

		this.zeroSequence = zeroSequence;
		this.current = current;
		this.currentOffset = offset;
	}

	@Override
	public void write(final byte[] b, final int offset, final int length) {
		// OR-ing offset and length is negative exactly when either is negative, and the long sum
		// keeps a large offset plus length from wrapping.
		if ((offset | length) < 0 || ((long) offset + length) > b.length) {
			throw new IllegalArgumentException();
		}

		writeFromObjectMemory(b, BYTE_ARRAY_OFFSET + offset, length);
	}

	@Override
	public void write(final int b) {
		// A cursor may rest at block.length; the block is left only when another byte must be
		// stored, and advanceBuffer allocates the next block if none exists.
		if (this.currentOffset == this.current.block.length) {
			advanceBuffer();
		}

		this.current.block[this.currentOffset++] = (byte)b;
	}

	@Override
	public void write(final byte[] b) {
		write(b, 0, b.length);
	}

	@Override
	public void writeBoolean(final boolean v) {
		// readBoolean treats only the byte 1 as true.
		write(v ? 1 : 0);
	}

	@Override
	public void writeByte(final int v) {
		write(v);
	}

	@Override
	@Deprecated
	public void writeBytes(String s) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeChar(int v) {
		writeShort(v);
	}

	@Override
	public void writeChars(String s) {
		char[] chars = Strings.getInternalArray(s);
		int offset = Strings.getInternalOffset(s);
		final int end = offset + s.length();

		// When all 2 * length bytes fit, each char is stored low byte first with no boundary
		// checks. Otherwise writeChar goes through writeShort for each char, so a char can
		// straddle two blocks.
		if (s.length() * 2 + this.currentOffset <= this.current.block.length) {
			final byte[] dest = this.current.block;

			int at = this.currentOffset;
			while (offset < end) {
				char c = chars[offset++];
				dest[at] = (byte)c;
				dest[at + 1] = (byte)(c >>> 8);
				at += 2;
			}
			this.currentOffset = at;
		} else {
			while (offset < end) {
				writeChar(chars[offset++]);
			}
		}
	}

	@Override
	public void writeDouble(double v) {
		this.writeLong(Double.doubleToRawLongBits(v));
	}

	@Override
	public void writeFloat(float v) {
		this.writeInt(Float.floatToRawIntBits(v));
	}

	/**
	 * offset is an Unsafe address within src (an array base offset plus a byte index), not an
	 * element index. The copy splits at block ends: with 6 bytes free and length 10, 6 bytes fill
	 * the current block and 4 go to the start of the next.
	 */
	public void writeFromObjectMemory(Object src, long offset, long length) {
		while (length > 0) {
			if (this.currentOffset == this.current.block.length) {
				advanceBuffer();
			}

			final int chunk = (int) Math.min(length, this.current.block.length - this.currentOffset);

			TheUnsafe.copyMemory(src, offset, this.current.block, BYTE_ARRAY_OFFSET + this.currentOffset, chunk);
			offset += chunk;
			length -= chunk;
			this.currentOffset += chunk;
		}
	}

	@Override
	public void writeInt(final int v) {
		// The fast path stores the int with Unsafe in the platform's native byte order. The
		// fallback writes the bytes least significant first through write(int), crossing into the
		// next block as needed; readInt mirrors both paths.
		if (this.currentOffset + 4 <= this.current.block.length) {
			unsafe.putInt(this.current.block, BYTE_ARRAY_OFFSET + this.currentOffset, v);
			this.currentOffset += 4;
		} else {
			write(v);
			write(v >>> 8);
			write(v >>> 16);
			write(v >>> 24);
		}
	}

	/**
	 * Copies the array's raw memory, 4 bytes per element in native order, split across blocks as
	 * in writeFromObjectMemory.
	 */
	public void writeInts(final int[] v) {
		writeFromObjectMemory(v, INT_ARRAY_OFFSET, 4L * v.length);
	}

	@Override
	public void writeLong(final long v) {
		if (this.currentOffset + 8 <= this.current.block.length) {
			unsafe.putLong(this.current.block, BYTE_ARRAY_OFFSET + this.currentOffset, v);
			this.currentOffset += 8;
		} else {
			write((int)v);
			write((int)(v >>> 8));
			write((int)(v >>> 16));
			write((int)(v >>> 24));
			write((int)(v >>> 32));
			write((int)(v >>> 40));
			write((int)(v >>> 48));
			write((int)(v >>> 56));
		}
	}

	public void writeLongs(final long[] v) {
		writeFromObjectMemory(v, LONG_ARRAY_OFFSET, 8L * v.length);
	}

	/**
	 * Stores only the low 8 bits of each char, one byte per char, so a char above 0xFF loses its
	 * high byte.
	 */
	public void writeLowBits(char[] data, int offset, int size) {
		while (size > 0) {
			if (this.currentOffset == this.current.block.length) {
				advanceBuffer();
			}

			final int chunk = Math.min(size, this.current.block.length - this.currentOffset);
			final byte[] b = this.current.block;
			for (int i = 0; i < chunk; i++) {
				byte low = (byte)data[offset + i];

				b[this.currentOffset + i] = low;
			}

			offset += chunk;
			size -= chunk;
			this.currentOffset += chunk;
		}
	}

	@Override
	public void writeShort(final int v) {
		if (this.currentOffset + 2 <= this.current.block.length) {
			unsafe.putShort(this.current.block, BYTE_ARRAY_OFFSET + this.currentOffset, (short)v);
			this.currentOffset += 2;
		} else {
			write(v);
			write(v >>> 8);
		}
	}

	public void writeShorts(final short[] v) {
		writeFromObjectMemory(v, SHORT_ARRAY_OFFSET, 2L * v.length);
	}

	@Override
	public void writeUTF(final String s) {
		// The prefix is the char count s.length(), not the number of encoded bytes, written in the
		// variable-length size format.
		writeVariableLength(s.length());
		writeStandardUTF8(s);
	}

	/**
	 * Optimial writer which makes optimized bulk operations on the current byte
	 * array. Only highly performance critical code should use this.
	 */
	public void writeModifiedUTF8(String s) {
		// No length prefix is written.
		writeModifiedUTF8(Strings.getInternalArray(s), Strings.getInternalOffset(s), s.length());
	}

	public void writeModifiedUTF8(char[] data, int offset, int size) {
		int padding = offset + size;

		// Each char encodes to at most 3 bytes, so when size * 3 bytes fit the whole run is
		// written unchecked; otherwise every byte is checked against the block end.
		if ( size * 3 + this.currentOffset <=this.current.block.length) {
			writeFastModifiedUTF8(data, offset, padding);
		} else {
			writeSlowModifiedUTF8(data, offset, padding);
		}
	}

	public void writeStandardUTF8(String s) {
		writeStandardUTF8(Strings.getInternalArray(s), Strings.getInternalOffset(s), s.length());
	}

	public void writeStandardUTF8(char[] chars, int offset, int size) {
		final int padding = offset + size;

		// ASCII takes one byte per char, so this path needs only size bytes. It stops at the first
		// char >= 0x80 and leaves offset there, so the loop below resumes with that char, or does
		// nothing if every char was consumed.
		if (this.currentOffset + size <= this.current.block.length) {
			final byte[] b = this.current.block;
			long at = BYTE_ARRAY_OFFSET + this.currentOffset;
			while (offset < padding) {
				char c = chars[offset];
				if (c >= 0x80) {
					break;
				}

				unsafe.putByte(b, at, (byte)c);
				offset++;
				at++;
			}

			this.currentOffset = (int)(at - BYTE_ARRAY_OFFSET);
		}

		// fall back on character at a time in uncommon (non ascii encodings) case
		while (offset < padding) {
			int code = chars[offset];
			// Only values from 0xD800 up can be surrogates, so smaller code units skip both range
			// checks.
			if (code >= 0xD800) {
				if (isHighSurrogate(code)) {
					// A high surrogate followed by a low one becomes one supplementary code point
					// and consumes both chars; for example, 0xD83D then 0xDE00 gives 0x1F600.
					if (offset + 1 < padding && isLowSurrogate(chars[offset + 1])) {
						char high = chars[offset];
						char low = chars[offset + 1];
						code = characterFromSurrogates(high, low);

						offset += 1;
					} else {
						// A high surrogate at the end of the run, or one not followed by a low
						// surrogate, is written as '?'.
						code = '?';
					}
				} else if (isLowSurrogate(code)) {
					code = '?';
				}
			}

			writeStandardUTF8(code);
			offset++;
		}
	}

	/**
	 * See writeStandardUTF8 for commentary on implementation. rfc3629 is used, ie
	 * no 5 or 6 byte unicode.
	 */
	public void writeStandardUTF8(int codepoint) {
		// Four bytes is the longest encoding, so with that much room the unchecked Unsafe path
		// runs; otherwise each byte goes through write(int), which can cross blocks.
		if (this.currentOffset + 4 <= this.current.block.length) {
			writeFastStandardUTF8(codepoint);
		} else {
			writeSlowStandardUTF8(codepoint);
		}
	}

	/**
	 * Uses 1 to 4 bytes chosen by range: 0xE9 gives 0xC3 0xA9, and 0x20AC gives 0xE2 0x82 0xAC.
	 * Values from 0x200000 up throw.
	 */
	private void writeSlowStandardUTF8(int codepoint) {
		if (codepoint < 0x80) {
			write((byte) (codepoint));
		} else if (codepoint < 0x800) {
			write((byte) (0xC0 | (0x1F & (codepoint >> 6))));
			write((byte) (0x80 | ((codepoint >> 0) & 0x3F)));
		} else if (codepoint < 0x10000) {
			write((byte) (0xE0 | (0xF & (codepoint >> 12))));
			write((byte) (0x80 | ((codepoint >> 6) & 0x3F)));
			write((byte) (0x80 | ((codepoint >> 0) & 0x3F)));
		} else if (codepoint < 0x200000) {
			write((byte) (0xF0 | (0x7 & (codepoint >> 18))));
			write((byte) (0x80 | ((codepoint >> 12) & 0x3F)));
			write((byte) (0x80 | ((codepoint >> 6) & 0x3F)));
			write((byte) (0x80 | ((codepoint >> 0) & 0x3F)));
		} else {
			throw new IllegalStateException("exceeds utf8 restriction set forth in rfc3629");
		}
	}

	/**
	 * Same encoding stored at successive Unsafe addresses with no bounds checks, so callers must
	 * guarantee four free bytes; currentOffset is recomputed from the final address.
	 */
	private void writeFastStandardUTF8(int codepoint) {
		byte[] array = this.current.block;
		long address = BYTE_ARRAY_OFFSET + this.currentOffset;
		if (codepoint < 0x80) {
			unsafe.putByte(array, address++, (byte) (codepoint));
		} else if (codepoint < 0x800) {
			unsafe.putByte(array, address++, (byte) (0xC0 | (0x1F & (codepoint >> 6))));
			unsafe.putByte(array, address++, (byte) (0x80 | ((codepoint >> 0) & 0x3F)));
		} else if (codepoint < 0x10000) {
			unsafe.putByte(array, address++, (byte) (0xE0 | (0xF & (codepoint >> 12))));
			unsafe.putByte(array, address++, (byte) (0x80 | ((codepoint >> 6) & 0x3F)));
			unsafe.putByte(array, address++, (byte) (0x80 | ((codepoint >> 0) & 0x3F)));
		} else if (codepoint < 0x200000) {
			unsafe.putByte(array, address++, (byte) (0xF0 | (0x7 & (codepoint >> 18))));
			unsafe.putByte(array, address++, (byte) (0x80 | ((codepoint >> 12) & 0x3F)));
			unsafe.putByte(array, address++, (byte) (0x80 | ((codepoint >> 6) & 0x3F)));
			unsafe.putByte(array, address++, (byte) (0x80 | ((codepoint >> 0) & 0x3F)));
		} else {
			throw new IllegalStateException("exceeds utf8 restriction set forth in rfc3629");
		}

		this.currentOffset = (int)(address - BYTE_ARRAY_OFFSET);
	}

	/**
	 * Unlike the standard writer, char 0 takes the two-byte form 0xC0 0x80 because the one-byte
	 * branch requires c > 0, and each surrogate is encoded on its own as three bytes rather than
	 * paired. The caller guarantees 3 bytes of room per char.
	 */
	private void writeFastModifiedUTF8(char[] data, int pos, int padding) {
		byte[] b = this.current.block;
		long at = BYTE_ARRAY_OFFSET + this.currentOffset;

		for (; pos < padding; pos++) {
			final char c = data[pos];
			if ((c > 0x0000) && (c <= 0x007F)) {
				unsafe.putByte(b, at, (byte)c);
				at++;
			} else if (c >= 0x0800) {
				unsafe.putByte(b, at, (byte)(0xE0 | ((c >> 12) & 0x0F)));
				unsafe.putByte(b, at + 1, (byte)(0x80 | ((c >> 6) & 0x3F)));
				unsafe.putByte(b, at + 2, (byte)(0x80 | ((c >> 0) & 0x3F)));
				at += 3;
			} else {
				unsafe.putByte(b, at, (byte)(0xC0 | ((c >> 6) & 0x1F)));
				unsafe.putByte(b, at + 1, (byte)(0x80 | ((c >> 0) & 0x3F)));
				at += 2;
			}
		}

		this.currentOffset = (int)(at - BYTE_ARRAY_OFFSET);
	}

	/**
	 * Before each byte it checks for a full block and refreshes the local array b after advancing,
	 * since advanceBuffer replaces current.
	 */
	private void writeSlowModifiedUTF8(char[] data, int pos, int padding) {
		byte[] b = this.current.block;
		for (; pos < padding; pos++) {
			if (this.currentOffset == this.current.block.length) {
				advanceBuffer();
				b = this.current.block;
			}

			final char c = data[pos];
			if ((c > 0x0000) && (c <= 0x007F)) {
				b[this.currentOffset++] = (byte)c;
			} else if (c >= 0x0800) {
				b[this.currentOffset++] = (byte)(0xE0 | ((c >> 12) & 0x0F));
				if (this.currentOffset == this.current.block.length) {
					advanceBuffer();
					b = this.current.block;
				}

				b[this.currentOffset++] = (byte)(0x80 | ((c >> 6) & 0x3F));
				if (this.currentOffset == this.current.block.length) {
					advanceBuffer();
					b = this.current.block;
				}

				b[this.currentOffset++] = (byte)(0x80 | ((c >> 0) & 0x3F));
			} else {
				b[this.currentOffset++] = (byte)(0xC0 | ((c >> 6) & 0x1F));
				if (this.currentOffset == this.current.block.length) {
					advanceBuffer();
					b = this.current.block;
				}
				b[this.currentOffset++] = (byte)(0x80 | ((c >> 0) & 0x3F));
			}
		}
	}

	/**
	 * Writes size bytes starting at the source buffer's current position. The
	 * source buffer's cursor is not moved.
	 */
	public void writeBuffer(RandomAccessBuffer buffer, long size) {

		// Walks the source chain with local copies of its cursor, so the source does not move.
		// Following the chain with next() allocates zero-filled blocks in the source if size runs
		// past its last block.
		Storage cur = buffer.current;
		int offset = buffer.currentOffset;
		while (size > 0) {
			if (offset == cur.block.length) {
				cur = cur.next();
				offset = 0;
			}

			final int chunk = (int) Math.min(size, cur.block.length - offset);
			write(cur.block, offset, chunk);
			size -= chunk;
			offset += chunk;
		}
	}

	public void writeBuffer(RandomAccessBuffer src, long srcOffset, int length) {
		// The range must end at or before src.position(), which is measured from src's zero point.
		if (srcOffset < 0 || length < 0 || srcOffset + length > src.position()) {
			throw new IllegalArgumentException();
		}

		// This cursor lives in locals and is written back in the finally block, so after an
		// exception it reflects the bytes already copied.
		Storage selfCurrent = this.current;
		int selfCurrentOffset = this.currentOffset;

		// seek moves src to the start of the range, so src's cursor is saved here and restored in
		// the finally block whatever happens.
		Storage srcSavedCurrent = src.current;
		int srcSavedCurrentOffset = src.currentOffset;

		try {
			src.seek(srcOffset);

			Storage srcCurrent = src.current;
			int srcCurrentOffset = src.currentOffset;

			while (length > 0) {
				if (selfCurrent.block.length == selfCurrentOffset) {
					selfCurrent = selfCurrent.next();
					selfCurrentOffset = 0;
				}

				if (srcCurrent.block.length == srcCurrentOffset) {
					srcCurrent = srcCurrent.next();
					srcCurrentOffset = 0;
				}

				// Each copy is bounded by the remainder of both the source and destination blocks;
				// whichever block empties first is advanced at the top of the next pass.
				int chunk = Math.min(length, srcCurrent.block.length - srcCurrentOffset);
					   chunk = Math.min(chunk,
									    selfCurrent.block.length - selfCurrentOffset);

				TheUnsafe.copyMemory(srcCurrent.block, BYTE_ARRAY_OFFSET + srcCurrentOffset,
									 selfCurrent.block, BYTE_ARRAY_OFFSET + selfCurrentOffset,
									 chunk);
				selfCurrentOffset += chunk;
				length -= chunk;
				srcCurrentOffset += chunk;
			}
		} finally {
			src.current = srcSavedCurrent;
			src.currentOffset = srcSavedCurrentOffset;
			this.current = selfCurrent;
			this.currentOffset = selfCurrentOffset;
		}
	}

	public void writeByteBuffer(ByteBuffer buffer) {
		writeByteBuffer(buffer, buffer.remaining());
	}

	public void writeByteBufferWithLength(ByteBuffer buffer) {
		// The prefix is the count of remaining bytes in the variable-length size format.
		writeVariableLength(buffer.remaining());
		writeByteBuffer(buffer);
	}

	public void writeByteBuffer(ByteBuffer source, int length) {
		// Heap buffers are copied from the backing array at arrayOffset + position without calling
		// get. Direct buffers are read through a duplicate. Neither path moves the source's
		// position.
		if (source.hasArray()) {
			final byte[] heapBuffer = source.array();
			final int base = source.arrayOffset();
			write(heapBuffer, base + source.position(), length);
		} else {
			final ByteBuffer direct = source.duplicate();
			while (length > 0) {
				if (this.currentOffset == this.current.block.length) {
					advanceBuffer();
				}

				final int chunk = Math.min(length, this.current.block.length - this.currentOffset);
				direct.get(this.current.block, this.currentOffset, chunk);
				length -= chunk;
				this.currentOffset += chunk;
			}
		}
	}

	public void writeBase64(ByteBuffer source) {
		int sourceRemaining = source.remaining();
		Base64.checkCanEncode(sourceRemaining);
		// padding is the count of '=' appended at the end: 0 when the input length is a multiple
		// of 3, otherwise 3 minus the remainder, so 5 bytes give one '='.
		int padding = sourceRemaining % 3;
		padding = (3 - padding) % 3;
		int remainScratch = 0;
		byte[] scratch = null;
		byte[] arrayToReadFrom;
		int readOffset = 0;

		// Non-array sources are first copied into a temporary array through a duplicate, so the
		// source position is left unchanged.
		if (source.hasArray()) {
			arrayToReadFrom = source.array();
			readOffset = source.position();
			readOffset += source.arrayOffset();
		} else {
			arrayToReadFrom = new byte[sourceRemaining];
			readOffset = 0;
			source.duplicate().get(arrayToReadFrom);
		}

		while (sourceRemaining > 0) {
			if (this.currentOffset == this.current.block.length) {
				advanceBuffer();
			}

			int writable = this.current.block.length - this.currentOffset;
			int needed = Base64.getEncodedSize(arrayToReadFrom, readOffset, sourceRemaining);

			// When the encoded output does not fit, the free bytes are rounded down to a multiple
			// of 4. For example, 10 free bytes give remainScratch 2, writable 8, and readable = 8
			// * 3 / 4 = 6 input bytes.
			if (writable < needed) {
				remainScratch = writable % 4;
			} else {
				remainScratch = 0;
			}

			writable -= remainScratch;

			writable = Math.min(writable, needed);
			int readable = Math.min(sourceRemaining, writable * 3 / 4);

			// encodeStrict's return value is taken as the number of bytes it wrote into the block.
			this.currentOffset += Base64.encodeStrict(arrayToReadFrom, readOffset, current.block, currentOffset, readable);

			readOffset += readable;
			sourceRemaining -= readable;

			// Block tail too small for a whole quad: encode it through a scratch buffer.
			if (remainScratch > 0) {
				scratch = new byte[4]; // just get a proper sized buffer
				// Up to 3 more input bytes become one 4-byte group in scratch, and write then
				// spreads it over the block tail and the start of the next block.
				int safe = Math.min(3, sourceRemaining);
				write(scratch, 0, Base64.encodeStrict(arrayToReadFrom, readOffset, scratch, 0, safe));
				readOffset += safe;
				sourceRemaining -= safe;
			}
		}

		while (padding-- > 0) {
			writeByte('='); // equals char
		}
	}

	/**
	 * <pre>
	 * Size has variable encoding:
	 *  1) 1 byte. If size < 253
	 *  2) 1 byte + short. See writeShort. If size < 65536
	 *  3) 1 byte + int. See writeInt. If size < 4294967296
	 *  4) 1 byte + long. Writes 255. See writeLong.
	 * </pre>
	 */
	public void writeVariableLength(long length) {
		// Examples: 200 is one byte; 300 is 253 followed by a 2-byte short; 70000 is 254 followed
		// by a 4-byte int. The wider forms inherit the byte order of writeShort, writeInt and
		// writeLong.
		if (length < 0) {
			throw new IllegalArgumentException(">= 0 only");
		} else if (length <= 252) {
			write((int) length);
		} else if (length < 65536) {
			write(253);
			writeShort((int) length);
		} else if (length < 4294967296L) {
			write(254);
			writeInt((int) length);
		} else {
			write(255);
			writeLong(length);
		}
	}

	/*
	 * Reading methods
	 */

	@Override
	public <Context> void read(final ByteConsumer<Context> consumer, final Context context) {
		// Covers everything from the zero point up to the cursor.
		read(0, position(), consumer, context);
	}

	@Override
	public <Context> void read(long offset, long length, final ByteConsumer<Context> consumer, final Context context) {
		// The cursor is saved because seek and the chunk loop move it, and the finally block
		// restores it even if the consumer throws. The consumer is handed the internal block
		// arrays with an offset and length.
		Storage savedCurrent = this.current;
		int savedCurrentOffset = this.currentOffset;

		try {
			seek(offset);

			while (length > 0) {
				if (this.currentOffset == this.current.block.length) {
					advanceBuffer();
				}

				final int chunk = (int) Math.min(length, this.current.block.length - this.currentOffset);

				consumer.consume(this.current.block, this.currentOffset, chunk, context);
				length -= chunk;
				this.currentOffset += chunk;
			}
		} finally {
			this.current = savedCurrent;
			this.currentOffset = savedCurrentOffset;
		}
	}

	@Override
	public boolean readBoolean() {
		// Any byte other than 1, including other nonzero values, reads as false.
		return readByte() == 1;
	}

	@Override
	public byte readByte() {
		if (this.currentOffset == this.current.block.length) {
			advanceBuffer();
		}

		return this.current.block[this.currentOffset++];
	}

	@Override
	public char readChar() {
		return (char)readShort();
	}

	@Override
	public double readDouble() {
		return Double.longBitsToDouble(this.readLong());
	}

	@Override
	public float readFloat() {
		return Float.intBitsToFloat(this.readInt());
	}

	@Override
	public void readFully(final byte[] b) {
		readFully(b, 0, b.length);
	}

	@Override
	public void readFully(final byte[] b, final int offset, final int length) {
		// No end-of-data check is made; reading past the chain allocates zero-filled blocks and
		// returns zeros.
		read(b, offset, length);
	}

	@Override
	public int readInt() {
		int result;
		// Native-order Unsafe read when 4 bytes remain in the block; otherwise the bytes are
		// assembled least significant first.
		if (this.currentOffset + 4 <= this.current.block.length) {
			result = unsafe.getInt(this.current.block, BYTE_ARRAY_OFFSET + this.currentOffset);
			this.currentOffset += 4;
		} else {
			int a = read();
			int b = read();
			int c = read();
			int d = read();

			result = a | (b << 8) | (c << 16) | (d << 24);
		}

		return result;
	}

	/**
	 * Mirror of writeFromObjectMemory: offset is an Unsafe address within dst, and the copy is
	 * split at block ends.
	 */
	public void readIntoObjectMemory(Object dst, long offset, long length) {
		while (length > 0) {
			if (this.currentOffset == this.current.block.length) {
				advanceBuffer();
			}

			final int chunk = (int) Math.min(length, this.current.block.length - this.currentOffset);
			TheUnsafe.copyMemory(this.current.block, BYTE_ARRAY_OFFSET + this.currentOffset, dst, offset, chunk);
			offset += chunk;
			length -= chunk;
			this.currentOffset += chunk;
		}
	}

	public void readInts(int[] v) {
		readIntoObjectMemory(v, INT_ARRAY_OFFSET, 4L * v.length);
	}

	@Override
	public String readLine() {
		throw new UnsupportedOperationException();
	}

	@Override
	public long readLong() {
		long result;
		if (this.currentOffset + 8 <= this.current.block.length) {
			result = unsafe.getLong(this.current.block, BYTE_ARRAY_OFFSET + this.currentOffset);
			this.currentOffset += 8;
		} else {
			// Each byte is held in a long so that shifts of 32 and more act on 64 bits; with int
			// operands the shift count would wrap modulo 32.
			long a = read();
			long b = read();
			long c = read();
			long d = read();
			long e = read();
			long f = read();
			long g = read();
			long h = read();

			result = a | (b << 8) | (c << 16) | (d << 24) |
			(e << 32) | (f << 40) | (g << 48) | (h << 56);
		}

		return result;
	}

	public void readLongs(long[] v) {
		readIntoObjectMemory(v, LONG_ARRAY_OFFSET, 8L * v.length);
	}

	@Override
	public short readShort() {
		short result;
		if (this.currentOffset + 2 <= this.current.block.length) {
			result = unsafe.getShort(this.current.block, BYTE_ARRAY_OFFSET + this.currentOffset);
			this.currentOffset += 2;
		} else {
			int a = read();
			int b = read();
			// Two unsigned bytes, low first, are combined and narrowed to short.
			result = (short)(a | (b << 8));
		}
		return result;
	}

	public void readShorts(short[] v) {
		readIntoObjectMemory(v, SHORT_ARRAY_OFFSET, 2L * v.length);
	}

	@Override
	public int readUnsignedByte() {
		return readByte() & 0xFF;
	}

	@Override
	public int readUnsignedShort() {
		return readShort() & 0xFFFF;
	}

	@Override
	public String readUTF() {
		int size = (int) readVariableLength();
		return readUTF(size);
	}

	public String readUTF(int size) {
		return Strings.readFromBuffer(this, size);
	}

	@Override
	public int skipBytes(int n) {
		if (n < 0) {
			throw new IllegalArgumentException();
		}

		// Stays in the current block when the target is at most its end; the long sum cannot
		// overflow. Otherwise seek walks the chain, allocating blocks as needed. The method
		// returns n unchanged.
		if ((long) this.currentOffset + n <= this.current.block.length) {
			this.currentOffset += n;
		} else {
			seek(position() + n);
		}

		return n;
	}

	public long readVariableLength() {
		// read() yields 0..255, and the short and int forms are masked to unsigned, so 253
		// followed by the short 0xFFFF gives 65535 rather than -1.
		int a = read();

		if (a < 253) {
			return a;
		} else if (a == 253) {
			return readShort() & 0xFFFFL;
		} else if (a == 254) {
			return readInt() & 0xFFFFFFFFL;
		} else {
			return readLong();
		}
	}

	public ByteString readByteString(ByteStringCache cache) {
		int size = (int) readVariableLength();
		return readByteString(size, cache);
	}

	public ByteString readByteString(int size, ByteStringCache cache) {
		// Bytes lying wholly in the current block go to ByteStringFactory.copy straight from the
		// block. Otherwise they are gathered across blocks into a fresh array for wrapOrCopy.
		// Either way the cursor advances by size.
		if (this.currentOffset + size <= this.current.block.length) {
			ByteString result = ByteStringFactory.copy(this.current.block, this.currentOffset, size, cache);
			this.currentOffset += size;
			return result;
		} else {
			byte[] newBuffer = new byte[size];
			read(newBuffer, 0, newBuffer.length);
			return ByteStringFactory.wrapOrCopy(newBuffer, 0, newBuffer.length, cache);
		}
	}

	/**
	 * Play a read buffer forward or backwards. Fairly cheap op, as all it amounts
	 * to is a few object state comparisons to figure out where to place the cursor
	 * in the current chain of allocated byte arrays. At worst we traverse the
	 * entire storage chain, at best we're just bumping offset.
	 */
	public RandomAccessBuffer seek(long sequence) {
		// sequence is relative to the zero point, and block is given the distance from the cursor.
		// Example: zero 0, cursor at offset 10 of the block at sequence 256 (position 266),
		// seek(100): distance -166, block steps back to the block at sequence 0, and the offset is
		// -166 + 256 + 10 = 100.
		Storage at = block(sequence - position());
		this.currentOffset = (int)(sequence - position() - (at.sequence - this.current.sequence) + this.currentOffset);
		this.current = at;

		// For a negative target the zero point shifts by the target, so the new cursor reads as
		// position 0. After seek(-10), position() is 0 and every earlier position p reads as p +
		// 10.
		if (sequence < 0)
			this.zeroSequence += sequence; // might invalidate at, so reestablish zero sequence invariant

		return this;
	}

	public ByteBuffer readByteBuffer() {
		int size = (int) readVariableLength();

		// The result is a heap buffer, so the copy goes through its array without moving its
		// position; it comes back with position 0 and limit size.
		final ByteBuffer result = ByteBuffer.allocate(size);
		readByteBuffer(result);

		return result;
	}

	public void readByteBuffer(ByteBuffer sink) {
		readByteBuffer(sink, sink.remaining());
	}

	public void readByteBuffer(ByteBuffer sink, int length) {
		// Heap sinks are filled through the backing array at arrayOffset + position; direct sinks
		// are filled with put. In both cases only this cursor advances.
		if (sink.hasArray()) {
			final byte[] heapBuffer = sink.array();
			final int base = sink.arrayOffset();
			read(heapBuffer, base + sink.position(), length);
		} else {
			int currentPosition = sink.position();

			try {
				while (length > 0) {
					if (this.currentOffset == this.current.block.length) {
						advanceBuffer();
					}

					final int chunk = Math.min(length, this.current.block.length - this.currentOffset);
					sink.put(this.current.block, this.currentOffset, chunk);
					length -= chunk;
					this.currentOffset += chunk;
				}
			} finally {
				// the sink position is left where it was before the read.
				((Buffer) sink).position(currentPosition);
			}
		}
	}

	public void read(final byte[] array, int offset, int length) {
		// Bad ranges throw IndexOutOfBoundsException here, whereas the matching write checks throw
		// IllegalArgumentException.
		if ((offset | length) < 0 || ((long) offset + length) > array.length) {
			throw new IndexOutOfBoundsException();
		}

		while (length > 0) {
			if (this.current.block.length == this.currentOffset) {
				advanceBuffer();
			}

			int chunk = Math.min(length, this.current.block.length - this.currentOffset);

			TheUnsafe.copyMemory(current.block, BYTE_ARRAY_OFFSET + currentOffset, array, BYTE_ARRAY_OFFSET + offset, chunk);

			offset += chunk;
			length -= chunk;
			this.currentOffset += chunk;
		}
	}

	/**
	 * Returns the byte as 0..255 so callers can shift and OR bytes without sign extension.
	 */
	private int read() {
		if (this.currentOffset == this.current.block.length) {
			advanceBuffer();
		}

		int result = this.current.block[this.currentOffset++] & 0xFF;

		return result;
	}

	/**
	 * Callers invoke this only with the cursor at block.length; it creates the next block if this
	 * was the last.
	 */
	private void advanceBuffer() {
		this.current = this.current.next();
		this.currentOffset = 0;
	}


	/**
	 * Adding currentOffset turns a distance from the cursor into one from the start of
	 * current.block. The forward walk uses > rather than >=, so a target exactly at a block's end
	 * stays in that block. Example: cursor at 0 of a 256-byte block; 256 stays, while 257 moves to
	 * the next block.
	 */
	private Storage block(long offset) {
		Storage storage = this.current;

		offset += this.currentOffset;

		while (offset > storage.block.length) {
			offset -= storage.block.length;
			storage = storage.next();
		}

		while (offset < 0) {
			storage = storage.previous();
			offset += storage.block.length;
		}

		return storage;
	}

	private static int characterFromSurrogates(char high, char low) {
		// Joins the 10 payload bits of each surrogate and adds 0x10000; valid pairs give
		// 0x10000..0x10FFFF.
		return ((((high - 0xd800) << 10) + 0x10000) + (low - 0xdc00));
	}

	private static boolean isHighSurrogate(int code) {
		return code >= 0xd800 && code <= 0xdbff;
	}

	private static boolean isLowSurrogate(int code) {
		return code >= 0xdc00 && code <= 0xdfff;
	}

	/**
	 * Return the position of this buffer.
	 *
	 * This position is a position relative to the underlying {@link Storage#sequence}
	 */
	public long position() {
		// Example: zero 0 and cursor at offset 10 of the block at sequence 256 give 266.
		return this.current.sequence - this.zeroSequence + this.currentOffset;
	}

	// distance from this buffer to other, ie other - self. Negative means other is before self
	public long distanceTo(RandomAccessBuffer other) {
		// Adding zeroSequence back gives each cursor's absolute sequence, current.sequence +
		// currentOffset; buffers sliced from one chain share that numbering. Positions 266 and 300
		// give 34.
		long otherPosition = other.zeroSequence + other.position();
		long selfPosition = this.zeroSequence + this.position();

		return otherPosition - selfPosition;
	}

	/**
	 * Reserve a buffer size up to exactly the provided position. If
	 * position is  equal to the backing array, the number of slots between position
	 * is reserved from the <em>next</em> storage block, since all writes go to 0 based
	 * positions on the next block.
	 */
	public RandomAccessBuffer reserve(long position) {
		// block treats its argument as a distance from the cursor, so this ensures blocks exist up
		// to currentOffset + position bytes past the current block's start. Negative values grow
		// the chain backwards; the cursor does not move.
		block(position);

		return this;
	}

	/**
	 * Creates a new buffer at the current position. Any offsets in this
	 * buffer are no longer valid relative to the new sub buffer
	 */
	public RandomAccessBuffer slice() {
		// Shares this chain and starts at the same byte, with the zero point at that byte's
		// absolute sequence so the new position() is 0. Writes through either buffer land in the
		// same arrays.
		return new RandomAccessBuffer(this.current.sequence + this.currentOffset, this.current, this.currentOffset);
	}

	/**
	 * Creates a new buffer at the provided position, using the position differential
	 * to adjust the new sub-buffers offset. Both this -> sub and sub -> this operations
	 * are allowed. Note that we're handing off existing Storage objects here.
	 */
	 public RandomAccessBuffer slice(long sequence) {
		 if (sequence < 0)
			 throw new IllegalArgumentException();

		 // The target is located as in seek. The new zero point, zeroSequence + sequence, is the
		 // target's absolute sequence, so the slice starts at position 0 while this cursor stays
		 // put.
		 Storage at = block(sequence - position());
		 int offset = (int)(sequence - position() - (at.sequence - this.current.sequence) + this.currentOffset);

		 // next.zeroSequence <= at.sequence, so if zero is within at, then we establish zero invariant
		 return new RandomAccessBuffer(this.zeroSequence + sequence, at, offset);
	 }

	 /** optimial random access vs a bunch of overlapping {@link #slice(long)} calls */
	 public byte[] toBytes(long sequence, long size) {
		 // sequence is relative to the zero point. size is limited to Integer.MAX_VALUE because
		 // the result is a single array.
		 if (sequence < 0 || size < 0 || size > Integer.MAX_VALUE) {
			 throw new IllegalArgumentException();
		 }

		 Storage at = block(sequence - position());
		 int offset = (int)(sequence - position() - (at.sequence - this.current.sequence) + this.currentOffset);

		 byte[] buffer = new byte[(int)size];
		 int bufferOffset = 0;

		 while (size > 0) {
			 // After the first block, copying restarts at offset 0 of each following block, and
			 // next() allocates zero-filled blocks if the range runs past the chain.
			 int chunk = (int)Math.min(size, at.block.length - offset);
			 TheUnsafe.copyMemory(at.block, BYTE_ARRAY_OFFSET + offset,
					 			  buffer, BYTE_ARRAY_OFFSET + bufferOffset,
					 			  chunk);

			 bufferOffset += chunk;
			 size -= chunk;
			 offset = 0;
			 at = at.next();
		 }

		 return buffer;
	 }

	 /** optimial random access vs a bunch of overlapping {@link #slice(long)} calls */
	 @Override
	 public byte[] toBytes() {
		 // Only bytes before the cursor are included, so after a backward seek later data is left
		 // out.
		 return this.toBytes(0, this.position());
	 }

	 /**
	  * Moves the cursor by n bytes, staying within the current block when possible
	  * and falling back to {@link #seek(long)} otherwise.
	  */
	 public RandomAccessBuffer skip(long n) {
		 long offset = this.currentOffset + n;

		 // The seek fallback runs when the move leaves the block, or when the zero point lies
		 // after the block's start, as in a mid-block slice. In that case a backward move below
		 // position 0 still gets seek's re-anchoring.
		 if (offset < 0 || offset > this.current.block.length || this.zeroSequence > this.current.sequence) {
			 this.seek(this.position() + n);
		 } else {
			 this.currentOffset = (int)offset;
		 }

		 return this;
	 }
}
