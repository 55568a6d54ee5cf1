/*
 * Writes the unknown events held on the current structure back out as extra members of the BSF
 * complex being written. Each collection must be in BSF format and is replayed into the value
 * visitor as one complex element named by the last segment of its path.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.transmute.UnknownEventsBeanValueStructureHelper;
import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsExtension;

class UnknownEventsObjectStructureToBsfHelper {

    public UnknownEventsObjectStructureToBsfHelper() {
    }

    public static void copyUnknownEvents(Transmuter.Context context) {
        UnknownEventsExtension unknownEventsExtension
            = UnknownEventsBeanValueStructureHelper.getCurrentStructureUnknownEventsExtension(context);
        // No extension means nothing was recorded for this structure, so no members are added.
        if (unknownEventsExtension == null) return;
        for (UnknownEvents unknownEvents : unknownEventsExtension.getUnknownEventCollectionList()) {
            if (!unknownEvents.getWireFormatType().equals(UnknownEvents.WireFormat.BSF)) {
                throw new SerializationException("Cannot convert unknown events of format "
                        + unknownEvents.getWireFormatType() + " into BSF");
            }
            String[] pathSegs = unknownEvents.getUnknownEventsPathSeg();
            if (pathSegs == null || pathSegs.length == 0) throw new IllegalStateException("pathSegs is null or empty");
            // Only the last segment names the element: a path of ["order", "extra"] writes a
            // member "extra" in the current complex.
            String elementName = pathSegs[pathSegs.length-1];
            context.getValueVisitor().onComplexElementBegin(elementName);
            unknownEvents.getUnknownEventsValue().accept(context.getValueVisitor());
            context.getValueVisitor().onComplexElementEnd(elementName);
        }
    }

}
