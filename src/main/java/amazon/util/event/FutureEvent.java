package amazon.util.event;

import java.util.EventObject;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Callback that keeps the raised event; get() waits for it. It extends the raw Callback,
 * so one FutureEvent can be passed wherever a Callback of any event type is expected.
 */
@SuppressWarnings("rawtypes")
public class FutureEvent<X extends EventObject> extends Callback implements Future<X> {
	private final CountDownLatch raised = new CountDownLatch(1);
	private volatile X event;

	public FutureEvent() {
		super(null, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void raiseEvent(EventObject evt) {
		event = (X) evt;
		raised.countDown();
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return false;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean isDone() {
		return raised.getCount() == 0;
	}

	@Override
	public X get() throws ExecutionException {
		try {
			raised.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new ExecutionException(e);
		}
		return event;
	}

	@Override
	public X get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
		if (!raised.await(timeout, unit)) {
			throw new TimeoutException();
		}
		return event;
	}
}
