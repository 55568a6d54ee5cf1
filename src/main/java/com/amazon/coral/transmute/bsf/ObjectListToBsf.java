/*
 * Serializes a list source into a BSF list in two stages. The list begin writes the BSF list
 * begin, and the first list element is declined; when that element ends, this serializer is
 * swapped for the shared ElementSerializer. That serializer handles each later element by pushing
 * the list's member model for it, then writes the list end before popping. A plain element event
 * is accepted only for a null list.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectListToBsf extends FailingSerializer {

    /**
     * Shared by every list, since it has no fields; any per-list state comes from the context.
     */
    static final ElementSerializer ELEMENT_SERIALIZER = new ElementSerializer();

    public ObjectListToBsf() {
    }

    @Override
    public boolean onListBegin(Transmuter.Context context) {
        ValueVisitor visitor = context.getValueVisitor();
        visitor.onListBegin();
        return true;
    }

    @Override
    public boolean onListElementBegin(Transmuter.Context context) {
        // Writes nothing for the first element; its end below switches to ElementSerializer.
        return false;
    }

    @Override
    public void onListElementEnd(Transmuter.Context context) {
        context.replace(ELEMENT_SERIALIZER);
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        if ( obj != null ) {
            throw new SerializationException("A null was expected.");
        }
        context.getValueVisitor().onElement(null);
        context.pop();
    }
    public static final class ElementSerializer extends FailingSerializer
    {

        private ElementSerializer()
        {
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context)
        {
            ListModel model = context.getModel(ListModel.class);
            ValueVisitor valueVisitor = context.getValueVisitor();
            // Use the member encountered
            ReferenceModel member = model.getMemberModel();
            // The member reference only names a target, so the concrete model is resolved from the
            // model index before being pushed for the element's value.
            Model memberModel = context.getModelIndex().getModel(member.getTarget());
            valueVisitor.onListElementBegin();
            context.push(memberModel);
            return true;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context)
        {
            context.getValueVisitor().onListElementEnd();
        }

        @Override
        public void onListEnd(Transmuter.Context context)
        {
            context.getValueVisitor().onListEnd();
            context.pop();
        }
    }
}
