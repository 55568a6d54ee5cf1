/*
 * Holds no data; only the class tells receivers what it signals.
 */
package payloads;

public final class TextSelectionStartedEvent {
}
