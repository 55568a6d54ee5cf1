/*
 * Wraps a single checkout description as the result of a checkout call, with a chained Builder to
 * create it. Its ordering, equality and hash delegate to the wrapped object's own methods, with a
 * null wrapped value sorting first and hashing as 0.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CheckoutResourceResponse implements Comparable<CheckoutResourceResponse> {
   private static final int classNameHashCode;
   private CheckoutInfoType checkoutInfo;

   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   private static int internalHashCodeCompute(Object... values) {
      return Arrays.hashCode(values);
   }

   public static CheckoutResourceResponse.Builder builder() {
      return new CheckoutResourceResponse.Builder();
   }

   /**
    * A null argument gives -1 and the same instance gives 0. Otherwise a null wrapped value sorts
    * before a non-null one, and two wrapped values are ordered by their own field-by-field
    * comparison.
    */
   @Deprecated
   public int compareTo(@Deprecated CheckoutResourceResponse other) {
      if(other == null) {
         return -1;
      } else if(other == this) {
         return 0;
      } else {
         CheckoutInfoType checkoutInfo = this.getCheckoutInfo();
         CheckoutInfoType otherCheckoutInfo = other.getCheckoutInfo();
         int result;
         if(checkoutInfo != otherCheckoutInfo) {
            if(checkoutInfo == null) {
               return -1;
            }

            if(otherCheckoutInfo == null) {
               return 1;
            }

            result = checkoutInfo.compareTo(otherCheckoutInfo);
            if(result != 0) {
               return result;
            }
         }

         return 0;
      }
   }

   public boolean equals(Object obj) {
      if(!(obj instanceof CheckoutResourceResponse)) {
         return false;
      } else {
         CheckoutResourceResponse other = (CheckoutResourceResponse)obj;
         // Null-safe check that falls back to the wrapped object's equals, so responses are equal
         // when their checkout details are.
         return internalEqualityCheck(this.getCheckoutInfo(), other.getCheckoutInfo());
      }
   }

   public CheckoutInfoType getCheckoutInfo() {
      return this.checkoutInfo;
   }

   /**
    * Includes the wrapped object's hash, so changing a field on the wrapped object changes this
    * response's hash too.
    */
   public int hashCode() {
      return internalHashCodeCompute(new Object[]{Integer.valueOf(classNameHashCode), this.getCheckoutInfo()});
   }

   public void setCheckoutInfo(CheckoutInfoType checkoutInfo) {
      this.checkoutInfo = checkoutInfo;
   }

   static {
      classNameHashCode = internalHashCodeCompute(new Object[]{"com.amazon.aws.gorillaboy.CheckoutResourceResponse"});
   }

   public static class Builder {
      protected CheckoutInfoType checkoutInfo;

      public CheckoutResourceResponse.Builder withCheckoutInfo(CheckoutInfoType checkoutInfo) {
         this.checkoutInfo = checkoutInfo;
         return this;
      }

      public CheckoutResourceResponse build() {
         CheckoutResourceResponse response = new CheckoutResourceResponse();
         this.populate(response);
         return response;
      }

      /**
       * Stores the Builder's reference itself, so the built response and the Builder share one
       * wrapped object.
       */
      public void populate(CheckoutResourceResponse response) {
         response.setCheckoutInfo(this.checkoutInfo);
      }
   }
}
