/*
 * Holds one comment's twelve fields in a mutable bean, either filled through its setters or built
 * by a fluent Builder whose populate copies every field across through those setters. equals,
 * hashCode and compareTo all walk the same twelve fields in the same order, so two comments that
 * are equal also hash alike. compareTo ranks field by field, puts null before non-null, and stops
 * at the first difference. Setters store whatever they are given, nulls and object references
 * included, with no checks and no copying.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * The contents of a comment.
 */
public class Comment implements Comparable<Comment>
{
    /**
     * Mixes the class name into every hash as its first element; Arrays.hashCode of a one-element
     * array is 31 plus that element's hash, so this is 31 plus the hash of the name string.
     */
    static private final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Comment");
    private String commentId;
    /**
     * The CommentStatusType constants name the expected values, but the setter accepts any string
     * or null, and nothing ties this field to status below.
     */
    private String commentStatus;
    private User contributor;
    /**
     * Text form of the creation time; no code keeps it in step with createdTimestamp, so the two
     * can disagree.
     */
    private String created;
    /**
     * The setter keeps the caller's Date object, so mutating that Date later changes this
     * comment's equality, hash and ordering.
     */
    private Date createdTimestamp;
    private String parentId;
    private String recipientId;
    private ResolutionInfo resolutionInfo;
    private String status;
    private String text;
    private String threadId;
    /**
     * CommentVisibilityType names the expected values, yet any string or null is stored as given.
     */
    private String visibility;
    
    /**
     * Returns the first nonzero comparison in this order: contributor, resolutionInfo, visibility,
     * threadId, recipientId, parentId, created, commentStatus, commentId, text, createdTimestamp,
     * status. A null argument gives -1, so a non-null comment sorts ahead of null, and the same
     * instance gives 0. Example: with equal contributors, if this.resolutionInfo is null and that
     * one's is set, the result is -1 whatever the later fields hold.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final Comment that)
    {
        if (that == null)
            return -1;
        else if (that == this)
            return 0;

        // Compare (nullable) member 0.
        Comparable _member0 = this.getContributor();
        // User is assigned to Comparable without a cast, which compiles only if User implements
        // Comparable.
        Comparable _cmember0 = that.getContributor();
        // Equal references, including both null, skip compareTo and move on; otherwise a null
        // member ranks below any non-null one.
        if (_member0 != _cmember0)
        {
            if (_member0 == null)
                return -1;
            else if (_cmember0 == null)
                return 1;
            else
            {
                // Only a nonzero result ends the walk; zero falls through to the next field.
                int _localresult = _member0.compareTo(_cmember0);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 1.
        Comparable _member1 = this.getResolutionInfo();
        // ResolutionInfo is likewise assigned to Comparable with no cast, so it must implement
        // Comparable.
        Comparable _cmember1 = that.getResolutionInfo();
        if (_member1 != _cmember1)
        {
            if (_member1 == null)
                return -1;
            else if (_cmember1 == null)
                return 1;
            else
            {
                int _localresult = _member1.compareTo(_cmember1);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 2.
        Comparable _member2 = this.getVisibility();
        Comparable _cmember2 = that.getVisibility();
        if (_member2 != _cmember2)
        {
            if (_member2 == null)
                return -1;
            else if (_cmember2 == null)
                return 1;
            else
            {
                int _localresult = _member2.compareTo(_cmember2);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 3.
        Comparable _member3 = this.getThreadId();
        Comparable _cmember3 = that.getThreadId();
        if (_member3 != _cmember3)
        {
            if (_member3 == null)
                return -1;
            else if (_cmember3 == null)
                return 1;
            else
            {
                int _localresult = _member3.compareTo(_cmember3);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 4.
        Comparable _member4 = this.getRecipientId();
        Comparable _cmember4 = that.getRecipientId();
        if (_member4 != _cmember4)
        {
            if (_member4 == null)
                return -1;
            else if (_cmember4 == null)
                return 1;
            else
            {
                int _localresult = _member4.compareTo(_cmember4);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 5.
        Comparable _member5 = this.getParentId();
        Comparable _cmember5 = that.getParentId();
        if (_member5 != _cmember5)
        {
            if (_member5 == null)
                return -1;
            else if (_cmember5 == null)
                return 1;
            else
            {
                int _localresult = _member5.compareTo(_cmember5);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 6.
        Comparable _member6 = this.getCreated();
        Comparable _cmember6 = that.getCreated();
        if (_member6 != _cmember6)
        {
            if (_member6 == null)
                return -1;
            else if (_cmember6 == null)
                return 1;
            else
            {
                // created is a String, so it orders lexically by character, not by the time it
                // describes.
                int _localresult = _member6.compareTo(_cmember6);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 7.
        Comparable _member7 = this.getCommentStatus();
        Comparable _cmember7 = that.getCommentStatus();
        if (_member7 != _cmember7)
        {
            if (_member7 == null)
                return -1;
            else if (_cmember7 == null)
                return 1;
            else
            {
                int _localresult = _member7.compareTo(_cmember7);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 8.
        Comparable _member8 = this.getCommentId();
        Comparable _cmember8 = that.getCommentId();
        if (_member8 != _cmember8)
        {
            if (_member8 == null)
                return -1;
            else if (_cmember8 == null)
                return 1;
            else
            {
                int _localresult = _member8.compareTo(_cmember8);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 9.
        Comparable _member9 = this.getText();
        Comparable _cmember9 = that.getText();
        if (_member9 != _cmember9)
        {
            if (_member9 == null)
                return -1;
            else if (_cmember9 == null)
                return 1;
            else
            {
                int _localresult = _member9.compareTo(_cmember9);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 10.
        Comparable _member10 = this.getCreatedTimestamp();
        Comparable _cmember10 = that.getCreatedTimestamp();
        if (_member10 != _cmember10)
        {
            if (_member10 == null)
                return -1;
            else if (_cmember10 == null)
                return 1;
            else
            {
                // Dates compare by their millisecond values, so an earlier timestamp gives a
                // negative result.
                int _localresult = _member10.compareTo(_cmember10);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 11.
        Comparable _member11 = this.getStatus();
        Comparable _cmember11 = that.getStatus();
        if (_member11 != _cmember11)
        {
            if (_member11 == null)
                return -1;
            else if (_cmember11 == null)
                return 1;
            else
            {
                // status is the final tie-breaker; if it also compares as zero, every field did
                // and the method returns 0.
                int _localresult = _member11.compareTo(_cmember11);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Clearly, the objects are the same.
        return 0;
    }

    /**
     * Each call hands back a new Builder with every field null.
     */
    public static Builder builder()
    {
        return new Builder();
    }

    
    /* Internal helper for comparing objects. */
    static private boolean internalEqualityCheck(final Object object1, final Object object2)
    {
        // True when both are the same reference, which includes both null; otherwise the first
        // argument's equals decides, and a null first argument against a non-null second gives
        // false.
        return (object1 == object2)
            || ((object1 != null) && (object1.equals(object2)));
    }

    /* Internal helper: provide for reliable computation of hash codes. */
    static private int internalHashCodeCompute(Object... values)
    {
        // Arrays.hashCode starts at 1, then for each element multiplies by 31 and adds the
        // element's hash, using 0 for null; values hashing to 2 and 3 give (31*1+2)*31+3 = 1026.
        return Arrays.hashCode(values);
    }

    /**
     * Any Comment passes the instanceof test, subclass instances included, while a null argument
     * fails it and yields false; the twelve fields are then compared null-safely in compareTo's
     * order, stopping at the first mismatch.
     */
    @Override
    public boolean equals(final Object o)
    {
        return (o instanceof com.amazon.aws.gorillaboy.Comment)
                    && internalEqualityCheck(this.getContributor(), ((com.amazon.aws.gorillaboy.Comment)o).getContributor())
                    && internalEqualityCheck(this.getResolutionInfo(), ((com.amazon.aws.gorillaboy.Comment)o).getResolutionInfo())
                    && internalEqualityCheck(this.getVisibility(), ((com.amazon.aws.gorillaboy.Comment)o).getVisibility())
                    && internalEqualityCheck(this.getThreadId(), ((com.amazon.aws.gorillaboy.Comment)o).getThreadId())
                    && internalEqualityCheck(this.getRecipientId(), ((com.amazon.aws.gorillaboy.Comment)o).getRecipientId())
                    && internalEqualityCheck(this.getParentId(), ((com.amazon.aws.gorillaboy.Comment)o).getParentId())
                    && internalEqualityCheck(this.getCreated(), ((com.amazon.aws.gorillaboy.Comment)o).getCreated())
                    && internalEqualityCheck(this.getCommentStatus(), ((com.amazon.aws.gorillaboy.Comment)o).getCommentStatus())
                    && internalEqualityCheck(this.getCommentId(), ((com.amazon.aws.gorillaboy.Comment)o).getCommentId())
                    && internalEqualityCheck(this.getText(), ((com.amazon.aws.gorillaboy.Comment)o).getText())
                    && internalEqualityCheck(this.getCreatedTimestamp(), ((com.amazon.aws.gorillaboy.Comment)o).getCreatedTimestamp())
                    && internalEqualityCheck(this.getStatus(), ((com.amazon.aws.gorillaboy.Comment)o).getStatus());
    }
    
    /**
     * The unique identifier of the comment
     * 
     */
    public String getCommentId()
    {
        return commentId;
    }
    
    /**
     * The current status of the comment: draft, published, or deleted.
     * 
     */
    public String getCommentStatus()
    {
        return commentStatus;
    }
    
    /**
     * Details about the person who created the comment.
     * 
     */
    public User getContributor()
    {
        return contributor;
    }
    
    /**
     * When the comment was created, as text.
     * 
     */
    @Deprecated
    public String getCreated()
    {
        return created;
    }
    
    /**
     * When the comment was created.
     * 
     */
    public Date getCreatedTimestamp()
    {
        // Returns the stored Date itself, so a caller that mutates it alters this comment.
        return createdTimestamp;
    }
    
    /**
     * The identifier of the parent comment.
     * 
     */
    public String getParentId()
    {
        return parentId;
    }
    
    /**
     * The identifier of the recipient.
     * 
     */
    public String getRecipientId()
    {
        return recipientId;
    }
    
    /**
     * Information about how the comment was resolved.
     * 
     */
    public ResolutionInfo getResolutionInfo()
    {
        return resolutionInfo;
    }
    
    /**
     * The status of the comment.
     * 
     */
    public String getStatus()
    {
        return status;
    }
    
    /**
     * The text value of the comment.
     * 
     */
    public String getText()
    {
        return text;
    }
    
    /**
     * The identifier of the thread.
     * 
     */
    public String getThreadId()
    {
        return threadId;
    }
    
    /**
     * The visibility of the comment.
     * 
     */
    public String getVisibility()
    {
        return visibility;
    }

    /**
     * Hashes the class-name value followed by the twelve fields in equals order; a null field adds
     * 0, so a comment whose fields are all null still gets a fixed hash derived from
     * classNameHashCode.
     */
    @Override
    public int hashCode()
    {
        return internalHashCodeCompute(classNameHashCode, this.getContributor(), this.getResolutionInfo(), this.getVisibility(), this.getThreadId(), this.getRecipientId(), this.getParentId(), this.getCreated(), this.getCommentStatus(), this.getCommentId(), this.getText(), this.getCreatedTimestamp(), this.getStatus());
    }
    
    /**
     * The unique identifier of the comment
     * 
     */
    public void setCommentId(final String commentId)
    {
        this.commentId = commentId;
    }
    
    /**
     * The current status of the comment: draft, published, or deleted.
     * 
     */
    public void setCommentStatus(final String commentStatus)
    {
        // Stores the value unchecked; it is not compared against CommentStatusType.
        this.commentStatus = commentStatus;
    }
    
    /**
     * Details about the person who created the comment.
     * 
     */
    public void setContributor(final User contributor)
    {
        this.contributor = contributor;
    }
    
    /**
     * When the comment was created, as text.
     * 
     */
    @Deprecated
    public void setCreated(final String created)
    {
        // Sets only the text form; createdTimestamp is left unchanged.
        this.created = created;
    }
    
    /**
     * When the comment was created.
     * 
     */
    public void setCreatedTimestamp(final Date createdTimestamp)
    {
        // Keeps the given Date reference rather than a copy.
        this.createdTimestamp = createdTimestamp;
    }
    
    /**
     * The identifier of the parent comment.
     * 
     */
    public void setParentId(final String parentId)
    {
        this.parentId = parentId;
    }
    
    /**
     * The identifier of the recipient.
     * 
     */
    public void setRecipientId(final String recipientId)
    {
        this.recipientId = recipientId;
    }
    
    /**
     * Information about how the comment was resolved.
     * 
     */
    public void setResolutionInfo(final ResolutionInfo resolutionInfo)
    {
        this.resolutionInfo = resolutionInfo;
    }
    
    /**
     * The status of the comment.
     * 
     */
    public void setStatus(final String status)
    {
        // Independent of commentStatus; setting one leaves the other as it was.
        this.status = status;
    }
    
    /**
     * The text value of the comment.
     * 
     */
    public void setText(final String text)
    {
        this.text = text;
    }
    
    /**
     * The identifier of the thread.
     * 
     */
    public void setThreadId(final String threadId)
    {
        this.threadId = threadId;
    }
    
    /**
     * The visibility of the comment.
     * 
     */
    public void setVisibility(final String visibility)
    {
        // Any string or null is accepted, not only the CommentVisibilityType values.
        this.visibility = visibility;
    }

    /**
     * Used to construct instances of: com.amazon.aws.gorillaboy.Comment
     */
    static public class Builder
    {
        /**
         * Each field starts null and holds whatever its with-method last set; build and populate
         * read them from here.
         */
        protected String commentId;
        protected String commentStatus;
        protected User contributor;
        protected String created;
        protected Date createdTimestamp;
        protected String parentId;
        protected String recipientId;
        protected ResolutionInfo resolutionInfo;
        protected String status;
        protected String text;
        protected String threadId;
        protected String visibility;

        /**
         * Creates a new Comment on every call, so one Builder can produce several instances, which
         * then share any User, ResolutionInfo or Date objects the builder holds.
         */
        public com.amazon.aws.gorillaboy.Comment build()
        {
            final Comment __result = new Comment();
            // populate runs on the fresh instance, so every field of the result comes from this
            // builder.
            populate(__result);
            return __result;
        }
        
        /**
        * Populates the instance of: Comment.
        */
        public void populate(Comment __instance)
        {
            // Every field is written, including those never set on the builder, so populating an
            // existing Comment overwrites all twelve fields, nulls included.
            __instance.setContributor(this.contributor);
            __instance.setResolutionInfo(this.resolutionInfo);
            __instance.setVisibility(this.visibility);
            __instance.setThreadId(this.threadId);
            __instance.setRecipientId(this.recipientId);
            __instance.setParentId(this.parentId);
            __instance.setCreated(this.created);
            __instance.setCommentStatus(this.commentStatus);
            __instance.setCommentId(this.commentId);
            __instance.setText(this.text);
            __instance.setCreatedTimestamp(this.createdTimestamp);
            __instance.setStatus(this.status);
        }

        /**
        * The unique identifier of the comment
        */
        public Builder withCommentId(final String commentId)
        {
            // Returns this so calls can be chained; calling it again replaces the earlier value.
            this.commentId = commentId;
            return this;
        }

        /**
        * The current status of the comment: draft, published, or deleted.
        */
        public Builder withCommentStatus(final String commentStatus)
        {
            this.commentStatus = commentStatus;
            return this;
        }

        /**
        * Details about the person who created the comment.
        */
        public Builder withContributor(final User contributor)
        {
            this.contributor = contributor;
            return this;
        }

        /**
        * When the comment was created, as text.
        */
        @Deprecated
        public Builder withCreated(final String created)
        {
            // Sets only the text form; withCreatedTimestamp must be called separately to set the
            // Date.
            this.created = created;
            return this;
        }

        /**
        * When the comment was created.
        */
        public Builder withCreatedTimestamp(final Date createdTimestamp)
        {
            // The builder stores the Date reference, and build passes that same object to every
            // Comment it makes.
            this.createdTimestamp = createdTimestamp;
            return this;
        }

        /**
        * The identifier of the parent comment.
        */
        public Builder withParentId(final String parentId)
        {
            this.parentId = parentId;
            return this;
        }

        /**
        * The identifier of the recipient.
        */
        public Builder withRecipientId(final String recipientId)
        {
            this.recipientId = recipientId;
            return this;
        }

        /**
        * Information about how the comment was resolved.
        */
        public Builder withResolutionInfo(final ResolutionInfo resolutionInfo)
        {
            this.resolutionInfo = resolutionInfo;
            return this;
        }

        /**
        * The status of the comment.
        */
        public Builder withStatus(final String status)
        {
            this.status = status;
            return this;
        }

        /**
        * The text value of the comment.
        */
        public Builder withText(final String text)
        {
            this.text = text;
            return this;
        }

        /**
        * The identifier of the thread.
        */
        public Builder withThreadId(final String threadId)
        {
            this.threadId = threadId;
            return this;
        }

        /**
        * The visibility of the comment.
        */
        public Builder withVisibility(final String visibility)
        {
            // Like the other with-methods, it only records the value; nothing reaches a Comment
            // until build or populate.
            this.visibility = visibility;
            return this;
        }

  }
}
