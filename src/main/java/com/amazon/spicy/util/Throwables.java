package com.amazon.spicy.util;

/**
 * Rethrows any throwable without wrapping it or declaring it. Callers write
 * {@code throw Throwables.sneakyThrow(t);} so the compiler sees the branch end.
 */
public final class Throwables {
	private Throwables() {
	}

	public static RuntimeException sneakyThrow(Throwable t) {
		throw Throwables.<RuntimeException>sneaky(t);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T sneaky(Throwable t) throws T {
		throw (T) t;
	}
}
