package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Has no fields, so every instance is interchangeable.
 */
public class DeleteCustomMetadataResponse implements Comparable<DeleteCustomMetadataResponse> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteCustomMetadataResponse");
    
    /**
     * <p>Default constructor for a new DeleteCustomMetadataResponse object.</p>
     */
    public DeleteCustomMetadataResponse() {
    }
        public static Builder builder() {return new Builder();}
        /** Internal computation of hash code for this class. */
          private static int internalHashCodeCompute(Object... values) {
              return Arrays.hashCode(values);
          }
    
      /**
     * <p>(Deprecated) Compares the value of this object with the specified object for order.</p>
     *
     * @param other The object to which this object is to be compared.
     * @return An integer value indicating the relative order.
     */
        @Override
        @Deprecated
    public int compareTo(@Deprecated DeleteCustomMetadataResponse other) {
        // A null argument orders last. Any two instances compare equal, in line with equals.
        if (other == null) return -1;
    
        return 0;
    }
    
        @Override
        public boolean equals(Object other) {
        if (!(other instanceof DeleteCustomMetadataResponse)) return false;
            // if we have no fields then any two will be "equal"
        return true;
    }
    
        @Override
        public int hashCode() {
        // The same value for every instance: 31 + classNameHashCode, from Arrays.hashCode over a
        // one-element array.
        return internalHashCodeCompute(DeleteCustomMetadataResponse.classNameHashCode);
    }
    
      public static class Builder {
            
          
          public DeleteCustomMetadataResponse build() {
              DeleteCustomMetadataResponse value = new DeleteCustomMetadataResponse();
              this.populate(value);
              return value;
          }
            
          /**
           * Nothing to copy, since the response carries no values.
           */
          public void populate(DeleteCustomMetadataResponse value) {
                    }
    
            }

}
