/*
 * Holds the parameters of a search request as mutable, nullable fields, with a nested Builder that
 * gathers the same fields and copies them into a new instance through the setters. equals,
 * hashCode and compareTo each read every field through the getters, in one fixed order. equals
 * treats two null fields as matching and hashCode counts a null as 0, so equal requests hash
 * alike. compareTo orders requests field by field, puts null before non-null and false before
 * true, and stops at the first field that differs. Lists and maps are stored by reference, so
 * later changes to them show through every request and builder that holds them.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Instances change through public setters, and equals, hashCode and compareTo read the current
 * field values on every call. A request stored as a key in a hash-based or sorted collection must
 * therefore not be modified while it is stored there.
 */
public class SearchV2Request implements Comparable<SearchV2Request> {
    /**
     * Computed once when the class loads by hashing a one-element array that holds the class name
     * string, which gives 31 plus that string's hashCode. It is the first element mixed into every
     * hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SearchV2Request");

    /**
     * Boxed, so an unset limit stays null. compareTo puts a null limit before any number, and
     * equals treats two null limits as equal.
     */
    private Integer limit;
    private LongRange sizeRange;
    private String name;
    private LongRange folderCountRange;
    private String label;
    private String contentType;
    private String authenticationToken;
    /**
     * List and map fields keep whatever collection the caller passed in, without copying it, so
     * mutating that collection later changes this request's equals, hashCode and compareTo
     * results.
     */
    private List<String> autoTags;
    private DateRange modifiedTimestampRange;
    private String comments;
    /**
     * Map equality gives no order, so compareTo ranks this map by its hash code unless the map
     * object itself implements Comparable.
     */
    private Map<String, String> customMetadata;
    private LongRange cumulativeSizeRange;
    private DateRange createdTimestampRange;
    private List<String> ownerIds;
    private String fullText;
    private List<String> contentMimeTypes;
    private List<String> labels;
    private String textLocale;
    private String content;
    /**
     * Primitive flags default to false and can never be null. compareTo orders false before true,
     * and equals and hashCode box them as Boolean.
     */
    private boolean sharedWithMe;
    private boolean sharedByMe;
    private List<String> creatorIds;
    private LongRange documentCountRange;
    private String organizationId;
    private SearchResultSort orderBy;
    private String marker;
    private List<String> types;
    private List<String> modifierIds;
    private List<String> ancestorIds;


    /**
     * Orders two requests lexicographically over their fields in declaration order, limit first
     * and ancestorIds last; the first field that differs decides the sign. Only the sign of the
     * result carries meaning, because the String and delegated comparisons can return values of
     * any magnitude.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated SearchV2Request other) {
        // A null argument yields -1 instead of throwing, so a non-null request orders before null.
        if (other == null) {
            return -1;
        }
        // Comparing a request with itself returns 0 at once, without reading any field.
        if(other == this) {
            return 0;
        }
        {
            Integer lhsLimit = this.getLimit();
            Integer rhsLimit = other.getLimit();
            // The != test compares references, so it skips the block only when both values are the
            // same object or both are null. Two distinct Integer objects with the same value still
            // reach compareTo, which returns 0 and lets the next field decide.
            if (lhsLimit != rhsLimit) {
                // A null field sorts before any non-null one: if this limit is null and the other
                // is 5, the result is -1.
                if (lhsLimit == null) {
                    return -1;
                }
                if (rhsLimit == null) {
                    return 1;
                }
                // Numeric comparison: a limit of 10 against 25 gives a negative result and ends
                // the comparison here.
                int limitComparison = lhsLimit.compareTo(rhsLimit);
                if (limitComparison != 0) {
                    return limitComparison;
                }
            }
        }
        {
            // Range fields delegate to LongRange's own compareTo, so their relative order depends
            // entirely on that type.
            LongRange lhsSizeRange = this.getSizeRange();
            LongRange rhsSizeRange = other.getSizeRange();
            if (lhsSizeRange != rhsSizeRange) {
                if (lhsSizeRange == null) {
                    return -1;
                }
                if (rhsSizeRange == null) {
                    return 1;
                }
                int sizeRangeComparison = lhsSizeRange.compareTo(rhsSizeRange);
                if (sizeRangeComparison != 0) {
                    return sizeRangeComparison;
                }
            }
        }
        {
            String lhsName = this.getName();
            String rhsName = other.getName();
            if (lhsName != rhsName) {
                if (lhsName == null) {
                    return -1;
                }
                if (rhsName == null) {
                    return 1;
                }
                // String.compareTo compares UTF-16 code units and is case sensitive, so "Beta"
                // sorts before "alpha" because 'B' is 66 and 'a' is 97.
                int nameComparison = lhsName.compareTo(rhsName);
                if (nameComparison != 0) {
                    return nameComparison;
                }
            }
        }
        {
            LongRange lhsFolderCountRange = this.getFolderCountRange();
            LongRange rhsFolderCountRange = other.getFolderCountRange();
            if (lhsFolderCountRange != rhsFolderCountRange) {
                if (lhsFolderCountRange == null) {
                    return -1;
                }
                if (rhsFolderCountRange == null) {
                    return 1;
                }
                int folderCountRangeComparison = lhsFolderCountRange.compareTo(rhsFolderCountRange);
                if (folderCountRangeComparison != 0) {
                    return folderCountRangeComparison;
                }
            }
        }
        {
            // label holds one string and is compared here. The labels list further down is a
            // separate field with its own list comparison.
            String lhsLabel = this.getLabel();
            String rhsLabel = other.getLabel();
            if (lhsLabel != rhsLabel) {
                if (lhsLabel == null) {
                    return -1;
                }
                if (rhsLabel == null) {
                    return 1;
                }
                int labelComparison = lhsLabel.compareTo(rhsLabel);
                if (labelComparison != 0) {
                    return labelComparison;
                }
            }
        }
        {
            // An empty string is non-null, so it sorts after null but before any non-empty string,
            // because a string that is a prefix of another compares as smaller.
            String lhsContentType = this.getContentType();
            String rhsContentType = other.getContentType();
            if (lhsContentType != rhsContentType) {
                if (lhsContentType == null) {
                    return -1;
                }
                if (rhsContentType == null) {
                    return 1;
                }
                int contentTypeComparison = lhsContentType.compareTo(rhsContentType);
                if (contentTypeComparison != 0) {
                    return contentTypeComparison;
                }
            }
        }
        {
            // The token takes part in ordering like any other string, so two otherwise identical
            // searches with different tokens do not compare as 0.
            String lhsAuthenticationToken = this.getAuthenticationToken();
            String rhsAuthenticationToken = other.getAuthenticationToken();
            if (lhsAuthenticationToken != rhsAuthenticationToken) {
                if (lhsAuthenticationToken == null) {
                    return -1;
                }
                if (rhsAuthenticationToken == null) {
                    return 1;
                }
                int authenticationTokenComparison = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
                if (authenticationTokenComparison != 0) {
                    return authenticationTokenComparison;
                }
            }
        }
        {
            List<String> lhsAutoTags = this.getAutoTags();
            List<String> rhsAutoTags = other.getAutoTags();
            if (lhsAutoTags != rhsAutoTags) {
                if (lhsAutoTags == null) {
                    return -1;
                }
                if (rhsAutoTags == null) {
                    return 1;
                }

                // The Comparable path applies only if the list object itself implements
                // Comparable. ArrayList and the other java.util lists do not, so for them the
                // equals-and-hash-code branch runs.
                if (lhsAutoTags instanceof java.lang.Comparable) {
                    // Unchecked cast: the call relies on the list's compareTo accepting another
                    // List, and any ClassCastException it throws propagates out of this method.
                    int autoTagsComparison = ((java.lang.Comparable<Object>)lhsAutoTags).compareTo(rhsAutoTags);
                    if (autoTagsComparison != 0) {
                        return autoTagsComparison;
                    }
                } else if (!lhsAutoTags.equals(rhsAutoTags)) {
                    // Unequal lists are ranked by hash code, and list hashing depends on element
                    // order. ["a"] hashes to 31 + 97 = 128 and ["b"] to 129, so ["a"] sorts first.
                    // Two unequal lists whose hash codes collide count as tied, and the next field
                    // decides.
                    int hashCodeComparison = Integer.compare(lhsAutoTags.hashCode(), rhsAutoTags.hashCode());
                    // Only the sign of Integer.compare is kept, mapped to -1 or 1.
                    if (hashCodeComparison < 0) {
                        return -1;
                    }
                    if (hashCodeComparison > 0) {
                        return 1;
                    }
                }
            }
        }
        {
            // Timestamp ranges defer to DateRange.compareTo, and only the sign of its result is
            // used.
            DateRange lhsModifiedTimestampRange = this.getModifiedTimestampRange();
            DateRange rhsModifiedTimestampRange = other.getModifiedTimestampRange();
            if (lhsModifiedTimestampRange != rhsModifiedTimestampRange) {
                if (lhsModifiedTimestampRange == null) {
                    return -1;
                }
                if (rhsModifiedTimestampRange == null) {
                    return 1;
                }
                int modifiedTimestampRangeComparison = lhsModifiedTimestampRange.compareTo(rhsModifiedTimestampRange);
                if (modifiedTimestampRangeComparison != 0) {
                    return modifiedTimestampRangeComparison;
                }
            }
        }
        {
            String lhsComments = this.getComments();
            String rhsComments = other.getComments();
            if (lhsComments != rhsComments) {
                if (lhsComments == null) {
                    return -1;
                }
                if (rhsComments == null) {
                    return 1;
                }
                int commentsComparison = lhsComments.compareTo(rhsComments);
                if (commentsComparison != 0) {
                    return commentsComparison;
                }
            }
        }
        {
            Map<String, String> lhsCustomMetadata = this.getCustomMetadata();
            Map<String, String> rhsCustomMetadata = other.getCustomMetadata();
            if (lhsCustomMetadata != rhsCustomMetadata) {
                if (lhsCustomMetadata == null) {
                    return -1;
                }
                if (rhsCustomMetadata == null) {
                    return 1;
                }

                // HashMap, TreeMap and the other java.util maps do not implement Comparable, so
                // they take the hash-code branch. A map's hash code is the sum of its entries'
                // hashes, so the order of entries has no effect.
                if (lhsCustomMetadata instanceof java.lang.Comparable) {
                    int customMetadataComparison = ((java.lang.Comparable<Object>)lhsCustomMetadata).compareTo(rhsCustomMetadata);
                    if (customMetadataComparison != 0) {
                        return customMetadataComparison;
                    }
                } else if (!lhsCustomMetadata.equals(rhsCustomMetadata)) {
                    // Each entry hashes as key hash XOR value hash. {"a"="b"} gives 97 ^ 98 = 3
                    // and {"a"="c"} gives 97 ^ 99 = 2, so {"a"="c"} sorts first even though "b"
                    // precedes "c".
                    int hashCodeComparison = Integer.compare(lhsCustomMetadata.hashCode(), rhsCustomMetadata.hashCode());
                    if (hashCodeComparison < 0) {
                        return -1;
                    }
                    if (hashCodeComparison > 0) {
                        return 1;
                    }
                }
            }
        }
        {
            // Reached only when every earlier field ties, so requests whose sizeRange values
            // compare unequal never get this far.
            LongRange lhsCumulativeSizeRange = this.getCumulativeSizeRange();
            LongRange rhsCumulativeSizeRange = other.getCumulativeSizeRange();
            if (lhsCumulativeSizeRange != rhsCumulativeSizeRange) {
                if (lhsCumulativeSizeRange == null) {
                    return -1;
                }
                if (rhsCumulativeSizeRange == null) {
                    return 1;
                }
                int cumulativeSizeRangeComparison = lhsCumulativeSizeRange.compareTo(rhsCumulativeSizeRange);
                if (cumulativeSizeRangeComparison != 0) {
                    return cumulativeSizeRangeComparison;
                }
            }
        }
        {
            DateRange lhsCreatedTimestampRange = this.getCreatedTimestampRange();
            DateRange rhsCreatedTimestampRange = other.getCreatedTimestampRange();
            if (lhsCreatedTimestampRange != rhsCreatedTimestampRange) {
                if (lhsCreatedTimestampRange == null) {
                    return -1;
                }
                if (rhsCreatedTimestampRange == null) {
                    return 1;
                }
                int createdTimestampRangeComparison = lhsCreatedTimestampRange.compareTo(rhsCreatedTimestampRange);
                if (createdTimestampRangeComparison != 0) {
                    return createdTimestampRangeComparison;
                }
            }
        }
        {
            List<String> lhsOwnerIds = this.getOwnerIds();
            List<String> rhsOwnerIds = other.getOwnerIds();
            if (lhsOwnerIds != rhsOwnerIds) {
                if (lhsOwnerIds == null) {
                    return -1;
                }
                if (rhsOwnerIds == null) {
                    return 1;
                }

                if (lhsOwnerIds instanceof java.lang.Comparable) {
                    int ownerIdsComparison = ((java.lang.Comparable<Object>)lhsOwnerIds).compareTo(rhsOwnerIds);
                    if (ownerIdsComparison != 0) {
                        return ownerIdsComparison;
                    }
                } else if (!lhsOwnerIds.equals(rhsOwnerIds)) {
                    // Position changes the hash: ["x","y"] hashes to 31 * (31 + 120) + 121 = 4802
                    // and ["y","x"] to 31 * (31 + 121) + 120 = 4832, so ["x","y"] sorts first.
                    int hashCodeComparison = Integer.compare(lhsOwnerIds.hashCode(), rhsOwnerIds.hashCode());
                    if (hashCodeComparison < 0) {
                        return -1;
                    }
                    if (hashCodeComparison > 0) {
                        return 1;
                    }
                }
            }
        }
        {
            // Strings are compared character by character until the first difference, so "abc"
            // sorts before "abcd".
            String lhsFullText = this.getFullText();
            String rhsFullText = other.getFullText();
            if (lhsFullText != rhsFullText) {
                if (lhsFullText == null) {
                    return -1;
                }
                if (rhsFullText == null) {
                    return 1;
                }
                int fullTextComparison = lhsFullText.compareTo(rhsFullText);
                if (fullTextComparison != 0) {
                    return fullTextComparison;
                }
            }
        }
        {
            List<String> lhsContentMimeTypes = this.getContentMimeTypes();
            List<String> rhsContentMimeTypes = other.getContentMimeTypes();
            if (lhsContentMimeTypes != rhsContentMimeTypes) {
                if (lhsContentMimeTypes == null) {
                    return -1;
                }
                if (rhsContentMimeTypes == null) {
                    return 1;
                }

                if (lhsContentMimeTypes instanceof java.lang.Comparable) {
                    int contentMimeTypesComparison = ((java.lang.Comparable<Object>)lhsContentMimeTypes).compareTo(rhsContentMimeTypes);
                    if (contentMimeTypesComparison != 0) {
                        return contentMimeTypesComparison;
                    }
                } else if (!lhsContentMimeTypes.equals(rhsContentMimeTypes)) {
                    // An empty list hashes to 1, so it sorts before a list such as ["a"] with hash
                    // 128 once all earlier fields tie.
                    int hashCodeComparison = Integer.compare(lhsContentMimeTypes.hashCode(), rhsContentMimeTypes.hashCode());
                    if (hashCodeComparison < 0) {
                        return -1;
                    }
                    if (hashCodeComparison > 0) {
                        return 1;
                    }
                }
            }
        }
        {
            List<String> lhsLabels = this.getLabels();
            List<String> rhsLabels = other.getLabels();
            if (lhsLabels != rhsLabels) {
                if (lhsLabels == null) {
                    return -1;
                }
                if (rhsLabels == null) {
                    return 1;
                }

                if (lhsLabels instanceof java.lang.Comparable) {
                    int labelsComparison = ((java.lang.Comparable<Object>)lhsLabels).compareTo(rhsLabels);
                    if (labelsComparison != 0) {
                        return labelsComparison;
                    }
                } else if (!lhsLabels.equals(rhsLabels)) {
                    int hashCodeComparison = Integer.compare(lhsLabels.hashCode(), rhsLabels.hashCode());
                    if (hashCodeComparison < 0) {
                        return -1;
                    }
                    if (hashCodeComparison > 0) {
                        return 1;
                    }
                }
            }
        }
        {
            String lhsTextLocale = this.getTextLocale();
            String rhsTextLocale = other.getTextLocale();
            if (lhsTextLocale != rhsTextLocale) {
                if (lhsTextLocale == null) {
                    return -1;
                }
                if (rhsTextLocale == null) {
                    return 1;
                }
                int textLocaleComparison = lhsTextLocale.compareTo(rhsTextLocale);
                if (textLocaleComparison != 0) {
                    return textLocaleComparison;
                }
            }
        }
        {
            String lhsContent = this.getContent();
            String rhsContent = other.getContent();
            if (lhsContent != rhsContent) {
                if (lhsContent == null) {
                    return -1;
                }
                if (rhsContent == null) {
                    return 1;
                }
                int contentComparison = lhsContent.compareTo(rhsContent);
                if (contentComparison != 0) {
                    return contentComparison;
                }
            }
        }
        {
            boolean lhsSharedWithMe = this.isSharedWithMe();
            boolean rhsSharedWithMe = other.isSharedWithMe();
            // When the flags differ, false sorts first. A request with sharedWithMe false orders
            // before one with it true, and equal flags move on to the next field.
            if (lhsSharedWithMe != rhsSharedWithMe) {
                if (!lhsSharedWithMe) {
                    return -1;
                }
                return 1;
            }
        }
        {
            // Checked only after sharedWithMe matches, and it follows the same false-before-true
            // rule.
            boolean lhsSharedByMe = this.isSharedByMe();
            boolean rhsSharedByMe = other.isSharedByMe();
            if (lhsSharedByMe != rhsSharedByMe) {
                if (!lhsSharedByMe) {
                    return -1;
                }
                return 1;
            }
        }
        {
            List<String> lhsCreatorIds = this.getCreatorIds();
            List<String> rhsCreatorIds = other.getCreatorIds();
            if (lhsCreatorIds != rhsCreatorIds) {
                if (lhsCreatorIds == null) {
                    return -1;
                }
                if (rhsCreatorIds == null) {
                    return 1;
                }

                if (lhsCreatorIds instanceof java.lang.Comparable) {
                    int creatorIdsComparison = ((java.lang.Comparable<Object>)lhsCreatorIds).compareTo(rhsCreatorIds);
                    if (creatorIdsComparison != 0) {
                        return creatorIdsComparison;
                    }
                } else if (!lhsCreatorIds.equals(rhsCreatorIds)) {
                    int hashCodeComparison = Integer.compare(lhsCreatorIds.hashCode(), rhsCreatorIds.hashCode());
                    if (hashCodeComparison < 0) {
                        return -1;
                    }
                    if (hashCodeComparison > 0) {
                        return 1;
                    }
                }
            }
        }
        {
            LongRange lhsDocumentCountRange = this.getDocumentCountRange();
            LongRange rhsDocumentCountRange = other.getDocumentCountRange();
            if (lhsDocumentCountRange != rhsDocumentCountRange) {
                if (lhsDocumentCountRange == null) {
                    return -1;
                }
                if (rhsDocumentCountRange == null) {
                    return 1;
                }
                int documentCountRangeComparison = lhsDocumentCountRange.compareTo(rhsDocumentCountRange);
                if (documentCountRangeComparison != 0) {
                    return documentCountRangeComparison;
                }
            }
        }
        {
            // The organization is compared late, so in sorted order requests from different
            // organizations can interleave whenever an earlier field such as limit or name
            // differs.
            String lhsOrganizationId = this.getOrganizationId();
            String rhsOrganizationId = other.getOrganizationId();
            if (lhsOrganizationId != rhsOrganizationId) {
                if (lhsOrganizationId == null) {
                    return -1;
                }
                if (rhsOrganizationId == null) {
                    return 1;
                }
                int organizationIdComparison = lhsOrganizationId.compareTo(rhsOrganizationId);
                if (organizationIdComparison != 0) {
                    return organizationIdComparison;
                }
            }
        }
        {
            // SearchResultSort supplies the order here. A null sort setting sorts before any set
            // one.
            SearchResultSort lhsOrderBy = this.getOrderBy();
            SearchResultSort rhsOrderBy = other.getOrderBy();
            if (lhsOrderBy != rhsOrderBy) {
                if (lhsOrderBy == null) {
                    return -1;
                }
                if (rhsOrderBy == null) {
                    return 1;
                }
                int orderByComparison = lhsOrderBy.compareTo(rhsOrderBy);
                if (orderByComparison != 0) {
                    return orderByComparison;
                }
            }
        }
        {
            // marker is near the end of the chain, so it decides only between requests that match
            // in every earlier field.
            String lhsMarker = this.getMarker();
            String rhsMarker = other.getMarker();
            if (lhsMarker != rhsMarker) {
                if (lhsMarker == null) {
                    return -1;
                }
                if (rhsMarker == null) {
                    return 1;
                }
                int markerComparison = lhsMarker.compareTo(rhsMarker);
                if (markerComparison != 0) {
                    return markerComparison;
                }
            }
        }
        {
            List<String> lhsTypes = this.getTypes();
            List<String> rhsTypes = other.getTypes();
            if (lhsTypes != rhsTypes) {
                if (lhsTypes == null) {
                    return -1;
                }
                if (rhsTypes == null) {
                    return 1;
                }

                if (lhsTypes instanceof java.lang.Comparable) {
                    int typesComparison = ((java.lang.Comparable<Object>)lhsTypes).compareTo(rhsTypes);
                    if (typesComparison != 0) {
                        return typesComparison;
                    }
                } else if (!lhsTypes.equals(rhsTypes)) {
                    int hashCodeComparison = Integer.compare(lhsTypes.hashCode(), rhsTypes.hashCode());
                    if (hashCodeComparison < 0) {
                        return -1;
                    }
                    if (hashCodeComparison > 0) {
                        return 1;
                    }
                }
            }
        }
        {
            List<String> lhsModifierIds = this.getModifierIds();
            List<String> rhsModifierIds = other.getModifierIds();
            if (lhsModifierIds != rhsModifierIds) {
                if (lhsModifierIds == null) {
                    return -1;
                }
                if (rhsModifierIds == null) {
                    return 1;
                }

                if (lhsModifierIds instanceof java.lang.Comparable) {
                    int modifierIdsComparison = ((java.lang.Comparable<Object>)lhsModifierIds).compareTo(rhsModifierIds);
                    if (modifierIdsComparison != 0) {
                        return modifierIdsComparison;
                    }
                } else if (!lhsModifierIds.equals(rhsModifierIds)) {
                    int hashCodeComparison = Integer.compare(lhsModifierIds.hashCode(), rhsModifierIds.hashCode());
                    if (hashCodeComparison < 0) {
                        return -1;
                    }
                    if (hashCodeComparison > 0) {
                        return 1;
                    }
                }
            }
        }
        {
            List<String> lhsAncestorIds = this.getAncestorIds();
            List<String> rhsAncestorIds = other.getAncestorIds();
            if (lhsAncestorIds != rhsAncestorIds) {
                if (lhsAncestorIds == null) {
                    return -1;
                }
                if (rhsAncestorIds == null) {
                    return 1;
                }

                if (lhsAncestorIds instanceof java.lang.Comparable) {
                    int ancestorIdsComparison = ((java.lang.Comparable<Object>)lhsAncestorIds).compareTo(rhsAncestorIds);
                    if (ancestorIdsComparison != 0) {
                        return ancestorIdsComparison;
                    }
                } else if (!lhsAncestorIds.equals(rhsAncestorIds)) {
                    // ancestorIds is the final tie-breaker. If its hashes collide, or the lists
                    // are equal, the method falls through to 0.
                    int hashCodeComparison = Integer.compare(lhsAncestorIds.hashCode(), rhsAncestorIds.hashCode());
                    if (hashCodeComparison < 0) {
                        return -1;
                    }
                    if (hashCodeComparison > 0) {
                        return 1;
                    }
                }
            }
        }
        // Reached when every field ties. List and map ties can come from matching hash codes
        // alone, so a 0 here does not by itself mean equals returns true.
        return 0;
    }

    /**
     * Starts a fresh Builder with every object field null and both flags false. Nothing is
     * validated, so build() on an untouched builder yields a request with all fields unset.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-tolerant equality: two nulls match, one null never matches, and otherwise the left
     * value's equals decides. The reference check answers the same-object case without calling
     * equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        if (lhs == rhs) {
            return true;
        }
        if (lhs == null || rhs == null) {
            return false;
        }
        return lhs.equals(rhs);
    }

    /**
     * Wraps the arguments in an array and uses Arrays.hashCode, which starts at 1 and for each
     * element computes 31 * result + element hash, counting null as 0. For two elements a and b it
     * yields 31 * (31 + hash(a)) + hash(b).
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Compares every field through the getters, in the same order as hashCode and compareTo.
     * Because each step is guarded by equal &&, evaluation stops at the first mismatch. The
     * instanceof test returns false for null and accepts subclass instances whose field values
     * match.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = obj instanceof SearchV2Request;
        if (!equal) {
            return false;
        }
        SearchV2Request that = (SearchV2Request) obj;

        equal = equal && internalEqualityCheck(this.getLimit(), that.getLimit());
        equal = equal && internalEqualityCheck(this.getSizeRange(), that.getSizeRange());
        equal = equal && internalEqualityCheck(this.getName(), that.getName());
        equal = equal && internalEqualityCheck(this.getFolderCountRange(), that.getFolderCountRange());
        equal = equal && internalEqualityCheck(this.getLabel(), that.getLabel());
        equal = equal && internalEqualityCheck(this.getContentType(), that.getContentType());
        equal = equal && internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken());
        // Lists and maps use their own equals, which for java.util collections compares contents
        // and, for lists, order as well, so ["a","b"] is not equal to ["b","a"].
        equal = equal && internalEqualityCheck(this.getAutoTags(), that.getAutoTags());
        equal = equal && internalEqualityCheck(this.getModifiedTimestampRange(), that.getModifiedTimestampRange());
        equal = equal && internalEqualityCheck(this.getComments(), that.getComments());
        equal = equal && internalEqualityCheck(this.getCustomMetadata(), that.getCustomMetadata());
        equal = equal && internalEqualityCheck(this.getCumulativeSizeRange(), that.getCumulativeSizeRange());
        equal = equal && internalEqualityCheck(this.getCreatedTimestampRange(), that.getCreatedTimestampRange());
        equal = equal && internalEqualityCheck(this.getOwnerIds(), that.getOwnerIds());
        equal = equal && internalEqualityCheck(this.getFullText(), that.getFullText());
        equal = equal && internalEqualityCheck(this.getContentMimeTypes(), that.getContentMimeTypes());
        equal = equal && internalEqualityCheck(this.getLabels(), that.getLabels());
        equal = equal && internalEqualityCheck(this.getTextLocale(), that.getTextLocale());
        equal = equal && internalEqualityCheck(this.getContent(), that.getContent());
        // The primitive flags are boxed to Boolean here, so they are compared by value.
        equal = equal && internalEqualityCheck(this.isSharedWithMe(), that.isSharedWithMe());
        equal = equal && internalEqualityCheck(this.isSharedByMe(), that.isSharedByMe());
        equal = equal && internalEqualityCheck(this.getCreatorIds(), that.getCreatorIds());
        equal = equal && internalEqualityCheck(this.getDocumentCountRange(), that.getDocumentCountRange());
        equal = equal && internalEqualityCheck(this.getOrganizationId(), that.getOrganizationId());
        equal = equal && internalEqualityCheck(this.getOrderBy(), that.getOrderBy());
        equal = equal && internalEqualityCheck(this.getMarker(), that.getMarker());
        equal = equal && internalEqualityCheck(this.getTypes(), that.getTypes());
        equal = equal && internalEqualityCheck(this.getModifierIds(), that.getModifierIds());
        equal = equal && internalEqualityCheck(this.getAncestorIds(), that.getAncestorIds());
        return equal;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * request's equality, hash code and ordering.
     */
    public List<String> getAncestorIds() {
        return ancestorIds;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public List<String> getAutoTags() {
        return autoTags;
    }

    public String getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public List<String> getContentMimeTypes() {
        return contentMimeTypes;
    }

    public String getContentType() {
        return contentType;
    }

    public DateRange getCreatedTimestampRange() {
        return createdTimestampRange;
    }

    public List<String> getCreatorIds() {
        return creatorIds;
    }

    public LongRange getCumulativeSizeRange() {
        return cumulativeSizeRange;
    }

    public Map<String, String> getCustomMetadata() {
        return customMetadata;
    }

    public LongRange getDocumentCountRange() {
        return documentCountRange;
    }

    public LongRange getFolderCountRange() {
        return folderCountRange;
    }

    public String getFullText() {
        return fullText;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * May return null when no limit was set. Unboxing the result without a check would throw
     * NullPointerException.
     */
    public Integer getLimit() {
        return limit;
    }

    public String getMarker() {
        return marker;
    }

    public DateRange getModifiedTimestampRange() {
        return modifiedTimestampRange;
    }

    public List<String> getModifierIds() {
        return modifierIds;
    }

    public String getName() {
        return name;
    }

    public SearchResultSort getOrderBy() {
        return orderBy;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public List<String> getOwnerIds() {
        return ownerIds;
    }

    public LongRange getSizeRange() {
        return sizeRange;
    }

    public String getTextLocale() {
        return textLocale;
    }

    public List<String> getTypes() {
        return types;
    }

    /**
     * Mixes the class-name constant with every field in the same order as equals, so equal
     * requests produce equal hash codes. Nulls count as 0, and the two flags contribute Boolean
     * hash codes, 1231 for true and 1237 for false.
     */
    @Override
    public int hashCode() {
        // Each element is multiplied by a power of 31 that depends on its position, so reordering
        // these arguments changes every hash value, although equal requests would still hash
        // alike.
        return internalHashCodeCompute(
            classNameHashCode,
            this.getLimit(),
            this.getSizeRange(),
            this.getName(),
            this.getFolderCountRange(),
            this.getLabel(),
            this.getContentType(),
            this.getAuthenticationToken(),
            this.getAutoTags(),
            this.getModifiedTimestampRange(),
            this.getComments(),
            this.getCustomMetadata(),
            this.getCumulativeSizeRange(),
            this.getCreatedTimestampRange(),
            this.getOwnerIds(),
            this.getFullText(),
            this.getContentMimeTypes(),
            this.getLabels(),
            this.getTextLocale(),
            this.getContent(),
            this.isSharedWithMe(),
            this.isSharedByMe(),
            this.getCreatorIds(),
            this.getDocumentCountRange(),
            this.getOrganizationId(),
            this.getOrderBy(),
            this.getMarker(),
            this.getTypes(),
            this.getModifierIds(),
            this.getAncestorIds()
        );
    }

    /**
     * Returns false when the flag was never set, because a primitive field cannot hold an unset
     * state.
     */
    public boolean isSharedByMe() {
        return sharedByMe;
    }

    public boolean isSharedWithMe() {
        return sharedWithMe;
    }

    /**
     * Stores the caller's list by reference. A null is stored as is, without any check.
     */
    public void setAncestorIds(List<String> ancestorIds) {
        this.ancestorIds = ancestorIds;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setAutoTags(List<String> autoTags) {
        this.autoTags = autoTags;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentMimeTypes(List<String> contentMimeTypes) {
        this.contentMimeTypes = contentMimeTypes;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedTimestampRange(DateRange createdTimestampRange) {
        this.createdTimestampRange = createdTimestampRange;
    }

    public void setCreatorIds(List<String> creatorIds) {
        this.creatorIds = creatorIds;
    }

    public void setCumulativeSizeRange(LongRange cumulativeSizeRange) {
        this.cumulativeSizeRange = cumulativeSizeRange;
    }

    public void setCustomMetadata(Map<String, String> customMetadata) {
        this.customMetadata = customMetadata;
    }

    public void setDocumentCountRange(LongRange documentCountRange) {
        this.documentCountRange = documentCountRange;
    }

    public void setFolderCountRange(LongRange folderCountRange) {
        this.folderCountRange = folderCountRange;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Accepts null and any int, including zero or negative values, because no range check is made
     * here.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setModifiedTimestampRange(DateRange modifiedTimestampRange) {
        this.modifiedTimestampRange = modifiedTimestampRange;
    }

    public void setModifierIds(List<String> modifierIds) {
        this.modifierIds = modifierIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderBy(SearchResultSort orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOwnerIds(List<String> ownerIds) {
        this.ownerIds = ownerIds;
    }

    public void setSharedByMe(boolean sharedByMe) {
        this.sharedByMe = sharedByMe;
    }

    public void setSharedWithMe(boolean sharedWithMe) {
        this.sharedWithMe = sharedWithMe;
    }

    public void setSizeRange(LongRange sizeRange) {
        this.sizeRange = sizeRange;
    }

    public void setTextLocale(String textLocale) {
        this.textLocale = textLocale;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    /**
     * Mutable staging object whose fields mirror the request's. Each with-method sets one field
     * and returns the same builder, and build or populate copy the values out. The builder can be
     * reused: later with-calls do not affect requests already built, but collections passed in
     * stay shared with those requests.
     */
    public static class Builder {
        /**
         * The fields are protected, so code in the same package or in a subclass can set them
         * directly without the with-methods.
         */
        protected Integer limit;
        protected LongRange sizeRange;
        protected String name;
        protected LongRange folderCountRange;
        protected String label;
        protected String contentType;
        protected String authenticationToken;
        protected List<String> autoTags;
        protected DateRange modifiedTimestampRange;
        protected String comments;
        protected Map<String, String> customMetadata;
        protected LongRange cumulativeSizeRange;
        protected DateRange createdTimestampRange;
        protected List<String> ownerIds;
        protected String fullText;
        protected List<String> contentMimeTypes;
        protected List<String> labels;
        protected String textLocale;
        protected String content;
        protected boolean sharedWithMe;
        protected boolean sharedByMe;
        protected List<String> creatorIds;
        protected LongRange documentCountRange;
        protected String organizationId;
        protected SearchResultSort orderBy;
        protected String marker;
        protected List<String> types;
        protected List<String> modifierIds;
        protected List<String> ancestorIds;

        /**
         * Each call creates a new request, so calling build twice gives two distinct but equal
         * objects that share any list or map values.
         */
        public SearchV2Request build() {
            SearchV2Request result = new SearchV2Request();
            populate(result);
            return result;
        }

        /**
         * Overwrites every field of the given request, using null or false for values never set on
         * the builder, so it cannot merge only the set fields into an existing request. A null
         * argument throws NullPointerException at the first setter call.
         */
        public void populate(SearchV2Request value) {
            value.setLimit(this.limit);
            value.setSizeRange(this.sizeRange);
            value.setName(this.name);
            value.setFolderCountRange(this.folderCountRange);
            value.setLabel(this.label);
            value.setContentType(this.contentType);
            value.setAuthenticationToken(this.authenticationToken);
            value.setAutoTags(this.autoTags);
            value.setModifiedTimestampRange(this.modifiedTimestampRange);
            value.setComments(this.comments);
            value.setCustomMetadata(this.customMetadata);
            value.setCumulativeSizeRange(this.cumulativeSizeRange);
            value.setCreatedTimestampRange(this.createdTimestampRange);
            value.setOwnerIds(this.ownerIds);
            value.setFullText(this.fullText);
            value.setContentMimeTypes(this.contentMimeTypes);
            value.setLabels(this.labels);
            value.setTextLocale(this.textLocale);
            value.setContent(this.content);
            value.setSharedWithMe(this.sharedWithMe);
            value.setSharedByMe(this.sharedByMe);
            value.setCreatorIds(this.creatorIds);
            value.setDocumentCountRange(this.documentCountRange);
            value.setOrganizationId(this.organizationId);
            value.setOrderBy(this.orderBy);
            value.setMarker(this.marker);
            value.setTypes(this.types);
            value.setModifierIds(this.modifierIds);
            value.setAncestorIds(this.ancestorIds);
        }

        /**
         * Stores the list reference as given. Passing null returns the field to its unset state.
         */
        public Builder withAncestorIds(List<String> value) {
            this.ancestorIds = value;
            return this;
        }

        public Builder withAuthenticationToken(String value) {
            this.authenticationToken = value;
            return this;
        }

        public Builder withAutoTags(List<String> value) {
            this.autoTags = value;
            return this;
        }

        public Builder withComments(String value) {
            this.comments = value;
            return this;
        }

        public Builder withContent(String value) {
            this.content = value;
            return this;
        }

        public Builder withContentMimeTypes(List<String> value) {
            this.contentMimeTypes = value;
            return this;
        }

        public Builder withContentType(String value) {
            this.contentType = value;
            return this;
        }

        public Builder withCreatedTimestampRange(DateRange value) {
            this.createdTimestampRange = value;
            return this;
        }

        public Builder withCreatorIds(List<String> value) {
            this.creatorIds = value;
            return this;
        }

        public Builder withCumulativeSizeRange(LongRange value) {
            this.cumulativeSizeRange = value;
            return this;
        }

        public Builder withCustomMetadata(Map<String, String> value) {
            this.customMetadata = value;
            return this;
        }

        public Builder withDocumentCountRange(LongRange value) {
            this.documentCountRange = value;
            return this;
        }

        public Builder withFolderCountRange(LongRange value) {
            this.folderCountRange = value;
            return this;
        }

        public Builder withFullText(String value) {
            this.fullText = value;
            return this;
        }

        public Builder withLabel(String value) {
            this.label = value;
            return this;
        }

        public Builder withLabels(List<String> value) {
            this.labels = value;
            return this;
        }

        /**
         * Null leaves the built request without a limit, which compareTo orders before any numeric
         * limit.
         */
        public Builder withLimit(Integer value) {
            this.limit = value;
            return this;
        }

        public Builder withMarker(String value) {
            this.marker = value;
            return this;
        }

        public Builder withModifiedTimestampRange(DateRange value) {
            this.modifiedTimestampRange = value;
            return this;
        }

        public Builder withModifierIds(List<String> value) {
            this.modifierIds = value;
            return this;
        }

        public Builder withName(String value) {
            this.name = value;
            return this;
        }

        public Builder withOrderBy(SearchResultSort value) {
            this.orderBy = value;
            return this;
        }

        public Builder withOrganizationId(String value) {
            this.organizationId = value;
            return this;
        }

        public Builder withOwnerIds(List<String> value) {
            this.ownerIds = value;
            return this;
        }

        /**
         * A flag cannot return to an unset state, only to false, which is also its default.
         */
        public Builder withSharedByMe(boolean value) {
            this.sharedByMe = value;
            return this;
        }

        public Builder withSharedWithMe(boolean value) {
            this.sharedWithMe = value;
            return this;
        }

        public Builder withSizeRange(LongRange value) {
            this.sizeRange = value;
            return this;
        }

        public Builder withTextLocale(String value) {
            this.textLocale = value;
            return this;
        }

        /**
         * The builder has one with-method per field, each returning this so that calls chain
         * before build().
         */
        public Builder withTypes(List<String> value) {
            this.types = value;
            return this;
        }
    }
}
