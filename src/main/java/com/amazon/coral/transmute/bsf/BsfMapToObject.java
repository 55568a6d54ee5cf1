/*
 * Turns a modeled map into value-visitor events shaped as a two-element list: the map's Java
 * class, then a complex holding one element per entry. BSF members with reserved prefixes are
 * skipped through a small helper serializer. Every other member name becomes an entry key, and its
 * value goes to the map's value model serializer. onComplexEnd closes the complex, element and
 * list in the reverse of the order onComplexBegin opened them.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * Serializes a map type directly into a value visitor.
 */
class BsfMapToObject extends FailingSerializer {

    /**
     * Pushed for each skipped member. Its only override pops itself when that member ends, so the
     * map is back on top for the next member; any other event reaching it falls to
     * FailingSerializer's defaults.
     */
    private static final FailingSerializer SKIP = new FailingSerializer() {
        @Override
        public void onComplexElementEnd(final Transmuter.Context context, final CharSequence memberName) {
            context.pop();
        }
    };

    public BsfMapToObject() {}

    /**
     * Opens the list, writes the class as its first element, and leaves a second element and a
     * complex open. The map model must carry JavaTraits.
     */
    @Override
    public boolean onComplexBegin(final Transmuter.Context context) {
        final MapModel mapModel = context.getModel(MapModel.class);
        final ValueVisitor visitor = context.getValueVisitor();
        final JavaTraits memberTraits = (JavaTraits) mapModel.getTraits(JavaTraits.class);
        if (null == memberTraits) {
            throw new SerializationException("Expected JavaTraits");
        }
        final Class<?> memberClass = ClassLookupHelper.toClass(memberTraits.getClassName());
        visitor.onListBegin();
        visitor.onListElementBegin();
        visitor.onElement(memberClass);
        visitor.onListElementEnd();

        visitor.onListElementBegin();
        visitor.onComplexBegin();
        return true;
    }

    /**
     * For example, "BSFObject_id" or "_BSFRequestArgs" push SKIP and return false. "color" is
     * forwarded unchanged as the entry key, and the value model is pushed to read its value.
     */
    @Override
    public boolean onComplexElementBegin(final Transmuter.Context context, final CharSequence memberName) {
        final String name = memberName.toString();

        // skip members that are not part of the map's model
        if (name.startsWith("BSFD") ||
                name.startsWith("__codigo") ||
                name.startsWith("BSFObject_") ||
                name.equals("_BSFRequestArgs")) {
            context.push(SKIP);
            return false;
        } else {
            final MapModel mapModel = context.getModel(MapModel.class);

            final ValueVisitor visitor = context.getValueVisitor();

            final ReferenceModel valueRef = mapModel.getValueModel();
            final ModelIndex modelIndex = context.getModelIndex();
            final Model valueModel = modelIndex.getModel(valueRef.getTarget());
            visitor.onComplexElementBegin(memberName);
            context.push(valueModel);
            return true;
        }
    }

    /**
     * The value serializer has already popped itself, so only the visitor's element needs closing
     * here.
     */
    @Override
    public void onComplexElementEnd(final Transmuter.Context context, final CharSequence memberName) {
        final MapModel mapModel = context.getModel(MapModel.class);

        final ValueVisitor visitor = context.getValueVisitor();
        visitor.onComplexElementEnd(memberName);
    }

    /**
     * The three visitor calls undo the three opens left pending by onComplexBegin, and the pop
     * returns control to the map's parent.
     */
    @Override
    public void onComplexEnd(final Transmuter.Context context) {
        final ValueVisitor visitor = context.getValueVisitor();
        visitor.onComplexEnd();
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pop();
    }

    /**
     * A null map arrives as a scalar: it is forwarded as null and this entry is popped. Any
     * non-null scalar is an error.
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

}
