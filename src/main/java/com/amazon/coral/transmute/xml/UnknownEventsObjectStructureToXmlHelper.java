package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.XmlOrderTraits;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.transmute.UnknownEventsBeanValueStructureHelper;
import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsExtension;

/**
 * Emits unknown event collections of the current structure at the position recorded by their
 * previous sibling field.
 */
class UnknownEventsObjectStructureToXmlHelper {

    public UnknownEventsObjectStructureToXmlHelper() {
    }

    /**
     * Copy the unknown events in current structure if they exists
     *  to the output.
     * Only the collections whose previous sibling is the member
     *  named memberName are copied.
     * @param memberName currently processed member. Could be null
     *                   for cases - structure start, out of order events, structure end.
     */
    public static void copyUnknownEvents(CharSequence memberName, Transmuter.Context context) {
        UnknownEventsExtension unknownEventsExtension =
                UnknownEventsBeanValueStructureHelper.getCurrentStructureUnknownEventsExtension(context);
        if (unknownEventsExtension == null) {
            return ;
        }
        // When orderBase is null, copied events get no @order.
        Integer orderBase = null;
        ReferenceModel memberModel = (memberName == null) ?
                null : ObjectStructureToXml.getReferenceModel(context, memberName);
        String siblingId = (memberModel == null) ?
                null : memberModel.getId().toString();
        if (memberModel != null) {
            XmlOrderTraits xmlOrderTraits = memberModel.getTraits(XmlOrderTraits.class);
            if (xmlOrderTraits != null) {
                int order = xmlOrderTraits.getOrder();
                // For example, with 2 collections and order 3, the base is 9. Matched collections
                // get 10, 11 and so on, which places them after the member's @order of 9.
                orderBase = (unknownEventsExtension.getNumOfUnknownEventCollections() + 1) * order;
            }
        } else {//No known member: order the unknown events before all members
            Integer minXmlOrderTrait = getMinXmlOrderTrait(context.getModel(StructureModel.class));
            if (minXmlOrderTrait != null){
                // These events are placed before every member. For example, with a minimum order
                // of 5 and 2 collections, the base is 2 and events get 3 and 4. If any member
                // lacks an order, no @order is written.
                orderBase = minXmlOrderTrait - (unknownEventsExtension.getNumOfUnknownEventCollections() + 1);
            }
        }
        int i = 0;
        for (UnknownEvents unknownEventCollection : unknownEventsExtension.getUnknownEventCollectionList()) {
            //Checking if collection has to be printed out next to event memberName
            // or there was no memberName event at all and all collections should be print out
            if (((siblingId == null) && (unknownEventCollection.getPrevSibilingFieldRefId() == null))
                ||
                    ((siblingId != null) && (siblingId.equals(unknownEventCollection.getPrevSibilingFieldRefId())))) {
                // Only collections captured from XML can be replayed into XML.
                if (!unknownEventCollection.getWireFormatType().equals(UnknownEvents.WireFormat.XML)) {
                    throw new SerializationException("Cannot convert unknown events of format " +
                            unknownEventCollection.getWireFormatType() + " into XML");
                }
                // if at least single collection   has been found - adding list membership tags for content
                i++;
                context.getValueVisitor().onListElementBegin();
                if (orderBase != null) {
                    XmlOrderedDelegateValueVisitor visitor = new XmlOrderedDelegateValueVisitor(context.getValueVisitor(),
                        orderBase + i);
                    unknownEventCollection.getUnknownEventsValue().accept(visitor);
                } else {
                    unknownEventCollection.getUnknownEventsValue().accept(context.getValueVisitor());
                }
                context.getValueVisitor().onListElementEnd();
            }
        }
    }

    public static Integer getCurrentStructureUnknownEventsCollectionsSize(Transmuter.Context context) {
        UnknownEventsExtension unknownEventsExtension = UnknownEventsBeanValueStructureHelper
                .getCurrentStructureUnknownEventsExtension(context);
        return (unknownEventsExtension != null)?
                unknownEventsExtension.getNumOfUnknownEventCollections() : null;
    }

    /**
     * Finds min value for XmlOrderTraits .
     * Returns null if some of structure members does not have traits
     */
    public static Integer getMinXmlOrderTrait(StructureModel structureModel) {
        // Returns null if any member lacks XmlOrderTraits, and also when the structure has no
        // members.
        Integer minOrderValue = null;
        for (CharSequence memberName : structureModel.getMemberNames()) {
            XmlOrderTraits orderTraits = structureModel.getMemberModel(memberName).getTraits(XmlOrderTraits.class);
            if (orderTraits != null) {
                if (minOrderValue == null) {
                    minOrderValue = orderTraits.getOrder();
                    continue;
                }
                if (minOrderValue > orderTraits.getOrder()) {
                    minOrderValue = orderTraits.getOrder();
                }
            } else {
                return null;
            }
        }
        return minOrderValue;
    }
}
