/*
 * An empty event; receivers act only on the class of the instance.
 */
package payloads;

public final class ShowCommentsSheetEvent {
}
