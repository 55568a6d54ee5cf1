/*
 * Wraps the GroupMetadata returned for a newly created group, with a Builder that sets it. equals,
 * hashCode and compareTo all defer to that one field. A null group is allowed, equals another null
 * group, and sorts before any non-null one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateGroupResponse implements Comparable<CreateGroupResponse> {
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateGroupResponse");

	/**
	 * Group metadata for new group
	 */
	private GroupMetadata group;

	public static class Builder {
		protected GroupMetadata group;

		public CreateGroupResponse build() {
			final CreateGroupResponse result = new CreateGroupResponse();
			populate(result);
			return result;
		}

		public void populate(CreateGroupResponse operand) {
			operand.setGroup(group);
		}

		/**
		 * @param group
		 * 		 Group metadata for new group
		 * 
		 */
		public Builder withGroup(final GroupMetadata group) {
			this.group = group;
			return this;
		}
	}

	@Override
	@Deprecated
	public int compareTo(@Deprecated
	CreateGroupResponse o) {
		if (o == null) {
			return -1;
		}
		if (o == this) {
			return 0;
		}
		// Assigning to Comparable compiles only because GroupMetadata is Comparable, so responses
		// order exactly as their GroupMetadata values do. Equal references, including two nulls,
		// skip the call.
		final Comparable group = getGroup();
		final GroupMetadata group2 = o.getGroup();
		if (group != group2) {
			if (group == null) {
				return -1;
			}
			if (group2 == null) {
				return 1;
			}
			int cmp = group.compareTo(group2);
			if (cmp != 0) {
				return cmp;
			}
		}
		return 0;
	}

	/**
	 * A builder alternative to {code}CreateGroupResponse(){code}
	 * 
	 * @return A builder that can be used to create a {@link CreateGroupResponse}
	 */
	public static Builder builder() {
		return new Builder();
	}

	private static boolean internalEqualityCheck(Object lhs, Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	private static int internalHashCodeCompute(Object... objs) {
		return Arrays.hashCode(objs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CreateGroupResponse)) {
			return false;
		}
		CreateGroupResponse other = (CreateGroupResponse) o;
		return (internalEqualityCheck(this.getGroup(), other.getGroup()));
	}

	/**
	 * Group metadata for new group
	 * 
	 */
	public GroupMetadata getGroup() {
		return group;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// With a null group the hash is 31 * (31 + classNameHashCode), since Arrays.hashCode
		// starts at 1 and adds 0 for a null element.
		return internalHashCodeCompute(classNameHashCode, this.getGroup());
	}

	/**
	 * Group metadata for new group
	 * 
	 */
	public void setGroup(GroupMetadata group) {
		this.group = group;
	}
}
