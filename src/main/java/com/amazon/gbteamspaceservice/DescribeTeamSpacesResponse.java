/*
 * Carries one page of team-space listing results: a list of TeamSpaceMetadata entries and a marker
 * string, set directly or through the nested Builder. Equality and hashing cover both fields.
 * compareTo orders by marker first and only then by the list.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.List;

public class DescribeTeamSpacesResponse implements Comparable<DescribeTeamSpacesResponse> {

	/**
	 * Folds the type name into every hash; its value is 31 plus the name string's hash.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.DescribeTeamSpacesResponse");

	private String marker;

	/**
	 * Stores the very list passed in, with no copy, so later changes to that list show through
	 * this object, its equality and its hash.
	 */
	private List<TeamSpaceMetadata> teamSpaces;

	@Deprecated
	@Override
	public int compareTo(@Deprecated DescribeTeamSpacesResponse other) {
		if (other == null) {
			return -1;
		}
		if (other == this) {
			return 0;
		}

		{
			Comparable<String> lhs = this.getMarker();
			String rhs = other.getMarker();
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

		{
			List<TeamSpaceMetadata> lhs = this.getTeamSpaces();
			List<TeamSpaceMetadata> rhs = other.getTeamSpaces();
			if (lhs != rhs) {
				if (lhs == null) {
					return -1;
				} else if (rhs == null) {
					return 1;
				} else {
					// A List does not have to implement Comparable, so this branch runs only for
					// list types that do, through a raw cast.
					if (lhs instanceof Comparable) {
						int result = ((Comparable) lhs).compareTo(rhs);
						if (result != 0) {
							return result;
						}
					} else if (!lhs.equals(rhs)) {
						// Arbitrary tie-breaking using hash code.
						int lhsHashCode = lhs.hashCode();
						int rhsHashCode = rhs.hashCode();
						// Lists with hash codes 3 and 7 give -1. Unequal lists whose hash codes
						// happen to match take neither branch and fall through to the final return
						// of 0.
						if (lhsHashCode < rhsHashCode) {
							return -1;
						} else if (lhsHashCode > rhsHashCode) {
							return 1;
						}
					}
				}
			}

		}

		return 0;
	}

	public DescribeTeamSpacesResponse() {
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
		if (!(obj instanceof DescribeTeamSpacesResponse)) {
			return false;
		}
		DescribeTeamSpacesResponse other = (DescribeTeamSpacesResponse) obj;

		/* Check each field if equal */
		return internalEqualityCheck(this.getMarker(), other.getMarker()) && internalEqualityCheck(this.getTeamSpaces(), other.getTeamSpaces());
	}

	/**
	 * Marker to send in your next DescribeTeamspaces request
	 */
	public String getMarker() {
		return marker;
	}

	/**
	 * List of returned TeamSpaces
	 */
	public List<TeamSpaceMetadata> getTeamSpaces() {
		return teamSpaces;
	}

	@Override
	public int hashCode() {
		// A List's hashCode is computed from its elements, so two responses with equal markers and
		// element-by-element equal lists hash alike.
		return internalHashCodeCompute(classNameHashCode, this.getMarker(), this.getTeamSpaces());
	}

	/**
	 * Marker to send in your next DescribeTeamspaces request
	 */
	public void setMarker(String marker) {
		this.marker = marker;
	}

	/**
	 * List of returned TeamSpaces
	 */
	public void setTeamSpaces(List<TeamSpaceMetadata> teamSpaces) {
		this.teamSpaces = teamSpaces;
	}

	public static class Builder {

		protected String marker;

		protected List<TeamSpaceMetadata> teamSpaces;

		public DescribeTeamSpacesResponse build() {
			DescribeTeamSpacesResponse result = new DescribeTeamSpacesResponse();
			this.populate(result);
			return result;
		}

		/**
		 * Overwrites both fields, nulls included, and hands over the builder's list reference
		 * itself rather than a copy.
		 */
		public void populate(DescribeTeamSpacesResponse result) {

			result.setMarker(marker);

			result.setTeamSpaces(teamSpaces);

		}

		public Builder withMarker(String marker) {
			this.marker = marker;
			return this;
		}

		public Builder withTeamSpaces(List<TeamSpaceMetadata> teamSpaces) {
			this.teamSpaces = teamSpaces;
			return this;
		}
	}

}
