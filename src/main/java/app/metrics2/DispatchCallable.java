/*
 * Runs one of six operations chosen by opcode, casting firstArg and secondArg to the types that
 * opcode expects; a mismatched argument throws ClassCastException from call().
 * MetricsReporter.sendMetrics submits opcode 0 with itself and its built HttpPost, so the network
 * request runs on an executor thread. Opcodes 3 and 4 wrap a BackgroundTask: they run it, then
 * submit a notifier for the handler or callback to the task's own pool before returning the result
 * or rethrowing.
 */
package app.metrics2;

import android.util.Log;

import com.amazon.zocalo.androidclient.DispatchingRunnable;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.model.AnnotationIndexModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.ServiceActionHandler;
import com.amazon.zocalo.androidclient.upload.FileUploader;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.apache.hc.core5.http.ClassicHttpRequest;

import app.util.CallbackNotifier;
import app.util.ErrorNotifier;
import app.util.FutureWaiter;

/**
 * Callable that runs one of several tasks, chosen by an opcode, on two stored arguments.
 */
public final class DispatchCallable implements Callable {
    /**
     * Opcodes 0 to 5; any other opcode returns null.
     */
    public final int opcode;
    /**
     * Types depend on the opcode: for example, opcode 0 needs a MetricsReporter first and a
     * ClassicHttpRequest second, while opcode 5 takes the Future array first.
     */
    public final Object firstArg, secondArg;

    /** Construct a DispatchCallable. */
    public DispatchCallable(final int opcode, final Object firstArg, final Object secondArg) {
        this.opcode = opcode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /** Execute the Callable. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object call() throws Exception {
        // An opcode outside 0 to 5 matches no case and reaches the final return null.
        switch (opcode) {
            case 0:
                return ((MetricsReporter) firstArg).sendMetricsInternal((ClassicHttpRequest) secondArg);
            case 1:
                return AnnotationIndexModel.notifyDownloadedFor((Future[]) secondArg, (AnnotationIndexModel) firstArg);
            case 2:
                return FileUploader.loadMetadataByName((String) firstArg, (String) secondArg);
            case 3: {
                final BackgroundTask task = (BackgroundTask) firstArg;
                final ServiceActionHandler handler = (ServiceActionHandler) secondArg;
                final Object result;
                // report the outcome of the task to the handler on the task's pool
                try {
                    // The catch clauses go from specific to general, so the generic Exception
                    // branch only sees failures other than HttpsStatusCodeException and
                    // UnknownHostException. Each branch notifies the handler and then rethrows, so
                    // call() still ends with the original exception.
                    result = task.call();
                } catch (HttpsStatusCodeException e) {
                    task.getPool().submit(new TaskDispatcher(13, handler, e));
                    throw e;
                } catch (UnknownHostException e) {
                    task.getPool().submit(new DispatchingRunnable(handler, 12));
                    throw e;
                } catch (Exception e) {
                    task.getPool().submit(new ErrorNotifier(handler, e, 0));
                    throw e;
                }
                // Checked only after a successful run: a task that finishes while the thread is
                // interrupted is reported as canceled, and its result is neither passed on nor
                // returned.
                if (Thread.currentThread().isInterrupted()) {
                    Log.w("com.amazon.zocalo.androidclient.util.BackgroundTask", "Background task canceled");
                    final InterruptedException e = new InterruptedException("Background task canceled");
                    task.getPool().submit(new ErrorNotifier(handler, e, 1));
                    throw e;
                }
                task.getPool().submit(new TaskDispatcher(14, handler, result));
                return result;
            }
            case 4: {
                final BackgroundTask task = (BackgroundTask) firstArg;
                final BackgroundTask.ResultHandler callback =
                        (BackgroundTask.ResultHandler) secondArg;
                // Starts as null so the callback has a defined result when task.call() throws.
                Object result = null;
                Exception error;
                try {
                    result = task.call();
                    error = null;
                } catch (Exception e) {
                    error = e;
                }
                // An interrupt replaces any earlier error, so the callback sees
                // InterruptedException even if the task threw something else.
                if (Thread.currentThread().isInterrupted()) {
                    Log.w("com.amazon.zocalo.androidclient.util.BackgroundTask", "Background task canceled");
                    error = new InterruptedException("Background task canceled");
                }
                // the callback gets both the result and the error, if any
                task.getPool().submit(new CallbackNotifier(callback, result, error, 0));
                // Thrown only after the callback was submitted, so the callback hears of both
                // success and failure.
                if (error != null) {
                    throw error;
                }
                return result;
            }
            case 5:
                return FutureWaiter.waitForFuturesAsync((Future[]) firstArg, (FutureWaiter.FuturesCallback) secondArg);
        }
        return null;
    }
}
