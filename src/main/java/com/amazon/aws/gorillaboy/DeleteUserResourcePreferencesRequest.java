/*
 * Keeps the authentication token and resource id of a delete-user-resource-preferences call in a
 * mutable bean that is filled through setters or the nested Builder. equals and hashCode both use
 * the token and the resource id. compareTo sorts by token and then resource id, with a null field
 * ordered before any non-null value. Builder.build returns a new instance after populate has
 * copied both builder fields into it.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteUserResourcePreferencesRequest implements Comparable<DeleteUserResourcePreferencesRequest> {
   /**
    * Equals Arrays.hashCode of the one-element class-name array, i.e. 31 plus the name's hashCode,
    * and feeds into every instance hash.
    */
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteUserResourcePreferencesRequest");

   private String authenticationToken;
   private String resourceId;

   public static Builder builder() {
      return new Builder();
   }

   /**
    * True for the same reference or two nulls; otherwise equals runs only when first is non-null.
    */
   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   public DeleteUserResourcePreferencesRequest() {
   }

   public boolean equals(Object obj) {
      // A null argument fails instanceof and returns false.
      if (!(obj instanceof DeleteUserResourcePreferencesRequest)) {
         return false;
      } else {
         DeleteUserResourcePreferencesRequest other = (DeleteUserResourcePreferencesRequest)obj;
         return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getResourceId(), other.getResourceId());
      }
   }

   public String getAuthenticationToken() {
      return this.authenticationToken;
   }

   public String getResourceId() {
      return this.resourceId;
   }

   public int hashCode() {
      // An instance with both fields null hashes to 961 * (31 + classNameHashCode). Changing a
      // field changes the hash, so keep instances unchanged while they serve as hash keys.
      return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getResourceId());
   }

   public void setAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
   }

   public void setResourceId(String resourceId) {
      this.resourceId = resourceId;
   }

   @Deprecated
   public int compareTo(@Deprecated DeleteUserResourcePreferencesRequest other) {
      // Null other yields -1 instead of throwing; the identical instance yields 0.
      if (other == null) {
         return -1;
      } else if (other == this) {
         return 0;
      } else {
         String lhsAuthenticationToken = this.getAuthenticationToken();
         String rhsAuthenticationToken = other.getAuthenticationToken();
         int result;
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

         String lhsResourceId = this.getResourceId();
         String rhsResourceId = other.getResourceId();
         // Reached only when the tokens match. E.g. resource ids null and "r" return -1, while
         // "r1" against "r2" returns '1' - '2' = -1.
         if (lhsResourceId != rhsResourceId) {
            if (lhsResourceId == null) {
               return -1;
            }

            if (rhsResourceId == null) {
               return 1;
            }

            result = ((Comparable)lhsResourceId).compareTo(rhsResourceId);
            if (result != 0) {
               return result;
            }
         }

         return 0;
      }
   }

   public static class Builder {
      protected String authenticationToken;
      protected String resourceId;

      public Builder() {
      }

      public DeleteUserResourcePreferencesRequest build() {
         DeleteUserResourcePreferencesRequest entity = new DeleteUserResourcePreferencesRequest();
         this.populate(entity);
         return entity;
      }

      /**
       * Overwrites both target fields, including with null for any value the builder never set.
       */
      public void populate(DeleteUserResourcePreferencesRequest entity) {
         entity.setAuthenticationToken(this.authenticationToken);
         entity.setResourceId(this.resourceId);
      }

      public Builder withAuthenticationToken(String authenticationToken) {
         this.authenticationToken = authenticationToken;
         return this;
      }

      /**
       * Stores the id and returns this builder so calls can be chained.
       */
      public Builder withResourceId(String resourceId) {
         this.resourceId = resourceId;
         return this;
      }
   }
}
