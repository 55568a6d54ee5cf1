/*
 * Builds a square thumbnail bitmap for an image file path on a background pool. It finds the
 * MediaStore row whose DATA column equals the path, fetches the micro thumbnail for that row's id,
 * and scales it to the dimension resource size. It returns null when no row matches or no
 * thumbnail exists.
 */
package app.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.upload.FilePickerAdapter;

import app.util.PoolBackgroundTask;

public final class ThumbnailLoader extends PoolBackgroundTask<Bitmap> {
  public final FilePickerAdapter uploader;
  public final Context context;
  public final String path;

  public ThumbnailLoader(FilePickerAdapter uploader,
                         Context context,
                         String path) {
    this.uploader = uploader;
    this.context = context;
    this.path = path;
  }

  @Override
  public Bitmap call() throws Exception {
    Bitmap bitmap = null;
    int imageSize = context
      .getResources()
      .getDimensionPixelSize(R.dimen.file_explorer_image_thumbnail);
    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{path}, null);

    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      // The cursor is closed and set to null here, so the check after this block closes it only
      // when no row was found.
      cursor.close();

      cursor = null;

      bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);

      if (bitmap != null) {
        // Scaling ignores the aspect ratio and uses no filtering, so every result is imageSize by
        // imageSize pixels.
        bitmap = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, false);
      }
    }

    if (cursor != null) {
      cursor.close();
    }

    return bitmap;
  }
}
