package share;

import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.util.TaskExecutors;

/**
 * Subscribes to {@link SendFileRequest} events
 */
final public class SendFileSubscriber {

	public final static int defaultId = 0;
	public Bus bus;
	public ShareCache cache;

	/**
	 * Otto delivers on the posting thread, so the work is submitted to an executor instead of
	 * running here.
	 */
	@Subscribe
	public void onSendFileRequested(final SendFileRequest req) {
		// handle the request on a background executor
		TaskExecutors.getExecutor().submit(new TaskDispatcher(8, this, req));
	}


}
