package app.upload;

import com.amazon.zocalo.androidclient.upload.FileUploader;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.whatsnew.WhatsNewManager;

import java.util.concurrent.Callable;

/**
 * taskId picks the call to run and the type argument is cast to: 0 and 1; any other ID returns
 * null. A mismatched argument throws a ClassCastException.
 */
public final class TaskDispatcher implements Callable {
  public final Object argument;
  public final int taskId;

  public TaskDispatcher(Object argument, int taskId) {
    this.taskId = taskId;
    this.argument = argument;
  }

  @Override
  public Object call() throws Exception {
    switch (taskId) {
      case 0:  return FileUploader.loadMetadata((String)argument);
      case 1:  return WhatsNewManager.fetchActiveWhatsNewData((BackgroundTask.ResultHandler)argument);
    }
    return null;
  }
}
