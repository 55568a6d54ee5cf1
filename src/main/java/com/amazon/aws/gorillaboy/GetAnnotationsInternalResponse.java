/*
 * Pairs a list of Annotation objects with a marker string and gives the pair value-based equality,
 * hashing and ordering. The nested Builder stages both values, and populate writes them onto a
 * response. compareTo looks at the list first and the marker second, returning at the first
 * difference. The list is stored by reference at each step, so later changes to the caller's list
 * show up in the response and change its hash.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetAnnotationsInternalResponse implements Comparable<GetAnnotationsInternalResponse> {
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetAnnotationsInternalResponse");

   private List<Annotation> annotationList;

   private String marker;

   @Override
   @Deprecated
   public int compareTo(@Deprecated GetAnnotationsInternalResponse other) {
      if(other == null) {
         return -1;
      }
      if(other == this) {
         return 0;
      }
      int c = 0;
      Object thisAnnotationList=getAnnotationList();
      Object otherAnnotationList=other.getAnnotationList();
      if(thisAnnotationList!=otherAnnotationList) {
         if(thisAnnotationList==null) {
            return -1;
         }
         if(otherAnnotationList==null) {
            return 1;
         }
         // List types such as ArrayList do not implement Comparable, so this usually takes the
         // hash branch. Unequal lists are then ordered by their hashCode values, and unequal lists
         // whose hashes match fall through to the marker comparison.
         if(thisAnnotationList instanceof Comparable) {
            if((c=((Comparable)thisAnnotationList).compareTo(otherAnnotationList))!=0) {
               return c;
            }
         } else if(!thisAnnotationList.equals(otherAnnotationList)) {
            // List.hashCode is built from each element's hash in sequence, so two lists holding
            // the same annotations in another order usually get different hashes and a non-zero
            // result.
            int thisHash=thisAnnotationList.hashCode();
            int otherHash=otherAnnotationList.hashCode();
            if(thisHash<otherHash) {
               return -1;
            }
            if(thisHash>otherHash) {
               return 1;
            }
         }
      }
      Object thisMarker=getMarker();
      Object otherMarker=other.getMarker();
      if(thisMarker!=otherMarker) {
         if(thisMarker==null) {
            return -1;
         }
         if(otherMarker==null) {
            return 1;
         }
         if((c=((Comparable)thisMarker).compareTo(otherMarker))!=0) {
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
      if(!(that instanceof GetAnnotationsInternalResponse)) {
         return false;
      }
      GetAnnotationsInternalResponse other=(GetAnnotationsInternalResponse)that;
      // List.equals compares element by element in order, so lists holding the same annotations in
      // a different order are unequal.
      return internalEqualityCheck(this.getAnnotationList(),other.getAnnotationList())&&internalEqualityCheck(this.getMarker(),other.getMarker());
   }

   public List<Annotation> getAnnotationList() {
      return annotationList;
   }

   public String getMarker() {
      return marker;
   }

   @Override
   public int hashCode() {
      return internalHashCodeCompute(classNameHashCode,getAnnotationList(),getMarker());
   }

   public void setAnnotationList(List<Annotation> annotationList) {
      this.annotationList = annotationList;
   }

   public void setMarker(String marker) {
      this.marker = marker;
   }

   public static class Builder {
      protected List<Annotation> annotationList;

      protected String marker;

      public GetAnnotationsInternalResponse build() {
         GetAnnotationsInternalResponse result=new GetAnnotationsInternalResponse();
         this.populate(result);
         return result;
      }

      public void populate(GetAnnotationsInternalResponse result) {
         result.setAnnotationList(annotationList);
         result.setMarker(marker);
      }

      public Builder withAnnotationList(List<Annotation> annotationList) {
         this.annotationList=annotationList;
         return this;
      }

      public Builder withMarker(String marker) {
         this.marker=marker;
         return this;
      }
   }
}
