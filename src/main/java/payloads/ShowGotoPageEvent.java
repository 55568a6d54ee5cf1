/*
 * Carries no fields, so the event's type alone is the message.
 */
package payloads;

public final class ShowGotoPageEvent {
}
