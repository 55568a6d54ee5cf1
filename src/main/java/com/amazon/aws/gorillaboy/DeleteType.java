/*
 * Lists the two accepted delete-type strings as constants; values() returns them, and the class
 * cannot be instantiated.
 */
package com.amazon.aws.gorillaboy;

public class DeleteType {
   public static final String PERMANENT = "PERMANENT";
   public static final String RECYCLE = "RECYCLE";
   private static final String[] values = new String[]{"PERMANENT", "RECYCLE"};

   private DeleteType() {
      throw new UnsupportedOperationException();
   }

   public static String[] values() {
      return values;
   }
}
