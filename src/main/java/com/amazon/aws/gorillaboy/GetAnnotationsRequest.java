/*
 * Gathers the values for an annotations query: document and version ids, an authentication token,
 * a user-id filter list, a reply flag, a marker and a maximum count. It gives them value-based
 * equals, hashCode and compareTo. All three methods walk the fields in the same order: marker,
 * includeReplies, maxAnnotations, filterByUserIds, authenticationToken, documentId, versionId.
 * compareTo returns at the first field that differs, so marker dominates the ordering and
 * versionId only breaks ties. The nested Builder stages every value, and populate copies them onto
 * a target, either the one build creates or an existing one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetAnnotationsRequest implements Comparable<GetAnnotationsRequest> {
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetAnnotationsRequest");

   private String authenticationToken;

   private String documentId;

   private List<String> filterByUserIds;

   /**
    * A primitive, so it defaults to false rather than null and needs no null handling in compareTo
    * or equals.
    */
   private boolean includeReplies;

   private String marker;

   /**
    * Stored as text, so compareTo orders "100" before "20" because it compares characters, not
    * numbers.
    */
   private String maxAnnotations;

   private String versionId;

   @Override
   @Deprecated
   public int compareTo(@Deprecated GetAnnotationsRequest other) {
      // A null argument returns -1. Within each object field, a null on this side returns -1 and a
      // null on the other side returns 1, so an instance with an unset field sorts ahead of one
      // that has it set.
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
      // false sorts before true: if only this has includeReplies false the result is -1, and if
      // only the other has it false the result is 1.
      if(isIncludeReplies()!=(other.isIncludeReplies())) {
         if(!(isIncludeReplies())) {
            return -1;
         }
         return 1;
      }
      Object thisMaxAnnotations=getMaxAnnotations();
      Object otherMaxAnnotations=other.getMaxAnnotations();
      if(thisMaxAnnotations!=otherMaxAnnotations) {
         if(thisMaxAnnotations==null) {
            return -1;
         }
         if(otherMaxAnnotations==null) {
            return 1;
         }
         if((c=((Comparable)thisMaxAnnotations).compareTo(otherMaxAnnotations))!=0) {
            return c;
         }
      }
      Object thisFilterByUserIds=getFilterByUserIds();
      Object otherFilterByUserIds=other.getFilterByUserIds();
      if(thisFilterByUserIds!=otherFilterByUserIds) {
         if(thisFilterByUserIds==null) {
            return -1;
         }
         if(otherFilterByUserIds==null) {
            return 1;
         }
         // List implementations like ArrayList are not Comparable, so differing filters are
         // normally ordered by hashCode. Two different filters with the same hash continue to the
         // authenticationToken comparison.
         if(thisFilterByUserIds instanceof Comparable) {
            if((c=((Comparable)thisFilterByUserIds).compareTo(otherFilterByUserIds))!=0) {
               return c;
            }
         } else if(!thisFilterByUserIds.equals(otherFilterByUserIds)) {
            // For a list of strings, hashCode starts at 1 and applies 31*h+e over the elements.
            // ["a"] gives 31*1+97 = 128 and ["b"] gives 129, so ["a"] sorts first.
            int thisHash=thisFilterByUserIds.hashCode();
            int otherHash=otherFilterByUserIds.hashCode();
            if(thisHash<otherHash) {
               return -1;
            }
            if(thisHash>otherHash) {
               return 1;
            }
         }
      }
      Object thisAuthenticationToken=getAuthenticationToken();
      Object otherAuthenticationToken=other.getAuthenticationToken();
      if(thisAuthenticationToken!=otherAuthenticationToken) {
         if(thisAuthenticationToken==null) {
            return -1;
         }
         if(otherAuthenticationToken==null) {
            return 1;
         }
         if((c=((Comparable)thisAuthenticationToken).compareTo(otherAuthenticationToken))!=0) {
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
      Object thisVersionId=getVersionId();
      Object otherVersionId=other.getVersionId();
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
      if(!(that instanceof GetAnnotationsRequest)) {
         return false;
      }
      GetAnnotationsRequest other=(GetAnnotationsRequest)that;
      // isIncludeReplies is autoboxed to Boolean here, and Boolean.equals compares values, so the
      // flag is checked like the other fields.
      return internalEqualityCheck(this.getMarker(),other.getMarker())&&internalEqualityCheck(this.isIncludeReplies(),other.isIncludeReplies())&&internalEqualityCheck(this.getMaxAnnotations(),other.getMaxAnnotations())&&internalEqualityCheck(this.getFilterByUserIds(),other.getFilterByUserIds())&&internalEqualityCheck(this.getAuthenticationToken(),other.getAuthenticationToken())&&internalEqualityCheck(this.getDocumentId(),other.getDocumentId())&&internalEqualityCheck(this.getVersionId(),other.getVersionId());
   }

   public String getAuthenticationToken() {
      return authenticationToken;
   }

   public String getDocumentId() {
      return documentId;
   }

   public List<String> getFilterByUserIds() {
      return filterByUserIds;
   }

   public String getMarker() {
      return marker;
   }

   public String getMaxAnnotations() {
      return maxAnnotations;
   }

   public String getVersionId() {
      return versionId;
   }

   @Override
   public int hashCode() {
      // The boolean enters as a Boolean whose hash is 1231 for true and 1237 for false. The
      // difference of 6, times a power of 31, is never a multiple of 2^32, so flipping only
      // includeReplies always changes the hash.
      return internalHashCodeCompute(classNameHashCode,getMarker(),isIncludeReplies(),getMaxAnnotations(),getFilterByUserIds(),getAuthenticationToken(),getDocumentId(),getVersionId());
   }

   public boolean isIncludeReplies() {
      return includeReplies;
   }

   public void setAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
   }

   public void setDocumentId(String documentId) {
      this.documentId = documentId;
   }

   /**
    * Stores the caller's list reference as given, so later edits to that list change this
    * request's equals, hashCode and compareTo results.
    */
   public void setFilterByUserIds(List<String> filterByUserIds) {
      this.filterByUserIds = filterByUserIds;
   }

   public void setIncludeReplies(boolean includeReplies) {
      this.includeReplies = includeReplies;
   }

   public void setMarker(String marker) {
      this.marker = marker;
   }

   public void setMaxAnnotations(String maxAnnotations) {
      this.maxAnnotations = maxAnnotations;
   }

   public void setVersionId(String versionId) {
      this.versionId = versionId;
   }

   public static class Builder {
      protected String authenticationToken;

      protected String documentId;

      protected List<String> filterByUserIds;

      protected boolean includeReplies;

      protected String marker;

      protected String maxAnnotations;

      protected String versionId;

      public GetAnnotationsRequest build() {
         GetAnnotationsRequest result=new GetAnnotationsRequest();
         this.populate(result);
         return result;
      }

      /**
       * Every field is written, including includeReplies, which is set to false on the target
       * unless withIncludeReplies(true) was called on this builder.
       */
      public void populate(GetAnnotationsRequest result) {
         result.setMarker(marker);
         result.setIncludeReplies(includeReplies);
         result.setMaxAnnotations(maxAnnotations);
         result.setFilterByUserIds(filterByUserIds);
         result.setAuthenticationToken(authenticationToken);
         result.setDocumentId(documentId);
         result.setVersionId(versionId);
      }

      public Builder withAuthenticationToken(String authenticationToken) {
         this.authenticationToken=authenticationToken;
         return this;
      }

      public Builder withDocumentId(String documentId) {
         this.documentId=documentId;
         return this;
      }

      public Builder withFilterByUserIds(List<String> filterByUserIds) {
         this.filterByUserIds=filterByUserIds;
         return this;
      }

      public Builder withIncludeReplies(boolean includeReplies) {
         this.includeReplies=includeReplies;
         return this;
      }

      public Builder withMarker(String marker) {
         this.marker=marker;
         return this;
      }

      public Builder withMaxAnnotations(String maxAnnotations) {
         this.maxAnnotations=maxAnnotations;
         return this;
      }

      public Builder withVersionId(String versionId) {
         this.versionId=versionId;
         return this;
      }
   }
}
