package software.amazon.common.util.concurrent;

import edu.umd.cs.findbugs.annotations.CheckForNull;
import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Handles a task rejected by a {@link ThreadPoolExecutor}, given the rejected
 * task and the next task, if there is one.
 */
@FunctionalInterface
public interface DestructuringRejectedExecutionHandler {
    /**
     * nextTask may be null while task and executor never are; throwing RejectedExecutionException
     * passes the rejection on to the submitter.
     */
    void rejectedExecution(@NonNull Runnable task, @CheckForNull Runnable nextTask, @NonNull ThreadPoolExecutor executor) throws RejectedExecutionException;
}
