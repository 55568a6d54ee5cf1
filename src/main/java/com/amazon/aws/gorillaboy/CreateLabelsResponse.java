/*
 * Carries no data. It is a field-less response type whose Builder has nothing to copy, so every
 * instance is interchangeable.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateLabelsResponse implements Comparable<CreateLabelsResponse> {
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateLabelsResponse");

	public static class Builder {
		public CreateLabelsResponse build() {
			final CreateLabelsResponse result = new CreateLabelsResponse();
			populate(result);
			return result;
		}

		public void populate(CreateLabelsResponse operand) {
		}
	}

	@Override
	@Deprecated
	public int compareTo(@Deprecated
	CreateLabelsResponse o) {
		if (o == null) {
			return -1;
		}
		return 0;
	}

	/**
	 * A builder alternative to {code}CreateLabelsResponse(){code}
	 * 
	 * @return A builder that can be used to create a {@link CreateLabelsResponse}
	 */
	public static Builder builder() {
		return new Builder();
	}

	private static int internalHashCodeCompute(Object... objs) {
		return Arrays.hashCode(objs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CreateLabelsResponse)) {
			return false;
		}
		// Any two instances are equal. This matches a hashCode built from the class name alone and
		// a compareTo that returns 0 for every non-null argument.
		return (true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Gives every instance the same value, 31 + classNameHashCode.
		return internalHashCodeCompute(classNameHashCode);
	}
}
