/*
 * Streams a FileUploadItem's content into an OkHttp request body by opening the item's Uri through
 * a ContentResolver. The declared content length comes from the item's recorded size, not from the
 * stream, so that size has to match the number of bytes the stream yields.
 */
package app.upload;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.jetbrains.annotations.Nullable;

public final class FileUploadRequestBody extends RequestBody {
  public final MediaType contentType;
  public final FileUploadItem item;
  public final ContentResolver resolver;

  public FileUploadRequestBody(MediaType contentType,
                        ContentResolver resolver,
                        FileUploadItem item) {
    if (item == null) throw new NullPointerException("fileUploadItem == null");
    this.contentType = contentType;
    this.resolver = resolver;
    this.item = item;
  }

  @Override public long contentLength() throws IOException {
    return this.item.getSize();
  }

  @Override public @Nullable MediaType contentType() {
    return contentType;
  }

  @Override public void writeTo(@NonNull BufferedSink sink) throws IOException {
    Source source = null;

    try {
      Uri uri = item.getUri();
      InputStream in = resolver.openInputStream(uri);
      source = Okio.source(in);
      // writeAll copies until the source is exhausted, and closing the Okio source in finally also
      // closes the InputStream it wraps.
      sink.writeAll(source);
    } finally {
      if (source != null) {
        source.close();
      }
    }
  }
}
