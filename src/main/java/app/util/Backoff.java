/*
 * Sleeps for a longer delay on each awaitNextDelay() call: the base times the multiplier raised to
 * the next attempt number, capped at the maximum. reset() restarts the count, and the lock guards
 * that count.
 */
package app.util;

public final class Backoff {

  public double backoffMultiplier = 1.5;

  public final int baseDelayMillis;

  public final int maxDelayMillis;
  public final Object lock = new Object();
  public       int    attemptCount;

  public Backoff(final int baseDelayMillis, final int maxBackoffDelayMillis) {
    this.baseDelayMillis = baseDelayMillis;
    maxDelayMillis = maxBackoffDelayMillis;
    attemptCount = 0;
  }

  public Backoff(final int baseDelayMillis, final int maxBackoffDelayMillis,
      double backoffMultiplier) {
    this.baseDelayMillis = baseDelayMillis;
    maxDelayMillis = maxBackoffDelayMillis;
    attemptCount = 0;
    this.backoffMultiplier = backoffMultiplier;
  }

  public void awaitNextDelay()
      throws InterruptedException {
    final long numMillis;
    synchronized (lock) {
      // With base 100 and multiplier 1.5, the first call sleeps 150 ms, the second 225 and the
      // third 337 after truncation.
      final long multipliedDelay =
          (long) (Math.pow(backoffMultiplier, (attemptCount + 1)) * baseDelayMillis);
      numMillis = Math.min(multipliedDelay, maxDelayMillis);
      ++attemptCount;
    }
    // Sleeping outside the lock lets reset() and other callers go ahead meanwhile.
    Thread.sleep(numMillis);
  }

  public void reset() {
    synchronized (lock) {
      attemptCount = 0;
    }
  }
}
