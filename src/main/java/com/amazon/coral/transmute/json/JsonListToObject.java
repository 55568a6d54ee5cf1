/*
 * Reads a list value for a ListModel and replays it to the output visitor, starting with a header
 * element that carries the Java element class named in the list's JavaTraits. For each element it
 * resolves the member model through the model index and pushes it, so the element's own serializer
 * runs and pops it. onListEnd pops the list model itself. A bare element is accepted only when it
 * is null.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.Traits;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link ListModel}'s from a Json string to a {@link java.util.List}.
 */
public class JsonListToObject extends FailingSerializer {

    /**
     * When the model lacks the traits, this throws SerializationException naming the traits class
     * and model id, so callers never get null.
     */
    @SuppressWarnings("unchecked")
    private <T extends Traits> T getTraits(Model model, Class<T> clazz) {
        Traits traits = model.getTraits(clazz);
        if (traits == null) {
            throw new SerializationException("Expected traits of type " + clazz.getSimpleName() + " @" +
                    model.getId());
        }
        return (T) traits;
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        if (entity != null) {
            throw new SerializationException("Expected list or null");
        }
        context.getValueVisitor().onElement(entity);
        context.pop();
    }

    @Override
    public boolean onListBegin(Transmuter.Context context) {
        final ListModel model = context.getModel(ListModel.class);
        final JavaTraits javaTraits = getTraits(model, JavaTraits.class);
        final Class<?> elementType = ClassLookupHelper.toClass(javaTraits.getClassName());
        final ValueVisitor visitor = context.getValueVisitor();
        visitor.onListBegin();
        // The first list element emitted is this class hint rather than data, matching the
        // key-type header JsonMapToObject writes. The real elements follow it.
        visitor.onListElementBegin();
        visitor.onElement(elementType);
        visitor.onListElementEnd();
        return true;
    }

    @Override
    public boolean onListElementBegin(Transmuter.Context context) {
        final ListModel listModel = context.getModel(ListModel.class);
        final ValueVisitor output = context.getValueVisitor();
        final ReferenceModel memberModel = listModel.getMemberModel();
        Model elementModel = context.getModelIndex().getModel(memberModel.getTarget());
        output.onListElementBegin();
        // The pushed element model stays current until its serializer pops it after emitting.
        context.push(elementModel);
        return true;
    }

    @Override
    public void onListElementEnd(Transmuter.Context context) {
        final ValueVisitor output = context.getValueVisitor();
        output.onListElementEnd();
    }

    @Override
    public void onListEnd(Transmuter.Context context) {
        final ValueVisitor output = context.getValueVisitor();
        output.onListEnd();
        context.pop();
    }

}
