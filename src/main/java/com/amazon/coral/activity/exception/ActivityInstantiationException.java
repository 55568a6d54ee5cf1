/*
 * Adds no state of its own; message, cause and activity class all pass straight to
 * ActivityException.
 */
package com.amazon.coral.activity.exception;

import com.amazon.coral.service.Activity;

public class ActivityInstantiationException extends ActivityException {
  public  ActivityInstantiationException(String message, Throwable cause, Class<? extends Activity> activityClass) {
    super(message, cause, activityClass);
  }
}
