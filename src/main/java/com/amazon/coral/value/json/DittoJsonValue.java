package com.amazon.coral.value.json;

import com.amazon.coral.value.ByteValue;
import com.amazon.ditto.Untyped;
import com.amazon.ditto.read.DittoValue;

import java.nio.charset.StandardCharsets;

/**
 * A wrapper type for a DittoValue representing JSON. Provides methods to access the JSON data in
 * string form as well as methods for visiting that data as a sequence of events.
 */

public class DittoJsonValue extends JsonValue implements DittoValue {

  private final ByteValue bytes;

  /**
   * Decodes the raw bytes as UTF-8 on every call.
   */
  @Override
  public CharSequence getJson() {
    return new String(bytes.getBytes(), StandardCharsets.UTF_8);
  }

  /**
   * The permissive variants and the boolean flags are ignored, so every getter returns the same
   * text.
   */
  @Override
  public CharSequence getPermissiveJson() {
    return getJson();
  }

  @Override
  public CharSequence getJson(boolean b) {
    return getJson();
  }

  @Override
  public CharSequence getPermissiveJson(boolean b) {
    return getJson();
  }

  protected final DittoValue value;

  public DittoJsonValue(DittoValue value, ByteValue bytes) {
    super(value);
    this.value = value;
    this.bytes = bytes;
  }

  @Override
  public Untyped getInputUntyped() {
    return value.getInputUntyped();
  }
}
