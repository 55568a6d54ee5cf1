/*
 * Static slots for the work queue and executor that PoolBackgroundTask builds once and shares.
 */
package app.util;

import java.util.concurrent.atomic.AtomicReference;

public final class PoolHolder {
  public static final AtomicReference<Object> queueRef    = new AtomicReference<Object>();
  public static final AtomicReference<Object> executorRef = new AtomicReference<Object>();
}
