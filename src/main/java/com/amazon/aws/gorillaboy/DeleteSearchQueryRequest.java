/*
 * Holds the authentication token, user id and query id for a delete-search-query call as a mutable
 * bean that is filled through setters or through the nested Builder. The equality, hashing and
 * ordering methods all read the same three fields through the getters. Two instances with matching
 * values are equal and hash alike, and compareTo orders them token first, then user id, then query
 * id, with nulls sorting first. Builder.build creates a fresh instance and hands it to populate,
 * which copies every builder field across.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteSearchQueryRequest implements Comparable<DeleteSearchQueryRequest> {
   /**
    * Computed once as Arrays.hashCode of a one-element array, which is 31 plus the hashCode of the
    * name string, and mixed into every instance hash below.
    */
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteSearchQueryRequest");

   private String authenticationToken;
   private String userId;
   private String queryId;

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Null-safe equality: true for the same reference (including both null), otherwise it calls
    * equals only when first is non-null.
    */
   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   public DeleteSearchQueryRequest() {
   }

   public boolean equals(Object obj) {
      // The instanceof test returns false for a null argument and lets subclass instances compare
      // equal when their fields match.
      if (!(obj instanceof DeleteSearchQueryRequest)) {
         return false;
      } else {
         DeleteSearchQueryRequest other = (DeleteSearchQueryRequest)obj;
         return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getUserId(), other.getUserId()) && internalEqualityCheck(this.getQueryId(), other.getQueryId());
      }
   }

   public String getAuthenticationToken() {
      return this.authenticationToken;
   }

   public String getQueryId() {
      return this.queryId;
   }

   public String getUserId() {
      return this.userId;
   }

   public int hashCode() {
      // Arrays.hashCode counts null elements as 0, so an instance with all three fields null
      // hashes to 29791 * (31 + classNameHashCode), with int overflow wrapping. Setters change
      // this value, so don't mutate an instance while it is a key in a hash set or map.
      return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getUserId(), this.getQueryId());
   }

   public void setAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
   }

   public void setQueryId(String queryId) {
      this.queryId = queryId;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   @Deprecated
   public int compareTo(@Deprecated DeleteSearchQueryRequest other) {
      // A null argument puts this instance first (-1) rather than throwing, and the same reference
      // short-circuits to 0.
      if (other == null) {
         return -1;
      } else if (other == this) {
         return 0;
      } else {
         String lhsAuthenticationToken = this.getAuthenticationToken();
         String rhsAuthenticationToken = other.getAuthenticationToken();
         int result;
         // The reference test skips a field that is null on both sides or is the same object.
         // Otherwise a null side sorts first, and equal strings fall through to the next field.
         // E.g. tokens "t" and "t" with user ids "a" and "b": the token compares 0, then
         // "a".compareTo("b") returns -1.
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

         String lhsQueryId = this.getQueryId();
         String rhsQueryId = other.getQueryId();
         if (lhsQueryId != rhsQueryId) {
            if (lhsQueryId == null) {
               return -1;
            }

            if (rhsQueryId == null) {
               return 1;
            }

            result = ((Comparable)lhsQueryId).compareTo(rhsQueryId);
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
      protected String queryId;

      public Builder() {
      }

      public DeleteSearchQueryRequest build() {
         DeleteSearchQueryRequest entity = new DeleteSearchQueryRequest();
         this.populate(entity);
         return entity;
      }

      /**
       * Copies every field including nulls, so calling populate on an existing instance overwrites
       * values that this builder never set.
       */
      public void populate(DeleteSearchQueryRequest entity) {
         entity.setAuthenticationToken(this.authenticationToken);
         entity.setUserId(this.userId);
         entity.setQueryId(this.queryId);
      }

      /**
       * Returns the same builder for chaining; calling it again replaces the earlier value.
       */
      public Builder withAuthenticationToken(String authenticationToken) {
         this.authenticationToken = authenticationToken;
         return this;
      }

      public Builder withQueryId(String queryId) {
         this.queryId = queryId;
         return this;
      }

      public Builder withUserId(String userId) {
         this.userId = userId;
         return this;
      }
   }
}
