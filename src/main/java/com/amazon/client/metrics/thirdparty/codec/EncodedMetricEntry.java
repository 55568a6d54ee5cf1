package com.amazon.client.metrics.thirdparty.codec;

/**
 * A metric entry in its encoded form, as one of the codecs writes it.
 */
public interface EncodedMetricEntry {

   Object getEncodedMetricEntry();

   /**
    * @return the size of the encoded entry in bytes
    */
   int getEncodedSize();
}
