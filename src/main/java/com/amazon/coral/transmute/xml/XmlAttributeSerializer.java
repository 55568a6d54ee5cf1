/*
 * Provides a nested state machine that reads an element's attributes, which arrive as a complex
 * value of name/value pairs. pushAttributeSerializer pushes attributeStart, each name is kept in
 * the context data, and each value whose name has a namespace prefix is registered with the
 * NamespaceManager held as the context attachment. The complex end pops back to whichever state
 * pushed it.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;

abstract class XmlAttributeSerializer extends FailingSerializer {
    /*
     * Entry state of the attribute serializer: attributes arrive as a complex value.
     */
    private final Serializer attributeStart = new FailingSerializer() {
        @Override
        public boolean onComplexBegin(Transmuter.Context context) {
            context.replace(attributeName);
            return true;
        }
    };

    private final Serializer attributeName = new FailingSerializer() {
        @Override
        public boolean onComplexElementBegin(Transmuter.Context context, CharSequence data) {
            // record our value as our state, these are actually attribute names
            context.setData(data);
            context.replace(attributeValue);
            return true;
        }

        @Override
        public void onComplexEnd(Transmuter.Context context) {
            // now, return from a successful map
            context.pop();
        }
    };
    private final Serializer attributeValue = new FailingSerializer() {
        @Override
        public void onElement(Transmuter.Context context, Object object) {
            // The name saved by attributeName is read from the context data; a null prefix marks
            // an ordinary attribute, whose value is not recorded.
            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();
            CharSequence attributeName = (CharSequence)context.getData();
            String prefix = namespaceManager.getNamespacePrefixFromAttribute(attributeName);

            if (prefix != null) {
                namespaceManager.putNamespaceForPrefix(prefix, (CharSequence)object);
            }

            // attributeEnd waits for the pair's end before another name is accepted.
            context.replace(attributeEnd);
        }
    };
    private final Serializer attributeEnd = new FailingSerializer() {
        @Override
        public void onComplexElementEnd(Transmuter.Context context, CharSequence data) {
            context.replace(attributeName);
        }
    };

    public XmlAttributeSerializer() {}

    public void pushAttributeSerializer(Transmuter.Context context) {
        context.push(attributeStart);
    }
}
