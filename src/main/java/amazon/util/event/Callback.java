package amazon.util.event;

import java.util.EventObject;
import java.util.concurrent.Executor;

/**
 * Hands each raised event to its listener: on the raising thread when no executor is given, on
 * the executor otherwise.
 */
public class Callback<X extends EventObject> {
	private final Executor executor;
	private final OnEventListener<X> listener;
	private final Object source;

	public Callback(OnEventListener<X> listener, Object source) {
		this(null, listener, source);
	}

	public Callback(Executor executor, OnEventListener<X> listener, Object source) {
		this.executor = executor;
		this.listener = listener;
		this.source = source;
	}

	public void raiseEvent(final X evt) {
		if (executor == null) {
			listener.onEvent(evt, source);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				listener.onEvent(evt, source);
			}
		});
	}
}
