/*
 * Holds one annotation's thirteen fields (page, text, contributor, resolution info, visibility,
 * regions, type, status, creation time, parent, recipient, own identifier and thread identifier)
 * as a mutable bean, together with a fluent Builder whose build copies its values in through the
 * setters. The equals, hashCode and compareTo methods all read the fields through the getters, in
 * the same declaration order. Ordering decides on the first field whose values differ and places
 * null before any non-null value at every step. Nothing is copied on the way in or out: lists and
 * nested objects pass by reference from builder to bean to callers.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class Annotation implements Comparable<Annotation>
{

    /**
     * Computed once when the class loads by hashing the fully qualified class name string, then
     * passed as the first element of every hashCode call, so the class itself feeds into each hash
     * and not only the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Annotation");

    /**
     * Nullable Integer; compareTo looks at it before any other field, so page 3 orders before page
     * 5 whatever the texts say.
     */
    private Integer startPageNumber;
    private String text;
    private User contributor;
    private ResolutionInfo resolutionInfo;
    private String visibility;
    /**
     * Stored exactly as handed to the setter or builder; ordering uses the list's own compareTo
     * only if the runtime list type is Comparable, and otherwise falls back to hash codes.
     */
    private List<Rectangle> regions;
    private String annotationType;
    private String annotationStatus;
    /**
     * Kept as text, so ordering compares characters, not points in time.
     */
    private String created;
    private String parentId;
    private String recipientId;
    private String annotationId;
    private String threadId;

    /**
     * Walks the fields in declaration order and returns at the first pair that differs, or 0 when
     * every field ties. A null argument returns -1, putting this instance first. At each field a
     * null on this side gives -1 and a null on the other side gives 1, so nulls sort first.
     * Example: pages 3 and 5 return Integer.compareTo's negative result before text is read; with
     * both pages at 4, texts "a" and "b" decide it instead.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated Annotation that)
    {
        // Holds each field's comparison result, but any nonzero value is returned at once, so by
        // the final return it is always 0.
        int defaultResult = 0;
        if (that == null)
        {
            return -1;
        }
        else if (that == this)
        {
            return 0;
        }
        else
        {
            Comparable thisStartPageNumber = this.getStartPageNumber();
            Comparable thatStartPageNumber = that.getStartPageNumber();
            // A reference test first: the same Integer object on both sides, or two nulls, skips
            // the block and moves on to the next field.
            if (thisStartPageNumber != thatStartPageNumber)
            {
                if (thisStartPageNumber == null)
                {
                    return -1;
                }
                else if (thatStartPageNumber == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisStartPageNumber.compareTo(thatStartPageNumber)) != 0)
                {
                    return defaultResult;
                }
            }

            // Reached only when page numbers tie; String.compareTo orders by UTF-16 code unit, so
            // "B" (66) sorts before "a" (97).
            Comparable thisText = this.getText();
            Comparable thatText = that.getText();
            if (thisText != thatText)
            {
                if (thisText == null)
                {
                    return -1;
                }
                else if (thatText == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisText.compareTo(thatText)) != 0)
                {
                    return defaultResult;
                }
            }

            // Assigning a User to a Comparable variable compiles only because User is a Comparable
            // type, so User's own compareTo decides this step.
            Comparable thisContributor = this.getContributor();
            Comparable thatContributor = that.getContributor();
            if (thisContributor != thatContributor)
            {
                if (thisContributor == null)
                {
                    return -1;
                }
                else if (thatContributor == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisContributor.compareTo(thatContributor)) != 0)
                {
                    return defaultResult;
                }
            }

            // Same rule as for the contributor: ResolutionInfo's own compareTo orders this field.
            Comparable thisResolutionInfo = this.getResolutionInfo();
            Comparable thatResolutionInfo = that.getResolutionInfo();
            if (thisResolutionInfo != thatResolutionInfo)
            {
                if (thisResolutionInfo == null)
                {
                    return -1;
                }
                else if (thatResolutionInfo == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisResolutionInfo.compareTo(thatResolutionInfo)) != 0)
                {
                    return defaultResult;
                }
            }

            Comparable thisVisibility = this.getVisibility();
            Comparable thatVisibility = that.getVisibility();
            if (thisVisibility != thatVisibility)
            {
                if (thisVisibility == null)
                {
                    return -1;
                }
                else if (thatVisibility == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisVisibility.compareTo(thatVisibility)) != 0)
                {
                    return defaultResult;
                }
            }

            // The declared type is List, so the instanceof test below chooses at run time between
            // a compareTo the list class may offer and the equals-then-hash path.
            List<Rectangle> thisRegions = this.getRegions();
            List<Rectangle> thatRegions = that.getRegions();
            if (thisRegions != thatRegions)
            {
                if (thisRegions == null)
                {
                    return -1;
                }
                else if (thatRegions == null)
                {
                    return 1;
                }
                else if (thisRegions instanceof Comparable)
                {
                    // The raw cast passes the other list unchecked; the list class's compareTo
                    // decides what happens with it.
                    if ((defaultResult = ((Comparable) thisRegions).compareTo(thatRegions)) != 0)
                    {
                        return defaultResult;
                    }
                }
                else if (!thisRegions.equals(thatRegions))
                {
                    // Unequal lists are ordered by their hash codes; when the two hashes match,
                    // neither return fires and the next field decides, so such lists count as tied
                    // here.
                    int thisRegionsHash = thisRegions.hashCode();
                    int thatRegionsHash = thatRegions.hashCode();
                    if (thisRegionsHash < thatRegionsHash)
                    {
                        return -1;
                    }
                    else if (thisRegionsHash > thatRegionsHash)
                    {
                        return 1;
                    }
                }
            }

            Comparable thisAnnotationType = this.getAnnotationType();
            Comparable thatAnnotationType = that.getAnnotationType();
            if (thisAnnotationType != thatAnnotationType)
            {
                if (thisAnnotationType == null)
                {
                    return -1;
                }
                else if (thatAnnotationType == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisAnnotationType.compareTo(thatAnnotationType)) != 0)
                {
                    return defaultResult;
                }
            }

            Comparable thisAnnotationStatus = this.getAnnotationStatus();
            Comparable thatAnnotationStatus = that.getAnnotationStatus();
            if (thisAnnotationStatus != thatAnnotationStatus)
            {
                if (thisAnnotationStatus == null)
                {
                    return -1;
                }
                else if (thatAnnotationStatus == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisAnnotationStatus.compareTo(thatAnnotationStatus)) != 0)
                {
                    return defaultResult;
                }
            }

            // Compared as strings, character by character, like the other text fields that follow.
            Comparable thisCreated = this.getCreated();
            Comparable thatCreated = that.getCreated();
            if (thisCreated != thatCreated)
            {
                if (thisCreated == null)
                {
                    return -1;
                }
                else if (thatCreated == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisCreated.compareTo(thatCreated)) != 0)
                {
                    return defaultResult;
                }
            }

            Comparable thisParentId = this.getParentId();
            Comparable thatParentId = that.getParentId();
            if (thisParentId != thatParentId)
            {
                if (thisParentId == null)
                {
                    return -1;
                }
                else if (thatParentId == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisParentId.compareTo(thatParentId)) != 0)
                {
                    return defaultResult;
                }
            }

            Comparable thisRecipientId = this.getRecipientId();
            Comparable thatRecipientId = that.getRecipientId();
            if (thisRecipientId != thatRecipientId)
            {
                if (thisRecipientId == null)
                {
                    return -1;
                }
                else if (thatRecipientId == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisRecipientId.compareTo(thatRecipientId)) != 0)
                {
                    return defaultResult;
                }
            }

            Comparable thisAnnotationId = this.getAnnotationId();
            Comparable thatAnnotationId = that.getAnnotationId();
            if (thisAnnotationId != thatAnnotationId)
            {
                if (thisAnnotationId == null)
                {
                    return -1;
                }
                else if (thatAnnotationId == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisAnnotationId.compareTo(thatAnnotationId)) != 0)
                {
                    return defaultResult;
                }
            }

            Comparable thisThreadId = this.getThreadId();
            Comparable thatThreadId = that.getThreadId();
            if (thisThreadId != thatThreadId)
            {
                if (thisThreadId == null)
                {
                    return -1;
                }
                else if (thatThreadId == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisThreadId.compareTo(thatThreadId)) != 0)
                {
                    return defaultResult;
                }
            }

            // Reached only after every field tied or was skipped, so this returns 0.
            return defaultResult;
        }
    }

    /**
     * Each call gives a new, empty Builder; any field never set stays null in the built
     * Annotation.
     */
    public static Annotation.Builder builder()
    {
        return new Annotation.Builder();
    }

    /**
     * Null-safe equality: the same reference (including two nulls) is true; otherwise lhs.equals
     * decides, and a null lhs against a non-null rhs is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs)
    {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element as 31 * h + element hash, using 0 for
     * null, so the order of the arguments changes the result.
     */
    private static int internalHashCodeCompute(Object... objs)
    {
        return Arrays.hashCode(objs);
    }

    /**
     * The instanceof test makes a null argument false and lets a subclass instance compare equal.
     * Fields are checked in compareTo's order, and the chain stops at the first mismatch. Regions
     * go through List.equals, so lists that are different objects but hold equal elements in the
     * same order still match.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean defaultResult = false;
        if (!(obj instanceof Annotation))
        {
            return defaultResult;
        }
        Annotation rhs = (Annotation) obj;

        return internalEqualityCheck(this.getStartPageNumber(), rhs.getStartPageNumber())
                && internalEqualityCheck(this.getText(), rhs.getText())
                && internalEqualityCheck(this.getContributor(), rhs.getContributor())
                && internalEqualityCheck(this.getResolutionInfo(), rhs.getResolutionInfo())
                && internalEqualityCheck(this.getVisibility(), rhs.getVisibility())
                && internalEqualityCheck(this.getRegions(), rhs.getRegions())
                && internalEqualityCheck(this.getAnnotationType(), rhs.getAnnotationType())
                && internalEqualityCheck(this.getAnnotationStatus(), rhs.getAnnotationStatus())
                && internalEqualityCheck(this.getCreated(), rhs.getCreated())
                && internalEqualityCheck(this.getParentId(), rhs.getParentId())
                && internalEqualityCheck(this.getRecipientId(), rhs.getRecipientId())
                && internalEqualityCheck(this.getAnnotationId(), rhs.getAnnotationId())
                && internalEqualityCheck(this.getThreadId(), rhs.getThreadId()) ? true : defaultResult;
    }

    /**
     * @return Annotation event ID
     */
    public String getAnnotationId()
    {
        return annotationId;
    }

    /**
     * @return Status of current Annotation
     */
    public String getAnnotationStatus()
    {
        return annotationStatus;
    }

    /**
     * @return The Annotation type
     */
    public String getAnnotationType()
    {
        return annotationType;
    }

    /**
     * @return User who contributed to the text annotation
     */
    public User getContributor()
    {
        return contributor;
    }

    /**
     * @return Creation timestamp
     */
    public String getCreated()
    {
        return created;
    }

    /**
     * @return Identifier for the parent of the comment
     */
    public String getParentId()
    {
        return parentId;
    }

    /**
     * @return Identifier for the recipient of a direct message
     */
    public String getRecipientId()
    {
        return recipientId;
    }

    /**
     * <p>
     * List of regions occupied by a text selection
     * Multiple regions are needed if the text span multiple lines
     */
    public List<Rectangle> getRegions()
    {
        return regions;
    }

    /**
     * Returns the stored object itself, so changes made through it alter this annotation's
     * equality and hash.
     */
    public ResolutionInfo getResolutionInfo()
    {
        return resolutionInfo;
    }

    /**
     * @return Starting page number for the document
     */
    public Integer getStartPageNumber()
    {
        return startPageNumber;
    }

    /**
     * @return Text Annotation comment
     */
    public String getText()
    {
        return text;
    }

    /**
     * @return Identifier for thread start
     */
    public String getThreadId()
    {
        return threadId;
    }

    /**
     * @return Level of visibility for Annotation
     */
    public String getVisibility()
    {
        return visibility;
    }

    /**
     * Hashes the class-name constant and then every field, in the same order that equals uses. A
     * setter call that changes a field changes this hash, so an Annotation held as a key in a
     * hash-based collection must not be mutated while it is there.
     */
    @Override
    public int hashCode()
    {
        return internalHashCodeCompute(classNameHashCode, this.getStartPageNumber(), this.getText(), this.getContributor(), this.getResolutionInfo(), this.getVisibility(), this.getRegions(), this.getAnnotationType(), this.getAnnotationStatus(),
                this.getCreated(), this.getParentId(), this.getRecipientId(), this.getAnnotationId(),
                this.getThreadId());
    }

    /**
     * <p>
     * Annotation event ID
     * </p>
     */
    public void setAnnotationId(String annotationId)
    {
        this.annotationId = annotationId;
    }

    /**
     * <p>
     * Status of current Annotation
     * </p>
     */
    public void setAnnotationStatus(String annotationStatus)
    {
        this.annotationStatus = annotationStatus;
    }

    /**
     * <p>
     * The Annotation type
     * </p>
     */
    public void setAnnotationType(String annotationType)
    {
        this.annotationType = annotationType;
    }

    /**
     * <p>
     * User who contributed to the text annotation
     * </p>
     */
    public void setContributor(User contributor)
    {
        this.contributor = contributor;
    }

    /**
     * <p>
     * Creation timestamp
     * </p>
     */
    public void setCreated(String created)
    {
        this.created = created;
    }

    /**
     * <p>
     * Identifier for the parent of the comment
     * </p>
     */
    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    /**
     * <p>
     * Identifier for the recipient of a direct message
     * </p>
     */
    public void setRecipientId(String recipientId)
    {
        this.recipientId = recipientId;
    }

    /**
     * <p>
     * List of regions occupied by a text selection.
     * Multiple regions are needed if the text span multiple lines
     * </p>
     */
    public void setRegions(List<Rectangle> regions)
    {
        // Keeps the caller's list reference, so later edits to that list show through getRegions,
        // equals, hashCode and compareTo.
        this.regions = regions;
    }

    /**
     * <p>
     * The current resolution information for an Annotation
     * </p>
     */
    public void setResolutionInfo(ResolutionInfo resolutionInfo)
    {
        this.resolutionInfo = resolutionInfo;
    }

    /**
     * <p>
     * Source location for Annotation: page number
     * </p>
     */
    public void setStartPageNumber(Integer startPageNumber)
    {
        this.startPageNumber = startPageNumber;
    }

    /**
     * <p>
     * Annotation Text of the text annotation
     * </p>
     */
    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * <p>
     * Identifier for thread start
     * </p>
     */
    public void setThreadId(String threadId)
    {
        this.threadId = threadId;
    }

    /**
     * <p>
     * Level of visibility for an Annotation
     * </p>
     */
    public void setVisibility(String visibility)
    {
        this.visibility = visibility;
    }

    /**
     * Gathers values through with* methods that each return this for chaining. The fields are
     * protected, so a subclass builder can read or preset them before build.
     */
    public static class Builder
    {
        protected Integer startPageNumber;
        protected String text;
        protected User contributor;
        protected ResolutionInfo resolutionInfo;
        protected String visibility;
        protected List<Rectangle> regions;
        protected String annotationType;
        protected String annotationStatus;
        protected String created;
        protected String parentId;
        protected String recipientId;
        protected String annotationId;
        protected String threadId;

        /**
         * Creates a fresh Annotation and hands it to populate. Calling build twice gives two
         * distinct annotations that share the same list and nested objects.
         */
        public Annotation build()
        {
            Annotation builderResult = new Annotation();
            populate(builderResult);
            return builderResult;
        }

        /**
         * Overwrites all thirteen fields of the given annotation, writing null for any field never
         * set on this builder, so it replaces the target's values rather than merging with them. A
         * null target throws NullPointerException at the first setter.
         */
        public void populate(Annotation builderResult)
        {
            builderResult.setStartPageNumber(this.startPageNumber);
            builderResult.setText(this.text);
            builderResult.setContributor(this.contributor);
            builderResult.setResolutionInfo(this.resolutionInfo);
            builderResult.setVisibility(this.visibility);
            builderResult.setRegions(this.regions);
            builderResult.setAnnotationType(this.annotationType);
            builderResult.setAnnotationStatus(this.annotationStatus);
            builderResult.setCreated(this.created);
            builderResult.setParentId(this.parentId);
            builderResult.setRecipientId(this.recipientId);
            builderResult.setAnnotationId(this.annotationId);
            builderResult.setThreadId(this.threadId);
        }

        /**
         * <p>
         * Annotation event ID
         * </p>
         */
        public Builder withAnnotationId(String annotationId)
        {
            this.annotationId = annotationId;
            return this;
        }

        /**
         * <p>
         * Status of current Annotation
         * </p>
         */
        public Builder withAnnotationStatus(String annotationStatus)
        {
            this.annotationStatus = annotationStatus;
            return this;
        }

        /**
         * <p>
         * The Annotation type
         * </p>
         */
        public Builder withAnnotationType(String annotationType)
        {
            this.annotationType = annotationType;
            return this;
        }

        /**
         * <p>
         * User who contributed to the text annotation
         * </p>
         */
        public Builder withContributor(User contributor)
        {
            this.contributor = contributor;
            return this;
        }

        /**
         * <p>
         * Creation timestamp
         * </p>
         */
        public Builder withCreated(String created)
        {
            this.created = created;
            return this;
        }

        /**
         * <p>
         * Identifier for the parent of the comment
         * </p>
         */
        public Builder withParentId(String parentId)
        {
            this.parentId = parentId;
            return this;
        }

        /**
         * <p>
         * Identifier for the recipient of a direct message
         * </p>
         */
        public Builder withRecipientId(String recipientId)
        {
            this.recipientId = recipientId;
            return this;
        }

        /**
         * <p>
         * List of regions occupied by a text selection.
         * Multiple regions are needed if the text span multiple lines
         * </p>
         */
        public Builder withRegions(List<Rectangle> regions)
        {
            this.regions = regions;
            return this;
        }

        /**
         * <p>
         * The current resolution information for an Annotation
         * </p>
         */
        public Builder withResolutionInfo(ResolutionInfo resolutionInfo)
        {
            this.resolutionInfo = resolutionInfo;
            return this;
        }

        /**
         * <p>
         * Source location for Annotation: page number
         * </p>
         */
        public Builder withStartPageNumber(Integer startPageNumber)
        {
            this.startPageNumber = startPageNumber;
            return this;
        }

        /**
         * <p>
         * Annotation Text of the text annotation
         * </p>
         */
        public Builder withText(String text)
        {
            this.text = text;
            return this;
        }

        /**
         * <p>
         * Identifier for thread start
         * </p>
         */
        public Builder withThreadId(String threadId)
        {
            this.threadId = threadId;
            return this;
        }

        /**
         * <p>
         * Level of visibility for an Annotation
         * </p>
         */
        public Builder withVisibility(String visibility)
        {
            this.visibility = visibility;
            return this;
        }
    }
}
