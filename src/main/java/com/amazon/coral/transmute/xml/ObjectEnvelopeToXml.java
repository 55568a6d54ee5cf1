/*
 * Serializes an envelope through the structure serializer, restricted to declared classes, but
 * under the wire envelope model instead of the current one.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.Transmuter;

class ObjectEnvelopeToXml extends ObjectStructureToXml {
    public ObjectEnvelopeToXml(final XmlStrategy xmlStrategy) {
        super(xmlStrategy, PolymorphismStrategy.DeclaredClassOnly);
    }

    @Override
    public boolean onListBegin(final Transmuter.Context context) {
        // Replaced before delegating so the parent's list handling sees the envelope model.
        context.replace(EnvelopeHelper.getWireEnvelopeModel());
        return super.onListBegin(context);
    }
}
