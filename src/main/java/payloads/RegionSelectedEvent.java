/*
 * Holds no data, so receivers get nothing but the type of this event.
 */
package payloads;

public final class RegionSelectedEvent {
}
