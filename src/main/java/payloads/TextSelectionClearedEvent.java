/*
 * Has no fields, so receivers can only react to its type.
 */
package payloads;

public final class TextSelectionClearedEvent {
}
