/*
 * Serializes a map source as a BSF complex rather than a list. The list begin writes nothing, the
 * first list element is declined, and at its end the shared ElementSerializer takes over. That
 * serializer opens the complex on the complex begin, pushes the map's value model under each key
 * name, then closes the complex, while the list end only pops. A plain element must be null and is
 * written as null.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectMapToBsf extends FailingSerializer {
    private static final ElementSerializer ELEMENT_SERIALIZER = new ElementSerializer();

    public ObjectMapToBsf() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        if ( obj != null ) {
            throw new SerializationException("Expected null element.");
        }
        context.getValueVisitor().onElement(null);
        context.pop();
    }

    @Override
    public boolean onListBegin(Transmuter.Context context) {
        // No list begin is written: the map's output is the complex opened in
        // ElementSerializer.onComplexBegin.
        return true;
    }

    @Override
    public boolean onListElementBegin(Transmuter.Context context) {
        return false;
    }

    @Override
    public void onListElementEnd(Transmuter.Context context) {
        context.replace(ELEMENT_SERIALIZER);
    }

    public static final class ElementSerializer extends FailingSerializer {
        private ElementSerializer(){
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            // NO-OP
            return true;
        }

        @Override
        public boolean onComplexBegin(Transmuter.Context context)
        {
            ValueVisitor visitor = context.getValueVisitor();
            visitor.onComplexBegin();
            return true;
        }

        @Override
        public boolean onComplexElementBegin(Transmuter.Context context, CharSequence name)
        {
            MapModel model = context.getModel(MapModel.class);
            ValueVisitor valueVisitor = context.getValueVisitor();
            // Use the value model of the map
            ReferenceModel value = model.getValueModel();
            // Every key shares the one value model, so a map of String to Integer pushes the
            // Integer model for each entry, named by its key.
            Model valueModel = context.getModelIndex().getModel(value.getTarget());
            valueVisitor.onComplexElementBegin(name);
            context.push(valueModel);
            return true;
        }

        @Override
        public void onComplexElementEnd(Transmuter.Context context, CharSequence name)
        {
            context.getValueVisitor().onComplexElementEnd(name);
        }

        @Override
        public void onComplexEnd(Transmuter.Context context)
        {
            context.getValueVisitor().onComplexEnd();
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            // NO-OP
        }

        /**
         * Only pops; the complex end was already written in onComplexEnd, so no list end appears
         * in the output.
         */
        @Override
        public void onListEnd(Transmuter.Context context) {
            context.pop();
        }
    }
}
