/*
 * An empty event class; it carries no selection data at all.
 */
package payloads;

public final class TextSelectionEvent {
}
