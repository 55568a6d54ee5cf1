/*
 * Holds only string constants that serve as metric qualifier names, grouped by wire protocol, so
 * that each protocol group from the TEXT V0 group down to the AWSJSON group offers seven names,
 * one for each metric accessor that DittoStrategy declares.
 */
package com.amazon.ditto.shadow;

/**
 * Metric qualifier names used by Ditto.
 */
public class DittoTextQualifier {

  /**
   * Written as a full literal, so it starts with the same text as DITTO_PREFIX but does not follow
   * it if the prefix changes.
   */
  public static final String BAD_BASE64 = "Ditto.R10.Shadow.BadBase64";
  /**
   * This is a compile-time constant, so every constant below that is built by concatenating it is
   * also a compile-time constant; Java inlines such values into the classes that read them, and
   * those classes must be recompiled to pick up a change here.
   */
  public static final String DITTO_PREFIX = "Ditto.R10.";


  /**
   * Ditto TEXT flow metric qualifiers.
   */
  public static final String MALFORMED_INPUT = "Ditto.R10.Shadow.Malformed.Input";
  /**
   * Like the other names in this block, this is a plain literal under Ditto.R10.Shadow., not built
   * from DITTO_PREFIX.
   */
  public static final String NULL_KEYS = "Ditto.R10.Shadow.NullKeys";
  public static final String EVENTS_DIFF = "Ditto.R10.Shadow.Difference.Events";
  public static final String DIFFERENCE_CLASS = "Ditto.R10.Shadow.Difference.Class";
  public static final String THREAD_SAFETY_NOT_SANE = "Ditto.R10.Shadow.ThreadSafetyNotSane";

  /**
   * The V0 and V1 names differ only in the V0TEXT or V1TEXT segment, so a search on
   * CoralRpc.V0TEXT. matches no V1 name.
   */
  public static final String TEXT_V0_SERIALIZE_SHADOW = "Ditto.R10.CoralRpc.V0TEXT.Shadow.Serialize.Success";
  public static final String TEXT_V0_DESERIALIZE_SHADOW = "Ditto.R10.CoralRpc.V0TEXT.Shadow.Deserialize.Success";
  public static final String TEXT_V0_VALUE_SHADOW = "Ditto.R10.CoralRpc.V0TEXT.Shadow.Value.Success";
  public static final String TEXT_V1_SERIALIZE_SHADOW = "Ditto.R10.CoralRpc.V1TEXT.Shadow.Serialize.Success";
  public static final String TEXT_V1_DESERIALIZE_SHADOW = "Ditto.R10.CoralRpc.V1TEXT.Shadow.Deserialize.Success";
  public static final String TEXT_V1_VALUE_SHADOW = "Ditto.R10.CoralRpc.V1TEXT.Shadow.Value.Success";


  /**
   * Ditto Coral RPC runtime performance metrics.
   */
  public static final String TEXT_V0_INIT_FAILURE = "Ditto.R10.CoralRpc.V0TEXT.Init.Failure";
  /**
   * Each name here pairs with a shadow name above, for example TEXT_V0_SERIALIZED with
   * TEXT_V0_SERIALIZE_SHADOW; both share the Ditto.R10.CoralRpc.V0TEXT. stem.
   */
  public static final String TEXT_V0_SERIALIZED = "Ditto.R10.CoralRpc.V0TEXT.Bytes.Serialized";
  public static final String TEXT_V0_DESERIALIZED = "Ditto.R10.CoralRpc.V0TEXT.Bytes.Deserialized";
  public static final String TEXT_V0_CRITICAL_FAILURE = "Ditto.R10.CoralRpc.V0TEXT.Critical.Failure";

  public static final String TEXT_V1_INIT_FAILURE = "Ditto.R10.CoralRpc.V1TEXT.Init.Failure";
  public static final String TEXT_V1_SERIALIZED = "Ditto.R10.CoralRpc.V1TEXT.Bytes.Serialized";
  public static final String TEXT_V1_DESERIALIZED = "Ditto.R10.CoralRpc.V1TEXT.Bytes.Deserialized";
  public static final String TEXT_V1_CRITICAL_FAILURE = "Ditto.R10.CoralRpc.V1TEXT.Critical.Failure";

  /**
   * The emitted string ends in MissingException, not in the words of the constant's name, so a
   * search by emitted name must use this string.
   */
  public static final String INCONSISTENT_EXCEPTION = "Ditto.R10.CoralRpc.MissingException";

  /**
   * Ditto Coral Bsf runtime performance metrics.
   */
  public static final String  BSF_UNSHADOWED_REQUEST = "Ditto.R10.CoralBsf.Tibco.Unshadowed.Request.Count";

  /**
   * From here on, names are built from DITTO_PREFIX; for example "Ditto.R10." plus
   * "CoralBsf.Tibco.Init.Failure" gives "Ditto.R10.CoralBsf.Tibco.Init.Failure".
   */
  public static final String  BSF_INIT_FAILURE = DITTO_PREFIX + "CoralBsf.Tibco.Init.Failure";
  public static final String  BSF_SERIALIZED = DITTO_PREFIX + "CoralBsf.Tibco.Bytes.Serialized";
  public static final String  BSF_DESERIALIZED = DITTO_PREFIX + "CoralBsf.Tibco.Bytes.Deserialized";
  public static final String  BSF_CRITICAL_FAILURE = DITTO_PREFIX + "CoralBsf.Tibco.Critical.Failure";

  public static final String  BSF_SERIALIZE_SHADOW = DITTO_PREFIX + "CoralBsf.Tibco.Shadow.Serialize.Success";
  public static final String  BSF_DESERIALIZE_SHADOW = DITTO_PREFIX + "CoralBsf.Tibco.Shadow.Deserialize.Success";
  public static final String  BSF_VALUE_SHADOW = DITTO_PREFIX + "CoralBsf.Tibco.Shadow.Value.Success";


  /**
   * Ditto Coral RESTJson runtime performance metrics.
   */
  public static final String  RESTJSON_INIT_FAILURE = DITTO_PREFIX + "CoralHttp.RESTJSON.Init.Failure";
  /**
   * These names use a CoralHttp segment where the groups above and below use CoralRpc.
   */
  public static final String  RESTJSON_SERIALIZED = DITTO_PREFIX + "CoralHttp.RESTJSON.Bytes.Serialized";
  public static final String  RESTJSON_DESERIALIZED = DITTO_PREFIX + "CoralHttp.RESTJSON.Bytes.Deserialized";
  public static final String  RESTJSON_CRITICAL_FAILURE = DITTO_PREFIX +
          "CoralHttp.RESTJSON.Critical.Failure";

  public static final String  RESTJSON_SERIALIZE_SHADOW = DITTO_PREFIX +
          "CoralHttp.RESTJSON.Shadow.Serialize.Success";
  public static final String  RESTJSON_DESERIALIZE_SHADOW = DITTO_PREFIX +
          "CoralHttp.RESTJSON.Shadow.Deserialize.Success";
  public static final String  RESTJSON_VALUE_SHADOW = DITTO_PREFIX +
          "CoralHttp.RESTJSON.Shadow.Value.Success";

  /**
   * Ditto Coral binary V0 performance metrics.
   */
  public static final String  BINARY_V0_INIT_FAILURE = DITTO_PREFIX + "CoralRpc.V0BINARY.Init.Failure";
  /**
   * Same seven-name layout as the TEXT groups, under the V0BINARY segment.
   */
  public static final String  BINARY_V0_SERIALIZED = DITTO_PREFIX + "CoralRpc.V0BINARY.Bytes.Serialized";
  public static final String  BINARY_V0_DESERIALIZED = DITTO_PREFIX + "CoralRpc.V0BINARY.Bytes.Deserialized";
  public static final String  BINARY_V0_CRITICAL_FAILURE = DITTO_PREFIX + "CoralRpc.V0BINARY.Critical.Failure";

  /**
   * Split over two lines only for width; the value is one concatenated string.
   */
  public static final String  BINARY_V0_DESERIALIZE_SHADOW = DITTO_PREFIX +
          "CoralRpc.V0BINARY.Shadow.Deserialize.Success";
  public static final String  BINARY_V0_SERIALIZE_SHADOW = DITTO_PREFIX + "CoralRpc.V0BINARY.Shadow.Serialize.Success";
  public static final String  BINARY_V0_VALUE_SHADOW = DITTO_PREFIX + "CoralRpc.V0BINARY.Shadow.Value.Success";

  /**
   * Ditto AWSJSON (1.1) performance metrics.
   */
  public static final String AWSJSON11_INIT_FAILURE = DITTO_PREFIX + "CoralRpc.AWSJSON11.Init.Failure";
  /**
   * The 1.1 group is kept apart from the AWSJSON group below by its AWSJSON11 segment.
   */
  public static final String AWSJSON11_SERIALIZED = DITTO_PREFIX + "CoralRpc.AWSJSON11.Bytes.Serialized";
  public static final String AWSJSON11_DESERIALIZED = DITTO_PREFIX + "CoralRpc.AWSJSON11.Bytes.Deserialized";
  public static final String AWSJSON11_CRITICAL_FAILURE = DITTO_PREFIX + "CoralRpc.AWSJSON11.Critical.Failure";

  public static final String AWSJSON11_DESERIALIZE_SHADOW = DITTO_PREFIX +
      "CoralRpc.AWSJSON11.Shadow.Deserialize.Success";
  public static final String AWSJSON11_SERIALIZE_SHADOW = DITTO_PREFIX + "CoralRpc.AWSJSON11.Shadow.Serialize.Success";
  public static final String AWSJSON11_VALUE_SHADOW = DITTO_PREFIX + "CoralRpc.AWSJSON11.Shadow.Value.Success";

  /**
   * Ditto AWSJSON (1.0) performance metrics.
   */
  public static final String AWSJSON_INIT_FAILURE = DITTO_PREFIX + "CoralRpc.AWSJSON.Init.Failure";
  /**
   * Because a dot follows AWSJSON here, a prefix such as Ditto.R10.CoralRpc.AWSJSON. matches only
   * this group and none of the AWSJSON11 names.
   */
  public static final String AWSJSON_SERIALIZED = DITTO_PREFIX + "CoralRpc.AWSJSON.Bytes.Serialized";
  public static final String AWSJSON_DESERIALIZED = DITTO_PREFIX + "CoralRpc.AWSJSON.Bytes.Deserialized";
  public static final String AWSJSON_CRITICAL_FAILURE = DITTO_PREFIX + "CoralRpc.AWSJSON.Critical.Failure";

  public static final String AWSJSON_DESERIALIZE_SHADOW = DITTO_PREFIX +
      "CoralRpc.AWSJSON.Shadow.Deserialize.Success";
  public static final String AWSJSON_SERIALIZE_SHADOW = DITTO_PREFIX + "CoralRpc.AWSJSON.Shadow.Serialize.Success";
  public static final String AWSJSON_VALUE_SHADOW = DITTO_PREFIX + "CoralRpc.AWSJSON.Shadow.Value.Success";

  /**
   * Client side shadow metric qualifiers.
   */
  public static final String  CLIENT_TEXT_V0_SERIALIZE_SHADOW = "Ditto.CoralRpc.V0TEXT.Shadow.Serialize.Success";
  /**
   * Client-side names lack the R10 segment, so they do not start with DITTO_PREFIX; for example
   * this one differs from TEXT_V0_DESERIALIZE_SHADOW only by that missing segment.
   */
  public static final String  CLIENT_TEXT_V0_DESERIALIZE_SHADOW =
          "Ditto.CoralRpc.V0TEXT.Shadow.Deserialize.Success";
  public static final String  CLIENT_BINARY_V0_SERIALIZE_SHADOW =
          "Ditto.CoralRpc.V0BINARY.Shadow.Serialize.Success";
  public static final String  CLIENT_BINARY_V0_DESERIALIZE_SHADOW =
          "Ditto.CoralRpc.V0BINARY.Shadow.Deserialize.Success";


  /**
   * Ditto decoder mode metric qualifier prefix.
   */
  public static final String UTF8_DECODER_MODE = "Ditto.R10.Shadow.DecoderMode.";


  /**
   * Ditto non-serialization exception metric qualifier.
   */
  public static final String NON_SERIALIZATION_EXCEPTION = "Ditto.CoralRpc.NonSerializationException";
    /**
     * Ditto Mode metric qualifiers.
     */
    public static final String DITTO_SHADOWED = "Ditto.Mode.Shadowed";
    /**
     * Shares the Ditto.Mode. stem with DITTO_SHADOWED and, like it, carries no R10 segment.
     */
    public static final String DITTO_REVERSE_SHADOWED = "Ditto.Mode.ReverseShadowed";
    /**
     * Its Ditto.Mode.Staging. stem sets it apart from the other two names under Ditto.Mode., so a
     * search on Ditto.Mode.Staging. finds only this one.
     */
    public static final String DITTO_STAGING_ROLL_BACK = "Ditto.Mode.Staging.RolledBack";

}
