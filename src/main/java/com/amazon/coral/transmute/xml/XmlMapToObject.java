/*
 * Converts an XML map into visitor events shaped as a two-element list: first the Java class named
 * by the MapModel's JavaTraits, then a complex value with one element per entry, named by the key
 * text and holding the value. Inner serializers form a state machine that steps through each
 * entry's tag, attributes, key and value, mostly by replacing the top state. The value body is
 * read by pushing the target model of the MapModel's value reference. The NamespaceManager
 * attachment tracks the entry, key and value element names, and the context data slot carries the
 * entry tag and then the key between states.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class XmlMapToObject extends XmlAttributeSerializer {
    /**
     * Between entries, another element begin starts the next entry. The list end instead closes
     * the complex, its list element and the outer list opened in onListElementBegin, then leaves
     * the map.
     */
    private final Serializer mapEntryStart = new FailingSerializer() {

        @Override
        public void onListEnd(Transmuter.Context context) {
            Model model = context.getModel(Model.class);
            ValueVisitor visitor = context.getValueVisitor();
            visitor.onComplexEnd();
            visitor.onListElementEnd();
            visitor.onListEnd();
            context.pushback();
            context.pop();
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            context.replace(mapEntryWrapper);
            return true;
        }
    };

    /**
     * Reads the entry's tag name into the context data; the begins around it are accepted without
     * output, and a non-string tag throws.
     */
    private final Serializer mapEntryWrapper = new FailingSerializer() {
        @Override
        public boolean onListBegin(Transmuter.Context context) {
            return true;
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            return true;
        }

        @Override
        public void onElement(Transmuter.Context context, Object data) {
            if (!(data instanceof CharSequence)) {
                throw new SerializationException("FIXME");
            }

            context.setData(data);
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            context.replace(mapEntryTag);
        }
    };

    private final Serializer mapEntryTag = new FailingSerializer() {
        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            // push the attribute serializer
            pushAttributeSerializer(context);
            return true;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            MapModel model = context.getModel(MapModel.class);
            CharSequence mapEntryTag = (CharSequence)context.getData();
            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();
            // The tag saved by mapEntryWrapper is registered only after the entry's attributes
            // have been read.
            namespaceManager.addElement(mapEntryTag);

            context.replace(mapKeyStart);

        }
    };
    /**
     * After the value, the list end drops a name from the NamespaceManager, and the element end
     * returns to mapEntryStart for the next entry.
     */
    private final Serializer mapEntryEnd = new FailingSerializer() {
        @Override
        public void onListEnd(Transmuter.Context context) {
            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();
            namespaceManager.removeElement();
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            context.replace(mapEntryStart);
        }
    };
    /**
     * Entry into the key section: its list begin moves to mapKeyWrapper.
     */
    private final Serializer mapKeyStart = new FailingSerializer() {
        @Override
        public boolean onListBegin(Transmuter.Context context) {
            context.replace(mapKeyWrapper);
            return true;
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            // ignored
            return true;
        }
    };
    /**
     * Checks that the key's tag is a string, then after the tag's element end moves to mapKeyTag
     * for the key's attributes.
     */
    private final Serializer mapKeyWrapper = new FailingSerializer() {

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            return true;
        }

        @Override
        public void onElement(Transmuter.Context context, Object data) {
            Model model = context.getModel(Model.class);

            if (!(data instanceof CharSequence)) {
                throw new SerializationException("FIXME");
            }

            NamespaceManager namespaceManager = new NamespaceManager();
            namespaceManager.addElement((CharSequence)data);
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            context.replace(mapKeyTag);
        }
    };
    private final Serializer mapKeyTag = new FailingSerializer() {
        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            pushAttributeSerializer(context);
            return true;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            MapModel localModel = context.getModel(MapModel.class);
            ReferenceModel upperProxyModel = localModel.getKeyModel();
            context.replace(mapKeyValue);
        }
    };
    /**
     * The key text becomes both the context data and the name of a new complex element. For an
     * entry keyed "color" the visitor sees onComplexElementBegin("color"), which mapValueEnd later
     * closes with the same name.
     */
    private final Serializer mapKeyValue = new FailingSerializer() {

        @Override
        public void onElement(Transmuter.Context context, Object data) {
            ValueVisitor valueVisitor = context.getValueVisitor();
            if (!(data instanceof CharSequence)) {
                throw new SerializationException("FIXME");
            }
            CharSequence mapKeyValue = (CharSequence)data;
            context.setData(mapKeyValue);
            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();
            namespaceManager.addElement(mapKeyValue);

            /*
             * Emit the key as a complex element name
             */
            Model basePairModel = context.getModel(Model.class);
            valueVisitor.onComplexElementBegin(mapKeyValue);
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            return true;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            context.replace(mapKeyEnd);
        }
    };
    /**
     * The key's closing list end needs no work, and its element end moves on to the value section.
     */
    private final Serializer mapKeyEnd = new FailingSerializer() {
        @Override
        public void onListEnd(Transmuter.Context context) {

        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            context.replace(mapValueStart);
        }
    };
    private final Serializer mapValueStart = new FailingSerializer() {

        @Override
        public boolean onListBegin(Transmuter.Context context) {
            context.replace(mapValueWrapper);
            return true;
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            return true;
        }
    };
    /**
     * mapValueTag is pushed rather than replaced, so mapValueWrapper stays below and the tag saved
     * in the pushed frame leaves the key set by mapKeyValue for mapValueEnd to read.
     */
    private final Serializer mapValueWrapper = new FailingSerializer() {
        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            context.push(mapValueTag);
            return true;
        }
    };
    private final Serializer mapValueTag = new FailingSerializer() {
        @Override
        public void onElement(Transmuter.Context context, Object data) {
            if (!(data instanceof CharSequence)) {
                throw new SerializationException("FIXME");
            }

            context.setData(data);
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            context.replace(mapValueBody);
        }
    };
    private final Serializer mapValueBody = new FailingSerializer() {
        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            // push the attribute serializer
            pushAttributeSerializer(context);
            return true;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            Model model = context.getModel(MapModel.class);
            MapModel mapModel = MapModel.class.cast(model);
            ReferenceModel valueModel = mapModel.getValueModel();
            // The value's model is looked up through the target of the MapModel's value reference.
            Model newModel = context.getModelIndex().getModel(valueModel.getTarget());

            // read the value tag before leaving this state
            CharSequence mapKeyValue = (CharSequence)context.getData();

            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();
            namespaceManager.addElement(mapKeyValue);
            // The order matters: first pop the pushed tag frame, then turn mapValueWrapper into
            // mapValueEnd, then push the value model so that it handles the value body on top.
            context.pop();
            context.replace(mapValueEnd);
            context.push(newModel);
        }
    };
    /**
     * Its element end closes the complex element named by the key and moves to mapEntryEnd, and
     * its list end drops a name from the NamespaceManager.
     */
    private final Serializer mapValueEnd = new FailingSerializer() {
        @Override
        public void onListEnd(Transmuter.Context context) {
            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();
            namespaceManager.removeElement();
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            /*
             * Close the key's complex element
             */
            CharSequence mapKeyValue = (CharSequence)context.getData();
            context.getValueVisitor().onComplexElementEnd(mapKeyValue);
            context.replace(mapEntryEnd);
        }
    };
    private final XmlStrategy strategy;

    public XmlMapToObject(XmlStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * First element of a non-empty map: opens the list, writes the class element, and opens the
     * list element and complex that hold the entries, which mapEntryStart closes at the end.
     */
    @Override
    public boolean onListElementBegin(Transmuter.Context context) {
        MapModel mapModel = context.getModel(MapModel.class);
        ValueVisitor visitor = context.getValueVisitor();
        JavaTraits traits = mapModel.getTraits(JavaTraits.class);
        if (traits == null) {
            throw new SerializationException("Expected JavaTraits");
        }
        Class<?> type = ClassLookupHelper.toClass(traits.getClassName());
        visitor.onListBegin();
        visitor.onListElementBegin();
        visitor.onElement(type);
        visitor.onListElementEnd();
        visitor.onListElementBegin();
        visitor.onComplexBegin();
        context.replace(mapEntryWrapper);
        return true;
    }

    /**
     * A list end reaching this state means the map has no entries. The same frame is emitted
     * around an empty complex: onListBegin, the class element, onComplexBegin, onComplexEnd and
     * onListEnd, with the list element begins and ends around them.
     */
    @Override
    public void onListEnd(Transmuter.Context context) {
        MapModel mapModel = context.getModel(MapModel.class);
        ValueVisitor visitor = context.getValueVisitor();
        JavaTraits traits = mapModel.getTraits(JavaTraits.class);
        if (traits == null) {
            throw new SerializationException("Expected JavaTraits");
        }
        Class<?> type = ClassLookupHelper.toClass(traits.getClassName());
        visitor.onListBegin();
        visitor.onListElementBegin();
        visitor.onElement(type);
        visitor.onListElementEnd();
        visitor.onListElementBegin();
        visitor.onComplexBegin();
        visitor.onComplexEnd();
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pushback();
        context.pop();

    }
}
