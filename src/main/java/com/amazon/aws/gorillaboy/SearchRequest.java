/*
 * Holds seven mutable properties for a search call: five strings, an Integer limit and a List of
 * strings named exclude. equals, hashCode and compareTo all consult the same seven fields, so
 * equal requests collapse in hash sets and sort together. Objects are made with setters or with
 * the nested Builder, whose build copies every builder field onto a new instance. Nothing is
 * validated or copied, so the exclude list is shared with whoever supplied it.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class SearchRequest implements Comparable<SearchRequest> {
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SearchRequest");

	private String authenticationToken;

	/**
	 * Stored by reference, so later changes to the caller's list alter this request's equality,
	 * hash and ordering.
	 */
	private List<String> exclude;

	private String filter;

	private Integer limit;

	private String marker;

	private String orderBy;

	private String query;

	public SearchRequest() {
	}

	/**
	 * Orders by authenticationToken, query, exclude, orderBy, marker, filter and then limit,
	 * returning at the first difference. The same reference on both sides is a tie, a null side
	 * sorts first, and non-null values use their natural order; 0 comes back only when every field
	 * ties.
	 */
	@Override
	@Deprecated
	public int compareTo(@Deprecated SearchRequest rhs) {
		if (rhs == null) {
			return -1;
		}

		if (rhs == this) {
			return 0;
		}

		Comparable lhsAuthenticationToken = getAuthenticationToken();
		Comparable rhsAuthenticationToken = rhs.getAuthenticationToken();

		if (!(lhsAuthenticationToken == rhsAuthenticationToken)) {
			if (lhsAuthenticationToken == null) {
				return -1;
			}
			if (rhsAuthenticationToken == null) {
				return 1;
			}
			int result = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
			if (result != 0) {
				return result;
			}
		}

		Comparable lhsQuery = getQuery();
		Comparable rhsQuery = rhs.getQuery();

		if (!(lhsQuery == rhsQuery)) {
			if (lhsQuery == null) {
				return -1;
			}
			if (rhsQuery == null) {
				return 1;
			}
			int result = lhsQuery.compareTo(rhsQuery);
			if (result != 0) {
				return result;
			}
		}

		Object lhsExclude = getExclude();
		Object rhsExclude = rhs.getExclude();

		if (!(lhsExclude == rhsExclude)) {
			if (lhsExclude == null) {
				return -1;
			}
			if (rhsExclude == null) {
				return 1;
			}
			// ArrayList and the other java.util lists do not implement Comparable, so for them
			// this branch is skipped and the equals-then-hash fallback below applies.
			if (lhsExclude instanceof Comparable) {
				int result = ((Comparable) lhsExclude).compareTo(rhsExclude);
				if (result != 0) {
					return result;
				}
			} else if (!lhsExclude.equals(rhsExclude)) {
				int lhsHashCode = lhsExclude.hashCode();
				int rhsHashCode = rhsExclude.hashCode();
				if (lhsHashCode < rhsHashCode) {
					return -1;
				} else if (lhsHashCode > rhsHashCode) {
					return 1;
				}
			}
		}

		Comparable lhsOrderBy = getOrderBy();
		Comparable rhsOrderBy = rhs.getOrderBy();

		if (!(lhsOrderBy == rhsOrderBy)) {
			if (lhsOrderBy == null) {
				return -1;
			}
			if (rhsOrderBy == null) {
				return 1;
			}
			int result = lhsOrderBy.compareTo(rhsOrderBy);
			if (result != 0) {
				return result;
			}
		}

		Comparable lhsMarker = getMarker();
		Comparable rhsMarker = rhs.getMarker();

		if (!(lhsMarker == rhsMarker)) {
			if (lhsMarker == null) {
				return -1;
			}
			if (rhsMarker == null) {
				return 1;
			}
			int result = lhsMarker.compareTo(rhsMarker);
			if (result != 0) {
				return result;
			}
		}

		Comparable lhsFilter = getFilter();
		Comparable rhsFilter = rhs.getFilter();

		if (!(lhsFilter == rhsFilter)) {
			if (lhsFilter == null) {
				return -1;
			}
			if (rhsFilter == null) {
				return 1;
			}
			int result = lhsFilter.compareTo(rhsFilter);
			if (result != 0) {
				return result;
			}
		}

		// Integer compares numerically, so a limit of 9 sorts before 10, unlike the text "9"
		// against "10".
		Comparable lhsLimit = getLimit();
		Comparable rhsLimit = rhs.getLimit();

		if (!(lhsLimit == rhsLimit)) {
			if (lhsLimit == null) {
				return -1;
			}
			if (rhsLimit == null) {
				return 1;
			}
			int result = lhsLimit.compareTo(rhsLimit);
			if (result != 0) {
				return result;
			}
		}

		return 0;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * True for the same reference or when both are null; otherwise lhs.equals decides, and
	 * List.equals compares the elements pairwise in order.
	 */
	private static boolean internalEqualityCheck(Object lhs, Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	/**
	 * Arrays.hashCode mixes the elements in order with a factor of 31 and uses 0 for null, so the
	 * order of the arguments matters.
	 */
	private static int internalHashCodeCompute(Object... objects) {
		return Arrays.hashCode(objects);
	}

	/**
	 * instanceof rejects null and unrelated types; fields are checked in the same order as
	 * compareTo, and the chain stops at the first mismatch.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SearchRequest)) {
			return false;
		}

		SearchRequest other = (SearchRequest) o;

		return internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())
				&& internalEqualityCheck(getQuery(), other.getQuery())
				&& internalEqualityCheck(getExclude(), other.getExclude())
				&& internalEqualityCheck(getOrderBy(), other.getOrderBy())
				&& internalEqualityCheck(getMarker(), other.getMarker())
				&& internalEqualityCheck(getFilter(), other.getFilter()) && internalEqualityCheck(getLimit(), other.getLimit());
	}

	public String getAuthenticationToken() {
		return authenticationToken;
	}

	public List<String> getExclude() {
		return exclude;
	}

	public String getFilter() {
		return filter;
	}

	public Integer getLimit() {
		return limit;
	}

	public String getMarker() {
		return marker;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getQuery() {
		return query;
	}

	/**
	 * Hashes the class-name hash followed by exactly the fields equals compares, so equal requests
	 * get equal hashes.
	 */
	@Override
	public int hashCode() {
		return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getQuery(), getExclude(), getOrderBy(),
				getMarker(), getFilter(), getLimit());
	}

	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	public void setExclude(List<String> exclude) {
		this.exclude = exclude;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public void setMarker(String marker) {
		this.marker = marker;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Chained with-methods set fields, and unset ones stay null; build may be called repeatedly,
	 * and every result holds the same exclude list reference.
	 */
	public static class Builder {
		protected String authenticationToken;

		protected List<String> exclude;

		protected String filter;

		protected Integer limit;

		protected String marker;

		protected String orderBy;

		protected String query;

		public SearchRequest build() {
			SearchRequest val = new SearchRequest();
			populate(val);
			return val;
		}

		/**
		 * Writes all seven properties onto the target, overwriting existing values even with null.
		 */
		public void populate(SearchRequest result) {
			result.setAuthenticationToken(this.authenticationToken);
			result.setQuery(this.query);
			result.setExclude(this.exclude);
			result.setOrderBy(this.orderBy);
			result.setMarker(this.marker);
			result.setFilter(this.filter);
			result.setLimit(this.limit);
		}

		public Builder withAuthenticationToken(String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		public Builder withExclude(List<String> exclude) {
			this.exclude = exclude;
			return this;
		}

		public Builder withFilter(String filter) {
			this.filter = filter;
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

		public Builder withOrderBy(String orderBy) {
			this.orderBy = orderBy;
			return this;
		}

		public Builder withQuery(String query) {
			this.query = query;
			return this;
		}
	}
}
