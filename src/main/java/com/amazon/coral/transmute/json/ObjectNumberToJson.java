/*
 * Writes a numeric value, or JSON null for null, to the visitor and then pops its frame.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.math.BigDecimal;
import java.math.BigInteger;

class ObjectNumberToJson extends FailingSerializer {

  public ObjectNumberToJson() {
  }

  @Override
  public void onElement(Transmuter.Context ctx, Object data) {
    ValueVisitor vv = ctx.getValueVisitor();

    if (data == null) {
      vv.onElement(null);
    } else if (data instanceof Long) {
      vv.onElement(data);
    } else if (data instanceof Integer) {
      vv.onElement(data);
    } else if (data instanceof Short) {
      vv.onElement(data);
    } else if (data instanceof BigDecimal) {
      vv.onElement(data);
    } else if (data instanceof BigInteger) {
      vv.onElement(data);
    } else if (data instanceof Number) {
      vv.onElement(((Number) data).doubleValue());
    } else {
      // Non-numbers fail here, before the pop, so the frame is left in place.
      throw new SerializationException(
          CoralSharedUtils.appendObjectAndSuffix("'", data, "' can not be converted to a Double"));
    }
    ctx.pop();
  }

}
