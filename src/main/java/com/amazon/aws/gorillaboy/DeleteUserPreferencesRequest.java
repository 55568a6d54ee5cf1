/*
 * Holds the authentication token, preference keys and user id of a delete-user-preferences call as
 * a mutable bean that is filled through setters or the nested Builder. The preference keys are
 * held as one String, not a collection. equals, hashCode and compareTo all read the token, then
 * the keys, then the user id. Matching values make two instances equal with equal hashes.
 * compareTo sorts field by field with nulls first. Builder.build constructs a new instance and has
 * populate copy every builder field into it.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteUserPreferencesRequest implements Comparable<DeleteUserPreferencesRequest> {
   /**
    * Arrays.hashCode over the single class-name string gives 31 plus that string's hashCode, and
    * this seeds every instance hash.
    */
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteUserPreferencesRequest");

   private String authenticationToken;
   private String userPreferenceKeys;
   private String userId;

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Returns true for identical references or two nulls; otherwise it calls equals only when first
    * is non-null.
    */
   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   public DeleteUserPreferencesRequest() {
   }

   public boolean equals(Object obj) {
      // A null argument fails instanceof and returns false; subclass instances can still compare
      // equal on matching fields.
      if (!(obj instanceof DeleteUserPreferencesRequest)) {
         return false;
      } else {
         DeleteUserPreferencesRequest other = (DeleteUserPreferencesRequest)obj;
         return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getUserPreferenceKeys(), other.getUserPreferenceKeys()) && internalEqualityCheck(this.getUserId(), other.getUserId());
      }
   }

   public String getAuthenticationToken() {
      return this.authenticationToken;
   }

   public String getUserId() {
      return this.userId;
   }

   public String getUserPreferenceKeys() {
      return this.userPreferenceKeys;
   }

   public int hashCode() {
      // With all fields null the result is 29791 * (31 + classNameHashCode), because
      // Arrays.hashCode counts nulls as 0 and int overflow wraps. Setters change the hash, so an
      // instance should not be mutated while it is a map key or set member.
      return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getUserPreferenceKeys(), this.getUserId());
   }

   public void setAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   public void setUserPreferenceKeys(String userPreferenceKeys) {
      this.userPreferenceKeys = userPreferenceKeys;
   }

   @Deprecated
   public int compareTo(@Deprecated DeleteUserPreferencesRequest other) {
      // Null other sorts this instance first (-1) instead of throwing; the same reference returns
      // 0.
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

         String lhsUserPreferenceKeys = this.getUserPreferenceKeys();
         String rhsUserPreferenceKeys = other.getUserPreferenceKeys();
         // Keys are compared as whole strings: e.g. "a,b" against "a,c" differs first at the
         // fourth char and returns 'b' - 'c' = -1. A null on only one side returns -1 or 1 before
         // any string comparison.
         if (lhsUserPreferenceKeys != rhsUserPreferenceKeys) {
            if (lhsUserPreferenceKeys == null) {
               return -1;
            }

            if (rhsUserPreferenceKeys == null) {
               return 1;
            }

            result = ((Comparable)lhsUserPreferenceKeys).compareTo(rhsUserPreferenceKeys);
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
      protected String userPreferenceKeys;
      protected String userId;

      public Builder() {
      }

      public DeleteUserPreferencesRequest build() {
         DeleteUserPreferencesRequest entity = new DeleteUserPreferencesRequest();
         this.populate(entity);
         return entity;
      }

      /**
       * Sets all three fields, nulls included, so populating an existing object overwrites values
       * this builder never received.
       */
      public void populate(DeleteUserPreferencesRequest entity) {
         entity.setAuthenticationToken(this.authenticationToken);
         entity.setUserPreferenceKeys(this.userPreferenceKeys);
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

      /**
       * Stores the keys string as given and returns this builder for chaining.
       */
      public Builder withUserPreferenceKeys(String userPreferenceKeys) {
         this.userPreferenceKeys = userPreferenceKeys;
         return this;
      }
   }
}
