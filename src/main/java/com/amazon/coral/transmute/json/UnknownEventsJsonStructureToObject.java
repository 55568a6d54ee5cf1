/*
 * Reports the JSON value found at the context's current path to the context's collector as a
 * JSON-format UnknownEvents entry.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsCollector;

/**
 * Reports the JSON value at the current path as {@code UnknownEvents}
 * to the context's {@code UnknownEventsCollector}.
 */
class UnknownEventsJsonStructureToObject {

    public UnknownEventsJsonStructureToObject() {
    }

    public static void handleUnknownEvents(Transmuter.Context context, CharSequence memberName) {
        final String[] currentPathSegs = context.getCurrentPathSegs();
        // The context's value visitor must be an UnknownEventsCollector; any other visitor makes
        // this cast throw ClassCastException.
        final UnknownEventsCollector collector = (UnknownEventsCollector) context.getValueVisitor();
        collector.addUnknownEvents(new UnknownEvents(UnknownEvents.WireFormat.JSON, null, currentPathSegs,
                context.getSourceValue().getValue(currentPathSegs)));
    }
}
