package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Mutable value type. equals, hashCode and compareTo share the same two fields, so compareTo
 * returns 0 exactly when equals is true. Keep all three in step when adding a field, and don't
 * change fields of an instance held in a hash or tree collection.
 */
public class NoteInfo implements Comparable<NoteInfo> {
    
    /**
     * Computed once at class load and mixed into every hash, so other classes with the same field
     * values are unlikely to share a hash.
     */
    private final static int classNameHashCode = 
            internalHashCodeCompute("com.amazon.aws.gorillaboy.NoteInfo");
    private String lastActiveNoteId;
    private String noteFolderId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated final NoteInfo o) {
        // A null argument ranks after every instance.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        
        // noteFolderId is compared before lastActiveNoteId. For example, folder "a" with note "z"
        // sorts before folder "b" with note "a".
        final String thisNoteFolderId = getNoteFolderId();
        final String otherNoteFolderId = o.getNoteFolderId();
        // The reference check handles both-null and same-string. Otherwise a null field sorts
        // before any non-null value.
        if (thisNoteFolderId != otherNoteFolderId) {
            if (thisNoteFolderId == null) {
                return -1;
            }
            if (otherNoteFolderId == null) {
                return 1;
            }
            final int cmp0 = thisNoteFolderId.compareTo(otherNoteFolderId);
            if (cmp0 != 0) {
                return cmp0;
            }
        }
        
        final String thisLastActiveNoteId = getLastActiveNoteId();
        final String otherLastActiveNoteId = o.getLastActiveNoteId();
        if (thisLastActiveNoteId != otherLastActiveNoteId) {
            if (thisLastActiveNoteId == null) {
                return -1;
            }
            if (otherLastActiveNoteId == null) {
                return 1;
            }
            final int cmp1 = thisLastActiveNoteId.compareTo(otherLastActiveNoteId);
            if (cmp1 != 0) {
                return cmp1;
            }
        }
        // Reached only when both fields match, consistent with equals.
        return 0;
    }
    
    /**
     * Creates a builder instance that can be used to create
     * {@link NoteInfo} instances.
     * 
     * @return A builder instance that can be used to create
     * {@link NoteInfo} instances.
     */
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * null-safe equality comparison of {@code Object}s.
     * 
     * @return {@code true} if both {@code Object}s are equal or
     * both are {@code null}.
     */
    private static boolean internalEqualityCheck(Object left, Object right) {
        return (left == right || (left != null && left.equals(right)));
    }
    
    /**
     * null-safe hashCode calculation for arrays of {@code Object}s.
     * 
     * @param objs An array of {@code Object}s for which to calculate
     * a hashCode.
     * @return A hashCode calculated for the {@code Object}s where identical
     * arrays of {@code Object}s will always return an identical hashCode and this hashCode
     * might be equals to other hashCodes of other objects.
     */
    private static int internalHashCodeCompute(Object... objs) {
        // Null elements contribute 0. For two elements a and b the result is 31 * (31 + hash(a)) +
        // hash(b).
        return Arrays.hashCode(objs);
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NoteInfo)) {
            return false;
        }
        NoteInfo other = (NoteInfo)o;
        // Same fields as hashCode and compareTo. instanceof makes equals(null) false.
        return (internalEqualityCheck(getNoteFolderId(), other.getNoteFolderId()) && internalEqualityCheck(getLastActiveNoteId(), other.getLastActiveNoteId()) ? true : false);
    }
    
    /**
     * @return The ID of the last active note.
     */
    public String getLastActiveNoteId() {
        return this.lastActiveNoteId;
    }
    
    /**
     * @return The note folder ID.
     */
    public String getNoteFolderId() {
        return this.noteFolderId;
    }

    @Override
    public int hashCode() {
        // The class-name hash goes first. A null folder or note ID contributes 0.
        return internalHashCodeCompute(classNameHashCode, getNoteFolderId(), getLastActiveNoteId());
    }
    
    /**
     * @param lastActiveNoteId The ID of the last active note.
     */
    public void setLastActiveNoteId(String lastActiveNoteId) {
        this.lastActiveNoteId = lastActiveNoteId;
    }
    
    /**
     * @param noteFolderId The note folder ID.
     */
    public void setNoteFolderId(String noteFolderId) {
        this.noteFolderId = noteFolderId;
    }
    
    /**
     * Builds {@link NoteInfo} instances.
     */
    public static class Builder {
        
        /**
         * Both start null, and unset ones stay null in the built instance.
         */
        protected String noteFolderId;
        protected String lastActiveNoteId;
        
        /**
         * @return The built instance of {@link NoteInfo}.
         */
        public NoteInfo build() {
            NoteInfo instance = new NoteInfo();
            // populate writes both fields, including nulls, so it overwrites any values already on
            // an instance.
            populate(instance);
            return instance;
        }
        
        /**
         * Populates the fields of {@link NoteInfo} with the
         * values given to this {@link NoteInfo.Builder} instance.
         * 
         * @param instance The {@link NoteInfo} instance for which to
         * populate its fields.
         */
        public void populate(NoteInfo instance) {
            instance.setNoteFolderId(this.noteFolderId);
            instance.setLastActiveNoteId(this.lastActiveNoteId);
        }
        
        /**
         * @param lastActiveNoteId The ID of the last active note.
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withLastActiveNoteId(String lastActiveNoteId) {
            this.lastActiveNoteId = lastActiveNoteId;
            return this;
        }
        
        /**
         * @param noteFolderId The note folder ID.
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withNoteFolderId(String noteFolderId) {
            this.noteFolderId = noteFolderId;
            return this;
        }
        
    }
}
