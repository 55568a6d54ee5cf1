/*
 * Carries the three text values of a checkout call (reason, resource id and authentication token)
 * as a mutable bean built through a chained Builder. Equality, hashing and ordering share one
 * field sequence, reason first and token last, so equal requests hash alike and compare as 0. Null
 * values sort before non-null ones in the ordering.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CheckoutResourceRequest implements Comparable<CheckoutResourceRequest> {
   /**
    * Set once in the static block and mixed into every instance hash.
    */
   private static final int classNameHashCode;
   private String authenticationToken;
   private String reason;
   private String resourceId;

   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   private static int internalHashCodeCompute(Object... values) {
      return Arrays.hashCode(values);
   }

   public static CheckoutResourceRequest.Builder builder() {
      return new CheckoutResourceRequest.Builder();
   }

   /**
    * A null argument gives -1 and the same instance gives 0. Otherwise reason decides first, then
    * resource id, then token, so reason "a" sorts before "b" whatever the ids are.
    */
   @Deprecated
   public int compareTo(@Deprecated CheckoutResourceRequest other) {
      if(other == null) {
         return -1;
      } else if(other == this) {
         return 0;
      } else {
         String reason = this.getReason();
         String otherReason = other.getReason();
         int result;
         // Identical references, both null included, skip the step. Otherwise a null side sorts
         // first and two strings use String.compareTo.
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

         String resourceId = this.getResourceId();
         String otherResourceId = other.getResourceId();
         if(resourceId != otherResourceId) {
            if(resourceId == null) {
               return -1;
            }

            if(otherResourceId == null) {
               return 1;
            }

            result = resourceId.compareTo(otherResourceId);
            if(result != 0) {
               return result;
            }
         }

         // Token is compared last, so it matters only when reason and resource id already tie.
         String authenticationToken = this.getAuthenticationToken();
         String otherAuthenticationToken = other.getAuthenticationToken();
         if(authenticationToken != otherAuthenticationToken) {
            if(authenticationToken == null) {
               return -1;
            }

            if(otherAuthenticationToken == null) {
               return 1;
            }

            result = authenticationToken.compareTo(otherAuthenticationToken);
            if(result != 0) {
               return result;
            }
         }

         return 0;
      }
   }

   public boolean equals(Object obj) {
      // The instanceof check rejects null and other types before any field is read.
      if(!(obj instanceof CheckoutResourceRequest)) {
         return false;
      } else {
         CheckoutResourceRequest other = (CheckoutResourceRequest)obj;
         return internalEqualityCheck(this.getReason(), other.getReason()) && internalEqualityCheck(this.getResourceId(), other.getResourceId()) && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
      }
   }

   public String getAuthenticationToken() {
      return this.authenticationToken;
   }

   public String getReason() {
      return this.reason;
   }

   public String getResourceId() {
      return this.resourceId;
   }

   /**
    * Class hash first, then the fields in equals order; a null field adds 0 through
    * Arrays.hashCode.
    */
   public int hashCode() {
      return internalHashCodeCompute(new Object[]{Integer.valueOf(classNameHashCode), this.getReason(), this.getResourceId(), this.getAuthenticationToken()});
   }

   public void setAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
   }

   public void setReason(String reason) {
      this.reason = reason;
   }

   public void setResourceId(String resourceId) {
      this.resourceId = resourceId;
   }

   static {
      // Evaluates to 31 plus the class name's String hashCode.
      classNameHashCode = internalHashCodeCompute(new Object[]{"com.amazon.aws.gorillaboy.CheckoutResourceRequest"});
   }

   public static class Builder {
      protected String authenticationToken;
      protected String reason;
      protected String resourceId;

      public CheckoutResourceRequest.Builder withAuthenticationToken(String authenticationToken) {
         this.authenticationToken = authenticationToken;
         return this;
      }

      public CheckoutResourceRequest.Builder withReason(String reason) {
         this.reason = reason;
         return this;
      }

      public CheckoutResourceRequest.Builder withResourceId(String resourceId) {
         this.resourceId = resourceId;
         return this;
      }

      /**
       * Returns a fresh instance on each call, filled by populate.
       */
      public CheckoutResourceRequest build() {
         CheckoutResourceRequest request = new CheckoutResourceRequest();
         this.populate(request);
         return request;
      }

      /**
       * Overwrites all three fields of the target, writing null for any value never set on the
       * Builder.
       */
      public void populate(CheckoutResourceRequest request) {
         request.setReason(this.reason);
         request.setResourceId(this.resourceId);
         request.setAuthenticationToken(this.authenticationToken);
      }
   }
}
