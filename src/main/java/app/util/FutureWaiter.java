package app.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureWaiter {
  /**
   * Convenience function to wait for multiple actionFutures to complete.
   * This method will not be called back until all actionFutures have completed,
   * either through normal completion or failure.
   * This method must not be run on the UI thread.
   *
   * @param futures A list of futures to wait for.
   * @throws InterruptedException
   * @throws ExecutionException
   */
  public static void awaitAll(Future... futures) throws ExecutionException, InterruptedException {
    // Null arrays and null elements are skipped. Futures are awaited in order, so the first
    // failure throws and later futures are not awaited.
    if (futures != null) {
      for (Future future : futures) {
        if (future != null) {
          future.get();
        }
      }
    }
  }

  public interface FuturesCallback {
    void onFuturesDone(Future[] futures);
  }

  /**
   * Convenience function to wait for multiple actionFutures to complete on a background thread
   * and then be notified.
   * This method will not be called back until all actionFutures have completed,
   * either through normal completion or failure.
   *
   * @param futures  A list of futures to wait for.
   * @param callback The callback to run when all futures have completed.
   */
  public static void awaitAllAsync(Future[] futures, @NonNull FuturesCallback callback) {
    // This returns at once. The callback runs on an executor thread, not on the caller's thread.
    TaskExecutors.getExecutor().submit(() -> waitForFuturesAsync(futures, callback));
  }

  /**
   * @param futures  The list of futures to wait for.
   * @param callback the method to callback with the result of the await.
   */
  public static Object waitForFuturesAsync(Future[] futures, FuturesCallback callback) {
    return awaitAllThenCallback(futures, callback);
  }

  /**
   * Every exception from get() is swallowed, including interrupts, so the callback always runs.
   * The callback must inspect the futures itself to find out which ones failed.
   */
  private static Object awaitAllThenCallback(Future[] futures, FuturesCallback callback) {
    if (futures != null) {
      for (Future future : futures) {
        if (future != null) {
          try {
            future.get();
          } catch (Exception ignore) {
          }
        }
      }
    }
    // The callback receives the same array, which may be null.
    callback.onFuturesDone(futures);
    return futures;
  }
}
