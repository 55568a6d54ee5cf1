/*
 * Holds a search result as a list of DocumentMetadata, a list of FolderMetadata and a marker
 * string, with equals, hashCode and compareTo all built from those three fields. Construction goes
 * through setters or the nested Builder, whose build copies the three builder fields onto a fresh
 * instance. The lists are stored by reference, so anyone holding them can change the response's
 * equality and hash later.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class SearchResponse implements Comparable<SearchResponse> {
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SearchResponse");

	private List<DocumentMetadata> documents;

	private List<FolderMetadata> folders;

	private String marker;

	public SearchResponse() {
	}

	/**
	 * Orders by documents, then marker, then folders, stopping at the first difference; a null
	 * side sorts first, and the same reference on both sides is a tie.
	 */
	@Override
	@Deprecated
	public int compareTo(@Deprecated SearchResponse rhs) {
		if (rhs == null) {
			return -1;
		}

		if (rhs == this) {
			return 0;
		}

		Object lhsDocuments = getDocuments();
		Object rhsDocuments = rhs.getDocuments();

		if (!(lhsDocuments == rhsDocuments)) {
			if (lhsDocuments == null) {
				return -1;
			}
			if (rhsDocuments == null) {
				return 1;
			}
			// This branch runs only when the list implementation is Comparable; otherwise equal
			// lists tie, and unequal ones are ranked by List.hashCode, which depends on the
			// elements' own hashCode.
			if (lhsDocuments instanceof Comparable) {
				int result = ((Comparable) lhsDocuments).compareTo(rhsDocuments);
				if (result != 0) {
					return result;
				}
			} else if (!lhsDocuments.equals(rhsDocuments)) {
				// Unequal lists whose hashes match tie here, leaving the decision to marker and
				// then folders.
				int lhsHashCode = lhsDocuments.hashCode();
				int rhsHashCode = rhsDocuments.hashCode();
				if (lhsHashCode < rhsHashCode) {
					return -1;
				} else if (lhsHashCode > rhsHashCode) {
					return 1;
				}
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

		Object lhsFolders = getFolders();
		Object rhsFolders = rhs.getFolders();

		if (!(lhsFolders == rhsFolders)) {
			if (lhsFolders == null) {
				return -1;
			}
			if (rhsFolders == null) {
				return 1;
			}
			if (lhsFolders instanceof Comparable) {
				int result = ((Comparable) lhsFolders).compareTo(rhsFolders);
				if (result != 0) {
					return result;
				}
			} else if (!lhsFolders.equals(rhsFolders)) {
				int lhsHashCode = lhsFolders.hashCode();
				int rhsHashCode = rhsFolders.hashCode();
				if (lhsHashCode < rhsHashCode) {
					return -1;
				} else if (lhsHashCode > rhsHashCode) {
					return 1;
				}
			}
		}

		return 0;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * True for the same reference or when both are null; otherwise List.equals checks the size and
	 * then each element pair in order with the elements' own equals.
	 */
	private static boolean internalEqualityCheck(Object lhs, Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	private static int internalHashCodeCompute(Object... objects) {
		return Arrays.hashCode(objects);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SearchResponse)) {
			return false;
		}

		SearchResponse other = (SearchResponse) o;

		return internalEqualityCheck(getDocuments(), other.getDocuments())
				&& internalEqualityCheck(getMarker(), other.getMarker()) && internalEqualityCheck(getFolders(), other.getFolders());
	}

	public List<DocumentMetadata> getDocuments() {
		return documents;
	}

	public List<FolderMetadata> getFolders() {
		return folders;
	}

	public String getMarker() {
		return marker;
	}

	/**
	 * Uses the same three fields as equals, after the class-name hash.
	 */
	@Override
	public int hashCode() {
		return internalHashCodeCompute(classNameHashCode, getDocuments(), getMarker(), getFolders());
	}

	public void setDocuments(List<DocumentMetadata> documents) {
		this.documents = documents;
	}

	public void setFolders(List<FolderMetadata> folders) {
		this.folders = folders;
	}

	public void setMarker(String marker) {
		this.marker = marker;
	}

	public static class Builder {
		protected List<DocumentMetadata> documents;
		protected List<FolderMetadata> folders;

		protected String marker;

		public SearchResponse build() {
			SearchResponse val = new SearchResponse();
			populate(val);
			return val;
		}

		/**
		 * Copies all three fields, nulls included, onto the target; build applies it to a new
		 * instance.
		 */
		public void populate(SearchResponse result) {
			result.setDocuments(this.documents);
			result.setMarker(this.marker);
			result.setFolders(this.folders);
		}

		public Builder withDocuments(List<DocumentMetadata> documents) {
			this.documents = documents;
			return this;
		}

		public Builder withFolders(List<FolderMetadata> folders) {
			this.folders = folders;
			return this;
		}

		public Builder withMarker(String marker) {
			this.marker = marker;
			return this;
		}
	}
}
