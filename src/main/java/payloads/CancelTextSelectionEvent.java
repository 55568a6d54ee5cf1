/*
 * Has no fields, so only the type of the event carries meaning.
 */
package payloads;

public final class CancelTextSelectionEvent {
}
