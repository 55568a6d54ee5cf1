/*
 * Answers operation and service queries from the wrapped value when it is a V0RequestValue and
 * returns null otherwise, with all JSON handling left to DittoJsonValue.
 */
package com.amazon.coral.value.json;

import com.amazon.coral.value.ByteValue;
import com.amazon.ditto.read.DittoValue;

public final class DittoRPCV0JsonValue extends DittoJsonValue implements V0RequestValue {
    public DittoRPCV0JsonValue(DittoValue value, ByteValue bytes) {
        super(value, bytes);
    }

  @Override
  public String getOperation() {
        return value instanceof V0RequestValue ? ((V0RequestValue)value).getOperation() : null;
    }

  @Override
  public String getService() {
        return value instanceof V0RequestValue ? ((V0RequestValue)value).getService() : null;
    }
}
