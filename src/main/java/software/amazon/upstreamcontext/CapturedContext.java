package software.amazon.upstreamcontext;

import software.amazon.common.util.concurrent.CapturedState;

/**
 * A captured state that holds an {@link UpstreamContext}. Before the task runs it
 * stores that context for the executing thread, and afterwards it clears it again.
 */
public final class CapturedContext implements CapturedState {
  private final UpstreamContext ctx;

  /**
   * Constructs a CapturedContext with captured ctx.
   * @param ctx captured context from caller thread
   */
  public CapturedContext(final UpstreamContext ctx) {
    // ctx is null when the submitting thread had no stored context, so the worker thread then also
    // reads null.
    this.ctx = ctx;
  }

  /**
   * This removes the value rather than restoring the one the worker thread held before the task.
   */
  @Override
  public void afterThreadExecution() {
    // Leveraging UpstreamContext which uses a {@link ThreadLocal} under the hood
    UpstreamContext.clearThreadLocalStorage();
  }

  @Override
  public void beforeThreadExecution() {
    // Leveraging UpstreamContext which uses a {@link ThreadLocal} under the hood
    UpstreamContext.storeToThreadLocalStorage(ctx);
  }
}
