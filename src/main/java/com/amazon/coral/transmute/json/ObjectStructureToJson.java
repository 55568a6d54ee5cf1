/*
 * Writes a structure-valued object as a JSON object. The object arrives as a list whose first
 * element is its runtime class. SECOND resolves that class's model, opens the object and, when a
 * type member is called for, acts on the PolymorphismStrategy; THIRD then pushes FORTH for each
 * later element. FORTH resolves each field on the structure model or its parents, renames it
 * through the translator and pushes the member's target model. At the object end FORTH closes the
 * object and pops.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OmitNullTraits;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.FieldNamingStrategy;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ObjectStructureToJson extends FailingSerializer {

  private static final Logger log = LogManager.getLogger(ObjectStructureToJson.class);

  /**
   * Pushed for a field that is not written. It pops itself at that field's element end, so FORTH's
   * onComplexElementEnd never closes a member that was never opened.
   */
  private static final FailingSerializer popOnElementEnd = new FailingSerializer() {
    @Override
    public void onComplexElementEnd(Transmuter.Context ctx, CharSequence field) {
      ctx.pop();
    }
  };

  /**
   * These are instance fields rather than static ones because the inner classes read this
   * serializer's polyStrategy and translator.
   */
  private final Second SECOND = new Second();
  private final Third THIRD = new Third();
  private final Forth FORTH = new Forth();

  private final PolymorphismStrategy polyStrategy;
  private final FieldNamingStrategy translator;

  public ObjectStructureToJson() {
    this(PolymorphismStrategy.FullSupport);
  }

  public ObjectStructureToJson(PolymorphismStrategy polyStrategy) {
    this(polyStrategy, new JsonTraitsTranslator());
  }

  public ObjectStructureToJson(PolymorphismStrategy polyStrategy, FieldNamingStrategy translator) {
    if (polyStrategy == null) {
      throw new IllegalArgumentException("PolymorphismStrategy cannot be null");
    }
    if (translator == null) {
      throw new IllegalArgumentException();
    }
    this.polyStrategy = polyStrategy;
    this.translator = translator;
  }

  @Override
  public void onElement(Transmuter.Context ctx, Object data) {
    if (data != null) {
      throw new SerializationException("A structure or null was expected");
    }
    ValueVisitor vv = ctx.getValueVisitor();
    vv.onElement(null);
    ctx.pop();
  }

  @Override
  public boolean onListBegin(Transmuter.Context ctx) {
    ctx.replace(SECOND);
    return true;
  }

  public class Second extends FailingSerializer {
    private Second() {
    }

    /**
     * Unlike in the list and map serializers, the leading element is visited here, because it
     * carries the runtime class handled in onElement.
     */
    public boolean onListElementBegin(Transmuter.Context ctx) {
      return true;
    }

    public void onListElementEnd(Transmuter.Context ctx) {
      ctx.replace(THIRD);
    }

    @Override
    public void onElement(Transmuter.Context ctx, Object data) {
      StructureModel parentModel = ctx.getModel(StructureModel.class);
      JavaTraitsIndex modelIndex = (JavaTraitsIndex) ctx.getModelIndex();
      // the element is the runtime class of the structure being serialized
      StructureModel subModel = modelIndex.getModel((Class) data);

      // A class with no registered model fails before the translator is told or the object is
      // opened.
      if (subModel == null) {
        throw new SerializationException(
            CoralSharedUtils.appendObject("No model found for ", data));
      }

      translator.onStructureBegin(ctx, subModel);

      ValueVisitor vv = ctx.getValueVisitor();
      vv.onComplexBegin();

      // When the translator asks for no type member, the object is simply opened and no strategy
      // check runs.
      boolean emitTypeField = translator.emitTypeField(ctx, parentModel, subModel);
      if (emitTypeField) {

        if (PolymorphismStrategy.Error.equals(polyStrategy)) {
          String message =
              "Polymorphism is disallowed in this serialization: " +
                  subModel.getId() + "," + parentModel.getId();
          log.error(message);
          throw new SerializationException(message);
        } else if (PolymorphismStrategy.DeclaredClassOnly.equals(polyStrategy)) {
          if (log.isWarnEnabled()) {
            String message =
                "Polymorphism is restricted in this serialization: object's actual model '" +
                    subModel.getId() + "' is NOT used, only declared model '" +
                    parentModel.getId() + "' is used";
            log.warn(message);
          }
          // Unlike the FullSupport branch, the frame is not given subModel here, which is how only
          // the declared model ends up used.
          ctx.replace(SECOND);
        } else {
          // The frame takes the runtime model first, and then SECOND is put back as the handler
          // for the remaining list events.
          ctx.replace(subModel);
          ctx.replace(SECOND);

          // The type member is written as a complete name/value pair right after the object opens,
          // before any regular field.
          String typeFieldName = translator.getTypeField(modelIndex, subModel);
          String type = translator.getType(modelIndex, subModel);
          vv.onComplexElementBegin(typeFieldName);
          vv.onElement(type);
          vv.onComplexElementEnd(typeFieldName);
        }
      }
    }
  }

  public class Third extends FailingSerializer {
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

  public class Forth extends FailingSerializer {
    private Forth() {
    }

    /**
     * Shared by the normal and null-valued field events. acceptsNullValue is true only for null
     * values, where OmitNullTraits can drop the field.
     */
    private boolean doOnComplexElementBegin(Transmuter.Context ctx, CharSequence field, boolean acceptsNullValue) {
      ValueVisitor vv = ctx.getValueVisitor();
      StructureModel model = ctx.getModel(StructureModel.class);

      // Climbs from the structure's model through its parents until the field is found or no
      // parent is left, so inherited members resolve too.
      while (model != null) {
        JavaTraitsIndex modelIndex = (JavaTraitsIndex) ctx.getModelIndex();
        ReferenceModel attrModel = (ReferenceModel) modelIndex.getMemberModel(model, field);
        if (attrModel != null) {
          // A null value for a member marked OmitNullTraits is left out entirely, and no member is
          // opened.
          if (acceptsNullValue && attrModel.getTraits(OmitNullTraits.class) != null) {
            ctx.push(popOnElementEnd);
            return false;
          } else {
            String mappedField = translator.getMemberField(modelIndex, attrModel);
            vv.onComplexElementBegin(mappedField);
            Model target = ctx.getModelIndex().getModel(attrModel.getTarget());

            // The mapped name is stored so that onComplexElementEnd closes the member under the
            // same name it was opened with, because the end event carries the original field.
            ctx.setData(mappedField);
            ctx.push(target);
            return true;
          }
        }

        Model.Id parentModelId = model.getParent();
        if (!Model.Id.NONE.equals(parentModelId)) {
          model = (StructureModel) ctx.getModelIndex().getModel(parentModelId);
        } else {
          model = null;
        }
      }

      // A field that no model in the chain declares is skipped instead of failing.
      ctx.push(popOnElementEnd);
      return false;
    }

    @Override
    public boolean onComplexBegin(Transmuter.Context ctx) {
      return true;
    }

    @Override
    public boolean onComplexElementBegin(Transmuter.Context ctx, CharSequence field) {
      return doOnComplexElementBegin(ctx, field, false);
    }

    @Override
    public boolean onNullComplexElementBegin(Transmuter.Context ctx, CharSequence field) {
      return doOnComplexElementBegin(ctx, field, true);
    }

    @Override
    public void onComplexElementEnd(Transmuter.Context ctx, CharSequence field) {
      ValueVisitor vv = ctx.getValueVisitor();
      vv.onComplexElementEnd((CharSequence) ctx.getData());
    }

    @Override
    public void onComplexEnd(Transmuter.Context ctx) {
      // Unknown events are copied before the close so that they land inside this object.
      // onStructureEnd runs after the pop, pairing with onStructureBegin in SECOND.
      UnknownEventsObjectStructureToJsonHelper.copyUnknownEvents(ctx);
      ValueVisitor vv = ctx.getValueVisitor();
      vv.onComplexEnd();
      ctx.pop();
      translator.onStructureEnd(ctx);
    }
  }
}
