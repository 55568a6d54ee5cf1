/*
 * Carries the three text values of a check-in call for a resource (token, reason and resource id)
 * as a mutable bean that a chained Builder fills. Equality, hashing and ordering all use these
 * fields, so equal requests hash alike and compare as 0. Ordering goes token, then reason, then
 * resource id, with null sorting before any value.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CheckinResourceRequest implements Comparable<CheckinResourceRequest> {
   /**
    * Hash of the fully qualified class name, set once in the static block and mixed first into
    * every instance hash, so another type with the same field values usually hashes differently.
    */
   private static final int classNameHashCode;
   private String authenticationToken;
   private String reason;
   private String resourceId;

   /**
    * Null-safe equality: true for the same reference (both null included), otherwise first.equals
    * decides, so a null first with a non-null second gives false.
    */
   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   private static int internalHashCodeCompute(Object... values) {
      return Arrays.hashCode(values);
   }

   public static CheckinResourceRequest.Builder builder() {
      return new CheckinResourceRequest.Builder();
   }

   /**
    * A null argument returns -1 and the same instance returns 0. Otherwise token, reason and
    * resource id are compared in turn, and the first field that differs gives the result.
    */
   @Deprecated
   public int compareTo(@Deprecated CheckinResourceRequest other) {
      if(other == null) {
         return -1;
      } else if(other == this) {
         return 0;
      } else {
         String authenticationToken = this.getAuthenticationToken();
         String otherAuthenticationToken = other.getAuthenticationToken();
         int result;
         // The reference check skips identical strings, both null included. Otherwise a null side
         // sorts first, and two strings compare lexicographically, e.g. "a1" before "b0".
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

         return 0;
      }
   }

   public boolean equals(Object obj) {
      if(!(obj instanceof CheckinResourceRequest)) {
         return false;
      } else {
         CheckinResourceRequest other = (CheckinResourceRequest)obj;
         return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getReason(), other.getReason()) && internalEqualityCheck(this.getResourceId(), other.getResourceId());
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
    * Arrays.hashCode over the class hash and the three fields in equals order. A null field adds
    * 0, so an unset request still hashes.
    */
   public int hashCode() {
      return internalHashCodeCompute(new Object[]{Integer.valueOf(classNameHashCode), this.getAuthenticationToken(), this.getReason(), this.getResourceId()});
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
      // Arrays.hashCode of a one-element array yields 31 plus the string's hashCode.
      classNameHashCode = internalHashCodeCompute(new Object[]{"com.amazon.aws.gorillaboy.CheckinResourceRequest"});
   }

   public static class Builder {
      protected String authenticationToken;
      protected String reason;
      protected String resourceId;

      public CheckinResourceRequest.Builder withAuthenticationToken(String authenticationToken) {
         this.authenticationToken = authenticationToken;
         return this;
      }

      /**
       * Each call returns a new instance, so one Builder can produce several requests.
       */
      public CheckinResourceRequest build() {
         CheckinResourceRequest request = new CheckinResourceRequest();
         this.populate(request);
         return request;
      }

      /**
       * Copies all three fields and overwrites the target's values, writing null for any with-call
       * never made.
       */
      public void populate(CheckinResourceRequest request) {
         request.setAuthenticationToken(this.authenticationToken);
         request.setReason(this.reason);
         request.setResourceId(this.resourceId);
      }

      public CheckinResourceRequest.Builder withReason(String reason) {
         this.reason = reason;
         return this;
      }

      public CheckinResourceRequest.Builder withResourceId(String resourceId) {
         this.resourceId = resourceId;
         return this;
      }
   }
}
