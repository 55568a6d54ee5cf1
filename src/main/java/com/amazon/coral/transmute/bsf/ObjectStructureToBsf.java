/*
 * Serializes a structure source as a BSF complex that carries class metadata followed by its
 * members. The list begin opens the complex and hands over to ClassNameSerializer, which reads the
 * first list element as a Class, switches to that class's model if it differs from the current
 * one, and writes "*className*" and a "*classHierarchy*" list. It then hands over to
 * ElementSerializer, which maps each member name to its BSF name, searching parent structures too,
 * and pushes the member model. At the end, unknown events stored for the structure are copied in
 * before the complex is closed and the context popped.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.model.BsfNameTraits;
import com.amazon.coral.model.BsfTraits;
import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class ObjectStructureToBsf extends FailingSerializer {

    private static final ClassNameSerializer CLASSNAME_SERIALIZER = new ClassNameSerializer();
    private static final ElementSerializer ELEMENT_SERIALIZER = new ElementSerializer();

    public ObjectStructureToBsf() {
    }

    /**
     * Strips a leading "amazon." (seven characters, hence substring(7)), so "amazon.Order" becomes
     * "Order"; a name without that prefix, such as "com.example.Order", comes back unchanged.
     */
    public static String wireClassName(String amazonClassName) {
        return amazonClassName.startsWith("amazon.") ? amazonClassName.substring(7) : amazonClassName;
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        // Only a null structure is accepted as a plain element; it is written as null and the
        // context popped.
        if ( obj != null ) {
            throw new SerializationException("Expected null element.");
        }
        context.getValueVisitor().onElement(null);
        context.pop();
    }

    @Override
    public boolean onListBegin(Transmuter.Context context) {
        ValueVisitor valueVisitor = context.getValueVisitor();
        // start the complex
        valueVisitor.onComplexBegin();
         // signal structure for the list
        context.replace(CLASSNAME_SERIALIZER);
        return true;
    }

    public static final class ClassNameSerializer extends FailingSerializer {

        private ClassNameSerializer(){
        }

        @Override
        public void onElement(Transmuter.Context context, Object obj) {
            Model currentModel = context.getModel(Model.class);
            ValueVisitor valueVisitor = context.getValueVisitor();
            JavaTraitsIndex modelIndex = (JavaTraitsIndex) context.getModelIndex();
            // The element is cast to Class, so any other value fails with a ClassCastException
            // before the lookup.
            Model newModel = modelIndex.getModel((Class<?>)obj);
            if (newModel == null) {
                throw new SerializationException(CoralSharedUtils.appendObject("No model found for ", obj));
            }
            // When the class has a model other than the current one, that model replaces it, and
            // the second replace puts this serializer back on top so the rest of the first element
            // and its end are still handled here.
            if (currentModel != newModel) {
                // push on some new models if it's different
                context.replace(newModel);
                context.replace(CLASSNAME_SERIALIZER);
            }
            BsfTraits bsfTraits = newModel.getTraits(BsfTraits.class);
            if ( bsfTraits != null ) {
                String className = bsfTraits.getClassName();
                // The full class name is kept as context data, while the wire form drops the
                // "amazon." prefix.
                context.setData(className);
                valueVisitor.onElement(wireClassName(className));
            } else {
                throw new SerializationException("Expected BsfTraits");
            }
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            context.getValueVisitor().onComplexElementBegin("*className*");
            return true;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            // The current model is cast to StructureModel, so the hierarchy walk below starts from
            // the model chosen in onElement.
            StructureModel structureModel = (StructureModel) context.getModel(Model.class);
            ValueVisitor valueVisitor = context.getValueVisitor();
            valueVisitor.onComplexElementEnd("*className*");
            valueVisitor.onComplexElementBegin("*classHierarchy*");
            valueVisitor.onListBegin();
            // Walks from the current model up through getParent until Model.Id.NONE, writing each
            // wire class name; for C extending B extending A the list is [C, B, A]. A model with
            // no BsfTraits at any level throws.
            while (true ) {
                BsfTraits bsfTraits = structureModel.getTraits(BsfTraits.class);
                if ( bsfTraits != null ) {
                    valueVisitor.onListElementBegin();
                    valueVisitor.onElement(wireClassName(bsfTraits.getClassName()));
                    valueVisitor.onListElementEnd();
                } else {
                    throw new SerializationException("Expected BsfTraits");
                }
                Model.Id parentId = structureModel.getParent();
                // Walk the hierarchy of traits and add the BSFTrait class names to the list
                if (!Model.Id.NONE.equals(parentId) ) {
                    structureModel = (StructureModel) context.getModelIndex().getModel(parentId);
                } else {
                    break;
                }
            }
            valueVisitor.onListEnd();
            valueVisitor.onComplexElementEnd("*classHierarchy*");
            // Continue with element serialization by replacing this serializer
            context.replace(ELEMENT_SERIALIZER);
        }
    }

    public static final class ElementSerializer extends FailingSerializer {

        private ElementSerializer(){
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            return true;
        }

        @Override
        public boolean onComplexBegin(Transmuter.Context context) {
            return true;
        }

        @Override
        public boolean onComplexElementBegin(Transmuter.Context context, CharSequence name) {
            StructureModel structModel = context.getModel(StructureModel.class);
            ValueVisitor valueVisitor = context.getValueVisitor();
            // Looks the name up in the structure and then in each ancestor, so an inherited member
            // resolves to the first model in the chain that declares it.
            while (structModel != null) {
                JavaTraitsIndex modelIndex = (JavaTraitsIndex) context.getModelIndex();
                ReferenceModel member = (ReferenceModel) modelIndex.getMemberModel(structModel, name);
                if (member != null) {
                    Model memberModel = modelIndex.getModel(member.getTarget());
                    // The BSF name from the member's traits is used on the wire and saved as
                    // context data, so onComplexElementEnd closes the element under the same name.
                    String jsonName = member.getTraits(BsfNameTraits.class).getName();
                    context.setData(jsonName);
                    valueVisitor.onComplexElementBegin(jsonName);
                    context.push(memberModel);
                    return true;
                } else {
                    // check for parent
                    Model.Id parentId = structModel.getParent();
                    if (!Model.Id.NONE.equals(parentId)) {
                        structModel = (StructureModel) context.getModelIndex().getModel(parentId);
                    } else {
                        structModel = null;
                    }
                }
            }
            // An unknown name clears the data and returns false, so nothing is opened and
            // onComplexElementEnd writes nothing for it.
            context.setData(null);
            return false;
        }

        @Override
        public void onComplexElementEnd(Transmuter.Context context, CharSequence name) {
            if (context.getData() == null) return;
            context.getValueVisitor().onComplexElementEnd((String)context.getData());
            context.setData(null);
        }

        @Override
        public void onComplexEnd(Transmuter.Context context) {
            // Unknown events are written here while the complex is still open; onListEnd writes
            // the complex end afterwards.
            UnknownEventsObjectStructureToBsfHelper.copyUnknownEvents(context);
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            // NO-OP
        }

        @Override
        public void onListEnd(Transmuter.Context context) {
            ValueVisitor valueVisitor = context.getValueVisitor();
            valueVisitor.onComplexEnd();
            context.pop();
        }
    }

    private static final Logger log = LogManager.getLogger(ObjectStructureToBsf.class);
}
