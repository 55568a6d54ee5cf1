/*
 * Downloads a URL over HTTP into a pluggable sink: a file, a temporary file in the app cache, or
 * an in-memory string. download() streams the body to the sink in 8 KB chunks and reports percent
 * progress to the listener. It then calls done() or error() on the sink. An end-of-stream error
 * resets the sink and retries, up to three attempts. Any other I/O failure is wrapped with the
 * HTTP status and error body and thrown at once.
 */
package app.util;

import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.exception.DownloadException;
import com.amazon.zocalo.androidclient.ui.dialog.DocumentOpener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

public class UrlDownloader {
  public interface ProgressListener {
  }

  /**
   * Null means no limit. Otherwise a server-declared Content-Length above this value stops the
   * download before any reading.
   */
  public final Integer maxContentLength;
  public final URL url;
  /**
   * When set, this must be a DocumentOpener.PreviewProgressListener, since download() casts it to
   * that type.
   */
  public ProgressListener listener;

  public UrlDownloader(URL url) {
    this(url, null);
  }

  public UrlDownloader(URL url, @Nullable Integer maxContentLength) {
    this.maxContentLength = maxContentLength;
    this.url = url;
  }

  /**
   * Creates a temporary File, downloads into it, and returns it. Caller is responsible for
   * deleting the file when done.
   * <p>
   * Throws IOException on any download error.
   *
   * @return reference to a local temporary File.
   */
  public final File downloadToTempFile() throws IOException {
    // The file is returned only after download() finishes normally. On an IOException the partial
    // file is deleted and the exception is rethrown.
    File tempFile = null;
    try {
      tempFile =
          File.createTempFile("tmp", "", AppUtils.app.getCacheDir());

      download(new TempFileSink(tempFile));
      return tempFile;
    } catch (IOException e) {
      Logger.error("z.l", "IOException on download", e);
      if (tempFile != null
          && !tempFile.delete()
          && tempFile.exists()) {
        Logger.warn("z.l", "Unable to delete: " + tempFile);
      }
      throw e;
    }
  }

  /**
   * download() calls write() for each chunk, then done() on success or error() on failure. reset()
   * runs before a retry after an end-of-stream error.
   */
  public interface DownloadSink {
    public boolean write(byte[] bytes, int len); // Returns true if write succeeds.

    public void done();  // Called when the download completes.

    public void error(); // Called when the download encounters an error.

    public void reset() throws IOException; // Called to clear everything written.
  }

  public static class FileSink implements DownloadSink {
    public final File file;
    public OutputStream stream;

    public FileSink(File file) throws FileNotFoundException {
      this(file, new FileOutputStream(file));
    }

    public FileSink(File file, FileOutputStream stream) {
      this.file = file;
      this.stream = stream;
    }

    @Override
    public final boolean write(byte[] bytes, int len) {
      try {
        stream.write(bytes, 0, len);
      } catch (IOException e) {
        return false;
      }
      return true;
    }

    @Override
    public final void done() {
      try {
        stream.close();
      } catch (IOException e) {
      }
    }

    @Override
    public final void error() {
      // Closing the stream is all that happens on error, so bytes already written stay in the
      // file.
      done();
    }

    @Override
    public void reset() throws IOException {
      try {
        if (stream != null) {
          stream.close();
        }
      } catch (IOException ioe) {
        //Ignore exceptions on close
      }
      // Opening with append set to false truncates the file, so a retry starts from empty.
      stream = new FileOutputStream(file, false);
    }
  }

  public static final class TempFileSink extends FileSink {
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "OBL_UNSATISFIED_OBLIGATION", justification = "The FileSink.close() will close all streams for us")
    public TempFileSink(File file) throws IOException {
      // The sink starts with no stream, and reset() opens it, truncating the file.
      super(file, null);
      reset();
    }

    @Override
    public final void reset() throws IOException {
      try {
          if (stream != null) {
            stream.close();
          }
      } catch (IOException ioe) {
      }
      CryptoUtil.getInstance();


      stream = new FileOutputStream(file);
    }
  }

  public static final class StringSink implements DownloadSink {
    /**
     * Empty until done() decodes the bytes, and null after error().
     */
    public String text = "";
    private final ByteArrayOutputStream bytesSoFar = new ByteArrayOutputStream();

    public final boolean write(byte[] bytes, int len) {
      bytesSoFar.write(bytes, 0, len);
      return true;
    }

    /**
     * new String(byte[]) decodes with the platform default charset.
     */
    public final void done() {
      // The bytes are decoded once, at the end, so a character split across reads stays whole.
      text = new String(bytesSoFar.toByteArray());
    }

    public final void error() {
      text = null;
    }

    public final void reset() {
      bytesSoFar.reset();
      text = "";
    }
  }

  public final void download(DownloadSink sink) throws IOException {
    InputStream input = null;
    HttpURLConnection connection = null;
    String errText = null;
    int errCode = 0;
    // The post-decrement test runs the body for nTries values 3, 2 and 1, which gives three
    // attempts.
    int nTries = 3;

    while (nTries-- > 0) {
      connection = null;
      try {
        connection = (HttpURLConnection)url.openConnection();

        int length = connection.getContentLength();

        // getContentLength() returns -1 when the length is unknown, so the size limit only applies
        // to a declared length.
        if (maxContentLength != null && length > maxContentLength) {
          Log.w("z.l", "Not downloading, content is too big: " + length);
          throw new IOException("Too big to download");
        }
        input = new BufferedInputStream(connection.getInputStream());

        try {
          byte[] buffer = new byte[8192];
          int total = 0;
          if (listener != null) {
            DocumentOpener.PreviewProgressListener progressListener = (DocumentOpener.PreviewProgressListener) listener;
            progressListener.onProgress(0);
          }
          for (int len;;) {
            len = input.read(buffer);
            if (len == -1) {
              sink.done();
              break;
            }

            // Thread.interrupted() clears the flag. An interrupted download fails with an
            // IOException, so sink.error() is called.
            if (Thread.interrupted()) {
              throw new IOException("Download interrupted");
            }

            if (!sink.write(buffer, len)) {
              Logger.warn("z.l", "Sink error, stopping");
              throw new IOException("Sink write failed");
            }
            total += len;
            // For example, a length of 20000 and a first read of 8192 bytes gives 8192*100/20000 =
            // 40.96, which is truncated to 40.
            int newTotal = (int) (total * 100.0 / length);
            if (listener != null && length > 0) {
              DocumentOpener.PreviewProgressListener progressListener = (DocumentOpener.PreviewProgressListener) listener;
              progressListener.onProgress(newTotal);
            }
          }
        } finally {
          // The stream is closed whether the loop ends normally or throws.
          input.close();
        }
        connection.disconnect();
        return;

      } catch (EOFException e) {
        // EOFException is caught before its parent IOException, so only this case loops again.
        Log.w("z.l", "Possible Android EOF bug", e);
        // After the third EOF, the loop ends and download() fails with an EOFException.
        sink.reset();
      } catch (IOException e) {
        Logger.warn("z.l", "Exception: " + e.getMessage());
        if (connection != null) {
          try {
            // The status code and error body feed the DownloadException. Oversize, interrupted and
            // sink-failure errors also end here, without a retry.
            errCode = connection.getResponseCode();
          } catch (IOException rce) {
            // No response was received, so errCode stays 0.
          }

          InputStream is = connection.getErrorStream();

          if (is != null) {
            try {
              StringWriter sw = new StringWriter();
              IOUtils.copy(new BufferedInputStream(connection.getErrorStream()), sw,
                  StandardCharsets.UTF_8.name());
              errText = sw.toString();
            } catch (Exception eio) {
              errText = null;
            }
          }
        }
        sink.error();
        throw new DownloadException(errCode, e.getMessage(), e, errText);
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
      }
    }
    // Reached only when all three attempts ended in an EOFException.
    sink.error();
    throw new EOFException("End of stream on every attempt");
  }
}
