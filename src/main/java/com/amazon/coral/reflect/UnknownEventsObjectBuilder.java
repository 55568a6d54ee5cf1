/*
 * Builds an object the same way ObjectBuilder does, then attaches a new unknown-events extension
 * and fills it with the collected events in the order they were added.
 */
package com.amazon.coral.reflect;

import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsExtension;
import com.amazon.coral.value.unknownevents.UnknownEventsExtensionImpl;

import java.util.ArrayList;
import java.util.List;

public class UnknownEventsObjectBuilder extends ObjectBuilder {
    List<UnknownEvents> unknownEventsList = new ArrayList<>();

    public UnknownEventsObjectBuilder(ClassInfo info) {
        super(info);
    }

    public void addUnknownEvents(UnknownEvents unknownEvents) {
        this.unknownEventsList.add(unknownEvents);
    }

    @Override
    public Object newObject() {
        Object object = super.newObject();
        //now add ordered unknown events to the new object.
        UnknownEventsExtension unknownEvents = new UnknownEventsExtensionImpl();
        // The class must declare the unknown-fields field, or this throws
        // UnsupportedOperationException after the object has already been built.
        UnknownEventsExtensionInternalHelper.setUnknownEventsExtension(object, unknownEvents);

        String prevRefId = null;
        for (UnknownEvents unknownFields : unknownEventsList) {

            if (unknownFields.getPrevSibilingFieldRefId() != null) {
                prevRefId = unknownFields.getPrevSibilingFieldRefId();
            } else {
                if (prevRefId != null) {
                    // An event with no previous-sibling reference inherits the last one seen; for
                    // events A(ref "x"), B(none), C(none), both B and C are rebuilt with "x",
                    // while events before the first reference stay as they are.
                    unknownFields = new UnknownEvents(unknownFields, prevRefId);
                }
            }
            unknownEvents.addUnknownEvents(unknownFields);
        }

        return object;
    }
}
