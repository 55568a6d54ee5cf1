/*
 * Holds string constants for claim kinds; the private constructor throws, so the class cannot be
 * instantiated.
 */
package com.amazon.aws.gorillaboy;

public class ClaimType {
   public static final String CALLER = "CALLER";
   private static final String[] values = new String[]{"CALLER"};

   private ClaimType() {
      throw new UnsupportedOperationException();
   }

   public static String[] values() {
      return values;
   }
}
