/*
 * A fieldless event whose class alone tells receivers what has happened.
 */
package payloads;

public final class HidePlayerEvent {
}
