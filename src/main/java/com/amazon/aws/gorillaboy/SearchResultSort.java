/*
 * Pairs a sort field with a sort order as two mutable strings and gives the pair value semantics
 * through equals, hashCode and compareTo, which all look at order first and field second.
 * Instances come from setters or from the nested Builder, whose build copies both fields onto a
 * new object.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class SearchResultSort implements Comparable<SearchResultSort> {
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SearchResultSort");

	private String field;

	private String order;

	public SearchResultSort() {
	}

	/**
	 * Compares order first and field only afterwards, so sorts with the same order group together;
	 * a null side sorts first, and the same reference is a tie. For example, order "ASC" against
	 * "DESC" returns a negative value whatever the fields hold, while equal orders fall through to
	 * comparing field.
	 */
	@Override
	@Deprecated
	public int compareTo(@Deprecated SearchResultSort rhs) {
		if (rhs == null) {
			return -1;
		}

		if (rhs == this) {
			return 0;
		}

		Comparable lhsOrder = getOrder();
		Comparable rhsOrder = rhs.getOrder();

		if (!(lhsOrder == rhsOrder)) {
			if (lhsOrder == null) {
				return -1;
			}
			if (rhsOrder == null) {
				return 1;
			}
			int result = lhsOrder.compareTo(rhsOrder);
			if (result != 0) {
				return result;
			}
		}

		Comparable lhsField = getField();
		Comparable rhsField = rhs.getField();

		if (!(lhsField == rhsField)) {
			if (lhsField == null) {
				return -1;
			}
			if (rhsField == null) {
				return 1;
			}
			int result = lhsField.compareTo(rhsField);
			if (result != 0) {
				return result;
			}
		}

		return 0;
	}

	public static Builder builder() {
		return new Builder();
	}

	private static boolean internalEqualityCheck(Object lhs, Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	private static int internalHashCodeCompute(Object... objects) {
		return Arrays.hashCode(objects);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SearchResultSort)) {
			return false;
		}

		SearchResultSort other = (SearchResultSort) o;

		return internalEqualityCheck(getOrder(), other.getOrder()) && internalEqualityCheck(getField(), other.getField());
	}

	public String getField() {
		return field;
	}

	public String getOrder() {
		return order;
	}

	/**
	 * Hashes the class-name hash, then order, then field, matching the fields equals compares.
	 */
	@Override
	public int hashCode() {
		return internalHashCodeCompute(classNameHashCode, getOrder(), getField());
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public static class Builder {
		protected String field;
		protected String order;

		public SearchResultSort build() {
			SearchResultSort val = new SearchResultSort();
			populate(val);
			return val;
		}

		public void populate(SearchResultSort result) {
			result.setOrder(this.order);
			result.setField(this.field);
		}

		public Builder withField(String field) {
			this.field = field;
			return this;
		}

		public Builder withOrder(String order) {
			this.order = order;
			return this;
		}
	}
}
