/*
 * Holds no state, so only posting an instance of this type matters.
 */
package payloads;

public final class HideCommentsSheetEvent {
}
