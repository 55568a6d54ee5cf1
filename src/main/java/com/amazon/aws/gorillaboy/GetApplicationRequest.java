/*
 * Wraps one id string with value-based equality, hashing and ordering, plus a Builder that stages
 * the id and copies it onto an instance through populate.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetApplicationRequest implements Comparable<GetApplicationRequest> {
   /**
    * Seed mixed into hashCode, so this class's hash differs from a plain Arrays.hashCode over the
    * id alone.
    */
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetApplicationRequest");

   private String id;

   @Override
   @Deprecated
   public int compareTo(@Deprecated GetApplicationRequest other) {
      if(other == null) {
         return -1;
      }
      if(other == this) {
         return 0;
      }
      int c = 0;
      Object thisId=getId();
      Object otherId=other.getId();
      if(thisId!=otherId) {
         if(thisId==null) {
            return -1;
         }
         if(otherId==null) {
            return 1;
         }
         if((c=((Comparable)thisId).compareTo(otherId))!=0) {
            return c;
         }
      }
      return 0;
   }

   public static Builder builder() {
      return new Builder();
   }

   private static boolean internalEqualityCheck(Object a, Object b) {
      return a==b || a!=null && a.equals(b);
   }

   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   @Override
   public boolean equals(Object that) {
      // instanceof is false for a null argument, so equals(null) returns false without a separate
      // check.
      if(!(that instanceof GetApplicationRequest)) {
         return false;
      }
      GetApplicationRequest other=(GetApplicationRequest)that;
      return internalEqualityCheck(this.getId(),other.getId());
   }

   public String getId() {
      return id;
   }

   @Override
   public int hashCode() {
      return internalHashCodeCompute(classNameHashCode,getId());
   }

   public void setId(String id) {
      this.id = id;
   }

   public static class Builder {
      protected String id;

      public GetApplicationRequest build() {
         GetApplicationRequest result=new GetApplicationRequest();
         this.populate(result);
         return result;
      }

      public void populate(GetApplicationRequest result) {
         result.setId(id);
      }

      /**
       * Returns the same builder so calls can chain, as in builder().withId("x").build().
       */
      public Builder withId(String id) {
         this.id=id;
         return this;
      }
   }
}
