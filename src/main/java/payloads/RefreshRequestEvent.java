package payloads;

/** Posted when the user closes the people panel without sharing. */
public final class RefreshRequestEvent {
}
