package com.amazon.coral.transmute.json;

import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link MapModel}'s from a Json string to a {@link java.util.Map}.
 */
public class JsonMapToObject extends FailingSerializer {

    /**
     * A map is emitted as a two-element list: first the key type taken from JavaTraits, then the
     * entries as a complex value. Elements and list stay open until onComplexEnd closes them. The
     * JavaTraits class name is read as the key class, not the value class.
     */
    @Override
    public boolean onComplexBegin(Transmuter.Context context) {
        //TODO Do we need to verify the name of the key class for forward compatibility?
        final MapModel mapModel = context.getModel(MapModel.class);
        final ValueVisitor output = context.getValueVisitor();

        final JavaTraits mapJavaTraits = (JavaTraits) mapModel.getTraits(JavaTraits.class);
        // A map model without JavaTraits cannot be read, because the key type hint is mandatory.
        if (mapJavaTraits == null) {
            throw new SerializationException("Expected JavaTraits");
        }
        final Class<?> keyType = ClassLookupHelper.toClass(mapJavaTraits.getClassName());

        // Signal start of list
        output.onListBegin();
        // Signal start of metadata element
        output.onListElementBegin();
        // Set the key type hint
        output.onElement(keyType);
        // Signal end of metadata element
        output.onListElementEnd();

        // Signal start of map element
        output.onListElementBegin();
        // Signal a map with string keys is coming
        output.onComplexBegin();
        // Parse the contents of the map.

        return true;
    }

    @Override
    public boolean onComplexElementBegin(Transmuter.Context context, CharSequence key) {
        MapModel mapModel = context.getModel(MapModel.class);
        final ValueVisitor output = context.getValueVisitor();
        final ReferenceModel mapValueReference = mapModel.getValueModel();
        // The value model is resolved for each entry. Keys are forwarded as given and never
        // converted to the key type.
        Model valueModel = context.getModelIndex().getModel(mapValueReference.getTarget());
        output.onComplexElementBegin(key);
        // The pushed value model is popped by the value's serializer, so onComplexElementEnd does
        // not pop.
        context.push(valueModel);
        return true;
    }

    @Override
    public void onComplexElementEnd(Transmuter.Context context, CharSequence sequence) {
        final ValueVisitor output = context.getValueVisitor();
        output.onComplexElementEnd(sequence);
    }

    @Override
    public void onComplexEnd(Transmuter.Context context) {
        // Signal that the map has serialized so it's no longer the current element.
        final ValueVisitor output = context.getValueVisitor();
        // Closing runs in the reverse of the opening order in onComplexBegin: complex, then list
        // element, then list. Reordering it would break the nesting the output visitor sees.
        output.onComplexEnd();
        // The map has finished.
        output.onListElementEnd();
        // Indicate that there are no more elements.
        output.onListEnd();
        // Pops the map model once both the entries and the wrapping list are closed.
        context.pop();
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        // The only marshale-able element for a map is null.
        if (entity != null) {
            throw new SerializationException("Expected map or null");
        }
        final ValueVisitor output = context.getValueVisitor();
        output.onElement(entity);
        context.pop();
    }

}
