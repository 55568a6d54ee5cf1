package software.amazon.common.util.concurrent;

/**
 * Callbacks around the execution of a task on a thread. {@link #beforeThreadExecution()}
 * is called before the task runs and {@link #afterThreadExecution()} after it finishes.
 */
public interface CapturedState {
    /**
     * Called once the task finishes, as the counterpart of beforeThreadExecution.
     */
    void afterThreadExecution();
    void beforeThreadExecution();
}
