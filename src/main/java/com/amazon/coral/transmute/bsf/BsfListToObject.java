/*
 * Turns a modeled list into value-visitor events: the output is a list whose first element is the
 * list's Java class, followed by one element per BSF item. Each item is handed to the serializer
 * of the list's member model, which the context selects once that model is pushed. The list may
 * come bare or wrapped in a complex whose "value" or "*value*" member holds it. Every push here is
 * matched by a pop in onListEnd or onComplexEnd, and the element serializers pop their own
 * entries.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * Serializes a list type directly into a value visitor.
 */
class BsfListToObject extends FailingSerializer {

    public BsfListToObject() {}

    /**
     * For the wrapped form, the list model is pushed again so the list events inside the "value"
     * member come back to this serializer. onListEnd pops that extra entry, and onComplexEnd later
     * pops the entry for the wrapper itself.
     */
    @Override
    public boolean onComplexBegin(final Transmuter.Context context) {
        final ListModel listModel = context.getModel(ListModel.class);
        context.push(listModel);
        return true;
    }

    @Override
    public boolean onComplexElementBegin(final Transmuter.Context context, final CharSequence memberName) {
        // only the "value" member carries the list
        return "value".contentEquals(memberName) || "*value*".contentEquals(memberName);
    }

    @Override
    public void onComplexElementEnd(final Transmuter.Context context, final CharSequence memberName) {
        //NO-OP
    }

    @Override
    public void onComplexEnd(final Transmuter.Context context) {
        context.pop();
    }

    /**
     * A list-typed slot can only hold a scalar when it is null, so any other value is rejected.
     * The null is forwarded and this entry is popped, which hands control back to the parent.
     */
    @Override
    public void onElement(final Transmuter.Context context, final Object data) {
        if (data != null) {
            throw new SerializationException("Expected null element.");
        }

        final ValueVisitor visitor = context.getValueVisitor();
        visitor.onElement(null);
        context.pop();
    }

    /**
     * Emits the class header before any item, so a two-item list becomes [Class, a, b]. The list
     * model must carry JavaTraits, or this throws before anything is emitted.
     */
    @Override
    public boolean onListBegin(final Transmuter.Context context) {
        final ListModel listModel = context.getModel(ListModel.class);

        final ValueVisitor visitor = context.getValueVisitor();
        final JavaTraits memberTraits = (JavaTraits) listModel.getTraits(JavaTraits.class);
        if (null == memberTraits) {
            throw new SerializationException("Expected JavaTraits");
        }
        final Class<?> memberClass = ClassLookupHelper.toClass(memberTraits.getClassName());
        visitor.onListBegin();
        visitor.onListElementBegin();
        visitor.onElement(memberClass);
        visitor.onListElementEnd();

        return true;
    }

    /**
     * Resolves the member reference through the model index on every item. Pushing the member
     * model makes the next scalar or complex events go to that model's serializer, which pops
     * itself when done.
     */
    @Override
    public boolean onListElementBegin(final Transmuter.Context context) {
        final ListModel listModel = context.getModel(ListModel.class);

        final ValueVisitor visitor = context.getValueVisitor();

        final ReferenceModel memberRef = listModel.getMemberModel();
        final ModelIndex modelIndex = context.getModelIndex();
        final Model memberModel = modelIndex.getModel(memberRef.getTarget());
        visitor.onListElementBegin();
        context.push(memberModel);

        return true;
    }

    /**
     * Only closes the visitor element; the member entry was already popped by its own serializer.
     */
    @Override
    public void onListElementEnd(final Transmuter.Context context) {
        final ValueVisitor visitor = context.getValueVisitor();
        visitor.onListElementEnd();
    }

    /**
     * Closes the list opened in onListBegin and pops, so the parent serializer receives the next
     * event.
     */
    @Override
    public void onListEnd(final Transmuter.Context context) {
        final ValueVisitor visitor = context.getValueVisitor();
        visitor.onListEnd();
        context.pop();
    }
}
