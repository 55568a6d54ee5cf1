/*
 * Wraps the authentication token and id of a delete-task call in a mutable bean, built either
 * through setters or the nested Builder. equals and hashCode compare and hash the token and the
 * id. compareTo orders by token, then by id, with nulls sorting first. Builder.build makes a new
 * instance and lets populate copy both builder fields into it.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteTaskRequest implements Comparable<DeleteTaskRequest> {
   /**
    * Equals 31 plus the hashCode of the class-name string and is mixed into each instance hash.
    */
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteTaskRequest");

   private String authenticationToken;
   private String id;

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Handles nulls: the same reference or both null gives true; otherwise equals runs only on a
    * non-null first.
    */
   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   public DeleteTaskRequest() {
   }

   public boolean equals(Object obj) {
      if (!(obj instanceof DeleteTaskRequest)) {
         return false;
      } else {
         DeleteTaskRequest other = (DeleteTaskRequest)obj;
         return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getId(), other.getId());
      }
   }

   public String getAuthenticationToken() {
      return this.authenticationToken;
   }

   public String getId() {
      return this.id;
   }

   public int hashCode() {
      // With both fields null the hash is 961 * (31 + classNameHashCode), since null elements
      // count as 0; setters change the value, so don't mutate hashed keys.
      return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getId());
   }

   public void setAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
   }

   public void setId(String id) {
      this.id = id;
   }

   @Deprecated
   public int compareTo(@Deprecated DeleteTaskRequest other) {
      // A null other gives -1 rather than an exception; the same object gives 0.
      if (other == null) {
         return -1;
      } else if (other == this) {
         return 0;
      } else {
         String lhsAuthenticationToken = this.getAuthenticationToken();
         String rhsAuthenticationToken = other.getAuthenticationToken();
         int result;
         // A null token sorts before a non-null one, and equal tokens fall to the id. E.g. ids "x"
         // and "y" give 'x' - 'y' = -1.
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

         String lhsId = this.getId();
         String rhsId = other.getId();
         if (lhsId != rhsId) {
            if (lhsId == null) {
               return -1;
            }

            if (rhsId == null) {
               return 1;
            }

            result = ((Comparable)lhsId).compareTo(rhsId);
            if (result != 0) {
               return result;
            }
         }

         return 0;
      }
   }

   public static class Builder {
      protected String authenticationToken;
      protected String id;

      public Builder() {
      }

      public DeleteTaskRequest build() {
         DeleteTaskRequest entity = new DeleteTaskRequest();
         this.populate(entity);
         return entity;
      }

      /**
       * Copies both fields even when null, so it overwrites whatever the target already held.
       */
      public void populate(DeleteTaskRequest entity) {
         entity.setAuthenticationToken(this.authenticationToken);
         entity.setId(this.id);
      }

      public Builder withAuthenticationToken(String authenticationToken) {
         this.authenticationToken = authenticationToken;
         return this;
      }

      public Builder withId(String id) {
         this.id = id;
         return this;
      }
   }
}
