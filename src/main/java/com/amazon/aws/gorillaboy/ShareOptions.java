package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Share settings holding a visibility string and e-mail options. Ordering and equality check
 * visibility before email.
 */
public class ShareOptions implements Comparable<ShareOptions> {
    /**
     * This is 31 plus the String hash of the class name; it separates this type's hash from other
     * types with equal fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ShareOptions");

    private EmailOption email;

    private String visibility;

    /**
     * Compares field by field; a null field sorts before a non-null one.
     *
     * @param objectToCompare Object to compare against this object. Can be null. */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final ShareOptions objectToCompare) {
        // A null argument sorts after this object.
        if (objectToCompare == null) {
            return -1;
        }

        if (objectToCompare == this) {
            return 0;
        }

        // Visibility decides first; email is consulted only on a tie.
        Comparable firstObject = this.getVisibility();
        Comparable secondObject = objectToCompare.getVisibility();
        // Same reference, or both null, moves on without comparing.
        if (firstObject != secondObject) {
            // A null field sorts before a non-null one.
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }

        // Holding email in a Comparable variable requires EmailOption to implement Comparable, so
        // its own compareTo decides the order.
        firstObject = this.getEmail();
        secondObject = objectToCompare.getEmail();
        if (firstObject != secondObject) {
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            // The ordering inside EmailOption comes entirely from that type's compareTo.
            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }
        return 0;
    }

    /**
     * Returns a new Builder instance.
     *
     * @return Builder object which constructs the ShareOptions object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     *
     * @param o1 Object to compare against o2
     * @param o2 Object to compare against o1 and determine if equal to o1.
     * @return true, if o1 and o2 are equal.
     */
    private static boolean internalEqualityCheck(Object o1, Object o2) {
        // Two nulls are equal; a null never equals a non-null.
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    /**
     * Returns a hashCode generated from the provided Objects.
     *
     * @param o Object instances to hash together.
     * @return Integer hashcode for the provided object instances.
     */

    private static int internalHashCodeCompute(Object... o) {
        return Arrays.hashCode(o);
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and unrelated types.
        if ((obj instanceof ShareOptions) == false) {
            return false;
        }

        ShareOptions other = (ShareOptions) obj;
        // Uses the same fields as hashCode, so equal options hash alike.
        return internalEqualityCheck(this.getVisibility(), other.getVisibility())
                && internalEqualityCheck(this.getEmail(), other.getEmail());
    }

    /**
     *
     * @return EmailOption The e-mail options of the share.
     */
    public EmailOption getEmail() {
        return email;
    }

    /**
     * Gets the value of field 'visibility'.
     *
     * @return field 'visibility'
     */
    public String getVisibility() {
        return visibility;
    }

    @Override
    public int hashCode() {
        // With c as classNameHashCode, the result is ((31 + c)*31 + hash(visibility))*31 +
        // hash(email), with nulls counting as 0 and int overflow wrapping.
        return internalHashCodeCompute(classNameHashCode, getVisibility(), getEmail());
    }

    /**
     *
     * @param email The e-mail options of the share.
     */
    public void setEmail(EmailOption email) {
        this.email = email;
    }

    /**
     * Sets the value of field 'visibility'.
     *
     * @param visibility field 'visibility'
     */
    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * A Builder object that can be modified and used to build an instance of ShareOptions
     */
    public static class Builder {
        protected String visibility;

        protected EmailOption email;

        /**
         * Constructs and returns a ShareOptions object with the attributes configured on the current Builder object.
         * @return ShareOptions object configured by the current Builder.
         */
        public ShareOptions build() {
            ShareOptions object = new ShareOptions();
            populate(object);
            return object;
        }

        /**
         * Configures a ShareOptions with this Builder object.
         */
        public void populate(ShareOptions object) {
            // Unset Builder fields are written as null.
            object.setVisibility(visibility);
            object.setEmail(email);
        }

        /**
         *
         * @param email The e-mail options of the share.
         * @return This object, for method chaining.
         */
        public Builder withEmail(EmailOption email) {
            this.email = email;
            return this;
        }

        /**
         * Sets the value of field 'visibility'.
         *
         * @param visibility field 'visibility'
         * @return This object, for method chaining.
         */
        public Builder withVisibility(String visibility) {
            this.visibility = visibility;
            return this;
        }
    }
}
