/*
 * Holds allowlist settings fixed at construction and exposed through getters. The bloom filter
 * file content is the one value set later. Its setter also derives the usable filter size by
 * leaving out a fixed-size footer. The two values agree only because that setter writes both.
 */
package com.amazon.client.metrics.thirdparty.configuration;

import java.util.List;

public class MetricsAllowlistConfiguration {

   /**
    * Stores every argument by reference; the salts list is kept as the caller's own list, so later
    * changes to it show through getSalts. The filter content stays null and the usable size stays
    * 0 until setBloomFilterFileContent runs.
    */
   public MetricsAllowlistConfiguration(boolean allowMetrics, boolean enable, int baseBackoffSec,
         String domain, int prefixMirrors, String key, String MD5, String eTag, int size,
         List<String> salts) {
      super();
      this.mAllowMetrics = allowMetrics;
      this.mEnable = enable;
      this.mBaseBackoffSec = baseBackoffSec;
      this.mDomain = domain;
      this.mPrefixMirrors = prefixMirrors;
      this.mKey = key;
      this.mMD5 = MD5;
      this.mETag = eTag;
      this.mSize = size;
      this.mSalts = salts;
   }

   /**
    * Number of trailing bytes in the filter content that are left out of the usable filter size.
    */
   private static final int FOOTER_SIZE = 4;
   private boolean mAllowMetrics;
   private boolean mEnable;
   private int mBaseBackoffSec;
   private String mDomain;
   private int mPrefixMirrors;
   private String mKey;
   private String mMD5;
   private String mETag;
   private int mSize;
   private List<String> mSalts;
   private byte[] mBloomFilterFileContent;
   private int mUsableFilterSize;

   /**
    * @return the baseBackoffSec
    */
   public int getBaseBaseBackoffSec() {
      return mBaseBackoffSec;
   }

   /**
    * @return the bloomFilterFileContent
    */
   public byte[] getBloomFilterFileContent() {
      return mBloomFilterFileContent;
   }

   /**
    * @return the domain
    */
   public String getDomain() {
      return mDomain;
   }

   /**
    * @return the eTag
    */
   public String getETag() {
      return mETag;
   }

   /**
    * @return the key
    */
   public String getKey() {
      return mKey;
   }

   /**
    * @return the mD5
    */
   public String getMD5() {
      return mMD5;
   }

   /**
    * @return the prefixMirrors
    */
   public int getPrefixMirrors() {
      return mPrefixMirrors;
   }

   /**
    * @return the salts
    */
   public List<String> getSalts() {
      return mSalts;
   }

   /**
    * @return the size
    */
   public int getSize() {
      return mSize;
   }

   /**
    * @return the usableFilterSize
    */
   public int getUsableFilterSize() {
      return mUsableFilterSize;
   }

   /**
    * @return the allowMetrics
    */
   public boolean isAllowMetrics() {
      return mAllowMetrics;
   }

   /**
    * @return the enable
    */
   public boolean isEnable() {
      return mEnable;
   }

   /**
    * @param bloomFilterFileContent
    *           the bloomFilterFileContent to set
    */
   public void setBloomFilterFileContent(byte[] bloomFilterFileContent) {
      mBloomFilterFileContent = bloomFilterFileContent;
      // With 100 bytes the usable size is 96; with 4 bytes or fewer it is 0 rather than zero or
      // negative.
      mUsableFilterSize = (mBloomFilterFileContent.length > FOOTER_SIZE)
            ? (mBloomFilterFileContent.length - FOOTER_SIZE) : 0;
   }
}
