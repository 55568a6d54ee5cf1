/*
 * A marker event with no data for receivers; its type is the whole message.
 */
package payloads;

public final class RegionAnnotationStartEvent {
}
