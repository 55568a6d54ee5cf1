/*
 * Names the codec choices and maps a configuration string to one of them, throwing a configuration
 * exception when no name matches.
 */
package com.amazon.client.metrics.thirdparty.configuration;

import app.text.StringUtils;

public enum CodecType {

   PROTOCOL_BUFFERS("ProtocolBuffers"), STRING("String");

   public static CodecType fromString(final String codecTypeName)
         throws MetricsConfigurationException {
      for (CodecType codecType : CodecType.values()) {
         // The match ignores case, so "string" or "STRING" both give STRING; a null name matches
         // nothing and falls through to the exception.
         if (codecType.getName().equalsIgnoreCase(codecTypeName)) {
            return codecType;
         }
      }

      throw new MetricsConfigurationException(StringUtils.concat2(codecTypeName,
            " is not a valid Codec"));
   }

   private final String mName;

   private CodecType(final String name) {
      mName = name;
   }

   public String getName() {
      return mName;
   }
}
