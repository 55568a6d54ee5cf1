/*
 * Obtains the JVM's sun.misc.Unsafe singleton by reflection and exposes it only when array element
 * widths and byte order match what callers rely on; otherwise it exposes null. copyMemory uses it
 * to copy raw bytes between objects at the given offsets.
 */
package com.amazon.spicy.util;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public class TheUnsafe {
	public static final Unsafe instance;
	static {
		Unsafe s = null;
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			s = (Unsafe)field.get(null);

			// Each primitive array must use its natural width, so element i of an int array sits i
			// * 4 bytes past the base offset.
			if (1 != s.arrayIndexScale(byte[].class)) throw new RuntimeException("the JVM has started to do something wacky");
			if (1 != s.arrayIndexScale(boolean[].class)) throw new RuntimeException("the JVM has started to do something wacky");
			if (2 != s.arrayIndexScale(short[].class)) throw new RuntimeException("the JVM has started to do something wacky");
			if (2 != s.arrayIndexScale(char[].class)) throw new RuntimeException("the JVM has started to do something wacky");
			if (4 != s.arrayIndexScale(int[].class)) throw new RuntimeException("the JVM has started to do something wacky");
			if (4 != s.arrayIndexScale(float[].class)) throw new RuntimeException("the JVM has started to do something wacky");
			if (8 != s.arrayIndexScale(long[].class)) throw new RuntimeException("the JVM has started to do something wacky");
			if (8 != s.arrayIndexScale(double[].class)) throw new RuntimeException("the JVM has started to do something wacky");
			long base = s.arrayBaseOffset(byte[].class);
			byte[] data = new byte[8];
			// Writing one long and reading single bytes checks byte order: on a little-endian
			// machine byte 0 holds 0x88, the lowest byte, and byte 7 holds 0x11.
			s.putLong(data, base, 0x1122334455667788L);
			if (0x88 != (s.getByte(data, base + 0) & 0xFF)) throw new RuntimeException("non little-endian architectures not supported");
			if (0x66 != (s.getByte(data, base + 2) & 0xFF)) throw new RuntimeException("non little-endian architectures not supported");
			if (0x33 != (s.getByte(data, base + 5) & 0xFF)) throw new RuntimeException("non little-endian architectures not supported");
			if (0x11 != (s.getByte(data, base + 7) & 0xFF)) throw new RuntimeException("non little-endian architectures not supported");
		} catch (Exception e) {
			// a failed check discards whatever instance was already obtained
			s = null;
		}

		// Null when the field could not be read or a check failed.
		instance = s;
	}

	public static final void copyMemory(Object src, long srcOff, Object dest, long destOff, long len) {
		Class<?> destClazz = dest.getClass();
		// Only non-array destinations or arrays of primitives pass, since Object is assignable
		// from every reference component type but from no primitive one.
		if (destClazz.isArray() && Object.class.isAssignableFrom(destClazz.getComponentType())) {
			throw new IllegalArgumentException("attempted to break the JVM by copying references");
		}

		// copy the trailing bytes that do not fill a whole long
		long bulk = len & (~0x07L);
		for (long off = bulk; off < len; off += 1) {
			instance.putByte(dest, destOff + off, instance.getByte(src, srcOff + off));
		}

		// Offsets are raw Unsafe offsets, so for arrays the caller includes the base offset. For
		// len 13, bulk is 8, and one long is copied after the five tail bytes.
		for (long base = srcOff, bound = srcOff + bulk; base < bound; base += 8) {
			instance.putLong(dest, destOff + base - srcOff, instance.getLong(src, base));
		}
	}
}
