/*
 * Redacting variant of ObjectStructureToJson. For a sensitive structure written to a
 * SilencingJsonValueAdapter, onListBegin writes the redaction placeholder, turns on stealth mode
 * and walks the structure through SECOND, THIRD and FOURTH, which keep sending events to the
 * adapter. FOURTH turns stealth mode off when the object closes. In every other case, and for any
 * bare element, the delegate handles the event. This walk uses no translator, no polymorphism
 * strategy and no type member.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.json.SilencingJsonValueAdapter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ObjectStructureToRedactedJson extends FailingSerializer {

  private static final Logger log = LogManager.getLogger(ObjectStructureToRedactedJson.class);

  private static final FailingSerializer popOnElementEnd = new FailingSerializer() {
    @Override
    public void onComplexElementEnd(Transmuter.Context ctx, CharSequence field) {
      ctx.pop();
    }
  };

  private final Second SECOND = new Second();
  private final Third THIRD = new Third();
  private final Fourth FOURTH = new Fourth();

  private final Serializer delegate;

  public ObjectStructureToRedactedJson(Serializer delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onElement(Transmuter.Context ctx, Object data) {
    delegate.onElement(ctx, data);
  }

  @Override
  public boolean onListBegin(Transmuter.Context ctx) {
    ValueVisitor vv = ctx.getValueVisitor();
    // Redaction depends on the silencing adapter's stealth mode; any other visitor gets unredacted
    // output from the delegate.
    if (Helper.isSensitive(ctx) && vv instanceof SilencingJsonValueAdapter) {
      SilencingJsonValueAdapter va = (SilencingJsonValueAdapter) vv;
      va.onElement("<**-redacted-**>");
      va.stealthMode();
      ctx.replace(SECOND);
      return true;
    }
    return delegate.onListBegin(ctx);
  }

  public class Second extends FailingSerializer {
    private Second() {
    }

    public boolean onListElementBegin(Transmuter.Context ctx) {
      return true;
    }

    public void onListElementEnd(Transmuter.Context ctx) {
      ctx.replace(THIRD);
    }

    /**
     * The leading class element only opens the object and is never looked up, so fields are
     * resolved against the declared structure model.
     */
    @Override
    public void onElement(Transmuter.Context ctx, Object data) {
      ValueVisitor vv = ctx.getValueVisitor();
      vv.onComplexBegin();
    }
  }

  public class Third extends FailingSerializer {
    private Third() {
    }

    public boolean onListElementBegin(Transmuter.Context ctx) {
      ctx.push(FOURTH);
      return true;
    }

    public void onListElementEnd(Transmuter.Context ctx) {
    }

    public void onListEnd(Transmuter.Context ctx) {
      ctx.pop();
    }
  }

  public class Fourth extends FailingSerializer {
    private Fourth() {
    }

    @Override
    public boolean onComplexBegin(Transmuter.Context ctx) {
      return true;
    }

    @Override
    public boolean onComplexElementBegin(Transmuter.Context ctx, CharSequence field) {
      ValueVisitor vv = ctx.getValueVisitor();
      StructureModel model = ctx.getModel(StructureModel.class);

      // Fields are looked up on the model and then on its parents, but they are written under
      // their own names, and null values are not omitted.
      while (model != null) {
        ReferenceModel attrModel = (ReferenceModel) ((JavaTraitsIndex) ctx.getModelIndex()).getMemberModel(model, field);
        if (attrModel != null) {
          vv.onComplexElementBegin(field);
          Model target = ctx.getModelIndex().getModel(attrModel.getTarget());

          // Stored so that onComplexElementEnd closes the member under the name it was opened
          // with.
          ctx.setData(field);
          ctx.push(target);
          return true;
        }

        Model.Id parentModelId = model.getParent();
        if (!Model.Id.NONE.equals(parentModelId)) {
          model = (StructureModel) ctx.getModelIndex().getModel(parentModelId);
        } else {
          model = null;
        }
      }

      // Unknown fields are skipped; popOnElementEnd pops itself at their element end, so no
      // unopened member is closed.
      ctx.push(popOnElementEnd);
      return false;
    }

    @Override
    public void onComplexElementEnd(Transmuter.Context ctx, CharSequence field) {
      ValueVisitor vv = ctx.getValueVisitor();
      vv.onComplexElementEnd((CharSequence) ctx.getData());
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
