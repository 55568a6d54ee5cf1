/*
 * Holds one folder's metadata, an optional shared root folder metadata, a list of child folder
 * metadata and a list of document metadata as a mutable value object. Builder collects the four
 * values through chained with calls, and populate copies them into a Folder through its setters.
 * Setters and the builder store the references as given, so lists passed in stay shared with the
 * caller. equals and hashCode use the same four fields. compareTo orders by child folders, then
 * metadata, then shared root metadata, then documents, stopping at the first difference.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class Folder
implements Comparable<Folder> {

	/**
	 * Computed once at class load as Arrays.hashCode of a one-element array holding the class name
	 * string, then mixed into every hashCode.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Folder");
	private List<DocumentMetadata> documents;
	private List<FolderMetadata> folders;
	private FolderMetadata metadata;
	private FolderMetadata sharedRootFolderMetadata;

	/**
	 * A null argument returns -1, so this folder sorts before null.
	 */
	@Override
	@Deprecated
	public int compareTo(@Deprecated Folder folder) {
		// Compare everything down the tree, folders, metadata, sharedRootFolderMetadata and documents
		if (folder == null)
			return -1;
		// The same reference returns 0 before any field is read.
		if (folder == (this))
			return 0;
		List<FolderMetadata> folders1 = this.getFolders();
		List<FolderMetadata> folders2 = folder.getFolders();
		int result;
		// Identical references, including both null, skip to the next field; otherwise a null list
		// on this side sorts first.
		if (folders1 != (folders2)) {
			if (folders1 == null)
				return -1;
			if (folders2 == null)
				return 1;
			if (folders1 instanceof Comparable) {
				// Since this collection implements the comparable interface, favor that algorithm.
				result = ((Comparable<List<FolderMetadata>>) folders1).compareTo(folders2);
				if (result != 0)
					return result;
			} else {
				// Lists that are not Comparable, such as ArrayList, are ordered by hashCode when
				// unequal; if two unequal lists share a hash code, comparison moves on to
				// metadata.
				if (folders1.equals(folders2) == false) {
					int lhsHash = folders1.hashCode();
					int rhsHash = folders2.hashCode();
					if (lhsHash < rhsHash)
						return -1;
					else if (lhsHash > rhsHash)
						return 1;
				}
			}
		}
		FolderMetadata metadata1 = this.getMetadata();
		FolderMetadata metadata2 = folder.getMetadata();
		// Null metadata sorts first; non-null values delegate to FolderMetadata.compareTo.
		if (metadata1 != (metadata2)) {
			if (metadata1 == null)
				return -1;
			if (metadata2 == null)
				return 1;
			result = metadata1.compareTo(metadata2);
			if (result != 0)
				return result;
		}
		FolderMetadata sharedRootFolderMetadata1 = this.getSharedRootFolderMetadata();
		FolderMetadata sharedRootFolderMetadata2 = folder.getSharedRootFolderMetadata();
		// The shared root metadata follows the same null-first rule as metadata.
		if (sharedRootFolderMetadata1 != (sharedRootFolderMetadata2)) {
			if (sharedRootFolderMetadata1 == null)
				return -1;
			if (sharedRootFolderMetadata2 == null)
				return 1;
			result = sharedRootFolderMetadata1.compareTo(sharedRootFolderMetadata2);
			if (result != 0)
				return result;
		}
		List<DocumentMetadata> documents1 = this.getDocuments();
		List<DocumentMetadata> documents2 = folder.getDocuments();
		if (documents1 != (documents2)) {
			if (documents1 == null)
				return -1;
			if (documents2 == null)
				return 1;
			// Documents are ordered like child folders: Comparable lists first, otherwise by hash
			// code.
			if (documents1 instanceof Comparable) {
				// Since this collection implements the comparable interface, favor that algorithm.
				result = ((Comparable<List<DocumentMetadata>>) documents1).compareTo(documents2);
				if (result != 0)
					return result;
			} else {
				if (documents1.equals(documents2) == false) {
					int lhsHash = documents1.hashCode();
					int rhsHash = documents2.hashCode();
					if (lhsHash < rhsHash)
						return -1;
					else if (lhsHash > rhsHash)
						return 1;
				}
			}
		}
		// Reached when all four fields are equal or tie.
		return 0;
	}

	public static Folder.Builder builder() {
		return new Folder.Builder();
	}

	private static boolean internalEqualityCheck(
	Object lhs, 
	Object rhs) {
		// True for the same reference, including both null, or when lhs.equals(rhs); a null lhs
		// with a non-null rhs gives false.
		return (((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs))));
	}

	/**
	 * Compute the hash code for the given objects.  The behavior of this method is equivalent
	 * to <code>java.util.Arrays.hashCode(Object[])</code>.
	 * 
	 * @param objects the objects from which to compute the hash code
	 * @return the computed hash code
	 */
	private static int internalHashCodeCompute(Object... objects) {
		return Arrays.hashCode(objects);
	}

	@Override
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false.
		if (other instanceof Folder == false) {
			return false;
		}
		Folder rhs = ((Folder) other);
		// The && chain stops at the first field that differs.
		return (((((internalEqualityCheck(this.getFolders(), rhs.getFolders())&&internalEqualityCheck(this.getMetadata(), rhs.getMetadata()))&&internalEqualityCheck(this.getSharedRootFolderMetadata(), rhs.getSharedRootFolderMetadata()))&&internalEqualityCheck(this.getDocuments(), rhs.getDocuments()))));
	}

	public List<DocumentMetadata> getDocuments() {
		return documents;
	}

	public List<FolderMetadata> getFolders() {
		return folders;
	}

	public FolderMetadata getMetadata() {
		return metadata;
	}

	public FolderMetadata getSharedRootFolderMetadata() {
		return sharedRootFolderMetadata;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal folders hash alike; null fields add 0, so a
		// Folder with all fields null still hashes from the class constant alone.
		return internalHashCodeCompute(classNameHashCode, this.getFolders(), this.getMetadata(), this.getSharedRootFolderMetadata(), this.getDocuments());
	}

	public void setDocuments(List<DocumentMetadata> documents) {
		this.documents = documents;
	}

	public void setFolders(List<FolderMetadata> folders) {
		this.folders = folders;
	}

	public void setMetadata(FolderMetadata metadata) {
		this.metadata = metadata;
	}

	public void setSharedRootFolderMetadata(FolderMetadata sharedRootFolderMetadata) {
		this.sharedRootFolderMetadata = sharedRootFolderMetadata;
	}

	/**
	 * Fields left unset stay null and are passed to the Folder as null.
	 */
	public static class Builder {

		protected List<DocumentMetadata> documents;
		protected List<FolderMetadata> folders;
		protected FolderMetadata metadata;
		protected FolderMetadata sharedRootFolderMetadata;

		public Folder build() {
			Folder result = new Folder();
			this.populate(result);
			return result;
		}

		/**
		 * Can overwrite an existing Folder, replacing all four of its fields, nulls included.
		 */
		public void populate(Folder result) {
			result.setFolders(folders);
			result.setMetadata(metadata);
			result.setSharedRootFolderMetadata(sharedRootFolderMetadata);
			result.setDocuments(documents);
		}

		public Folder.Builder withDocuments(List<DocumentMetadata> documents) {
			this.documents = documents;
			return this;
		}

		public Folder.Builder withFolders(List<FolderMetadata> folders) {
			this.folders = folders;
			return this;
		}

		public Folder.Builder withMetadata(FolderMetadata metadata) {
			this.metadata = metadata;
			return this;
		}

		public Folder.Builder withSharedRootFolderMetadata(FolderMetadata sharedRootFolderMetadata) {
			this.sharedRootFolderMetadata = sharedRootFolderMetadata;
			return this;
		}

	}

}
