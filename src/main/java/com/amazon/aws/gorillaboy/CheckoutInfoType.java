/*
 * Describes one checkout of a resource as six text fields (user id, expiry time, checkout time,
 * checkout id, lock type and reason) in a mutable bean with a chained Builder. Equality, hashing
 * and ordering all use those six fields in the same sequence, starting with the user id, so
 * objects that are equal hash alike and compare as 0. Times are held as strings, so any ordering
 * by them is textual. The checkout response type in this package wraps an instance and calls these
 * three methods.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CheckoutInfoType implements Comparable<CheckoutInfoType> {
   /**
    * Fixed once by the static block from the class name and placed first in every instance hash.
    */
   private static final int classNameHashCode;
   private String checkoutExpiryTime;
   private String checkoutGuid;
   private String checkoutTime;
   private String checkoutUserId;
   private String lockType;
   private String reason;

   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   /**
    * Varargs wrapper over Arrays.hashCode, which starts at 1 and, for each element, multiplies by
    * 31 and adds its hash, with null adding 0.
    */
   private static int internalHashCodeCompute(Object... values) {
      return Arrays.hashCode(values);
   }

   public static CheckoutInfoType.Builder builder() {
      return new CheckoutInfoType.Builder();
   }

   /**
    * A null argument returns -1 and the same instance returns 0. Otherwise fields compare in the
    * order user id, expiry time, checkout time, checkout id, lock type, reason, stopping at the
    * first difference.
    */
   @Deprecated
   public int compareTo(@Deprecated CheckoutInfoType other) {
      if(other == null) {
         return -1;
      } else if(other == this) {
         return 0;
      } else {
         String checkoutUserId = this.getCheckoutUserId();
         String otherCheckoutUserId = other.getCheckoutUserId();
         int result;
         // Same-reference strings (both null included) are skipped. A null value sorts before a
         // non-null one, and two values fall through to String.compareTo.
         if(checkoutUserId != otherCheckoutUserId) {
            if(checkoutUserId == null) {
               return -1;
            }

            if(otherCheckoutUserId == null) {
               return 1;
            }

            result = checkoutUserId.compareTo(otherCheckoutUserId);
            if(result != 0) {
               return result;
            }
         }

         // Expiry time is compared as text, so "9" sorts after "10" because '9' is greater than
         // '1'.
         String checkoutExpiryTime = this.getCheckoutExpiryTime();
         String otherCheckoutExpiryTime = other.getCheckoutExpiryTime();
         if(checkoutExpiryTime != otherCheckoutExpiryTime) {
            if(checkoutExpiryTime == null) {
               return -1;
            }

            if(otherCheckoutExpiryTime == null) {
               return 1;
            }

            result = checkoutExpiryTime.compareTo(otherCheckoutExpiryTime);
            if(result != 0) {
               return result;
            }
         }

         // Checkout time breaks ties only when user id and expiry time already match, with the
         // same null-first rule.
         String checkoutTime = this.getCheckoutTime();
         String otherCheckoutTime = other.getCheckoutTime();
         if(checkoutTime != otherCheckoutTime) {
            if(checkoutTime == null) {
               return -1;
            }

            if(otherCheckoutTime == null) {
               return 1;
            }

            result = checkoutTime.compareTo(otherCheckoutTime);
            if(result != 0) {
               return result;
            }
         }

         String checkoutGuid = this.getCheckoutGuid();
         String otherCheckoutGuid = other.getCheckoutGuid();
         if(checkoutGuid != otherCheckoutGuid) {
            if(checkoutGuid == null) {
               return -1;
            }

            if(otherCheckoutGuid == null) {
               return 1;
            }

            result = checkoutGuid.compareTo(otherCheckoutGuid);
            if(result != 0) {
               return result;
            }
         }

         String lockType = this.getLockType();
         String otherLockType = other.getLockType();
         if(lockType != otherLockType) {
            if(lockType == null) {
               return -1;
            }

            if(otherLockType == null) {
               return 1;
            }

            result = lockType.compareTo(otherLockType);
            if(result != 0) {
               return result;
            }
         }

         String reason = this.getReason();
         String otherReason = other.getReason();
         if(reason != otherReason) {
            if(reason == null) {
               return -1;
            }

            if(otherReason == null) {
               return 1;
            }

            result = reason.compareTo(otherReason);
            if(result != 0) {
               return result;
            }
         }

         // Reached only when all six fields are equal or both null, matching equals.
         return 0;
      }
   }

   public boolean equals(Object obj) {
      // The instanceof check also makes equals(null) false.
      if(!(obj instanceof CheckoutInfoType)) {
         return false;
      } else {
         CheckoutInfoType other = (CheckoutInfoType)obj;
         return internalEqualityCheck(this.getCheckoutUserId(), other.getCheckoutUserId()) && internalEqualityCheck(this.getCheckoutExpiryTime(), other.getCheckoutExpiryTime()) && internalEqualityCheck(this.getCheckoutTime(), other.getCheckoutTime()) && internalEqualityCheck(this.getCheckoutGuid(), other.getCheckoutGuid()) && internalEqualityCheck(this.getLockType(), other.getLockType()) && internalEqualityCheck(this.getReason(), other.getReason());
      }
   }

   public String getCheckoutExpiryTime() {
      return this.checkoutExpiryTime;
   }

   public String getCheckoutGuid() {
      return this.checkoutGuid;
   }

   public String getCheckoutTime() {
      return this.checkoutTime;
   }

   public String getCheckoutUserId() {
      return this.checkoutUserId;
   }

   public String getLockType() {
      return this.lockType;
   }

   public String getReason() {
      return this.reason;
   }

   /**
    * Fields appear in the same order as in equals, so equal objects give equal hashes. Changing
    * any field while the object sits in a hash-based collection changes its hash.
    */
   public int hashCode() {
      return internalHashCodeCompute(new Object[]{Integer.valueOf(classNameHashCode), this.getCheckoutUserId(), this.getCheckoutExpiryTime(), this.getCheckoutTime(), this.getCheckoutGuid(), this.getLockType(), this.getReason()});
   }

   public void setCheckoutExpiryTime(String checkoutExpiryTime) {
      this.checkoutExpiryTime = checkoutExpiryTime;
   }

   public void setCheckoutGuid(String checkoutGuid) {
      this.checkoutGuid = checkoutGuid;
   }

   public void setCheckoutTime(String checkoutTime) {
      this.checkoutTime = checkoutTime;
   }

   public void setCheckoutUserId(String checkoutUserId) {
      this.checkoutUserId = checkoutUserId;
   }

   public void setLockType(String lockType) {
      this.lockType = lockType;
   }

   public void setReason(String reason) {
      this.reason = reason;
   }

   static {
      // Arrays.hashCode of one string gives 31 plus that string's hashCode.
      classNameHashCode = internalHashCodeCompute(new Object[]{"com.amazon.aws.gorillaboy.CheckoutInfoType"});
   }

   /**
    * Collects the six values through chained with-calls. Any field not set stays null and is
    * copied as null.
    */
   public static class Builder {
      protected String checkoutExpiryTime;
      protected String checkoutGuid;
      protected String checkoutTime;
      protected String checkoutUserId;
      protected String lockType;
      protected String reason;

      public CheckoutInfoType.Builder withCheckoutExpiryTime(String checkoutExpiryTime) {
         this.checkoutExpiryTime = checkoutExpiryTime;
         return this;
      }

      public CheckoutInfoType.Builder withCheckoutGuid(String checkoutGuid) {
         this.checkoutGuid = checkoutGuid;
         return this;
      }

      public CheckoutInfoType.Builder withCheckoutTime(String checkoutTime) {
         this.checkoutTime = checkoutTime;
         return this;
      }

      public CheckoutInfoType.Builder withCheckoutUserId(String checkoutUserId) {
         this.checkoutUserId = checkoutUserId;
         return this;
      }

      public CheckoutInfoType.Builder withLockType(String lockType) {
         this.lockType = lockType;
         return this;
      }

      public CheckoutInfoType.Builder withReason(String reason) {
         this.reason = reason;
         return this;
      }

      /**
       * Creates a new instance on each call and fills it through populate, so repeated builds
       * return distinct objects.
       */
      public CheckoutInfoType build() {
         CheckoutInfoType type = new CheckoutInfoType();
         this.populate(type);
         return type;
      }

      /**
       * Sets every field on the given target and overwrites earlier values, so it can also reset
       * an existing instance from the Builder's state.
       */
      public void populate(CheckoutInfoType type) {
         type.setCheckoutUserId(this.checkoutUserId);
         type.setCheckoutExpiryTime(this.checkoutExpiryTime);
         type.setCheckoutTime(this.checkoutTime);
         type.setCheckoutGuid(this.checkoutGuid);
         type.setLockType(this.lockType);
         type.setReason(this.reason);
      }
   }
}
