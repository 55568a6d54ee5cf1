/*
 * A fieldless event type, so receivers learn only that it was posted.
 */
package payloads;

public final class RegionCancelEvent {
}
