/*
 * Holds what a folder lookup returns: a FolderMetadata, a marker string, a string-to-string custom
 * metadata map and a Folder. A Builder fills a new object through the setters. equals, hashCode
 * and compareTo each take the fields in the order metadata, marker, customMetadata, folder, which
 * is also populate's order. compareTo needs FolderMetadata and Folder to be Comparable. It orders
 * the map by its hash code unless the map itself is Comparable.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class GetFolderResponse implements Comparable<GetFolderResponse> {
    /**
     * Arrays.hashCode of the one-element class-name array, that is 31 plus the name's String hash.
     * It seeds hashCode as its first element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFolderResponse");

    private Map<String, String> customMetadata;

    private Folder folder;

    private String marker;

    private FolderMetadata metadata;

    public static class Builder {
        protected Map<String, String> customMetadata;

        protected Folder folder;

        protected String marker;

        protected FolderMetadata metadata;

        /**
         * A new response comes from each call, and a reused builder hands the same map and object
         * references to every response it builds.
         */
        public GetFolderResponse build() {
            GetFolderResponse built = new GetFolderResponse();
            populate(built);
            return built;
        }

        /**
         * Overwrites all four fields of the target, so populating an existing response clears any
         * field the builder left null.
         */
        public void populate(GetFolderResponse getfolderresponse) {
            getfolderresponse.setMetadata(metadata);
            getfolderresponse.setMarker(marker);
            getfolderresponse.setCustomMetadata(customMetadata);
            getfolderresponse.setFolder(folder);
        }

        public com.amazon.aws.gorillaboy.GetFolderResponse.Builder withCustomMetadata(
                Map<String, String> customMetadata) {
            this.customMetadata = customMetadata;
            return this;
        }

        @Deprecated
        public com.amazon.aws.gorillaboy.GetFolderResponse.Builder withFolder(Folder folder) {
            this.folder = folder;
            return this;
        }

        @Deprecated
        public com.amazon.aws.gorillaboy.GetFolderResponse.Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetFolderResponse.Builder withMetadata(FolderMetadata metadata) {
            this.metadata = metadata;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetFolderResponse other) {
        // A null argument returns -1 instead of raising an exception.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // metadata is the primary key. A null value sorts before any non-null one, and two
        // identical references skip straight to the next field.
        Comparable thisValue = getMetadata();
        FolderMetadata other_metadata = other.getMetadata();
        if (thisValue != other_metadata) {
            if (thisValue == null) {
                return -1;
            }
            if (other_metadata == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_metadata);
            if (comparison != 0) {
                return comparison;
            }
        }
        thisValue = getMarker();
        String other_marker = other.getMarker();
        if (thisValue != other_marker) {
            if (thisValue == null) {
                return -1;
            }
            if (other_marker == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_marker);
            if (comparison != 0) {
                return comparison;
            }
        }
        Map thisMap = getCustomMetadata();
        Map other_map = other.getCustomMetadata();
        if (thisMap != other_map) {
            if (thisMap == null) {
                return -1;
            }
            if (other_map == null) {
                return 1;
            }
            // Map.hashCode is the sum of key.hashCode ^ value.hashCode over its entries. So
            // {"a":"b"} and {"b":"a"} both hash to 97 ^ 98 = 3. They are unequal maps that get no
            // ordering here, which leaves the decision to folder.
            if (thisMap instanceof Comparable) {
                int comparison = ((Comparable) thisMap).compareTo(other_map);
                if (comparison != 0) {
                    return comparison;
                }
            } else if (!thisMap.equals(other_map)) {
                int code1 = thisMap.hashCode();
                int code2 = other_map.hashCode();
                if (code1 < code2) {
                    return -1;
                }
                if (code1 > code2) {
                    return 1;
                }
            }
        }
        // Folder is the last key, consulted only when metadata, marker and the map all tie.
        thisValue = getFolder();
        Folder other_folder = other.getFolder();
        if (thisValue != other_folder) {
            if (thisValue == null) {
                return -1;
            }
            if (other_folder == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_folder);
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }

    public static com.amazon.aws.gorillaboy.GetFolderResponse.Builder builder() {
        return new com.amazon.aws.gorillaboy.GetFolderResponse.Builder();
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    private static int internalHashCodeCompute(Object... elems) {
        return Arrays.hashCode(elems);
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and unrelated types. Subclass instances pass the instanceof test.
        if (!(obj instanceof GetFolderResponse)) {
            return false;
        }
        GetFolderResponse other = (GetFolderResponse) obj;
        return (internalEqualityCheck(getMetadata(), other.getMetadata()) && internalEqualityCheck(getMarker(),
                other.getMarker()) && internalEqualityCheck(getCustomMetadata(), other.getCustomMetadata())
                && internalEqualityCheck(getFolder(), other.getFolder()));
    }

    public Map<String, String> getCustomMetadata() {
        return customMetadata;
    }

    @Deprecated
    public Folder getFolder() {
        return folder;
    }

    @Deprecated
    public String getMarker() {
        return marker;
    }

    public FolderMetadata getMetadata() {
        return metadata;
    }

    @Override
    public int hashCode() {
        // Computes 31 * result + element hash over classNameHashCode followed by the four fields,
        // with null fields contributing 0. The map's hash is the entry-hash sum described in
        // compareTo.
        return internalHashCodeCompute(classNameHashCode, getMetadata(), getMarker(), getCustomMetadata(), getFolder());
    }

    public void setCustomMetadata(Map<String, String> customMetadata) {
        this.customMetadata = customMetadata;
    }

    @Deprecated
    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    @Deprecated
    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setMetadata(FolderMetadata metadata) {
        this.metadata = metadata;
    }
}
