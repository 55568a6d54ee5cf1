package com.amazon.coral.service;

/**
 * This interface is used by the internal mechanics to know when a request is
 * terminated.
 */
public interface RequestLifecycle {

  /**
   * Adds a listener that should receive notice of a terminated request.
   * @param listener the listener to notify
   */
  void addOnTerminateListener(Listener listener);

  /** Signals that the request for this instance has terminated. */
  void onTerminate();

  /**
   * Registered through addOnTerminateListener to receive notice of a terminated request.
   */
  public interface Listener {

    void onEvent();
  }
}
