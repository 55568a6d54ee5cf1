/*
 * Groups locale code strings as constants in a class that cannot be instantiated, and exposes them
 * as one array through values().
 */
package com.amazon.aws.gorillaboy;

public class LocaleType
{
  public static final String EN = "en";
  public static final String FR = "fr";
  public static final String KO = "ko";
  public static final String DE = "de";
  public static final String ES = "es";
  public static final String JA = "ja";
  public static final String RU = "ru";
  public static final String ZH_CN = "zh_CN";
  public static final String ZH_TW = "zh_TW";
  public static final String PT_BR = "pt_BR";
  public static final String DEFAULT = "default";
  
  /**
   * Throwing here also blocks instantiation through reflection, not just through a normal
   * constructor call.
   */
  private LocaleType()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Lists the eleven codes in the same order the constants are declared.
   */
  private static final String[] values = { "en", "fr", "ko", "de", "es", "ja", "ru", "zh_CN", "zh_TW", "pt_BR", "default" };
  
  public static String[] values()
  {
    return values;
  }
}
