/*
 * Holds the parameters of a document-version upload request as a mutable bean with plain getters
 * and setters. It also provides value-based equals and hashCode, and a field-by-field compareTo,
 * all of which read the fields through the getters in declaration order. The nested Builder stages
 * the same values through chained with* calls and copies them into a fresh instance when build()
 * is called. No validation happens anywhere, so any field may be left null (or false for checkin)
 * when the object is built or compared.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class InitiateDocumentVersionUploadRequest implements Comparable<InitiateDocumentVersionUploadRequest>
{
    /**
     * Computed once when the class loads, by hashing a one-element array holding the class name
     * string. It is the same for every instance, so it shifts hash values but never tells two
     * instances apart; hashCode passes it as the first element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.InitiateDocumentVersionUploadRequest");

    private String documentCategory;

    private String password;

    private String authenticationToken;

    private String lockOwner;

    /**
     * Holds the caller's list reference, not a copy, so later changes to that list show up here
     * and in equals, hashCode and compareTo.
     */
    private java.util.List<String> exclude;

    private String id;

    private String parentFolderId;

    private String name;

    private String uploadMethod;

    /**
     * Primitive, so it defaults to false and can never be null; compareTo therefore handles it
     * without the null checks used for the other fields.
     */
    private boolean checkin;

    private String documentId;

    /**
     * Stored by reference, like exclude; the order of elements matters to equals because
     * List.equals compares by position.
     */
    private java.util.List<String> versionProperties;

    private String documentVersionHash;

    private String checkoutId;

    /**
     * java.util.Date is mutable and is kept by reference, so changing the caller's Date later
     * changes this request's equality and ordering.
     */
    private java.util.Date contentCreatedTimestamp;

    private String documentName;

    private String contentType;

    /**
     * Boxed Long, unlike checkin, so it may be null; compareTo sorts a null size before any
     * number.
     */
    private Long documentSizeInBytes;

    private java.util.Date contentModifiedTimestamp;

    public String getDocumentCategory()
    {
        return this.documentCategory;
    }

    public void setDocumentCategory(String documentCategory)
    {
        this.documentCategory = documentCategory;
    }

    public String getPassword()
    {
        return this.password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getAuthenticationToken()
    {
        return this.authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken)
    {
        this.authenticationToken = authenticationToken;
    }

    public String getLockOwner()
    {
        return this.lockOwner;
    }

    public void setLockOwner(String lockOwner)
    {
        this.lockOwner = lockOwner;
    }

    /**
     * Returns the stored list itself, so callers that add to it change this object's state
     * directly.
     */
    public java.util.List<String> getExclude()
    {
        return this.exclude;
    }

    public void setExclude(java.util.List<String> exclude)
    {
        this.exclude = exclude;
    }

    public String getId()
    {
        return this.id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getParentFolderId()
    {
        return this.parentFolderId;
    }

    public void setParentFolderId(String parentFolderId)
    {
        this.parentFolderId = parentFolderId;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUploadMethod()
    {
        return this.uploadMethod;
    }

    public void setUploadMethod(String uploadMethod)
    {
        this.uploadMethod = uploadMethod;
    }

    /**
     * Boolean getters use the "is" prefix, and equals and hashCode autobox this value to Boolean.
     */
    public boolean isCheckin()
    {
        return this.checkin;
    }

    public void setCheckin(boolean checkin)
    {
        this.checkin = checkin;
    }

    public String getDocumentId()
    {
        return this.documentId;
    }

    public void setDocumentId(String documentId)
    {
        this.documentId = documentId;
    }

    public java.util.List<String> getVersionProperties()
    {
        return this.versionProperties;
    }

    public void setVersionProperties(java.util.List<String> versionProperties)
    {
        this.versionProperties = versionProperties;
    }

    public String getDocumentVersionHash()
    {
        return this.documentVersionHash;
    }

    public void setDocumentVersionHash(String documentVersionHash)
    {
        this.documentVersionHash = documentVersionHash;
    }

    public String getCheckoutId()
    {
        return this.checkoutId;
    }

    public void setCheckoutId(String checkoutId)
    {
        this.checkoutId = checkoutId;
    }

    public java.util.Date getContentCreatedTimestamp()
    {
        return this.contentCreatedTimestamp;
    }

    public void setContentCreatedTimestamp(java.util.Date contentCreatedTimestamp)
    {
        this.contentCreatedTimestamp = contentCreatedTimestamp;
    }

    public String getDocumentName()
    {
        return this.documentName;
    }

    public void setDocumentName(String documentName)
    {
        this.documentName = documentName;
    }

    public String getContentType()
    {
        return this.contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public Long getDocumentSizeInBytes()
    {
        return this.documentSizeInBytes;
    }

    public void setDocumentSizeInBytes(Long documentSizeInBytes)
    {
        this.documentSizeInBytes = documentSizeInBytes;
    }

    public java.util.Date getContentModifiedTimestamp()
    {
        return this.contentModifiedTimestamp;
    }

    public void setContentModifiedTimestamp(java.util.Date contentModifiedTimestamp)
    {
        this.contentModifiedTimestamp = contentModifiedTimestamp;
    }

    /**
     * Each call returns a new Builder whose fields start as null, with checkin false, so an unset
     * field stays unset in the built object.
     */
    public static InitiateDocumentVersionUploadRequest.Builder builder()
    {
        return new InitiateDocumentVersionUploadRequest.Builder();
    }

    /**
     * @param o1
     *            - first object to compare.
     * @param o2
     *            - second object to compare.
     * @return - true if o1 and o2 are the same reference or o1 equals o2
     */
    private static boolean internalEqualityCheck(Object o1, Object o2)
    {
        // The reference check comes first, so two nulls count as equal. After that, o1 must be
        // non-null before equals is called. Example: (null, null) gives true, (null, "a") gives
        // false, and ("a", null) gives "a".equals(null), which is false.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    private static int internalHashCodeCompute(Object... fieldsToBeUsedForHashCode)
    {
        // Arrays.hashCode folds the elements with a multiplier of 31 and counts a null element as
        // 0. Primitives passed here are autoboxed first; for example, Boolean hashes as 1231 for
        // true and 1237 for false.
        return Arrays.hashCode(fieldsToBeUsedForHashCode);
    }

    /**
     * @return - true/false depending upon if two class instances are equal
     *         through field comparison using the instance variables.
     */
    @Override
    public boolean equals(Object o)
    {
        // instanceof is false for null, so equals(null) returns false without a cast. It is true
        // for subclasses, so a subclass instance can compare equal to a base instance with the
        // same field values.
        if (!(o instanceof InitiateDocumentVersionUploadRequest))
        {
            return false;
        }

        InitiateDocumentVersionUploadRequest target = (InitiateDocumentVersionUploadRequest) o;
        // The && chain stops at the first differing field. checkin is autoboxed and compared as
        // Boolean. The lists compare element by element in order, and the Dates compare by their
        // millisecond value.
        return internalEqualityCheck(this.getDocumentCategory(), target.getDocumentCategory()) && internalEqualityCheck(this.getPassword(), target.getPassword()) && internalEqualityCheck(this.getAuthenticationToken(), target.getAuthenticationToken()) && internalEqualityCheck(this.getLockOwner(), target.getLockOwner()) && internalEqualityCheck(this.getExclude(), target.getExclude()) && internalEqualityCheck(this.getId(), target.getId()) && internalEqualityCheck(this.getParentFolderId(), target.getParentFolderId()) && internalEqualityCheck(this.getName(), target.getName()) && internalEqualityCheck(this.getUploadMethod(), target.getUploadMethod()) && internalEqualityCheck(this.isCheckin(), target.isCheckin()) && internalEqualityCheck(this.getDocumentId(), target.getDocumentId()) && internalEqualityCheck(this.getVersionProperties(), target.getVersionProperties()) && internalEqualityCheck(this.getDocumentVersionHash(), target.getDocumentVersionHash()) && internalEqualityCheck(this.getCheckoutId(), target.getCheckoutId()) && internalEqualityCheck(this.getContentCreatedTimestamp(), target.getContentCreatedTimestamp()) && internalEqualityCheck(this.getDocumentName(), target.getDocumentName()) && internalEqualityCheck(this.getContentType(), target.getContentType()) && internalEqualityCheck(this.getDocumentSizeInBytes(), target.getDocumentSizeInBytes()) && internalEqualityCheck(this.getContentModifiedTimestamp(), target.getContentModifiedTimestamp());
    }

    /**
     * @return - a hashcode computed from the class name hash and the fields of
     *         this class instance. The fields used here must be the same as
     *         those compared in the equals method of this class.
     */
    @Override
    public int hashCode()
    {
        // Passes the same fields as equals, in the same order, with classNameHashCode in front.
        // Two objects that are equal under equals therefore hash alike. Adding a field to one
        // method without the other would break that rule for hash-based collections.
        return internalHashCodeCompute(classNameHashCode, this.getDocumentCategory(), this.getPassword(), this.getAuthenticationToken(), this.getLockOwner(), this.getExclude(), this.getId(), this.getParentFolderId(), this.getName(), this.getUploadMethod(), this.isCheckin(), this.getDocumentId(), this.getVersionProperties(), this.getDocumentVersionHash(), this.getCheckoutId(), this.getContentCreatedTimestamp(), this.getDocumentName(), this.getContentType(), this.getDocumentSizeInBytes(), this.getContentModifiedTimestamp());
    }

    /**
     * @return - the result of comparison of this object with the target object
     *         which is passed as an argument to the compareTo method to perform
     *         the field comparison.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated InitiateDocumentVersionUploadRequest target)
    {
        // A null target does not throw; this object is reported as sorting before it.
        if (target == null)
        {
            return -1;
        }
        else if (target == this)
        {
            // Same reference means every field matches, so the field walk is skipped.
            return 0;
        }

        // Holds the latest field comparison. Because every nonzero result returns at once, it is
        // still 0 when the walk reaches the end.
        int result = 0;
        // The fields are read as raw Comparable so one pattern serves every type. For these String
        // fields, compareTo orders lexicographically by UTF-16 code units.
        Comparable thisDocumentCategory = this.getDocumentCategory();
        Comparable targetDocumentCategory = target.getDocumentCategory();
        // Different references mean at least one side is non-null, or the Strings are distinct
        // objects. Identical references, including both null, skip the field as a tie.
        if (thisDocumentCategory != targetDocumentCategory)
        {
            // Null sorts before any value. Example: this category null and the target's "A" gives
            // -1; the reverse gives 1.
            if (thisDocumentCategory == null)
            {
                return -1;
            }
            else if (targetDocumentCategory == null)
            {
                return 1;
            }
            // Both sides are non-null here, so compareTo cannot be handed a null. Example: "Apple"
            // against "Banana" returns a negative number, and that is returned at once.
            result = thisDocumentCategory.compareTo(targetDocumentCategory);

            if (result != 0)
            {
                return result;
            }
        }
        // Same pattern as the category: nulls first, then String order, with a tie falling through
        // to the next field.
        Comparable thisPassword = this.getPassword();
        Comparable targetPassword = target.getPassword();
        if (thisPassword != targetPassword)
        {
            if (thisPassword == null)
            {
                return -1;
            }
            else if (targetPassword == null)
            {
                return 1;
            }
            result = thisPassword.compareTo(targetPassword);

            if (result != 0)
            {
                return result;
            }
        }
        Comparable thisAuthenticationToken = this.getAuthenticationToken();
        Comparable targetAuthenticationToken = target.getAuthenticationToken();
        if (thisAuthenticationToken != targetAuthenticationToken)
        {
            if (thisAuthenticationToken == null)
            {
                return -1;
            }
            else if (targetAuthenticationToken == null)
            {
                return 1;
            }
            result = thisAuthenticationToken.compareTo(targetAuthenticationToken);

            if (result != 0)
            {
                return result;
            }
        }
        Comparable thisLockOwner = this.getLockOwner();
        Comparable targetLockOwner = target.getLockOwner();
        if (thisLockOwner != targetLockOwner)
        {
            if (thisLockOwner == null)
            {
                return -1;
            }
            else if (targetLockOwner == null)
            {
                return 1;
            }
            result = thisLockOwner.compareTo(targetLockOwner);

            if (result != 0)
            {
                return result;
            }
        }
        // The list fields follow a different pattern from the String fields, because a List is not
        // declared Comparable.
        java.util.List<String> thisExclude = this.getExclude();
        java.util.List<String> targetExclude = target.getExclude();
        if (thisExclude != targetExclude)
        {
            if (thisExclude == null)
            {
                return -1;
            }
            else if (targetExclude == null)
            {
                return 1;
            }
            // A list class that also implements Comparable is ordered by its own compareTo.
            // Otherwise the lists are checked with equals and, if unequal, ordered by their hash
            // codes.
            if (thisExclude instanceof Comparable)
            {
                result = ((Comparable) thisExclude).compareTo(targetExclude);

                if (result != 0)
                {
                    return result;
                }
            }
            else if (!thisExclude.equals(targetExclude))
            {
                // Example: ["a"] hashes to 31*1+97=128 and ["b"] to 31*1+98=129, so ["a"] sorts
                // first and -1 is returned. When the two hashes happen to be equal, this field
                // decides nothing and the walk moves on.
                int hashCode_a = thisExclude.hashCode();
                int hashCode_b = targetExclude.hashCode();
                if (hashCode_a < hashCode_b)
                {
                    return -1;
                }
                else if (hashCode_a > hashCode_b)
                {
                    return 1;
                }
            }
        }
        // From here the String pattern repeats for each remaining String field, in declaration
        // order. The first field that differs decides the result.
        Comparable thisId = this.getId();
        Comparable targetId = target.getId();
        if (thisId != targetId)
        {
            if (thisId == null)
            {
                return -1;
            }
            else if (targetId == null)
            {
                return 1;
            }
            result = thisId.compareTo(targetId);

            if (result != 0)
            {
                return result;
            }
        }
        Comparable thisParentFolderId = this.getParentFolderId();
        Comparable targetParentFolderId = target.getParentFolderId();
        if (thisParentFolderId != targetParentFolderId)
        {
            if (thisParentFolderId == null)
            {
                return -1;
            }
            else if (targetParentFolderId == null)
            {
                return 1;
            }
            result = thisParentFolderId.compareTo(targetParentFolderId);

            if (result != 0)
            {
                return result;
            }
        }
        Comparable thisName = this.getName();
        Comparable targetName = target.getName();
        if (thisName != targetName)
        {
            if (thisName == null)
            {
                return -1;
            }
            else if (targetName == null)
            {
                return 1;
            }
            result = thisName.compareTo(targetName);

            if (result != 0)
            {
                return result;
            }
        }
        Comparable thisUploadMethod = this.getUploadMethod();
        Comparable targetUploadMethod = target.getUploadMethod();
        if (thisUploadMethod != targetUploadMethod)
        {
            if (thisUploadMethod == null)
            {
                return -1;
            }
            else if (targetUploadMethod == null)
            {
                return 1;
            }
            result = thisUploadMethod.compareTo(targetUploadMethod);

            if (result != 0)
            {
                return result;
            }
        }
        // checkin has no null case: false sorts before true. When both values match, the
        // comparison moves on to documentId.
        if (!this.isCheckin() && target.isCheckin())
        {
            return -1;
        }
        else if (this.isCheckin() && !target.isCheckin())
        {
            return 1;
        }
        Comparable thisDocumentId = this.getDocumentId();
        Comparable targetDocumentId = target.getDocumentId();
        if (thisDocumentId != targetDocumentId)
        {
            if (thisDocumentId == null)
            {
                return -1;
            }
            else if (targetDocumentId == null)
            {
                return 1;
            }
            result = thisDocumentId.compareTo(targetDocumentId);

            if (result != 0)
            {
                return result;
            }
        }
        // Handled like exclude: null first, the list's own compareTo if it has one, otherwise
        // equality and then hash order.
        java.util.List<String> thisVersionProperties = this.getVersionProperties();
        java.util.List<String> targetVersionProperties = target.getVersionProperties();
        if (thisVersionProperties != targetVersionProperties)
        {
            if (thisVersionProperties == null)
            {
                return -1;
            }
            else if (targetVersionProperties == null)
            {
                return 1;
            }
            if (thisVersionProperties instanceof Comparable)
            {
                result = ((Comparable) thisVersionProperties).compareTo(targetVersionProperties);

                if (result != 0)
                {
                    return result;
                }
            }
            else if (!thisVersionProperties.equals(targetVersionProperties))
            {
                int hashCode_a = thisVersionProperties.hashCode();
                int hashCode_b = targetVersionProperties.hashCode();
                if (hashCode_a < hashCode_b)
                {
                    return -1;
                }
                else if (hashCode_a > hashCode_b)
                {
                    return 1;
                }
            }
        }
        // Back to the null-first String pattern for the hash, checkout id, name and content type
        // fields.
        Comparable thisDocumentVersionHash = this.getDocumentVersionHash();
        Comparable targetDocumentVersionHash = target.getDocumentVersionHash();
        if (thisDocumentVersionHash != targetDocumentVersionHash)
        {
            if (thisDocumentVersionHash == null)
            {
                return -1;
            }
            else if (targetDocumentVersionHash == null)
            {
                return 1;
            }
            result = thisDocumentVersionHash.compareTo(targetDocumentVersionHash);

            if (result != 0)
            {
                return result;
            }
        }
        Comparable thisCheckoutId = this.getCheckoutId();
        Comparable targetCheckoutId = target.getCheckoutId();
        if (thisCheckoutId != targetCheckoutId)
        {
            if (thisCheckoutId == null)
            {
                return -1;
            }
            else if (targetCheckoutId == null)
            {
                return 1;
            }
            result = thisCheckoutId.compareTo(targetCheckoutId);

            if (result != 0)
            {
                return result;
            }
        }
        // Date compareTo orders by epoch milliseconds, so an earlier creation time sorts first. A
        // null Date sorts before any Date.
        Comparable thisContentCreatedTimestamp = this.getContentCreatedTimestamp();
        Comparable targetContentCreatedTimestamp = target.getContentCreatedTimestamp();
        if (thisContentCreatedTimestamp != targetContentCreatedTimestamp)
        {
            if (thisContentCreatedTimestamp == null)
            {
                return -1;
            }
            else if (targetContentCreatedTimestamp == null)
            {
                return 1;
            }
            result = thisContentCreatedTimestamp.compareTo(targetContentCreatedTimestamp);

            if (result != 0)
            {
                return result;
            }
        }
        Comparable thisDocumentName = this.getDocumentName();
        Comparable targetDocumentName = target.getDocumentName();
        if (thisDocumentName != targetDocumentName)
        {
            if (thisDocumentName == null)
            {
                return -1;
            }
            else if (targetDocumentName == null)
            {
                return 1;
            }
            result = thisDocumentName.compareTo(targetDocumentName);

            if (result != 0)
            {
                return result;
            }
        }
        Comparable thisContentType = this.getContentType();
        Comparable targetContentType = target.getContentType();
        if (thisContentType != targetContentType)
        {
            if (thisContentType == null)
            {
                return -1;
            }
            else if (targetContentType == null)
            {
                return 1;
            }
            result = thisContentType.compareTo(targetContentType);

            if (result != 0)
            {
                return result;
            }
        }
        // Long compareTo orders numerically, so 2L sorts before 10L even though "10" would come
        // before "2" as text.
        Comparable thisDocumentSizeInBytes = this.getDocumentSizeInBytes();
        Comparable targetDocumentSizeInBytes = target.getDocumentSizeInBytes();
        if (thisDocumentSizeInBytes != targetDocumentSizeInBytes)
        {
            if (thisDocumentSizeInBytes == null)
            {
                return -1;
            }
            else if (targetDocumentSizeInBytes == null)
            {
                return 1;
            }
            result = thisDocumentSizeInBytes.compareTo(targetDocumentSizeInBytes);

            if (result != 0)
            {
                return result;
            }
        }
        // Last tie-breaker. If these timestamps also match, every field has tied and the method
        // falls through to return 0.
        Comparable thisContentModifiedTimestamp = this.getContentModifiedTimestamp();
        Comparable targetContentModifiedTimestamp = target.getContentModifiedTimestamp();
        if (thisContentModifiedTimestamp != targetContentModifiedTimestamp)
        {
            if (thisContentModifiedTimestamp == null)
            {
                return -1;
            }
            else if (targetContentModifiedTimestamp == null)
            {
                return 1;
            }
            result = thisContentModifiedTimestamp.compareTo(targetContentModifiedTimestamp);

            if (result != 0)
            {
                return result;
            }
        }

        // Reaching this line means no field decided the order, so the value is always 0 here.
        return result;
    }

    /**
     * A mutable staging area whose fields mirror the outer class one for one. Callers chain with*
     * calls in any order and finish with build(). Values are never validated, and lists and Dates
     * are passed on by reference.
     */
    public static class Builder
    {
        /**
         * The fields are protected rather than private, so subclasses and classes in the same
         * package can read or preset them before populate runs.
         */
        protected String documentCategory;

        protected String password;

        protected String authenticationToken;

        protected String lockOwner;

        protected java.util.List<String> exclude;

        protected String id;

        protected String parentFolderId;

        protected String name;

        protected String uploadMethod;

        /**
         * Defaults to false, so a request built without withCheckin has checkin false.
         */
        protected boolean checkin;

        protected String documentId;

        protected java.util.List<String> versionProperties;

        protected String documentVersionHash;

        protected String checkoutId;

        protected java.util.Date contentCreatedTimestamp;

        protected String documentName;

        protected String contentType;

        protected Long documentSizeInBytes;

        protected java.util.Date contentModifiedTimestamp;

        /**
         * Each with* method overwrites the staged value and returns the same builder, so a later
         * call for the same field wins. Example: withName("a").withName("b") builds with name "b".
         */
        public InitiateDocumentVersionUploadRequest.Builder withDocumentCategory(String documentCategory)
        {
            this.documentCategory = documentCategory;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withPassword(String password)
        {
            this.password = password;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withAuthenticationToken(String authenticationToken)
        {
            this.authenticationToken = authenticationToken;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withLockOwner(String lockOwner)
        {
            this.lockOwner = lockOwner;

            return this;
        }

        /**
         * The list is kept by reference, so every object built from this builder shares the same
         * list instance.
         */
        public InitiateDocumentVersionUploadRequest.Builder withExclude(java.util.List<String> exclude)
        {
            this.exclude = exclude;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withId(String id)
        {
            this.id = id;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withParentFolderId(String parentFolderId)
        {
            this.parentFolderId = parentFolderId;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withName(String name)
        {
            this.name = name;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withUploadMethod(String uploadMethod)
        {
            this.uploadMethod = uploadMethod;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withCheckin(boolean checkin)
        {
            this.checkin = checkin;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withDocumentId(String documentId)
        {
            this.documentId = documentId;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withVersionProperties(java.util.List<String> versionProperties)
        {
            this.versionProperties = versionProperties;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withDocumentVersionHash(String documentVersionHash)
        {
            this.documentVersionHash = documentVersionHash;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withCheckoutId(String checkoutId)
        {
            this.checkoutId = checkoutId;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withContentCreatedTimestamp(java.util.Date contentCreatedTimestamp)
        {
            this.contentCreatedTimestamp = contentCreatedTimestamp;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withDocumentName(String documentName)
        {
            this.documentName = documentName;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withContentType(String contentType)
        {
            this.contentType = contentType;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withDocumentSizeInBytes(Long documentSizeInBytes)
        {
            this.documentSizeInBytes = documentSizeInBytes;

            return this;
        }

        public InitiateDocumentVersionUploadRequest.Builder withContentModifiedTimestamp(java.util.Date contentModifiedTimestamp)
        {
            this.contentModifiedTimestamp = contentModifiedTimestamp;

            return this;
        }

        /**
         * Copies every staged field, including nulls, through the outer setters. Called on an
         * existing object, it therefore replaces all of that object's values, not just the ones
         * set on the builder.
         */
        public void populate(InitiateDocumentVersionUploadRequest object)
        {
            object.setDocumentCategory(this.documentCategory);

            object.setPassword(this.password);

            object.setAuthenticationToken(this.authenticationToken);

            object.setLockOwner(this.lockOwner);

            object.setExclude(this.exclude);

            object.setId(this.id);

            object.setParentFolderId(this.parentFolderId);

            object.setName(this.name);

            object.setUploadMethod(this.uploadMethod);

            object.setCheckin(this.checkin);

            object.setDocumentId(this.documentId);

            object.setVersionProperties(this.versionProperties);

            object.setDocumentVersionHash(this.documentVersionHash);

            object.setCheckoutId(this.checkoutId);

            object.setContentCreatedTimestamp(this.contentCreatedTimestamp);

            object.setDocumentName(this.documentName);

            object.setContentType(this.contentType);

            object.setDocumentSizeInBytes(this.documentSizeInBytes);

            object.setContentModifiedTimestamp(this.contentModifiedTimestamp);
        }

        /**
         * The builder's state is left unchanged. Calling build twice gives two distinct objects
         * that are equal under equals and share the same list and Date references.
         */
        public InitiateDocumentVersionUploadRequest build()
        {
            InitiateDocumentVersionUploadRequest object = new InitiateDocumentVersionUploadRequest();

            // populate runs on a freshly constructed object, so nothing left over from earlier
            // state can survive into the result.
            this.populate(object);

            return object;
        }
    }
}
