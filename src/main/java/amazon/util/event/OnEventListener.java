package amazon.util.event;

import java.util.EventObject;

/**
 * Receives the events raised through a Callback, together with the source the Callback was
 * given.
 */
public interface OnEventListener<X extends EventObject> {
	public void onEvent(X evt, Object source);
}
