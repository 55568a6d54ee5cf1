/*
 * Holds the four string inputs for creating a group (vendor, group owner id, authentication token,
 * name) as a mutable object with setters, plus a Builder that gathers the same values and copies
 * them in through those setters. Equality, hashing and ordering all read the fields through the
 * getters in one fixed order: vendor, groupOwnerId, authenticationToken, name. Any field may be
 * null. Null equals null and sorts before any non-null string.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateGroupRequest implements Comparable<CreateGroupRequest> {
	/**
	 * Seeds hashCode so that request types holding the same field values tend to hash apart.
	 * Arrays.hashCode over this one-element array gives 31 plus the hash of the class name string.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateGroupRequest");

	/**
	 * The authenticationToken member
	 */
	private String authenticationToken;

	/**
	 * The groupOwnerId member
	 */
	private String groupOwnerId;

	/**
	 * The name member
	 */
	private String name;

	/**
	 * The vendor member
	 */
	private String vendor;

	/**
	 * Unset fields stay null and are passed on as null. One builder may call build() more than
	 * once, and each call makes a new request from the values it holds at that moment.
	 */
	public static class Builder {
		protected String authenticationToken;

		protected String groupOwnerId;

		protected String name;

		protected String vendor;

		public CreateGroupRequest build() {
			final CreateGroupRequest result = new CreateGroupRequest();
			populate(result);
			return result;
		}

		/**
		 * Overwrites every field of the operand, even with null, so it can also reset an existing
		 * request.
		 */
		public void populate(CreateGroupRequest operand) {
			operand.setVendor(vendor);
			operand.setGroupOwnerId(groupOwnerId);
			operand.setAuthenticationToken(authenticationToken);
			operand.setName(name);
		}

		/**
		 * @param authenticationToken
		 * 		 Authentication token for the group owner
		 * 
		 */
		public Builder withAuthenticationToken(final String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		/**
		 * @param groupOwnerId
		 * 		 The group owner’s customerId
		 * 
		 */
		public Builder withGroupOwnerId(final String groupOwnerId) {
			this.groupOwnerId = groupOwnerId;
			return this;
		}

		/**
		 * @param name
		 * 		 The group name
		 * 
		 */
		public Builder withName(final String name) {
			this.name = name;
			return this;
		}

		/**
		 * @param vendor
		 * 		 Vendor identification string
		 * 
		 */
		public Builder withVendor(final String vendor) {
			this.vendor = vendor;
			return this;
		}
	}

	@Override
	@Deprecated
	public int compareTo(@Deprecated
	CreateGroupRequest o) {
		if (o == null) {
			return -1;
		}
		if (o == this) {
			return 0;
		}
		// The first non-zero result wins. Vendors "a" and "b" return -1 from String.compareTo, and
		// the later fields are never read. Equal vendors fall through to groupOwnerId.
		final Comparable vendor = getVendor();
		final String vendor2 = o.getVendor();
		// The reference check covers both-null and the same string. Otherwise a null side sorts
		// first, so a null vendor against "x" gives -1.
		if (vendor != vendor2) {
			if (vendor == null) {
				return -1;
			}
			if (vendor2 == null) {
				return 1;
			}
			int cmp = vendor.compareTo(vendor2);
			if (cmp != 0) {
				return cmp;
			}
		}
		final Comparable groupOwnerId = getGroupOwnerId();
		final String groupOwnerId2 = o.getGroupOwnerId();
		if (groupOwnerId != groupOwnerId2) {
			if (groupOwnerId == null) {
				return -1;
			}
			if (groupOwnerId2 == null) {
				return 1;
			}
			int cmp = groupOwnerId.compareTo(groupOwnerId2);
			if (cmp != 0) {
				return cmp;
			}
		}
		final Comparable authenticationToken = getAuthenticationToken();
		final String authenticationToken2 = o.getAuthenticationToken();
		if (authenticationToken != authenticationToken2) {
			if (authenticationToken == null) {
				return -1;
			}
			if (authenticationToken2 == null) {
				return 1;
			}
			int cmp = authenticationToken.compareTo(authenticationToken2);
			if (cmp != 0) {
				return cmp;
			}
		}
		final Comparable name = getName();
		final String name2 = o.getName();
		if (name != name2) {
			if (name == null) {
				return -1;
			}
			if (name2 == null) {
				return 1;
			}
			int cmp = name.compareTo(name2);
			if (cmp != 0) {
				return cmp;
			}
		}
		return 0;
	}

	/**
	 * A builder alternative to {code}CreateGroupRequest(){code}
	 * 
	 * @return A builder that can be used to create a {@link CreateGroupRequest}
	 */
	public static Builder builder() {
		return new Builder();
	}

	private static boolean internalEqualityCheck(Object lhs, Object rhs) {
		// Two nulls are equal, and a null never equals a non-null value.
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
		if (!(o instanceof CreateGroupRequest)) {
			return false;
		}
		CreateGroupRequest other = (CreateGroupRequest) o;
		// The fields here are the same ones hashCode uses, so requests that are equal always get
		// equal hash codes.
		return (internalEqualityCheck(this.getVendor(), other.getVendor()) && internalEqualityCheck(this.getGroupOwnerId(), other.getGroupOwnerId()) && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getName(), other.getName()));
	}

	/**
	 * Authentication token for the group owner
	 * 
	 */
	public String getAuthenticationToken() {
		return authenticationToken;
	}

	/**
	 * The group owner’s customerId
	 * 
	 */
	public String getGroupOwnerId() {
		return groupOwnerId;
	}

	/**
	 * The group name
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Vendor identification string
	 * 
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Arrays.hashCode starts at 1, applies h = 31*h + element hash, and counts a null as 0.
		// With all four fields null the result is 31^5 + 31^4 * classNameHashCode in wrapping int
		// arithmetic.
		return internalHashCodeCompute(classNameHashCode, this.getVendor(), this.getGroupOwnerId(), this.getAuthenticationToken(), this.getName());
	}

	/**
	 * Authentication token for the group owner
	 * 
	 */
	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	/**
	 * The group owner’s customerId
	 * 
	 */
	public void setGroupOwnerId(String groupOwnerId) {
		this.groupOwnerId = groupOwnerId;
	}

	/**
	 * The group name
	 * 
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Vendor identification string
	 * 
	 */
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}
