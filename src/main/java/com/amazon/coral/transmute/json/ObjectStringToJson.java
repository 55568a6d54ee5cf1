/*
 * Writes a text value to the visitor, or JSON null for null, and then pops its frame; anything
 * that is not a CharSequence fails.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

public class ObjectStringToJson extends FailingSerializer {

  @Override
  public void onElement(Transmuter.Context ctx, Object data) {
    ValueVisitor vv = ctx.getValueVisitor();
    if (data == null) {
      vv.onElement(null);
    } else if (data instanceof CharSequence) {
      // Any CharSequence is turned into a String first, so a StringBuilder holding "ab" is written
      // as the String "ab".
      vv.onElement(String.valueOf(data));
    } else {
      throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix("'", data, "' can not be converted to a String"));
    }
    ctx.pop();
  }

}
