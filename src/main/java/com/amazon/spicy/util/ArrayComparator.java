/*
 * Compares two byte ranges, each given as an array, a start offset and a length, for equality. A
 * static initializer checks once for the ranged Arrays.equals overload and picks either a
 * method-handle caller of it or a byte loop. The static compare passes every call to that choice.
 */
package com.amazon.spicy.util;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Arrays;

public final class ArrayComparator {
	public static interface ComparatorImpl {
		boolean compare(byte[] left, int si1, int len1, byte[] right, int si2, int len2);
	}

	public static final class Jdk8Comparator implements ComparatorImpl {
		@Override public boolean compare(byte[] left, int si1, int len1, byte[] right, int si2, int len2) {
			// Ranges of different lengths are unequal without reading any element; otherwise bytes
			// are compared until the first mismatch.
			if (len1 != len2) return false;
			for (int i = 0, max = len2; i < max; i++)
				if (left[si1++] != right[si2++]) return false;
			return true;
		}
	}

	public static final class Jdk9Comparator implements ComparatorImpl {
		private static final MethodHandle HANDLE;

		static {
			MethodType mt = MethodType.methodType(boolean.class, byte[].class, int.class, int.class, byte[].class, int.class, int.class);
			try {
				HANDLE = MethodHandles.lookup().findStatic(Arrays.class, "equals", mt);
			} catch (Exception ex) {
				throw Throwables.sneakyThrow(ex);
			}
		}

		@Override public boolean compare(byte[] left, int si1, int len1, byte[] right, int si2, int len2) {
			try {
				// Lengths become exclusive end indices, so offset 3 with length 4 gives the range
				// 3 to 7. invokeExact needs the boolean cast to match mt exactly.
				return (boolean)HANDLE.invokeExact(left, si1, si1 + len1, right, si2, si2 + len2);
			} catch (Throwable t) {
				throw Throwables.sneakyThrow(t);
			}
		}
	}

	private static final ComparatorImpl COMPARATOR;
	static {
		ComparatorImpl c;
		try {
			// Jdk9Comparator's static lookup runs only when it is first constructed, which happens
			// only after this check finds the method.
			Arrays.class.getMethod("equals", byte[].class, int.class, int.class, byte[].class, int.class, int.class);
			c = new Jdk9Comparator();
		} catch (NoSuchMethodException e) {
			c = new Jdk8Comparator();
		}
		COMPARATOR = c;
	}

	private ArrayComparator() {}

	public static boolean compare(byte[] left, int si1, int len1, byte[] right, int si2, int len2) {
		return COMPARATOR.compare(left, si1, len1, right, si2, len2);
	}
}
