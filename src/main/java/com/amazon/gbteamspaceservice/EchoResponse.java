/*
 * Holds the string returned by the echo operation. equals, hashCode and compareTo all depend on
 * that one field, and the nested Builder copies it onto a new instance.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class EchoResponse implements Comparable<EchoResponse> {

	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.EchoResponse");

	private String string;

	@Deprecated
	@Override
	public int compareTo(@Deprecated EchoResponse other) {
		if (other == null) {
			return -1;
		}
		if (other == this) {
			return 0;
		}

		{
			Comparable<String> lhs = this.getString();
			String rhs = other.getString();
			if (lhs != rhs) {
				if (lhs == null) {
					return -1;
				} else if (rhs == null) {
					return 1;
				} else {
					int result = lhs.compareTo(rhs);
					if (result != 0) {
						return result;
					}
				}
			}

		}

		return 0;
	}

	public EchoResponse() {
	}

	/**
	 * @return a new builder instance.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/* Null safe equality check */
	private static boolean internalEqualityCheck(Object lhs, Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	/* Find HashCode for a Bunch of Objects */
	private static int internalHashCodeCompute(Object... objs) {
		return Arrays.hashCode(objs);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof EchoResponse)) {
			return false;
		}
		EchoResponse other = (EchoResponse) obj;

		/* Check each field if equal */
		return internalEqualityCheck(this.getString(), other.getString());
	}

	public String getString() {
		return string;
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode yields 31 * (31 + classNameHashCode) + the string's hash, with a null
		// string counting as 0.
		return internalHashCodeCompute(classNameHashCode, this.getString());
	}

	public void setString(String string) {
		this.string = string;
	}

	public static class Builder {

		protected String string;

		public EchoResponse build() {
			EchoResponse result = new EchoResponse();
			this.populate(result);
			return result;
		}

		/**
		 * Copies the builder's string over, replacing whatever the target held, even with null.
		 */
		public void populate(EchoResponse result) {

			result.setString(string);

		}

		public Builder withString(String string) {
			this.string = string;
			return this;
		}
	}

}
