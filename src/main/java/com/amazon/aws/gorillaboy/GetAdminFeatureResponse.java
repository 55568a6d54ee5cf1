/*
 * Holds one AdminFeatureType value and gives it value-based equals, hashCode and compareTo. The
 * value is set either through the setter or through the nested Builder, whose build makes a new
 * instance and passes it to populate to copy the staged value across.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetAdminFeatureResponse implements Comparable<GetAdminFeatureResponse> {
   /**
    * Per-class seed for hashCode. Arrays.hashCode over a one-element array gives 31 plus the
    * string's hash, so this class and another class holding equal field values usually hash
    * differently.
    */
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetAdminFeatureResponse");

   private AdminFeatureType feature;

   @Override
   @Deprecated
   public int compareTo(@Deprecated GetAdminFeatureResponse other) {
      if(other == null) {
         return -1;
      }
      if(other == this) {
         return 0;
      }
      int c = 0;
      Object thisFeature=getFeature();
      Object otherFeature=other.getFeature();
      if(thisFeature!=otherFeature) {
         if(thisFeature==null) {
            return -1;
         }
         if(otherFeature==null) {
            return 1;
         }
         if((c=((Comparable)thisFeature).compareTo(otherFeature))!=0) {
            return c;
         }
      }
      return 0;
   }

   public static Builder builder() {
      return new Builder();
   }

   private static boolean internalEqualityCheck(Object a, Object b) {
      // True when both arguments are the same reference, which includes both being null; otherwise
      // a's equals decides, and a null a with a non-null b gives false.
      return a==b || a!=null && a.equals(b);
   }

   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   @Override
   public boolean equals(Object that) {
      if(!(that instanceof GetAdminFeatureResponse)) {
         return false;
      }
      GetAdminFeatureResponse other=(GetAdminFeatureResponse)that;
      return internalEqualityCheck(this.getFeature(),other.getFeature());
   }

   public AdminFeatureType getFeature() {
      return feature;
   }

   @Override
   public int hashCode() {
      return internalHashCodeCompute(classNameHashCode,getFeature());
   }

   public void setFeature(AdminFeatureType feature) {
      this.feature = feature;
   }

   public static class Builder {
      protected AdminFeatureType feature;

      public GetAdminFeatureResponse build() {
         GetAdminFeatureResponse result=new GetAdminFeatureResponse();
         this.populate(result);
         return result;
      }

      public void populate(GetAdminFeatureResponse result) {
         result.setFeature(feature);
      }

      public Builder withFeature(AdminFeatureType feature) {
         this.feature=feature;
         return this;
      }
   }
}
