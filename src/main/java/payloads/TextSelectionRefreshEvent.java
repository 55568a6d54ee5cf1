/*
 * A fieldless event whose type is all that receivers get.
 */
package payloads;

public final class TextSelectionRefreshEvent {
}
