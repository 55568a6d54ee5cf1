/*
 * Wraps an already-encoded metric entry as a String and reports its byte size, with equality, hash
 * code and text form all taken from that one string.
 */
package com.amazon.client.metrics.thirdparty.codec;

public class StringEncodedMetricEntry implements EncodedMetricEntry {

   private String mEncodedMetricEntry;

   /**
    * @return the encodedMetricEntry
    */
   @Override
   public String getEncodedMetricEntry() {
      return mEncodedMetricEntry;
   }

   public StringEncodedMetricEntry(final String encodedMetricEntry) {
      super();
      this.mEncodedMetricEntry = encodedMetricEntry;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }

      // Comparing exact runtime classes means an instance never equals an instance of a subclass,
      // even one holding the same string.
      if (getClass() != obj.getClass()) {
         return false;
      }

      StringEncodedMetricEntry that = (StringEncodedMetricEntry) obj;
      return (this.mEncodedMetricEntry.equals(that.getEncodedMetricEntry()));
   }

   @Override
   public int getEncodedSize() {
      // Counts bytes in the platform default charset, so the size depends on it: "é" is 2 bytes
      // under UTF-8 but 1 under ISO-8859-1.
      return mEncodedMetricEntry.getBytes().length;
   }

   @Override
   public int hashCode() {
      return mEncodedMetricEntry.hashCode();
   }

   @Override
   public String toString() {
      return mEncodedMetricEntry;
   }
}
