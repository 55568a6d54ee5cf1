package software.amazon.upstreamcontext;

import software.amazon.common.util.concurrent.CapturedState;
import software.amazon.common.util.concurrent.StateCaptor;

/**
 * This class is an instance of {@link StateCaptor} that captures the
 * caller context from the caller thread so it can be propagated
 * to another thread.
 */
public final class ContextCaptor implements StateCaptor {

  /**
   * Captures and returns a {@link CapturedContext} which
   * stores {@link UpstreamContext} from {@link UpstreamContext#getFromThreadLocalStorage()}.
   */
  @Override
  public CapturedState get() {
    // This runs on the submitting thread. The context is passed on by reference, which works
    // because UpstreamContext offers no way to change a built instance.
    return new CapturedContext(UpstreamContext.getFromThreadLocalStorage());
  }
}
