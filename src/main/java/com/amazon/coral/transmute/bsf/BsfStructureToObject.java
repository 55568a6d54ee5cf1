/*
 * Turns a modeled structure into value-visitor events shaped as [Class, {members}], switching
 * between three state serializers on the context entry. initialState waits for an optional
 * *className* member, which classNameState validates as a concrete subtype of the declared model.
 * At the first other member or at the end, the class header is written and membersState takes
 * over. membersState maps each BSF member, found by walking the structure's parents, to its Java
 * name and pushes the member's model. Context data holds the chosen subtype while the class is
 * resolved, and later the Java name of the member currently open.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.model.BsfTraitsIndex;
import com.amazon.coral.model.JavaNameTraits;
import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.unknownevents.UnknownEventsCollector;

/**
 * Serializes a structure directly into a value visitor.
 */
class BsfStructureToObject extends FailingSerializer {

    /**
     * Must see *className*, if present, before any other member, because the header is written as
     * soon as another member appears. A *className* after that point is treated as an ordinary
     * member by membersState.
     */
    private static final Serializer initialState = new FailingSerializer() {

        @Override
        public boolean onComplexElementBegin(final Transmuter.Context context, final CharSequence memberName) {

            if (Helper.CLASSNAME.contentEquals(memberName)) {
                context.replace(classNameState);
            } else {
                emitClassHeader(useClass(context), context.getValueVisitor());
                // pushback, followed by the switch to membersState, lets this same member be
                // handled under membersState rather than being lost.
                context.pushback();
                context.replace(membersState);
            }
            return true;
        }

        @Override
        public void onComplexEnd(final Transmuter.Context context) {
            // no members followed, so emit the class header before closing
            emitClassHeader(useClass(context), context.getValueVisitor());
            emitClassFooter(context.getValueVisitor());
            context.pop();
        }

    };

    /**
     * Active only inside the *className* member; it returns to initialState when that member ends,
     * so the next member gets the header-or-className decision.
     */
    private static final Serializer classNameState = new FailingSerializer() {

        @Override
        public void onComplexElementEnd(final Transmuter.Context context, final CharSequence te) {
            context.replace(initialState);
        }

        @Override
        public void onElement(final Transmuter.Context context, final Object data) {
            // A null or non-string class name throws, and the message includes the actual class
            // and value.
            if (!(data instanceof String)) {
                throw new SerializationException("Expected string got " + (data == null ? null : data.getClass()) + " " + data);
            }
            tryClass(context, (String) data);
        }
    };

    /**
     * Emits one visitor element per modeled member, keyed by its Java name. Members starting with
     * '*' are ignored, and unknown members go to the unknown-events handler only when the visitor
     * is an UnknownEventsCollector.
     */
    private static final Serializer membersState = new FailingSerializer() {
        @Override
        public boolean onComplexElementBegin(final Transmuter.Context context, final CharSequence memberName) {
            if (0 < memberName.length() && '*' == memberName.charAt(0)) { // skip members starting with '*'
                return false;
            }
            final ValueVisitor visitor = context.getValueVisitor();
            final ReferenceModel memberRef = getReferenceModel(context, memberName);
            if (memberRef != null) {
                final BsfTraitsIndex modelIndex = (BsfTraitsIndex) context.getModelIndex();
                final Model memberModel = modelIndex.getModel(memberRef.getTarget());

                // The member reference is assumed to carry JavaNameTraits; the Java name, not the
                // BSF name, is what the visitor sees and what is stored for onComplexElementEnd.
                final JavaNameTraits traits = (JavaNameTraits) memberRef.getTraits(JavaNameTraits.class);
                final String name = traits.getName();

                visitor.onComplexElementBegin(name);
                context.setData(name);
                context.push(memberModel);
                return true;
            } else {
                // Unknown members return false, so their content is not pushed as a model.
                // Clearing the data makes the matching end event a no-op.
                if (visitor instanceof UnknownEventsCollector) {
                    UnknownEventsBsfStructureToObject.handleUnknownEvents(context, memberName);
                }
                context.setData(null);
                return false;
            }
        }

        @Override
        public void onComplexElementEnd(final Transmuter.Context context, final CharSequence memberName) {
            // A null here means the member was unknown, so there is no open visitor element to
            // close.
            if (context.getData() == null) {
                return;
            }

            // When the first member starts with '*', data can still hold the StructureModel set by
            // tryClass. Returning here keeps that from being cast to String.
            if (0 < memberName.length() && '*' == memberName.charAt(0)) { // skip members starting with '*'
                return;
            }
            final ValueVisitor visitor = context.getValueVisitor();
            final String key = (String) context.getData();
            visitor.onComplexElementEnd(key);
            context.setData(null);
        }

        // The footer closes what the header opened, and the pop hands control back to the parent.
        @Override
        public void onComplexEnd(final Transmuter.Context context) {
            final ValueVisitor visitor = context.getValueVisitor();
            emitClassFooter(visitor);
            context.pop();
        }

        @Override
        public void onElement(final Transmuter.Context context, final Object data) {
            if (data != null) {
                throw new SerializationException("Expected null element.");
            }

            final ValueVisitor visitor = context.getValueVisitor();
            visitor.onElement(data);
            context.pop();
        }
    };

    public BsfStructureToObject() {}

    @Override
    public boolean onComplexBegin(final Transmuter.Context context) {
        context.replace(initialState);
        return true;
    }

    /**
     * Closes in reverse the complex, list element and list left open by emitClassHeader.
     */
    private static void emitClassFooter(final ValueVisitor visitor) {
        visitor.onComplexEnd();
        visitor.onListElementEnd();
        visitor.onListEnd();
    }

    /**
     * The output is a list whose first element is the Class and whose second element is an open
     * complex that the members fill.
     */
    private static void emitClassHeader(final Class<?> clazz, final ValueVisitor visitor) {
        visitor.onListBegin();
        visitor.onListElementBegin();
        visitor.onElement(clazz);
        visitor.onListElementEnd();
        visitor.onListElementBegin();
        visitor.onComplexBegin();
    }

    /**
     * Looks up the member on the current structure, then on each parent until Model.Id.NONE. For
     * example, a member declared only on the base type is found after one step up. It returns null
     * if no level declares it.
     */
    private static ReferenceModel getReferenceModel(final Transmuter.Context context, final CharSequence memberName) {
        final BsfTraitsIndex modelIndex = (BsfTraitsIndex) context.getModelIndex();
        // walk up the structure hierarchy until the member is found
        StructureModel structureModel = context.getModel(StructureModel.class);
        while (structureModel != null) {
            final ReferenceModel memberRef = (ReferenceModel) modelIndex.getMemberModel(structureModel, memberName);
            if (memberRef != null) {
                return memberRef;
            } else {
                final Model.Id parent = structureModel.getParent();
                if (!Model.Id.NONE.equals(parent)) {
                    structureModel = (StructureModel) modelIndex.getModel(parent);
                } else {
                    structureModel = null;
                }
            }
        }
        return null;
    }

    /**
     * Prefixes "amazon." to the BSF name, so "Foo" is looked up as "amazon.Foo". The type must be
     * modeled and concrete, and either the declared model or a descendant of it. The walk climbs
     * parents from the requested type until it meets the declared model or getModel returns null.
     * On success the requested model is stored in data; a second className for the same structure
     * throws.
     */
    private static void tryClass(final Transmuter.Context context, final String data) {
        if (data.contains("::")) {
            throw new SerializationException("C++ clients not yet supported");
        }
        final String className = "amazon." + data;
        if (context.getData() != null) {
            throw new SerializationException("Duplicate class name definitions");
        }
        final BsfTraitsIndex modelIndex = (BsfTraitsIndex) context.getModelIndex();
        final StructureModel structureModel = modelIndex.getModel(className);
        if (structureModel == null) {
            throw new SerializationException(StringUtils.appendTwo("Requested type (", className, ") is not modeled"));
        }
        if (!structureModel.isConcrete()) {
            throw new SerializationException("Requested type is abstract");
        }
        final StructureModel contextModel = context.getModel(StructureModel.class);
        StructureModel candidate = structureModel;
        while (candidate != null) {
            if (candidate.equals(contextModel)) {
                context.setData(structureModel);
                return;
            }
            candidate = (StructureModel) modelIndex.getModel(candidate.getParent());
        }
        throw new SerializationException("Requested type (" + className + ") is not compatible with " + contextModel);
    }

    /**
     * Prefers the subtype chosen by tryClass and falls back to the declared structure. The chosen
     * model replaces the context entry's model, so later getModel calls and member lookups use the
     * subtype. The model must carry JavaTraits.
     */
    private static Class<?> useClass(final Transmuter.Context context) {
        StructureModel structureModel = (StructureModel) context.getData();
        if (structureModel == null) {
            structureModel = context.getModel(StructureModel.class);
        }
        context.replace(structureModel);
        final JavaTraits javaTraits = (JavaTraits) structureModel.getTraits(JavaTraits.class);
        if (null == javaTraits) {
            throw new SerializationException("Expected JavaTraits");
        }
        return ClassLookupHelper.toClass(javaTraits.getClassName());
    }
}
