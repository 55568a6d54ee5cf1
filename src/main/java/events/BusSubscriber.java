package events;

import com.squareup.otto.Bus;

/**
 * The application's own subscriber on the app-wide bus (registered at start beside
 * share.SendFileSubscriber).
 */
public final class BusSubscriber {
    public Bus bus;
}
