package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Represents transfer request information for a specific user
 */
public class OwnershipTransferInfo implements Comparable<OwnershipTransferInfo>
{
    /**
     * Hash seed, equal to 31 plus the hash of the class-name string. It is constant for all
     * instances.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.OwnershipTransferInfo");
    /**
     * The date on which request was made to transfer
     */
    private String date;
    /**
     * User metadata for the initiator of the transfer
     */
    private UserMetadata initiator;
    /**
     * User metadata for the new owner of the drive
     */
    private UserMetadata newOwner;
    /**
     * The status of the request for transferring ownership
     */
    private String transferStatus;

    /**
     * Orders by transferStatus, date, initiator, then newOwner, and the first field that differs
     * decides. A null field sorts before any value, while a null argument returns -1. A result of
     * 0 requires all four fields to compare equal.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated OwnershipTransferInfo other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result = 0;
        {
            // transferStatus is a plain String, so statuses order alphabetically, not by any
            // workflow sequence.
            Comparable lhsTransferStatus = getTransferStatus();
            String rhsTransferStatus = other.getTransferStatus();
            if (lhsTransferStatus != rhsTransferStatus) {
                if (lhsTransferStatus == null) {
                    return -1;
                } else {
                    if (rhsTransferStatus == null) {
                        return 1;
                    }
                    result = lhsTransferStatus.compareTo(rhsTransferStatus);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        {
            // date is a String, so it compares character by character, not as a calendar date. For
            // example, "9".compareTo("10") is '9' - '1' = 8, so "9" sorts after "10".
            Comparable lhsDate = getDate();
            String rhsDate = other.getDate();
            if (lhsDate != rhsDate) {
                if (lhsDate == null) {
                    return -1;
                } else {
                    if (rhsDate == null) {
                        return 1;
                    }
                    result = lhsDate.compareTo(rhsDate);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        {
            // Assigning UserMetadata to Comparable requires UserMetadata to implement Comparable.
            // Its compareTo decides the order of initiator here and of newOwner below.
            Comparable lhsInitiator = getInitiator();
            UserMetadata rhsInitiator = other.getInitiator();
            if (lhsInitiator != rhsInitiator) {
                if (lhsInitiator == null) {
                    return -1;
                } else {
                    if (rhsInitiator == null) {
                        return 1;
                    }
                    result = lhsInitiator.compareTo(rhsInitiator);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        {
            Comparable lhsNewOwner = getNewOwner();
            UserMetadata rhsNewOwner = other.getNewOwner();
            if (lhsNewOwner != rhsNewOwner) {
                if (lhsNewOwner == null) {
                    return -1;
                } else {
                    if (rhsNewOwner == null) {
                        return 1;
                    }
                    result = lhsNewOwner.compareTo(rhsNewOwner);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        return 0;
    }

    public static OwnershipTransferInfo.Builder builder() {
        return new OwnershipTransferInfo.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs)
                || ((lhs != null) && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OwnershipTransferInfo)) {
            return false;
        }
        OwnershipTransferInfo other = (OwnershipTransferInfo) obj;
        // initiator and newOwner are compared with UserMetadata.equals and hashed with its
        // hashCode below, so those two methods must agree for this class to behave in hashed
        // collections.
        return internalEqualityCheck(this.getTransferStatus(), other.getTransferStatus())
                && internalEqualityCheck(this.getDate(), other.getDate())
                && internalEqualityCheck(this.getInitiator(), other.getInitiator())
                && internalEqualityCheck(this.getNewOwner(), other.getNewOwner());
    }

    /**

     * @return The date on which request was made to transfer
     */
    public String getDate() {
        return this.date;
    }

    /**

     * @return User metadata for the initiator of the transfer
     */
    public UserMetadata getInitiator() {
        return this.initiator;
    }

    /**

     * @return User metadata for the new owner of the drive
     */
    public UserMetadata getNewOwner() {
        return this.newOwner;
    }

    /**

     * @return The status of the request for transferring ownership
     */
    public String getTransferStatus() {
        return this.transferStatus;
    }

    @Override
    public int hashCode() {
        // Same fields and order as equals. With all four null the result is (31 +
        // classNameHashCode) * 31^4, wrapped to int.
        return internalHashCodeCompute(classNameHashCode, this.getTransferStatus(), this.getDate(),
                this.getInitiator(), this.getNewOwner());
    }

    /**

     * @param date <p>
     *            The date on which request was made to transfer
     *            </p>
     */

    public void setDate(String date) {
        this.date = date;
    }

    /**

     * @param initiator <p>
     *            User metadata for the initiator of the transfer
     *            </p>
     */

    public void setInitiator(UserMetadata initiator) {
        // The UserMetadata is stored by reference, so later changes to it change this object's
        // equality, hash and ordering.
        this.initiator = initiator;
    }

    /**

     * @param newOwner <p>
     *            User metadata for the new owner of the drive
     *            </p>
     */

    public void setNewOwner(UserMetadata newOwner) {
        this.newOwner = newOwner;
    }

    /**

     * @param transferStatus <p>
     *            The status of the request for transferring ownership
     *            </p>
     */

    public void setTransferStatus(String transferStatus) {
        this.transferStatus = transferStatus;
    }

    public static class Builder {
        protected String date;
        protected UserMetadata initiator;
        protected UserMetadata newOwner;
        protected String transferStatus;

        /**
         * Each call creates a new object, so the Builder can be reused. The UserMetadata instances
         * are shared by reference between built objects.
         */
        public OwnershipTransferInfo build() {
            OwnershipTransferInfo ownershipTransferInfoObject = new OwnershipTransferInfo();
            this.populate(ownershipTransferInfoObject);
            return ownershipTransferInfoObject;
        }

        /**
         * Sets all four fields, including null for any never set on the builder. Existing values
         * on toBePopulated are always replaced.
         */
        public void populate(OwnershipTransferInfo toBePopulated) {
            toBePopulated.setTransferStatus(this.transferStatus);
            toBePopulated.setDate(this.date);
            toBePopulated.setInitiator(this.initiator);
            toBePopulated.setNewOwner(this.newOwner);
        }

        /**

         * @param date <p>
         *            The date on which request was made to transfer
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withDate(String date) {
            this.date = date;
            return this;
        }

        /**

         * @param initiator <p>
         *            User metadata for the initiator of the transfer
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withInitiator(UserMetadata initiator) {
            this.initiator = initiator;
            return this;
        }

        /**

         * @param newOwner <p>
         *            User metadata for the new owner of the drive
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withNewOwner(UserMetadata newOwner) {
            this.newOwner = newOwner;
            return this;
        }

        /**

         * @param transferStatus <p>
         *            The status of the request for transferring ownership
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withTransferStatus(String transferStatus) {
            this.transferStatus = transferStatus;
            return this;
        }
    }
}
