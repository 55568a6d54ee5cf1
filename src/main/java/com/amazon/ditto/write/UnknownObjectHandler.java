/*
 * Writes the unknown events that an object carries into a write stream as extra named fields. The
 * two-argument handle defaults to JSON. The three-argument form skips unsuitable inputs, then
 * walks each stored event collection in order. Each event in the target format is written as a
 * field named by its last path segment, followed by its value, which is replayed through one
 * WriteStreamExecutorValueVisitor shared by every event.
 */
package com.amazon.ditto.write;

import com.amazon.coral.reflect.UnknownEventsExtensionInternalHelper;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsExtension;

import java.util.Map;

public class UnknownObjectHandler {
    public static void handle(Object obj, WriteStreamExecutor executor) {
        handle(UnknownEvents.WireFormat.JSON, obj, executor);
    }

    public static void handle(UnknownEvents.WireFormat targetFormat,
            Object obj, WriteStreamExecutor executor) {
        // Maps are left out before the extension lookup, even if they would support it.
        if (obj == null
                || obj instanceof Map
                || !UnknownEventsExtensionInternalHelper.supportsExtension(obj)) {
            return;
        }

        UnknownEventsExtension extObj = UnknownEventsExtensionInternalHelper
                .getUnknownEventsExtension(obj);
        if (extObj == null) {
            return;
        }

        Iterable<UnknownEvents> unknownEventCollList = extObj
                .getUnknownEventCollectionList();

        WriteStreamExecutorValueVisitor visitor = new WriteStreamExecutorValueVisitor(
                executor);

        for (UnknownEvents unknownEvents : unknownEventCollList) {
            // The target format is checked first, so when targetFormat is XML the XML events are
            // written rather than skipped; any other mismatch throws.
            if (unknownEvents.getWireFormatType().equals(targetFormat)) {
                String[] pathSegs = unknownEvents.getUnknownEventsPathSeg();

                if (pathSegs == null || pathSegs.length == 0) {
                    throw new IllegalStateException("pathSegs is null or empty");
                }

                // Only the last segment names the field; for segments {"a", "b"} the field written
                // is "b".
                executor.field(pathSegs[pathSegs.length - 1]);

                unknownEvents.getUnknownEventsValue().accept(visitor);
            } else if (unknownEvents.getWireFormatType().equals(UnknownEvents.WireFormat.XML)) {
                // XML unknown events are skipped
            } else {
                throw new SerializationException("Cannot convert unknown events of format "
                        + unknownEvents.getWireFormatType() + " into " + targetFormat);
            }
        }
    }
}
