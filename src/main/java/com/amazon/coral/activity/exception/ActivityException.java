/*
 * Checked exception that records, alongside the message and cause, which Activity class the
 * failure concerns, for callers to read back.
 */
package com.amazon.coral.activity.exception;

import com.amazon.coral.service.Activity;

public class ActivityException extends Exception {

  private final Class<? extends Activity> activityClass;

  public ActivityException(String message, Throwable cause, Class<? extends Activity> activityClass) {
    super(message, cause);
    this.activityClass = activityClass;
  }

  public Class<? extends Activity> getActivityClass() {
    return activityClass;
  }
}
