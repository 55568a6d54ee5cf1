package com.amazon.coral.transmute.json;

import com.amazon.coral.model.JavaNameTraits;
import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.FieldNamingStrategy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.unknownevents.UnknownEventsCollector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads a JSON object into a structure and emits it as the list [class, {members}]. A complex
 * begin hands off to typeSerializer, which settles the concrete model. memberSerializer then maps
 * the remaining keys.
 */
public class JsonStructureToObject extends FailingSerializer
{
    private static Logger log = LogManager.getLogger(JsonStructureToObject.class);

    /**
     * Skips one member. It absorbs events up to that member's complex element end, then pops
     * itself. Other events go to FailingSerializer.
     */
    private static final Serializer popSerializer = new FailingSerializer() {
        @Override
        public void onComplexElementEnd(Transmuter.Context context, CharSequence key)
        {
            context.pop();
        }
    };

    /**
     * Both are inner classes sharing this instance's translator, so they are created per instance
     * and not made static.
     */
    private final TypeSerializer typeSerializer = new TypeSerializer();
    private final MemberSerializer memberSerializer = new MemberSerializer();
    private final FieldNamingStrategy translator;

    public JsonStructureToObject()
    {
        this(new JsonTraitsTranslator());
    }

    /**
     * The translator must not be null.
     */
    public JsonStructureToObject(FieldNamingStrategy translator)
    {
        if (translator == null) {
            throw new IllegalArgumentException();
        }
        this.translator = translator;
    }

    /**
     * Succeeds if rModel is iModel or one of its ancestors, and throws otherwise. The walk ends
     * when the index yields no model for a parent id.
     */
    private static void checkAncestry(
        final StructureModel iModel,
        final StructureModel rModel,
        final ModelIndex modelIndex)
    {
        StructureModel currentModel = iModel;

        while (currentModel != null) {
            if (currentModel.equals(rModel)) {
                return;
            }
            currentModel = (StructureModel)modelIndex.getModel(currentModel.getParent());
        }
        throw new SerializationException(
            "Requested type (" + iModel + ") is not compatible with " + rModel
        );
    }

    /**
     * Closes, in reverse order, exactly what emitClassHeader opened.
     */
    private static void emitClassFooter(ValueVisitor v)
    {
        v.onComplexEnd();
        v.onListElementEnd();
        v.onListEnd();
    }

    /**
     * Opens [class, { and leaves the complex open for members. The abstract and JavaTraits checks
     * throw before anything is emitted, so the visitor is never left half-open.
     */
    private static void emitClassHeader(
        final StructureModel model,
        final ValueVisitor v)
    {
        if (!model.isConcrete()) {
            throw new SerializationException("Input object is abstract");
        }

        final JavaTraits jt = model.getTraits(JavaTraits.class);
        if (jt == null) {
            throw new SerializationException("Expected JavaTraits");
        }
        final Class<?> clazz = ClassLookupHelper.toClass(jt.getClassName());
        v.onListBegin();
        v.onListElementBegin();
        v.onElement(clazz);
        v.onListElementEnd();
        v.onListElementBegin();
        v.onComplexBegin();
    }

    /**
     * Looks up the field on the current structure, then on each ancestor until the parent id is
     * NONE. The nearest match wins, so a subtype member shadows a parent member of the same name.
     * Returns null if nothing matches.
     */
    private static ReferenceModel getReferenceModel(
        final Transmuter.Context context,
        final CharSequence fieldName,
        final FieldNamingStrategy translator)
    {
        StructureModel sm = context.getModel(StructureModel.class);
        while (sm != null) {
            final ReferenceModel rm = translator.getMemberModel(context.getModelIndex(),
                                                          sm,
                                                          fieldName.toString());
            if (rm != null) {
                return rm;
            }
            final Model.Id parentId = sm.getParent();
            if (!Model.Id.NONE.equals(parentId)) {
                sm = (StructureModel) context.getModelIndex().getModel(parentId);
            } else {
                sm = null;
            }
        }
        return null;
    }

    /**
     * An object starts, so type resolution takes over from this serializer.
     */
    @Override
    public boolean onComplexBegin(final Transmuter.Context context)
    {
        context.replace(typeSerializer);
        return true;
    }

    /**
     * In place of an object only a JSON null is accepted. It is emitted as null.
     */
    @Override
    public void onElement(final Transmuter.Context context, final Object datum)
    {
        if (datum != null) {
            throw new SerializationException("Expected null");
        }
        context.getValueVisitor().onElement(null);
        context.pop();
    }

    /**
     * Keeps the last String element seen while visiting a value, or null if there was none.
     */
    public static class TypeExtractor extends NullValueVisitor
    {
        private String type = null;

        private TypeExtractor() {
        }

        public String getType()
        {
            return type;
        }

        @Override
        public void onElement(final Object data)
        {
            super.onElement(data);
            if (data instanceof String) {
                type = (String)data;
            }
        }
    }

    public final class MemberSerializer extends FailingSerializer
    {
        private MemberSerializer() {
        }

        @Override
        public boolean onComplexElementBegin(final Transmuter.Context context, final CharSequence key)
        {
            // Keys starting with '*' are skipped together with their values.
            if (key.length() > 0 && key.charAt(0) == '*') {
                context.push(popSerializer);
                return false;
            }

            // Ignore duplicated input type field
            final String inputType = (String)context.getData();
            if (inputType != null && inputType.contentEquals(key)) {
                context.push(popSerializer);
                return false;
            }

            final ValueVisitor v = context.getValueVisitor();
            // Data is set to the Java member name so the matching element end closes under that
            // name, not the JSON key.
            final ReferenceModel rm = getReferenceModel(context, key, translator);
            if (rm != null) {
                final String member = rm.getTraits(JavaNameTraits.class).getName();
                v.onComplexElementBegin(member);
                final Model model = context.getModelIndex().getModel(rm.getTarget());
                context.setData(member);
                context.push(model);
                return true;
            }
            // Unknown keys are reported only to an UnknownEventsCollector. Their values are
            // skipped either way.
            if (v instanceof UnknownEventsCollector) {
                UnknownEventsJsonStructureToObject.handleUnknownEvents(context, key);
            }

            context.push(popSerializer);
            return false;
        }

        @Override
        public void onComplexElementEnd(final Transmuter.Context context, final CharSequence key)
        {
            final ValueVisitor v = context.getValueVisitor();
            v.onComplexElementEnd((CharSequence)context.getData());
        }

        @Override
        public void onComplexEnd(final Transmuter.Context context)
        {
            // The object's end closes the [class, {...}] list and pops the structure.
            emitClassFooter(context.getValueVisitor());
            context.pop();
        }

        @Override
        public void onElement(final Transmuter.Context context, final Object datum)
        {
            context.getValueVisitor().onElement(datum);
            context.pop();
        }

    };

    /**
     * Handles the first key of an object. If it is the type field, its value picks the concrete
     * model. Otherwise the type is looked up ahead in the source, the header is emitted, and the
     * key is replayed to memberSerializer.
     */
    public final class TypeSerializer extends FailingSerializer
    {
        private TypeSerializer() {
        }

        @Override
        public boolean onComplexElementBegin(final Transmuter.Context context,
                                             final CharSequence key)
        {
            final ModelIndex index = context.getModelIndex();
            final StructureModel iModel = (StructureModel)context.getModel(StructureModel.class);
            // The type field name comes from the root of the model's hierarchy.
            final String type = translator.getTypeField(index, iModel);
            if (!type.contentEquals(key)) {
                // When the type field is "__type", there is no lookahead and the declared model is
                // used.
                if (!type.contentEquals("__type")) {
                    try {
                        // The path to the current key becomes its sibling type field. For example,
                        // with type field "kind", ["a","name"] becomes ["a","kind"].
                        String[] path = context.getCurrentPathSegs();
                        path[path.length - 1] = type;
                        final Value value = context.getSourceValue();
                        try {
                            Value typeValue = value.getValue(path);
                            if (typeValue != null) {
                                final TypeExtractor typeExtractor = new TypeExtractor();
                                typeValue.accept(typeExtractor);
                                final String typeToUse = typeExtractor.getType();
                                if (typeToUse != null) {
                                    // Kept in context data, which MemberSerializer compares
                                    // against incoming keys.
                                    context.setData(typeToUse);
                                    final StructureModel aModel = translator.getModel(index, typeToUse);
                                    // An unmodeled type name leaves the declared model in place. A
                                    // modeled one must be the declared model or a subtype of it.
                                    if (aModel != null) {
                                        checkAncestry(aModel, iModel, index);
                                        context.replace(aModel);
                                    }
                                }
                            }
                        } catch (UnsupportedOperationException e) {
                            // If the source cannot be read ahead, the error is logged and the
                            // declared model is used.
                            log.error(
                                "The transmuter was unable to access the type field of "
                                    + context.getSourceValue()
                                    + ", assuming type is "
                                    + context.getModel(StructureModel.class),
                                e
                            );
                        }
                    } catch (UnsupportedOperationException e) {
                        // Same fallback when the context lacks path or source access.
                        log.error("The transmuter context did not support an expected operation", e);
                    }
                }
                emitClassHeader((StructureModel)context.getModel(StructureModel.class),
                                context.getValueVisitor());
                // Replays the current key so memberSerializer receives it as a member.
                context.pushback();
                context.replace(memberSerializer);
            }
            return true;
        }

        @Override
        public void onComplexElementEnd(final Transmuter.Context context, final CharSequence key)
        {
            // Once the type field's value is read, the remaining keys are members.
            context.replace(memberSerializer);
        }

        @Override
        public void onComplexEnd(final Transmuter.Context context)
        {
            // Reached only for an empty object. It still emits a full [class, {}] for the declared
            // model.
            emitClassHeader(context.getModel(StructureModel.class),
                            context.getValueVisitor());
            emitClassFooter(context.getValueVisitor());
            context.pop();
        }

        @Override
        public void onElement(final Transmuter.Context context,
                              final Object datum)
        {
            // The type field's value must be a string.
            if (!(datum instanceof String)) {
                throw new SerializationException("Expected string got "
                                                 + getDisplayValue(datum)
                                                 + " "
                                                 + datum);
            }
            final String name = (String)datum;
            final ModelIndex index = context.getModelIndex();
            StructureModel aModel = translator.getModel(index, name);
            if (aModel == null) {
                // Try again with the name part of the model id
                final Model.Id id = Model.Id.makeId(name);
                // The name may be a full model id, so this retries with its name part.
                aModel = translator.getModel(index, id.getName());
            }
            if (aModel == null) {
                throw new SerializationException("Requested type ("
                                                 + name
                                                 + ") is not modeled");
            } else if (!aModel.isConcrete()) {
                throw new SerializationException("Requested type is abstract");
            }
            checkAncestry(aModel,
                          context.getModel(StructureModel.class),
                          index);
            // The model must be replaced before the header is emitted, because the header uses the
            // current model.
            context.replace(aModel);
            emitClassHeader((StructureModel)context.getModel(StructureModel.class),
                            context.getValueVisitor());
            // Comes back to typeSerializer so the type key's element end switches to
            // memberSerializer.
            context.replace(typeSerializer);
        }
    }
}
