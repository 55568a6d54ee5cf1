/*
 * Starts XML-to-object conversion from a SeedModel. onListBegin installs a fresh NamespaceManager
 * as the context attachment, which the list, map and attribute states read later. The following
 * states read the root element name and its attributes, check that name against the XmlTraits name
 * of the seed's model, and push that model to convert the body. seedEnd pops once the list ends.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.XmlTraits;
import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;

class XmlSeedToObject extends XmlAttributeSerializer {

    private final Serializer seedNameStart = new FailingSerializer() {
        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            // ignore!
            return true;
        }

        @Override
        public void onElement(Transmuter.Context context, Object data) {
            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();
            // The cast requires the root name to be a CharSequence.
            CharSequence name = (CharSequence)data;

            namespaceManager.addElement(name);
            // now, we are ready for attributes
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            context.replace(seedBody);
        }
    };

    private final Serializer seedBody = new FailingSerializer() {
        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            pushAttributeSerializer(context);
            return true;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            NamespaceManager namespaceManager = (NamespaceManager) context.getAttachment();

            String xmlName = namespaceManager.getElement();
            SeedModel model = (SeedModel)context.getModel(Model.class);
            Model basePairModel = model.getModel();
            // Envelope models are checked against the wire envelope model's XmlTraits rather than
            // their own.
            Model unwrappedModel = basePairModel;
            if (basePairModel instanceof EnvelopeModel)
            {
                unwrappedModel = EnvelopeHelper.getWireEnvelopeModel();
            }
            XmlTraits xmlTraits = unwrappedModel.getTraits(XmlTraits.class);
            // For example, a root named "Foo" fails unless the model's XML name is exactly "Foo",
            // since contentEquals compares case-sensitively.
            if (!xmlTraits.getXmlName().contentEquals(xmlName)) {
                throw new SerializationException(xmlName + " is not valid, expected " + xmlTraits.getXmlName());
            }
            // seedEnd must be in place below the pushed model so that it handles the closing list
            // end.
            context.replace(seedEnd);
            context.push(model.getModel());
        }
    };
    private final Serializer seedEnd = new FailingSerializer() {
        @Override
        public void onListEnd(Transmuter.Context context) {
            context.pop();
        }
    };
    private final XmlStrategy strategy;

    public XmlSeedToObject(XmlStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean onListBegin(Transmuter.Context context) {
        // Each list begin installs a new manager, replacing any earlier attachment.
        NamespaceManager namespaceManager = new NamespaceManager();
        context.setAttachment(namespaceManager);

        Model model = context.getModel(Model.class);
        if (!(model instanceof SeedModel))
            throw new SerializationException("FIXME");

        context.replace(seedNameStart);
        return true;
    }
}
