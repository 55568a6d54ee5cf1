/*
 * Writes a map-valued object as a JSON object. The map arrives as a list whose first element is
 * skipped: onListBegin swaps in SECOND without writing an array, SECOND skips that element and
 * hands over to THIRD, and THIRD pushes FORTH for each later element. FORTH writes the object
 * itself, pushing the map's value model for each entry, and pops itself at the object end. THIRD
 * then pops the frame at the list end. A bare element must be null and is written as JSON null.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

public class ObjectMapToJson extends FailingSerializer {

  private static final Second SECOND = new Second();
  private static final Third THIRD = new Third();
  private static final Forth FORTH = new Forth();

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
    // No array is opened, because the list only wraps the map; the JSON output is the object that
    // FORTH writes.
    ctx.replace(SECOND);
    return true;
  }

  public static class Second extends FailingSerializer {
    private Second() {
    }

    public boolean onListElementBegin(Transmuter.Context ctx) {
      return false;
    }

    public void onListElementEnd(Transmuter.Context ctx) {
      ctx.replace(THIRD);
    }
  }

  public static class Third extends FailingSerializer {
    private Third() {
    }

    public boolean onListElementBegin(Transmuter.Context ctx) {
      ctx.push(FORTH);
      return true;
    }

    /**
     * Nothing to close here: FORTH has already popped itself in onComplexEnd.
     */
    public void onListElementEnd(Transmuter.Context ctx) {
    }

    public void onListEnd(Transmuter.Context ctx) {
      ctx.pop();
    }
  }

  public static class Forth extends FailingSerializer {
    private Forth() {
    }

    @Override
    public boolean onComplexBegin(Transmuter.Context ctx) {
      ValueVisitor vv = ctx.getValueVisitor();
      vv.onComplexBegin();
      return true;
    }

    @Override
    public boolean onComplexElementBegin(Transmuter.Context ctx, CharSequence field) {
      MapModel model = ctx.getModel(MapModel.class);
      ReferenceModel valueModel = model.getValueModel();
      Model target = ctx.getModelIndex().getModel(valueModel.getTarget());
      ValueVisitor vv = ctx.getValueVisitor();
      // Entry keys are written exactly as received, with no renaming.
      vv.onComplexElementBegin(field);
      ctx.push(target);
      return true;
    }

    @Override
    public void onComplexElementEnd(Transmuter.Context ctx, CharSequence field) {
      ValueVisitor vv = ctx.getValueVisitor();
      vv.onComplexElementEnd(field);
    }

    @Override
    public void onComplexEnd(Transmuter.Context ctx) {
      ValueVisitor vv = ctx.getValueVisitor();
      vv.onComplexEnd();
      ctx.pop();
    }
  }

}
