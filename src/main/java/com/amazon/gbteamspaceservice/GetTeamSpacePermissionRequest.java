/*
 * Describes a lookup of permissions on one team space: which team space, an optional principal id
 * and type to narrow the result, and the caller id and authentication token sent with the call.
 * The five fields are plain mutable strings, set directly or through the nested Builder. equals,
 * hashCode and compareTo all visit them in the same sequence, starting with the authentication
 * token and ending with the principal id.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class GetTeamSpacePermissionRequest implements Comparable<GetTeamSpacePermissionRequest> {

	/**
	 * The type-name hash, used as the first element of every hashCode computation.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.GetTeamSpacePermissionRequest");

	private String authenticationToken;

	private String callerId;

	private String principalId;

	private String principalType;

	private String teamSpaceId;

	@Deprecated
	@Override
	public int compareTo(@Deprecated GetTeamSpacePermissionRequest other) {
		if (other == null) {
			return -1;
		}
		if (other == this) {
			return 0;
		}

		{
			Comparable<String> lhs = this.getAuthenticationToken();
			String rhs = other.getAuthenticationToken();
			// This is a reference check: distinct but equal strings still reach compareTo, yield
			// 0, and move on to the next field.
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
			Comparable<String> lhs = this.getPrincipalType();
			String rhs = other.getPrincipalType();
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
			Comparable<String> lhs = this.getTeamSpaceId();
			String rhs = other.getTeamSpaceId();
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
			Comparable<String> lhs = this.getCallerId();
			String rhs = other.getCallerId();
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
			Comparable<String> lhs = this.getPrincipalId();
			String rhs = other.getPrincipalId();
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

		// Reached only when every field pair was equal or both null.
		return 0;
	}

	public GetTeamSpacePermissionRequest() {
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
		// Also covers a null argument, since instanceof is false for null.
		if (!(obj instanceof GetTeamSpacePermissionRequest)) {
			return false;
		}
		GetTeamSpacePermissionRequest other = (GetTeamSpacePermissionRequest) obj;

		/* Check each field if equal */

		return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getPrincipalType(), other.getPrincipalType())
				&& internalEqualityCheck(this.getTeamSpaceId(), other.getTeamSpaceId()) && internalEqualityCheck(this.getCallerId(), other.getCallerId())
				&& internalEqualityCheck(this.getPrincipalId(), other.getPrincipalId());
	}

	public String getAuthenticationToken() {
		return authenticationToken;
	}

	public String getCallerId() {
		return callerId;
	}

	public String getPrincipalId() {
		return principalId;
	}

	public String getPrincipalType() {
		return principalType;
	}

	public String getTeamSpaceId() {
		return teamSpaceId;
	}

	@Override
	public int hashCode() {
		// Uses the same five fields in the same order as equals, so equal requests hash alike; an
		// unset principal contributes 0.
		return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getPrincipalType(), this.getTeamSpaceId(), this.getCallerId(), this.getPrincipalId());
	}

	/**
	 * Authorization token of the user who triggered the request
	 */
	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	/**
	 * Identification string of the application or service making the request
	 */
	public void setCallerId(String callerId) {
		this.callerId = callerId;
	}

	/**
	 * principalId to use to filter the permission list - userId or groupId
	 */
	public void setPrincipalId(String principalId) {
		this.principalId = principalId;
	}

	/**
	 * Type of the principal to use to filter the permission list - user or group
	 */
	public void setPrincipalType(String principalType) {
		this.principalType = principalType;
	}

	/**
	 * The ID of the TeamSpace whose permission list is returned
	 */
	public void setTeamSpaceId(String teamSpaceId) {
		this.teamSpaceId = teamSpaceId;
	}

	/**
	 * Gathers the five values without checks and copies them in build. Each build makes a separate
	 * instance, so with calls made afterwards do not affect objects already built.
	 */
	public static class Builder {

		protected String authenticationToken;

		protected String callerId;

		protected String principalId;

		protected String principalType;

		protected String teamSpaceId;

		public GetTeamSpacePermissionRequest build() {
			GetTeamSpacePermissionRequest result = new GetTeamSpacePermissionRequest();
			this.populate(result);
			return result;
		}

		/**
		 * Writes all five fields, so values left unset on the builder clear the target's existing
		 * ones.
		 */
		public void populate(GetTeamSpacePermissionRequest result) {

			result.setAuthenticationToken(authenticationToken);

			result.setPrincipalType(principalType);

			result.setTeamSpaceId(teamSpaceId);

			result.setCallerId(callerId);

			result.setPrincipalId(principalId);

		}

		/**
		 * Returns the same builder for chaining; the last value given for a field wins.
		 */
		public Builder withAuthenticationToken(String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		public Builder withCallerId(String callerId) {
			this.callerId = callerId;
			return this;
		}

		public Builder withPrincipalId(String principalId) {
			this.principalId = principalId;
			return this;
		}

		public Builder withPrincipalType(String principalType) {
			this.principalType = principalType;
			return this;
		}

		public Builder withTeamSpaceId(String teamSpaceId) {
			this.teamSpaceId = teamSpaceId;
			return this;
		}
	}

}
