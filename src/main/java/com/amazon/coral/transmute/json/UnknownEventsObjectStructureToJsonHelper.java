package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.transmute.UnknownEventsBeanValueStructureHelper;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsExtension;
import com.amazon.coral.value.unknownevents.UnknownEventsIgnorableValueAdapter;

/**
 * Helper functions for handling unknown events in ObjectStructureToJson
 */
class UnknownEventsObjectStructureToJsonHelper {
    /**
     * Write unknown events back to JSON format on the output stream
     *
     * Note that we write back as `nameOfMember: json` where
     * `nameOfMember` is taken from the last path segment of the unknown event.
     *
     * @param context the context to get the current model and value
     *
     */
    public static void copyUnknownEvents(Transmuter.Context context) {
        // A null extension means the current structure carried no unknown events, so nothing is
        // written.
        final UnknownEventsExtension unknownEventsExtension =
            UnknownEventsBeanValueStructureHelper
                .getCurrentStructureUnknownEventsExtension(context);
        
        if (unknownEventsExtension == null) {
            return;
        }

        final ValueVisitor valueVisitor = context.getValueVisitor();

        /*
          We enclose each unknown Event as a JSON field like this

             "fieldname": json

          If there are multiple Events this will be
    
             "fieldname1": json1,
             "fieldname2": json2, ...
        */
            
        // Iterate over every unknown member of the union
        for (final UnknownEvents unknownEvent
                 : unknownEventsExtension.getUnknownEventCollectionList()) {

            // Only unknown events in JSON format are written back
            if (unknownEvent.getWireFormatType().equals(UnknownEvents.WireFormat.JSON)) {
                // get the member name of the union
                final String[] pathSegs = unknownEvent.getUnknownEventsPathSeg();

                // Every JSON event is written under a field name taken from its path, so an event
                // with no path cannot be placed and fails here.
                if (null == pathSegs || pathSegs.length == 0) {
                    throw new IllegalStateException("pathSegs is null or empty");
                }

                // For a path of {"a", "b", "c"} the event is written as "c": json.
                final String memberName = pathSegs[pathSegs.length - 1];
                valueVisitor.onComplexElementBegin(memberName);
                unknownEvent.getUnknownEventsValue().accept(context.getValueVisitor());
                valueVisitor.onComplexElementEnd(memberName);
            } else {
                // Events of other formats are skipped only if the visitor is configured
                // to ignore that format; otherwise they cannot be converted
                if (valueVisitor instanceof UnknownEventsIgnorableValueAdapter) {
                    UnknownEventsIgnorableValueAdapter unknownEventsIgnorableValueVisitor =
                            (UnknownEventsIgnorableValueAdapter) valueVisitor;
                    // A null set of ignorable formats means no format is ignorable, so the event
                    // falls through to the exception.
                    if (unknownEventsIgnorableValueVisitor.getIgnorableValueFormats() != null &&
                            unknownEventsIgnorableValueVisitor.getIgnorableValueFormats()
                                    .contains(unknownEvent.getWireFormatType())) {
                        // A skipped event is recorded on the visitor rather than failing the whole
                        // serialization.
                        unknownEventsIgnorableValueVisitor.addIgnoreUnknownEventsMessage(
                                "UnknownEventsObjectStructureToJsonHelper: Ignoring unknown events of non-JSON format");
                        continue;
                    }
                }
                // Any non-JSON event that the visitor does not mark as ignorable stops
                // serialization.
                throw new SerializationException("Cannot convert unknown events of format " +
                        unknownEvent.getWireFormatType() + " into JSON");
            }
        }
    }
}
