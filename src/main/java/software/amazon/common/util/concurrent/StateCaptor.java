package software.amazon.common.util.concurrent;

/**
 * Supplies a state object of the expected {@link CapturedState} type.
 * @param <T> The type of the backing CapturedState
 */
public interface StateCaptor<T extends CapturedState> {
    /**
     * Returns a state of type T whose callbacks wrap the execution of a task.
     */
    T get();
}
