/*
 * Records the source value found at the context's current path as BSF unknown events on the value
 * visitor, which must be an UnknownEventsCollector or the cast throws a ClassCastException.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsCollector;

class UnknownEventsBsfStructureToObject {

    public UnknownEventsBsfStructureToObject() {
    }

    public static void handleUnknownEvents(final Transmuter.Context context, CharSequence name) {
        String[] pathSeg = context.getCurrentPathSegs();
        UnknownEventsCollector collector =
            (UnknownEventsCollector) context.getValueVisitor();
        UnknownEvents unknownEvents = new UnknownEvents(
           UnknownEvents.WireFormat.BSF,
           null,
           pathSeg,
           context.getSourceValue().getValue(pathSeg)
        );
        collector.addUnknownEvents(unknownEvents);
    }
}
