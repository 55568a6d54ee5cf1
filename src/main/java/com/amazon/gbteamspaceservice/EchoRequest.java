/*
 * Wraps the single string a caller asks to have echoed. Equality, hashing and ordering are all
 * based on that one field, and the nested Builder offers a chained alternative to the setter.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class EchoRequest implements Comparable<EchoRequest> {

	/**
	 * Mixes the type name into hashCode, so the hash depends on the type as well as on the string.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.EchoRequest");

	private String string;

	@Deprecated
	@Override
	public int compareTo(@Deprecated EchoRequest other) {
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

	public EchoRequest() {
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
		if (!(obj instanceof EchoRequest)) {
			return false;
		}
		EchoRequest other = (EchoRequest) obj;

		/* Check each field if equal */
		return internalEqualityCheck(this.getString(), other.getString());
	}

	public String getString() {
		return string;
	}

	@Override
	public int hashCode() {
		return internalHashCodeCompute(classNameHashCode, this.getString());
	}

	/**
	 * What do you want the service to echo for you.
	 */
	public void setString(String string) {
		this.string = string;
	}

	public static class Builder {

		protected String string;

		public EchoRequest build() {
			EchoRequest result = new EchoRequest();
			this.populate(result);
			return result;
		}

		/**
		 * Always sets the string, so a builder that was never given one writes null over any
		 * existing value.
		 */
		public void populate(EchoRequest result) {

			result.setString(string);

		}

		public Builder withString(String string) {
			this.string = string;
			return this;
		}
	}

}
