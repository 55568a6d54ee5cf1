/*
 * An empty event type, so receivers get the signal but no data with it.
 */
package payloads;

public final class MediaPlayerViewShownEvent {
}
