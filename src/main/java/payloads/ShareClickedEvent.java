package payloads;

/** Posted when the user starts sharing from the people panel. */
public final class ShareClickedEvent {
}
