/*
 * Records a stretch of XML that has no matching model as an unknown event instead of converting
 * it. handleUnknownEvents reads the element just before the current one and resolves its value to
 * a reference model. It then passes that model's id, the trimmed path and the source subtree at
 * that path to the UnknownEventsCollector held as the context's value visitor. Finally it swaps
 * the current state back to the serializer it was given.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsCollector;

/**
 * This class handles XML-specific states dealing with unknown events.
 */
class UnknownEventsXmlStructureToObject {
    public UnknownEventsXmlStructureToObject() {}

    /**
     * Looks up the previous sibling of the current element by decrementing the
     * second-to-last path index and setting the last index to "0".
     *
     * @return the value of the previous sibling element, null if there is none.
     */
    private static CharSequence getPreviousSibilingElement(Transmuter.Context context) {
        String[] currentPath = context.getCurrentPathSegs();
        int lastIndex = Integer.parseInt(currentPath[currentPath.length - 2]);
        CharSequence siblingValue;
        if (lastIndex <= 2) {
            siblingValue = null;
        } else {
            String[] siblingPath = new String[currentPath.length];
            siblingPath[currentPath.length - 1] = "0";
            siblingPath[currentPath.length - 2] = String.valueOf(lastIndex - 1);
            for (int i = 0; i < currentPath.length - 2; ++i) {
                siblingPath[i] = currentPath[i];
            }
            Value sibling = context.getSourceValue().getValue(siblingPath);
            ElementValueExtractorVisitor visitor = new ElementValueExtractorVisitor();
            // The visitor pulls the element's value out of the sibling, and the cast requires that
            // value to be a CharSequence.
            sibling.accept(visitor);
            siblingValue = (CharSequence) visitor.getElementValue();
        }
        return siblingValue;
    }
    
    public static void handleUnknownEvents(Transmuter.Context serializationContext, CharSequence data, Serializer self) {
        CharSequence unknownPri = getPreviousSibilingElement(serializationContext);
        /*
         * Trim the last element ('unknown')
         */
        String[] currentPath = serializationContext.getCurrentPathSegs();
        if (currentPath.length <= 1) {
            throw new IllegalStateException("improper unknown events path");
        }
        // sourcePath drops the last segment, so ["a","5","b"] becomes ["a","5"], and the whole
        // subtree at that path is stored with the event.
        String[] sourcePath = new String[currentPath.length - 1];
        System.arraycopy(currentPath, 0, sourcePath, 0, sourcePath.length);
        ReferenceModel upperModel = unknownPri == null ? null
                : XmlStructureToObject.getReferenceModel(serializationContext, unknownPri);
        // Stays null when there is no earlier sibling or no model for its value, so the event then
        // carries no model id.
        String conveyingUpperModelId = null;
        if (upperModel != null) {
            conveyingUpperModelId = upperModel.getId().toString();
        }
        UnknownEventsCollector collector = (UnknownEventsCollector) serializationContext.getValueVisitor();
        collector.addUnknownEvents(new UnknownEvents(UnknownEvents.WireFormat.XML,
                conveyingUpperModelId, sourcePath,
                serializationContext.getSourceValue().getValue(sourcePath)));
        // Hands control back to the caller-supplied state so conversion continues after the
        // unknown part.
        serializationContext.replace(self);
    }
}
