/*
 * An empty event class: receivers act on its type, not on data.
 */
package payloads;

public final class CommentsRefreshRequestEvent {
}
