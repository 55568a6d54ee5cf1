/*
 * Walks a list the same way as ObjectListToJson, but hides a sensitive list. When
 * Helper.isSensitive holds and the visitor is a SilencingJsonValueAdapter, onListBegin writes the
 * redaction placeholder as a single value and switches the adapter to stealth mode. It then runs
 * the SWALLOW/ACCEPT states, which keep sending the list's events to that adapter, and ACCEPT
 * turns stealth mode off at the list end. In every other case the event goes to the delegate,
 * which writes the list without redaction.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.json.SilencingJsonValueAdapter;

public class ObjectListToRedactedJson extends FailingSerializer {

  private static final Swallow SWALLOW = new Swallow();
  private static final Accept ACCEPT = new Accept();

  private final Serializer delegate;

  public ObjectListToRedactedJson(Serializer delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onElement(Transmuter.Context ctx, Object data) {
    delegate.onElement(ctx, data);
  }

  @Override
  public boolean onListBegin(Transmuter.Context ctx) {
    ValueVisitor vv = ctx.getValueVisitor();
    // Both checks are needed: redaction depends on stealth mode, which only the silencing adapter
    // has, so any other visitor gets the plain output from the delegate.
    if (Helper.isSensitive(ctx) && vv instanceof SilencingJsonValueAdapter) {
      SilencingJsonValueAdapter va = (SilencingJsonValueAdapter) vv;
      va.onElement("<**-redacted-**>");
      va.stealthMode();
      ctx.replace(SWALLOW);
      return true;
    } else {
      return delegate.onListBegin(ctx);
    }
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
      ((SilencingJsonValueAdapter) vv).stealthModeOff();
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
