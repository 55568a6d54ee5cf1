/*
 * Carries the authentication token, task id, principal type and principal id of a
 * delete-task-assignment call as a mutable bean that is filled through setters or the nested
 * Builder. equals, hashCode and compareTo all walk the fields in the same order: token, principal
 * type, principal id, then task id, which is not the declaration order. Two instances with
 * matching values are equal and hash alike. compareTo sorts field by field, and a null field comes
 * before any non-null one. Builder.build creates a new instance and delegates to populate, which
 * copies all four builder fields into it.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteTaskAssignmentRequest implements Comparable<DeleteTaskAssignmentRequest> {
   /**
    * Evaluates to 31 plus the hashCode of the class-name string (Arrays.hashCode over one element)
    * and seeds every instance hash.
    */
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteTaskAssignmentRequest");

   private String authenticationToken;
   private String taskId;
   private String principalType;
   private String principalId;

   public static Builder builder() {
      return new Builder();
   }

   /**
    * True when both arguments are the same reference or both null; otherwise it calls equals only
    * on a non-null first argument.
    */
   private static boolean internalEqualityCheck(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   public DeleteTaskAssignmentRequest() {
   }

   public boolean equals(Object obj) {
      // A null obj fails instanceof and yields false; a subclass instance with the same four
      // values counts as equal.
      if (!(obj instanceof DeleteTaskAssignmentRequest)) {
         return false;
      } else {
         DeleteTaskAssignmentRequest other = (DeleteTaskAssignmentRequest)obj;
         return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getPrincipalType(), other.getPrincipalType()) && internalEqualityCheck(this.getPrincipalId(), other.getPrincipalId()) && internalEqualityCheck(this.getTaskId(), other.getTaskId());
      }
   }

   public String getAuthenticationToken() {
      return this.authenticationToken;
   }

   public String getPrincipalId() {
      return this.principalId;
   }

   public String getPrincipalType() {
      return this.principalType;
   }

   public String getTaskId() {
      return this.taskId;
   }

   public int hashCode() {
      // Null fields contribute 0, so an all-null instance hashes to 923521 * (31 +
      // classNameHashCode), with int overflow wrapping. Any setter call changes the result, so an
      // instance must not be mutated while it is stored as a hash key.
      return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getPrincipalType(), this.getPrincipalId(), this.getTaskId());
   }

   public void setAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
   }

   public void setPrincipalId(String principalId) {
      this.principalId = principalId;
   }

   public void setPrincipalType(String principalType) {
      this.principalType = principalType;
   }

   public void setTaskId(String taskId) {
      this.taskId = taskId;
   }

   @Deprecated
   public int compareTo(@Deprecated DeleteTaskAssignmentRequest other) {
      // Null sorts after this instance (-1) instead of raising an exception; comparing with itself
      // returns 0 at once.
      if (other == null) {
         return -1;
      } else if (other == this) {
         return 0;
      } else {
         String lhsAuthenticationToken = this.getAuthenticationToken();
         String rhsAuthenticationToken = other.getAuthenticationToken();
         int result;
         // Each field block follows the same rule. It skips the field when both references are
         // identical or both null, returns -1 or 1 when only one side is null, and otherwise uses
         // String.compareTo, falling through on 0.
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

         String lhsPrincipalType = this.getPrincipalType();
         String rhsPrincipalType = other.getPrincipalType();
         // E.g. both tokens null skips the first block; a principal type of null against "x" then
         // returns -1 without looking at the ids.
         if (lhsPrincipalType != rhsPrincipalType) {
            if (lhsPrincipalType == null) {
               return -1;
            }

            if (rhsPrincipalType == null) {
               return 1;
            }

            result = ((Comparable)lhsPrincipalType).compareTo(rhsPrincipalType);
            if (result != 0) {
               return result;
            }
         }

         String lhsPrincipalId = this.getPrincipalId();
         String rhsPrincipalId = other.getPrincipalId();
         if (lhsPrincipalId != rhsPrincipalId) {
            if (lhsPrincipalId == null) {
               return -1;
            }

            if (rhsPrincipalId == null) {
               return 1;
            }

            result = ((Comparable)lhsPrincipalId).compareTo(rhsPrincipalId);
            if (result != 0) {
               return result;
            }
         }

         String lhsTaskId = this.getTaskId();
         String rhsTaskId = other.getTaskId();
         if (lhsTaskId != rhsTaskId) {
            if (lhsTaskId == null) {
               return -1;
            }

            if (rhsTaskId == null) {
               return 1;
            }

            result = ((Comparable)lhsTaskId).compareTo(rhsTaskId);
            if (result != 0) {
               return result;
            }
         }

         return 0;
      }
   }

   public static class Builder {
      protected String authenticationToken;
      protected String taskId;
      protected String principalType;
      protected String principalId;

      public Builder() {
      }

      public DeleteTaskAssignmentRequest build() {
         DeleteTaskAssignmentRequest entity = new DeleteTaskAssignmentRequest();
         this.populate(entity);
         return entity;
      }

      /**
       * Writes all four fields, nulls included, so populating an existing instance clears any
       * value this builder left unset.
       */
      public void populate(DeleteTaskAssignmentRequest entity) {
         entity.setAuthenticationToken(this.authenticationToken);
         entity.setPrincipalType(this.principalType);
         entity.setPrincipalId(this.principalId);
         entity.setTaskId(this.taskId);
      }

      public Builder withAuthenticationToken(String authenticationToken) {
         this.authenticationToken = authenticationToken;
         return this;
      }

      /**
       * Each with-method stores its argument and returns this builder so that calls can be
       * chained; the last call for a field wins.
       */
      public Builder withPrincipalId(String principalId) {
         this.principalId = principalId;
         return this;
      }

      public Builder withPrincipalType(String principalType) {
         this.principalType = principalType;
         return this;
      }

      public Builder withTaskId(String taskId) {
         this.taskId = taskId;
         return this;
      }
   }
}
