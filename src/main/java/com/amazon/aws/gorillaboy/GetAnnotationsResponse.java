/*
 * Pairs a marker string with a list of Annotation objects and gives them value-based equality,
 * hashing and ordering. Instances are built through setters or the nested Builder, whose populate
 * copies both staged values onto a target. compareTo checks the marker before the list, and equals
 * and hashCode use the same order. The list is kept by reference, not copied.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetAnnotationsResponse implements Comparable<GetAnnotationsResponse> {
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetAnnotationsResponse");

   private List<Annotation> annotationList;

   private String marker;

   @Override
   @Deprecated
   public int compareTo(@Deprecated GetAnnotationsResponse other) {
      if(other == null) {
         return -1;
      }
      if(other == this) {
         return 0;
      }
      int c = 0;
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
      Object thisAnnotationList=getAnnotationList();
      Object otherAnnotationList=other.getAnnotationList();
      if(thisAnnotationList!=otherAnnotationList) {
         if(thisAnnotationList==null) {
            return -1;
         }
         if(otherAnnotationList==null) {
            return 1;
         }
         // Usual List types are not Comparable, so unequal lists are ordered by hashCode. Lists
         // that differ but share a hash reach the final return and compare as 0.
         if(thisAnnotationList instanceof Comparable) {
            if((c=((Comparable)thisAnnotationList).compareTo(otherAnnotationList))!=0) {
               return c;
            }
         } else if(!thisAnnotationList.equals(otherAnnotationList)) {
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
      if(!(that instanceof GetAnnotationsResponse)) {
         return false;
      }
      GetAnnotationsResponse other=(GetAnnotationsResponse)that;
      return internalEqualityCheck(this.getMarker(),other.getMarker())&&internalEqualityCheck(this.getAnnotationList(),other.getAnnotationList());
   }

   public List<Annotation> getAnnotationList() {
      return annotationList;
   }

   public String getMarker() {
      return marker;
   }

   @Override
   public int hashCode() {
      // The seed comes first, then the marker, then the list. A null list counts as 0 in
      // Arrays.hashCode while an empty list hashes to 1, so the two usually produce different
      // hashes, and equals also treats them as different.
      return internalHashCodeCompute(classNameHashCode,getMarker(),getAnnotationList());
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

      public GetAnnotationsResponse build() {
         GetAnnotationsResponse result=new GetAnnotationsResponse();
         this.populate(result);
         return result;
      }

      /**
       * Both fields are replaced on the target, set to null where the builder's value was never
       * set.
       */
      public void populate(GetAnnotationsResponse result) {
         result.setMarker(marker);
         result.setAnnotationList(annotationList);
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
