/*
 * Carries four string values (documentId, versionId, limit and marker) with value-based equals,
 * hashCode and compareTo, and can be built through setters or the nested Builder. compareTo orders
 * by versionId, then limit, then documentId, then marker, which is not the declaration order. It
 * stops at the first field that differs. equals and hashCode visit the same four fields, so
 * instances that are equal also hash the same. Builder stages the values, and populate copies them
 * onto a target, either the fresh one from build or an existing instance.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetAnnotationsInternalRequest implements Comparable<GetAnnotationsInternalRequest> {
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetAnnotationsInternalRequest");

   private String documentId;

   /**
    * Kept as a String, so compareTo orders it as text rather than as a number: "10" sorts before
    * "9" because '1' comes before '9'.
    */
   private String limit;

   private String marker;

   private String versionId;

   @Override
   @Deprecated
   public int compareTo(@Deprecated GetAnnotationsInternalRequest other) {
      if(other == null) {
         return -1;
      }
      if(other == this) {
         return 0;
      }
      int c = 0;
      Object thisVersionId=getVersionId();
      Object otherVersionId=other.getVersionId();
      // The reference check skips String.compareTo when both values are null or are the same
      // String object.
      if(thisVersionId!=otherVersionId) {
         if(thisVersionId==null) {
            return -1;
         }
         if(otherVersionId==null) {
            return 1;
         }
         if((c=((Comparable)thisVersionId).compareTo(otherVersionId))!=0) {
            return c;
         }
      }
      Object thisLimit=getLimit();
      Object otherLimit=other.getLimit();
      if(thisLimit!=otherLimit) {
         if(thisLimit==null) {
            return -1;
         }
         if(otherLimit==null) {
            return 1;
         }
         if((c=((Comparable)thisLimit).compareTo(otherLimit))!=0) {
            return c;
         }
      }
      Object thisDocumentId=getDocumentId();
      Object otherDocumentId=other.getDocumentId();
      if(thisDocumentId!=otherDocumentId) {
         if(thisDocumentId==null) {
            return -1;
         }
         if(otherDocumentId==null) {
            return 1;
         }
         if((c=((Comparable)thisDocumentId).compareTo(otherDocumentId))!=0) {
            return c;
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
      if(!(that instanceof GetAnnotationsInternalRequest)) {
         return false;
      }
      GetAnnotationsInternalRequest other=(GetAnnotationsInternalRequest)that;
      return internalEqualityCheck(this.getVersionId(),other.getVersionId())&&internalEqualityCheck(this.getLimit(),other.getLimit())&&internalEqualityCheck(this.getDocumentId(),other.getDocumentId())&&internalEqualityCheck(this.getMarker(),other.getMarker());
   }

   public String getDocumentId() {
      return documentId;
   }

   public String getLimit() {
      return limit;
   }

   public String getMarker() {
      return marker;
   }

   public String getVersionId() {
      return versionId;
   }

   @Override
   public int hashCode() {
      // The seed comes first, then the four fields in compareTo order. Nulls count as 0 inside
      // Arrays.hashCode, so an instance with every field null still hashes to a fixed value
      // derived from the seed.
      return internalHashCodeCompute(classNameHashCode,getVersionId(),getLimit(),getDocumentId(),getMarker());
   }

   public void setDocumentId(String documentId) {
      this.documentId = documentId;
   }

   public void setLimit(String limit) {
      this.limit = limit;
   }

   public void setMarker(String marker) {
      this.marker = marker;
   }

   public void setVersionId(String versionId) {
      this.versionId = versionId;
   }

   public static class Builder {
      protected String documentId;

      protected String limit;

      protected String marker;

      protected String versionId;

      public GetAnnotationsInternalRequest build() {
         GetAnnotationsInternalRequest result=new GetAnnotationsInternalRequest();
         this.populate(result);
         return result;
      }

      /**
       * Writes all four fields onto the target, so populating an existing instance replaces any
       * value the builder never set with null.
       */
      public void populate(GetAnnotationsInternalRequest result) {
         result.setVersionId(versionId);
         result.setLimit(limit);
         result.setDocumentId(documentId);
         result.setMarker(marker);
      }

      public Builder withDocumentId(String documentId) {
         this.documentId=documentId;
         return this;
      }

      public Builder withLimit(String limit) {
         this.limit=limit;
         return this;
      }

      public Builder withMarker(String marker) {
         this.marker=marker;
         return this;
      }

      public Builder withVersionId(String versionId) {
         this.versionId=versionId;
         return this;
      }
   }
}
