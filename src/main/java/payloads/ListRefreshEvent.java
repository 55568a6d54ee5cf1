/*
 * Carries no payload; receivers tell it apart from other events only by type.
 */
package payloads;

public final class ListRefreshEvent {
}
