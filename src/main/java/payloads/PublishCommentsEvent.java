/*
 * Has no members, so the event says nothing beyond its own type.
 */
package payloads;

public final class PublishCommentsEvent {
}
