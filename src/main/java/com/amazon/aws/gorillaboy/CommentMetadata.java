/*
 * Holds metadata for one comment in a mutable bean of twelve fields, the same as Comment's minus
 * status plus a totalByUser count, filled through setters or through a fluent Builder whose
 * populate copies every field across. equals, hashCode and compareTo walk the fields in one shared
 * order that starts with text and createdTimestamp, so equal objects hash alike. compareTo puts
 * null before non-null at each field and returns the first nonzero member result. Values and
 * references are stored as given, with no validation.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * Metadata about a comment.
 */
public class CommentMetadata implements Comparable<CommentMetadata>
{
    /**
     * Arrays.hashCode over a one-element array gives 31 plus the hash of the class name string,
     * and this value leads every hashCode.
     */
    static private final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CommentMetadata");
    private String commentId;
    /**
     * Described as draft, published or deleted, but the setter takes any string or null.
     */
    private String commentStatus;
    private User contributor;
    /**
     * Kept apart from createdTimestamp; setting either never updates the other.
     */
    private String created;
    /**
     * Holds the caller's Date object, so later changes to that Date shift this object's equality,
     * hash and ordering.
     */
    private Date createdTimestamp;
    private String parentId;
    private String recipientId;
    private ResolutionInfo resolutionInfo;
    private String text;
    private String threadId;
    /**
     * Boxed so it can be null; compareTo orders it numerically and ranks null first.
     */
    private Integer totalByUser;
    private String visibility;
    
    /**
     * Compares text, createdTimestamp, commentStatus, totalByUser, threadId, commentId,
     * resolutionInfo, created, parentId, visibility, contributor, recipientId in that order and
     * returns the first nonzero result. A null argument yields -1 and the same instance yields 0.
     * Example: two objects with equal text but this.createdTimestamp null and the other's set give
     * -1 before any later field is read.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final CommentMetadata that)
    {
        if (that == null)
            return -1;
        else if (that == this)
            return 0;

        // Compare (nullable) member 0.
        Comparable _member0 = this.getText();
        // Text leads the ordering, so objects sort by their comment text before anything else.
        Comparable _cmember0 = that.getText();
        // Identical references, both null included, skip the member compareTo; otherwise a null
        // side decides the result at once.
        if (_member0 != _cmember0)
        {
            if (_member0 == null)
                return -1;
            else if (_cmember0 == null)
                return 1;
            else
            {
                // Zero moves on to the next field; any other value is returned unchanged.
                int _localresult = _member0.compareTo(_cmember0);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 1.
        Comparable _member1 = this.getCreatedTimestamp();
        Comparable _cmember1 = that.getCreatedTimestamp();
        if (_member1 != _cmember1)
        {
            if (_member1 == null)
                return -1;
            else if (_cmember1 == null)
                return 1;
            else
            {
                // Dates compare by milliseconds, so the earlier one ranks first.
                int _localresult = _member1.compareTo(_cmember1);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 2.
        Comparable _member2 = this.getCommentStatus();
        Comparable _cmember2 = that.getCommentStatus();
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
        Comparable _member3 = this.getTotalByUser();
        // Compared as numbers: 3 against 12 is negative, whereas the strings "3" and "12" would
        // order the other way.
        Comparable _cmember3 = that.getTotalByUser();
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
        Comparable _member4 = this.getThreadId();
        Comparable _cmember4 = that.getThreadId();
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
        Comparable _member5 = this.getCommentId();
        Comparable _cmember5 = that.getCommentId();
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
        Comparable _member6 = this.getResolutionInfo();
        // Assigning ResolutionInfo to Comparable without a cast compiles only if ResolutionInfo
        // implements Comparable.
        Comparable _cmember6 = that.getResolutionInfo();
        if (_member6 != _cmember6)
        {
            if (_member6 == null)
                return -1;
            else if (_cmember6 == null)
                return 1;
            else
            {
                int _localresult = _member6.compareTo(_cmember6);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 7.
        Comparable _member7 = this.getCreated();
        Comparable _cmember7 = that.getCreated();
        if (_member7 != _cmember7)
        {
            if (_member7 == null)
                return -1;
            else if (_cmember7 == null)
                return 1;
            else
            {
                // created is compared as plain text, so its order follows characters rather than
                // time.
                int _localresult = _member7.compareTo(_cmember7);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 8.
        Comparable _member8 = this.getParentId();
        Comparable _cmember8 = that.getParentId();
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
        Comparable _member9 = this.getVisibility();
        Comparable _cmember9 = that.getVisibility();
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
        Comparable _member10 = this.getContributor();
        // The uncast assignment likewise requires User to implement Comparable.
        Comparable _cmember10 = that.getContributor();
        if (_member10 != _cmember10)
        {
            if (_member10 == null)
                return -1;
            else if (_cmember10 == null)
                return 1;
            else
            {
                int _localresult = _member10.compareTo(_cmember10);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Compare (nullable) member 11.
        Comparable _member11 = this.getRecipientId();
        Comparable _cmember11 = that.getRecipientId();
        if (_member11 != _cmember11)
        {
            if (_member11 == null)
                return -1;
            else if (_cmember11 == null)
                return 1;
            else
            {
                // recipientId is the last tie-breaker; zero here means every field compared equal.
                int _localresult = _member11.compareTo(_cmember11);
                if (_localresult != 0)
                    return _localresult;
            }
        }

        // Clearly, the objects are the same.
        return 0;
    }

    /**
     * Returns a new Builder whose fields are all null.
     */
    public static Builder builder()
    {
        return new Builder();
    }

    
    /* Internal helper for comparing objects. */
    static private boolean internalEqualityCheck(final Object object1, final Object object2)
    {
        // Same-reference pairs, including two nulls, are equal; otherwise the first argument's
        // equals decides, and a null first argument against a non-null one is unequal.
        return (object1 == object2)
            || ((object1 != null) && (object1.equals(object2)));
    }

    /* Internal helper: provide for reliable computation of hash codes. */
    static private int internalHashCodeCompute(Object... values)
    {
        // Starts at 1 and, per element, multiplies by 31 then adds its hash, with 0 for null;
        // hashes 4 and 5 give (31*1+4)*31+5 = 1090.
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(final Object o)
    {
        // A null or non-CommentMetadata argument fails instanceof and returns false; otherwise the
        // fields are compared null-safely in compareTo's order and the first mismatch ends the
        // check.
        return (o instanceof com.amazon.aws.gorillaboy.CommentMetadata)
                    && internalEqualityCheck(this.getText(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getText())
                    && internalEqualityCheck(this.getCreatedTimestamp(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getCreatedTimestamp())
                    && internalEqualityCheck(this.getCommentStatus(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getCommentStatus())
                    && internalEqualityCheck(this.getTotalByUser(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getTotalByUser())
                    && internalEqualityCheck(this.getThreadId(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getThreadId())
                    && internalEqualityCheck(this.getCommentId(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getCommentId())
                    && internalEqualityCheck(this.getResolutionInfo(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getResolutionInfo())
                    && internalEqualityCheck(this.getCreated(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getCreated())
                    && internalEqualityCheck(this.getParentId(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getParentId())
                    && internalEqualityCheck(this.getVisibility(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getVisibility())
                    && internalEqualityCheck(this.getContributor(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getContributor())
                    && internalEqualityCheck(this.getRecipientId(), ((com.amazon.aws.gorillaboy.CommentMetadata)o).getRecipientId());
    }
    
    /**
     * The unique identifier of the comment.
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
        // Hands out the stored Date itself, so mutating it changes this object.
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
     * The total number of comments by the user.
     * 
     */
    public Integer getTotalByUser()
    {
        // May be null, since the field is a boxed Integer with no default.
        return totalByUser;
    }
    
    /**
     * The visibility of the comment.
     * 
     */
    public String getVisibility()
    {
        return visibility;
    }

    @Override
    public int hashCode()
    {
        // Hashes the class-name value and then the twelve fields in equals order; a null field
        // contributes 0.
        return internalHashCodeCompute(classNameHashCode, this.getText(), this.getCreatedTimestamp(), this.getCommentStatus(), this.getTotalByUser(), this.getThreadId(), this.getCommentId(), this.getResolutionInfo(), this.getCreated(), this.getParentId(), this.getVisibility(), this.getContributor(), this.getRecipientId());
    }
    
    /**
     * The unique identifier of the comment.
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
        // Stored unchecked; no comparison with CommentStatusType is made.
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
        // Sets the text form only; createdTimestamp keeps its value.
        this.created = created;
    }
    
    /**
     * When the comment was created.
     * 
     */
    public void setCreatedTimestamp(final Date createdTimestamp)
    {
        // The reference is kept, not copied.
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
     * The total number of comments by the user.
     * 
     */
    public void setTotalByUser(final Integer totalByUser)
    {
        // Any Integer, negative or null included, is stored as given.
        this.totalByUser = totalByUser;
    }
    
    /**
     * The visibility of the comment.
     * 
     */
    public void setVisibility(final String visibility)
    {
        // Not checked against CommentVisibilityType.
        this.visibility = visibility;
    }

    /**
     * Used to construct instances of: com.amazon.aws.gorillaboy.CommentMetadata
     */
    static public class Builder
    {
        /**
         * Each field starts null and keeps the value from the latest with-call; build and populate
         * read them.
         */
        protected String commentId;
        protected String commentStatus;
        protected User contributor;
        protected String created;
        protected Date createdTimestamp;
        protected String parentId;
        protected String recipientId;
        protected ResolutionInfo resolutionInfo;
        protected String text;
        protected String threadId;
        protected Integer totalByUser;
        protected String visibility;

        /**
         * Each call makes a new CommentMetadata, so one builder can yield several objects that
         * share the User, ResolutionInfo and Date references it holds.
         */
        public com.amazon.aws.gorillaboy.CommentMetadata build()
        {
            final CommentMetadata __result = new CommentMetadata();
            // populate fills the new instance, so every field of the result comes from this
            // builder.
            populate(__result);
            return __result;
        }
        
        /**
        * Populates the instance of: CommentMetadata.
        */
        public void populate(CommentMetadata __instance)
        {
            // All twelve fields are written, unset ones as null, so populating an existing
            // instance wipes any value the builder does not hold.
            __instance.setText(this.text);
            __instance.setCreatedTimestamp(this.createdTimestamp);
            __instance.setCommentStatus(this.commentStatus);
            __instance.setTotalByUser(this.totalByUser);
            __instance.setThreadId(this.threadId);
            __instance.setCommentId(this.commentId);
            __instance.setResolutionInfo(this.resolutionInfo);
            __instance.setCreated(this.created);
            __instance.setParentId(this.parentId);
            __instance.setVisibility(this.visibility);
            __instance.setContributor(this.contributor);
            __instance.setRecipientId(this.recipientId);
        }

        /**
        * The unique identifier of the comment.
        */
        public Builder withCommentId(final String commentId)
        {
            // Returns this for chaining; a later call replaces the earlier value.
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
            // Only the text form is set here; the Date needs withCreatedTimestamp.
            this.created = created;
            return this;
        }

        /**
        * When the comment was created.
        */
        public Builder withCreatedTimestamp(final Date createdTimestamp)
        {
            // Stores the Date reference, which build hands unchanged to each instance it creates.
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
        * The total number of comments by the user.
        */
        public Builder withTotalByUser(final Integer totalByUser)
        {
            // Accepts null, leaving totalByUser null on the built object.
            this.totalByUser = totalByUser;
            return this;
        }

        /**
        * The visibility of the comment.
        */
        public Builder withVisibility(final String visibility)
        {
            // Like the other with-methods, it only records the value until build or populate runs.
            this.visibility = visibility;
            return this;
        }

  }
}
