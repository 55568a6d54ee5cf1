/*
 * Holds the parameters of a team-space listing query as nine mutable fields: caller and user
 * identity, an authentication token, paging by limit and marker, name and state filters, and sort
 * and order settings. Instances come either from the no-argument constructor plus setters or from
 * the nested Builder, whose build call copies every builder field onto a fresh object. Equality
 * and hashing walk the same nine fields. compareTo orders by them field by field in its own fixed
 * sequence and returns 0 exactly when equals would return true.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class DescribeTeamSpacesRequest implements Comparable<DescribeTeamSpacesRequest> {

	/**
	 * Folded into every hashCode so the type's name contributes to the result. It is computed by
	 * wrapping the fully qualified name in a one-element array, which gives 31 plus the name's own
	 * hash. Calling the static helper during static initialisation works because that helper reads
	 * no static state.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.DescribeTeamSpacesRequest");

	private String authenticationToken;

	private String callerId;

	/**
	 * Boxed so an unset limit stays null rather than zero; in compareTo a null limit sorts before
	 * any set value.
	 */
	private Integer limit;

	private String marker;

	private String order;

	private String searchByName;

	private String sort;

	private String teamSpaceState;

	private String userId;

	@Deprecated
	@Override
	public int compareTo(@Deprecated DescribeTeamSpacesRequest other) {
		if (other == null) {
			return -1;
		}
		if (other == this) {
			return 0;
		}

		{
			Comparable<String> lhs = this.getCallerId();
			String rhs = other.getCallerId();
			// This is a reference check only. Identical references, or two nulls, skip straight to
			// the next field. Two distinct but equal strings fall through to compareTo, which
			// returns 0 and lets the next field decide.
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
			Comparable<String> lhs = this.getOrder();
			String rhs = other.getOrder();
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
			Comparable<String> lhs = this.getUserId();
			String rhs = other.getUserId();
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
			// Integer comparison is numeric, so a limit of 5 sorts before 10; the reference check
			// skips the compare when both sides are the same boxed object or both null.
			Comparable<Integer> lhs = this.getLimit();
			Integer rhs = other.getLimit();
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
			Comparable<String> lhs = this.getSearchByName();
			String rhs = other.getSearchByName();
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
			Comparable<String> lhs = this.getAuthenticationToken();
			String rhs = other.getAuthenticationToken();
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
			Comparable<String> lhs = this.getTeamSpaceState();
			String rhs = other.getTeamSpaceState();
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
			Comparable<String> lhs = this.getSort();
			String rhs = other.getSort();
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

		// Reached only when every field pair was equal or both null, which is the same condition
		// under which equals returns true.
		return 0;
	}

	public DescribeTeamSpacesRequest() {
	}

	/**
	 * @return a new builder instance.
	 */
	public static Builder builder() {
		// Each call returns an independent builder, so values set on one never reach another.
		return new Builder();
	}

	/* Null safe equality check */
	private static boolean internalEqualityCheck(Object lhs, Object rhs) {
		// True when both are null or the same reference; otherwise it delegates to lhs.equals. A
		// null lhs with a non-null rhs gives false without calling anything.
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	/* Find HashCode for a Bunch of Objects */
	private static int internalHashCodeCompute(Object... objs) {
		// Arrays.hashCode counts a null element as 0, so unset fields still contribute a fixed
		// value and never throw.
		return Arrays.hashCode(objs);
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false; a subclass instance with
		// the same field values can still compare equal.
		if (!(obj instanceof DescribeTeamSpacesRequest)) {
			return false;
		}
		DescribeTeamSpacesRequest other = (DescribeTeamSpacesRequest) obj;

		/* Check each field if equal */
		return internalEqualityCheck(this.getCallerId(), other.getCallerId()) && internalEqualityCheck(this.getOrder(), other.getOrder())
				&& internalEqualityCheck(this.getMarker(), other.getMarker()) && internalEqualityCheck(this.getUserId(), other.getUserId())
				&& internalEqualityCheck(this.getLimit(), other.getLimit())
				&& internalEqualityCheck(this.getSearchByName(), other.getSearchByName())
				&& internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
				&& internalEqualityCheck(this.getTeamSpaceState(), other.getTeamSpaceState())
				&& internalEqualityCheck(this.getSort(), other.getSort());
	}

	public String getAuthenticationToken() {
		return authenticationToken;
	}

	public String getCallerId() {
		return callerId;
	}

	public Integer getLimit() {
		return limit;
	}

	public String getMarker() {
		return marker;
	}

	public String getOrder() {
		return order;
	}

	public String getSearchByName() {
		return searchByName;
	}

	public String getSort() {
		return sort;
	}

	public String getTeamSpaceState() {
		return teamSpaceState;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		// Hashes the type-name hash followed by the nine fields in the same order equals checks
		// them, so equal objects always get equal hashes. Position matters: swapping the values of
		// two fields generally changes the result.
		return internalHashCodeCompute(classNameHashCode, this.getCallerId(), this.getOrder(), this.getMarker(), this.getUserId(), this.getLimit(),
				this.getSearchByName(), this.getAuthenticationToken(), this.getTeamSpaceState(), this.getSort());
	}

	/**
	 * Authorization token triggering the request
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
	 * The limit value indicates the number of items to retrieve in an API response.
	 */
	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	/**
	 * Marker to request next batch of TeamSpaces
	 */
	public void setMarker(String marker) {
		this.marker = marker;
	}

	/**
	 * The order parameter sorts the results based on the indicated fields.
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Filter to search all TeamSpaces with names contain this string
	 */
	public void setSearchByName(String searchByName) {
		this.searchByName = searchByName;
	}

	/**
	 * The sort parameter sorts the results based on the indicated fields.
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * Filter to return only TeamSpaces in certain state.
	 */
	public void setTeamSpaceState(String teamSpaceState) {
		this.teamSpaceState = teamSpaceState;
	}

	/**
	 * User who will authorize the APIs
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Collects values through chained with calls and hands them over in build. Nothing is
	 * validated, so any field left unset arrives as null.
	 */
	public static class Builder {

		protected String authenticationToken;

		protected String callerId;

		protected Integer limit;

		protected String marker;

		protected String order;

		protected String searchByName;

		protected String sort;

		protected String teamSpaceState;

		protected String userId;

		public DescribeTeamSpacesRequest build() {
			DescribeTeamSpacesRequest result = new DescribeTeamSpacesRequest();
			// populate does all the copying, so a field added to the builder but not to populate
			// is silently dropped from built objects.
			this.populate(result);
			return result;
		}

		/**
		 * Overwrites all nine fields of the given object, including with null for values never set
		 * on the builder, so calling it on an existing instance replaces rather than merges. A
		 * null argument throws NullPointerException at the first setter call.
		 */
		public void populate(DescribeTeamSpacesRequest result) {

			result.setCallerId(callerId);

			result.setOrder(order);

			result.setMarker(marker);

			result.setUserId(userId);

			result.setLimit(limit);

			result.setSearchByName(searchByName);

			result.setAuthenticationToken(authenticationToken);

			result.setTeamSpaceState(teamSpaceState);

			result.setSort(sort);

		}

		/**
		 * Returns this builder so calls can be chained; a later call for the same field replaces
		 * the earlier value.
		 */
		public Builder withAuthenticationToken(String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		public Builder withCallerId(String callerId) {
			this.callerId = callerId;
			return this;
		}

		public Builder withLimit(Integer limit) {
			this.limit = limit;
			return this;
		}

		public Builder withMarker(String marker) {
			this.marker = marker;
			return this;
		}

		public Builder withOrder(String order) {
			this.order = order;
			return this;
		}

		public Builder withSearchByName(String searchByName) {
			this.searchByName = searchByName;
			return this;
		}

		public Builder withSort(String sort) {
			this.sort = sort;
			return this;
		}

		public Builder withTeamSpaceState(String teamSpaceState) {
			this.teamSpaceState = teamSpaceState;
			return this;
		}

		public Builder withUserId(String userId) {
			this.userId = userId;
			return this;
		}
	}

}
