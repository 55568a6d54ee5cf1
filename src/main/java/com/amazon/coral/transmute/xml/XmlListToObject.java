/*
 * Converts an XML list into visitor events shaped as a list whose first element is the Java class
 * named by the model's JavaTraits, followed by one element per item. Inner serializers form a
 * state machine that walks each item through its element name, its attributes and its body, and
 * the body is read by pushing the member's target model. When the context's second data slot holds
 * a FlatListState, each item is instead counted and handed straight to the member model through
 * flatListItem. The NamespaceManager attachment tracks each item's element name.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This class converts XML list structures to list values.
 * Reuses attribute serialisation.
 */
class XmlListToObject extends XmlAttributeSerializer {
    /**
     * Handles the start of the next list item or the end of the list.
     */
    private final Serializer listElementStart = new FailingSerializer() {
        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            context.replace(listItemName);
            //  element will be detected
            return true;
        }

        @Override
        public void onListEnd(Transmuter.Context context) {
            // Closes the visitor list opened in onListElementBegin, then pushback and pop leave
            // the list state.
            context.getValueVisitor().onListEnd();
            context.pushback();
            context.pop();
        }

    };
    /**
     * Reads the item's element name into the NamespaceManager; only a CharSequence is accepted.
     */
    private final Serializer listItemName = new FailingSerializer() {
        @Override
        public boolean onListBegin(Transmuter.Context context) {
            // ignore, we already uttered the list start.
            return true;
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            // ignore, we already uttered the list element start.
            return true;
        }

        @Override
        public void onElement(Transmuter.Context context, Object data) {
            if (!(data instanceof CharSequence)) {
                throw new SerializationException("Expected a string type");
            }
            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();
            namespaceManager.addElement((CharSequence)data);
            // now, we are ready for attributes
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            context.replace(listItemBody);
        }
    };

    /**
     * Per item: the first inner element begin reads attributes, the element end opens the visitor
     * element and reads the body with the member's target model, and the list end removes the item
     * name and closes the visitor element.
     */
    private final Serializer listItemBody = new FailingSerializer() {
        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            pushAttributeSerializer(context);
            return true;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            ValueVisitor visitor = context.getValueVisitor();
            ListModel listModel = context.getModel(ListModel.class);
            ReferenceModel upperProxyModel = listModel.getMemberModel();
            visitor.onListElementBegin();

            Model basePairModel = context.getModelIndex().getModel(upperProxyModel.getTarget());
            // Pushed, not replaced, so listItemBody stays below the member model to handle the
            // item's list end.
            context.push(basePairModel);
        }

        @Override
        public void onListEnd(Transmuter.Context context) {
            ListModel listModel = context.getModel(ListModel.class);
            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();
            // Drops the item name added by listItemName.
            namespaceManager.removeElement();
            ValueVisitor visitor = context.getValueVisitor();
            visitor.onListElementEnd();
            context.replace(listItemEnd);
        }
    };
    private final Serializer listItemEnd = new FailingSerializer() {
        @Override
        public void onListElementEnd(Transmuter.Context context) {
            context.replace(listElementStart);
        }
    };
    /**
     * Flat-mode state left under each item's model: it ignores element ends, and on the list end
     * it closes the visitor element opened for the item before leaving.
     */
    private final Serializer flatListItem = new FailingSerializer() {

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            // ignored in flat mode
        }

        @Override
        public void onListEnd(Transmuter.Context context) {
            context.getValueVisitor().onListElementEnd();
            context.pushback();
            context.pop();
        }
    };
    private final XmlStrategy strategy;

    public XmlListToObject(XmlStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean onListElementBegin(Transmuter.Context context) {
        ListModel listModel = context.getModel(ListModel.class);
        ValueVisitor visitor = context.getValueVisitor();
        FlatListState state = (FlatListState)context.getData2();
        if (state != null) {
            // Post-increment: the first item sees idx 0 and count becomes 1, so the class header
            // below is emitted only once per flat list.
            int idx = state.count++;
            if (idx == 0) {
                JavaTraits javaTraits = listModel.getTraits(JavaTraits.class);
                if (javaTraits == null) {
                    throw new SerializationException("Expected JavaTraits");
                }
                Class<?> javaType = ClassLookupHelper.toClass(javaTraits.getClassName());
                visitor.onListElementBegin();
                visitor.onElement(javaType);
                visitor.onListElementEnd();
            }
            // Every flat item, the first one included, opens a visitor element whose body comes
            // from the member model.
            visitor.onListElementBegin();
            ReferenceModel upperModel = listModel.getMemberModel();
            Model model = context.getModelIndex().getModel(upperModel.getTarget());

            // flatListItem must replace this state before the push so that it sits under the
            // member model.
            context.replace(flatListItem);
            context.push(model);
            context.pushback();
        } else {
            JavaTraits javaTraits = listModel.getTraits(JavaTraits.class);
            if (javaTraits == null) {
                throw new SerializationException("Expected JavaTraits");
            }
            Class<?> javaType = ClassLookupHelper.toClass(javaTraits.getClassName());
            // Non-flat case: a new visitor list opens with the class as its first element, so for
            // two items the visitor sees onListBegin, the class element, two item elements and
            // then onListEnd.
            visitor.onListBegin();
            visitor.onListElementBegin();
            visitor.onElement(javaType);
            visitor.onListElementEnd();
            context.replace(listItemName);
        }
        return true;
    }


    /**
     * A list end reaching this state means no element began, so a list holding only the class
     * element is emitted.
     */
    @Override
    public void onListEnd(Transmuter.Context context) {
        ListModel listModel = context.getModel(ListModel.class);
        ValueVisitor visitor = context.getValueVisitor();
        JavaTraits javaTraits = listModel.getTraits(JavaTraits.class);
        if (javaTraits == null) {
            throw new SerializationException("Expected JavaTraits");
        }
        Class<?> javaType = ClassLookupHelper.toClass(javaTraits.getClassName());
        visitor.onListBegin();
        visitor.onListElementBegin();
        visitor.onElement(javaType);
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pushback();
        context.pop();
    }
}
