/*
 * A marker event without state: only its type reaches the receivers.
 */
package payloads;

public final class TextAnnotationStartEvent {
}
