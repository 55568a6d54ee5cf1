/*
 * Redacting variant of ObjectMapToJson. For a sensitive map written to a
 * SilencingJsonValueAdapter, onListBegin writes the redaction placeholder, turns on stealth mode
 * and walks the map through SECOND, THIRD and FORTH. All entry events still go to the adapter, and
 * FORTH turns stealth mode off when the object closes. Every other case, including a bare element,
 * is passed to the delegate.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.json.SilencingJsonValueAdapter;

public class ObjectMapToRedactedJson extends FailingSerializer {

  private static final Second SECOND = new Second();
  private static final Third THIRD = new Third();
  private static final Forth FORTH = new Forth();

  private final Serializer delegate;

  public ObjectMapToRedactedJson(Serializer delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onElement(Transmuter.Context ctx, Object data) {
    delegate.onElement(ctx, data);
  }

  @Override
  public boolean onListBegin(Transmuter.Context ctx) {
    ValueVisitor vv = ctx.getValueVisitor();
    // Redaction depends on stealth mode, which only the silencing adapter has; without it the
    // delegate writes the map unredacted.
    if (Helper.isSensitive(ctx) && vv instanceof SilencingJsonValueAdapter) {
      SilencingJsonValueAdapter va = (SilencingJsonValueAdapter) vv;
      va.onElement("<**-redacted-**>");
      va.stealthMode();
      // The map is walked in this same frame, and THIRD pops it at the list end.
      ctx.replace(SECOND);
      return true;
    } else {
      return delegate.onListBegin(ctx);
    }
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
      ((SilencingJsonValueAdapter) vv).stealthModeOff();
      ctx.pop();
    }
  }

}
