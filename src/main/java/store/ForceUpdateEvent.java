package store;

/**
 * Posted on the bus after the user answered the force-update prompt (Update now or later).
 */
public final class ForceUpdateEvent {
}
