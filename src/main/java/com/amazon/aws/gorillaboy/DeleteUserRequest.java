/*
 * Represents the authentication token and user id of a delete-user call as a mutable bean, built
 * through setters or the nested Builder. equals and hashCode both use the token and the user id.
 * compareTo orders by token and then user id, placing null fields first. Builder.build creates a
 * fresh instance and delegates to populate, which copies both builder fields into it.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteUserRequest implements Comparable<DeleteUserRequest> {
   /**
    * Set to 31 plus the hashCode of the class-name string and folded into every instance hash.
    */
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteUserRequest");

   private String authenticationToken;
   private String userId;

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Null-safe comparison: identical references or two nulls are equal; otherwise equals is called
    * on a non-null first.
    */
   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   public DeleteUserRequest() {
   }

   public boolean equals(Object obj) {
      if (!(obj instanceof DeleteUserRequest)) {
         return false;
      } else {
         DeleteUserRequest other = (DeleteUserRequest)obj;
         return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getUserId(), other.getUserId());
      }
   }

   public String getAuthenticationToken() {
      return this.authenticationToken;
   }

   public String getUserId() {
      return this.userId;
   }

   public int hashCode() {
      // For two null fields the hash is 961 * (31 + classNameHashCode). Since setters change it,
      // mutating an instance held in a hash collection leaves it in the wrong bucket.
      return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getUserId());
   }

   public void setAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   @Deprecated
   public int compareTo(@Deprecated DeleteUserRequest other) {
      // A null argument gives -1 without throwing; comparing an object with itself gives 0.
      if (other == null) {
         return -1;
      } else if (other == this) {
         return 0;
      } else {
         String lhsAuthenticationToken = this.getAuthenticationToken();
         String rhsAuthenticationToken = other.getAuthenticationToken();
         int result;
         // A field is skipped when both sides are the same reference. A one-sided null returns -1
         // or 1, and otherwise String.compareTo decides, moving on to the user id only on 0.
         if (lhsAuthenticationToken != rhsAuthenticationToken) {
            if (lhsAuthenticationToken == null) {
               return -1;
            }

            if (rhsAuthenticationToken == null) {
               return 1;
            }

            result = ((Comparable)lhsAuthenticationToken).compareTo(rhsAuthenticationToken);
            if (result != 0) {
               return result;
            }
         }

         String lhsUserId = this.getUserId();
         String rhsUserId = other.getUserId();
         if (lhsUserId != rhsUserId) {
            if (lhsUserId == null) {
               return -1;
            }

            if (rhsUserId == null) {
               return 1;
            }

            result = ((Comparable)lhsUserId).compareTo(rhsUserId);
            if (result != 0) {
               return result;
            }
         }

         return 0;
      }
   }

   public static class Builder {
      protected String authenticationToken;
      protected String userId;

      public Builder() {
      }

      public DeleteUserRequest build() {
         DeleteUserRequest entity = new DeleteUserRequest();
         this.populate(entity);
         return entity;
      }

      /**
       * Copies both values, nulls included, overwriting any existing values on the target.
       */
      public void populate(DeleteUserRequest entity) {
         entity.setAuthenticationToken(this.authenticationToken);
         entity.setUserId(this.userId);
      }

      public Builder withAuthenticationToken(String authenticationToken) {
         this.authenticationToken = authenticationToken;
         return this;
      }

      public Builder withUserId(String userId) {
         this.userId = userId;
         return this;
      }
   }
}
