/*
 * Writes a list-valued object to a ValueVisitor as a JSON array, driven by list events from the
 * transmuter. The incoming list carries one leading element that is never written: onListBegin
 * opens the array and swaps in SWALLOW, which skips that element and swaps in ACCEPT when that
 * element ends. ACCEPT opens an array element for each later element and pushes the list's member
 * model for it, then closes the array and pops the frame at the list end. A bare element is
 * accepted only when null, and is written as JSON null.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

public class ObjectListToJson extends FailingSerializer {

  /**
   * Neither state holds any fields, so one shared instance of each serves every serialization.
   */
  private static final Swallow SWALLOW = new Swallow();
  private static final Accept ACCEPT = new Accept();

  @Override
  public void onElement(Transmuter.Context ctx, Object data) {
    if (data != null) {
      throw new SerializationException("A list or null was expected");
    }
    ValueVisitor vv = ctx.getValueVisitor();
    vv.onElement(null);
    ctx.pop();
  }

  @Override
  public boolean onListBegin(Transmuter.Context ctx) {
    ctx.getValueVisitor().onListBegin();
    ctx.replace(SWALLOW);
    return true;
  }

  public static class Accept extends FailingSerializer {
    private Accept() {
    }

    @Override
    public boolean onListElementBegin(Transmuter.Context ctx) {
      ListModel model = ctx.getModel(ListModel.class);
      ValueVisitor vv = ctx.getValueVisitor();

      ReferenceModel memberModel = model.getMemberModel();
      Model target = ctx.getModelIndex().getModel(memberModel.getTarget());

      vv.onListElementBegin();
      ctx.push(target);
      return true;
    }

    @Override
    public void onListElementEnd(Transmuter.Context ctx) {
      ValueVisitor vv = ctx.getValueVisitor();
      vv.onListElementEnd();
    }

    @Override
    public void onListEnd(Transmuter.Context ctx) {
      ValueVisitor vv = ctx.getValueVisitor();
      vv.onListEnd();
      ctx.pop();
    }
  }

  public static class Swallow extends FailingSerializer {
    private Swallow() {
    }

    @Override
    public boolean onListElementBegin(Transmuter.Context ctx) {
      return false;
    }

    @Override
    public void onListElementEnd(Transmuter.Context ctx) {
      ctx.replace(ACCEPT);
    }
  }
}
