/*
 * Wraps the permission entry returned for a principal in a team space as a single
 * TeamSpacePermissionMetadata field. Equality, hashing and ordering all defer to that object's own
 * equals, hashCode and compareTo. The nested Builder copies the reference onto a new instance.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class GetTeamSpacePermissionResponse implements Comparable<GetTeamSpacePermissionResponse> {

	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.GetTeamSpacePermissionResponse");

	private TeamSpacePermissionMetadata teamSpacePermission;

	@Deprecated
	@Override
	public int compareTo(@Deprecated GetTeamSpacePermissionResponse other) {
		// A null argument returns -1, placing any instance before null.
		if (other == null) {
			return -1;
		}
		if (other == this) {
			return 0;
		}

		{
			// This assignment compiles only because TeamSpacePermissionMetadata implements
			// Comparable of itself, so the order here is whatever that type defines, with null
			// sorting first.
			Comparable<TeamSpacePermissionMetadata> lhs = this.getTeamSpacePermission();
			TeamSpacePermissionMetadata rhs = other.getTeamSpacePermission();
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

	public GetTeamSpacePermissionResponse() {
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
		if (!(obj instanceof GetTeamSpacePermissionResponse)) {
			return false;
		}
		GetTeamSpacePermissionResponse other = (GetTeamSpacePermissionResponse) obj;

		/* Check each field if equal */
		return internalEqualityCheck(this.getTeamSpacePermission(), other.getTeamSpacePermission());
	}

	public TeamSpacePermissionMetadata getTeamSpacePermission() {
		return teamSpacePermission;
	}

	@Override
	public int hashCode() {
		// The hash follows the permission object's own hashCode, with a null permission counting
		// as 0.
		return internalHashCodeCompute(classNameHashCode, this.getTeamSpacePermission());
	}

	/**
	 * The Object holding the permission for given principal
	 */
	public void setTeamSpacePermission(TeamSpacePermissionMetadata teamSpacePermission) {
		// Keeps the given reference, not a copy.
		this.teamSpacePermission = teamSpacePermission;
	}

	public static class Builder {

		protected TeamSpacePermissionMetadata teamSpacePermission;

		public GetTeamSpacePermissionResponse build() {
			GetTeamSpacePermissionResponse result = new GetTeamSpacePermissionResponse();
			this.populate(result);
			return result;
		}

		/**
		 * Sets the field even when the builder holds null, clearing any earlier value on the
		 * target.
		 */
		public void populate(GetTeamSpacePermissionResponse result) {

			result.setTeamSpacePermission(teamSpacePermission);

		}

		public Builder withTeamSpacePermission(TeamSpacePermissionMetadata teamSpacePermission) {
			this.teamSpacePermission = teamSpacePermission;
			return this;
		}
	}

}
