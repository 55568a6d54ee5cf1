package com.amazon.coral.value.json;

import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.ditto.Untyped;
import com.amazon.ditto.read.DittoValue;

/**
 * A wrapper type for a DittoValue representing JSON. Exposes the byte[] form of the JSON as well as
 * deserialized Java object represented by that JSON. This should be used when the raw byte data
 * is needed.
 */

public class DittoBinaryJsonValue extends BinaryJsonValue implements DittoValue, V0RequestValue {

  private final DittoValue value;
  private final ByteValue bytes;

  /**
   * The empty array only satisfies the parent's null check. accept, getBytes and getValue are all
   * overridden, so the parent buffer is never decoded.
   */
  public DittoBinaryJsonValue(DittoValue value, ByteValue bytes) {
    super(new byte[0]);
    this.value = value;
    this.bytes = bytes;
  }

  /**
   * Events come from the wrapped DittoValue, not from decoding the bytes, and nothing here checks
   * that the two agree.
   */
  @Override
  public void accept(ValueVisitor visitor) {
    value.accept(visitor);
  }

  @Override
  public byte[] getBytes() {
    return bytes.getBytes();
  }

  @Override
  public Untyped getInputUntyped() {
    return value.getInputUntyped();
  }

  /**
   * Null when the wrapped value is not a V0RequestValue; getService behaves the same way.
   */
  @Override
  public String getOperation() {
    return value instanceof V0RequestValue ? ((V0RequestValue)value).getOperation() : null;
  }

  @Override
  public String getService() {
    return value instanceof V0RequestValue ? ((V0RequestValue)value).getService() : null;
  }

  @Override
  public Value getValue(CharSequence... charSequences) {
    return value.getValue(charSequences);
  }
}
