/*
 * Envelope variant of the structure converter: on each list element begin and each list end it
 * first replaces the current state with the wire envelope model, then lets the base class handle
 * the same event.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.Transmuter;

/**
 * Converts XML to envelope model objects.
 */
class XmlEnvelopeToObject extends XmlStructureToObject {
    public XmlEnvelopeToObject(XmlStrategy strategy) {
        super(strategy);
    }

    @Override
    public boolean onListElementBegin(Transmuter.Context serializationContext) {
        serializationContext.replace(EnvelopeHelper.getWireEnvelopeModel());
        return super.onListElementBegin(serializationContext);
    }

    @Override
    public void onListEnd(Transmuter.Context serializationContext) {
        serializationContext.replace(EnvelopeHelper.getWireEnvelopeModel());
        super.onListEnd(serializationContext);
    }
}
