package app.upload;

import com.amazon.zocalo.androidclient.upload.FileUploader;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.whatsnew.WhatsNewManager;
import com.pspdfkit.annotations.sound.AudioExtractor;
import com.pspdfkit.signatures.DigitalSignatureInfo;
import com.pspdfkit.signatures.DigitalSignatureValidator;
import com.pspdfkit.ui.actionmenu.SharingMenu;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * taskId picks the call to run and the type argument is cast to. IDs 0 to 4 are listed and any
 * other ID goes to the default branch. A mismatched argument throws a ClassCastException.
 */
public final class TaskDispatcher implements Callable {
  public final Object argument;
  public final int taskId;

  public TaskDispatcher(Object argument, int taskId) {
    this.taskId = taskId;
    this.argument = argument;
  }

  @Override
  public Object call() throws IOException {
    switch (taskId) {
      case 0:  return FileUploader.getMetadata2((String)argument);
      case 1:  return WhatsNewManager.fetchActiveWhatsNewData((BackgroundTask.ResultHandler)argument);
      case 2:  return ((AudioExtractor)argument).extractAudioTrack();
      case 3:  return DigitalSignatureValidator.b((DigitalSignatureInfo) argument);
      case 4:  return SharingMenu.g((SharingMenu)argument);
    default: return PdfStaticThumbnailBar.c((PdfStaticThumbnailBar) argument);
    }
  }
}
