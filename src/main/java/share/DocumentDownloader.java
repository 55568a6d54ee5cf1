/*
 * Fetches a document from a URL into a per-document file in the share cache, then has ShareCache
 * copy it under the requested file name, reporting the outcome as FileSendEvent objects on the
 * otto bus. The constructor picks and creates the cache file. A DownloadTask, built through an
 * instance of this class, streams the URL into that file on an AsyncTask worker thread and posts
 * progress events, then one success or failure event. A null cacheFile means setup failed and a
 * failure event was already posted, so no task should be started.
 */
package share;

import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.squareup.otto.Bus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import app.util.Logger;

/**
 * Download URL to the given file.
 */
public final class DocumentDownloader {

    public final String tag = DocumentDownloader.class.getName();
    public final String sourceUrl;
    public final String accountId;
    public final String documentId;
    public final String fileName;
    public final Bus bus;
    public final ShareCache cache;
    /**
     * Hashed per-document file the download writes into, or null when it could not be created.
     */
    public final File cacheFile;

    public DocumentDownloader(
            final String sourceUrl
            , final String accountId
            , final String documentId
            , final String fileName
            , final Bus bus) {
        this.sourceUrl = sourceUrl;
        this.accountId = accountId;
        this.documentId = documentId;
        this.fileName = fileName;
        this.bus = bus;
        cache = ShareCache.getInstance();
        // The name comes from cacheKey(accountId, documentId), so the same account and document
        // always map to the same file, and a later download overwrites the earlier one.
        File cacheFile = new File(cache.cacheDir, ShareCache.cacheKey(accountId, documentId));
        // The directory has to exist before createNewFile, which does not create missing parent
        // directories.
        ShareCache.ensureCacheDir();
        try {
            // Returns false without error if the file already exists, so a reused cache file is
            // not treated as a failure.
            cacheFile.createNewFile();
        } catch (IOException ex) {
            Logger.error("s.c", "Error creating new cache file: " + ex.getMessage());
            // This failure is posted on the application-wide bus, not on the bus given to this
            // instance.
            final FileSendEvent event = new FileSendEvent(false, true);
            event.message = WorkDocsApplication.instance.getString(R.string.send_document_failed);
            WorkDocsApplication.bus.post(event);
            cacheFile = null;
        }
        this.cacheFile = cacheFile;
    }

    /**
     * Helper class which downloads from URL to the target file, on a worker thread.
     */
    public final class DownloadTask extends AsyncTask<Void, String, Void> {

        public final String url;
        public final File file;

        public DownloadTask(final String url, final File file) {
            this.url = url;
            this.file = file;
        }


        @Override
        public Void doInBackground(Void... params) {
            // Stays -1 if the server reports no length, and the fileLength > 0 check below then
            // skips all progress events.
            int fileLength = -1;
            final File targetFile = this.file;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(targetFile);
                final byte data[] = new byte[1024];
                long total = 0;
                int count;
                // The same event object is changed and posted again for every chunk read.
                FileSendEvent event = new FileSendEvent(false, false);
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // update the progress event
                    if (fileLength > 0) {
                        // The percentage is truncated toward zero: 512 of 2048 bytes gives 25.
                        event.progress = (int) ((double) total / fileLength * 100.0);
                        bus.post(event);
                    }
                    // writing data to file
                    output.write(data, 0, count);
                }
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (IOException ex) {
                // On any I/O failure both streams are closed and the partial file is deleted, so a
                // truncated download is not copied for sending; one failure event is then posted.
                Logger.error(tag, "Exception while downloading file to send: " + ex.getMessage());
                IOUtils.closeQuietly(output);
                IOUtils.closeQuietly(input);
                if (targetFile.exists()) {
                    FileUtils.deleteQuietly(targetFile);
                }
                //url failed.
                final FileSendEvent event = new FileSendEvent(false, true);
                event.message = WorkDocsApplication.instance.getString(R.string.send_document_failed);
                bus.post(event);
                return null;
            }

            //success.  Copy the downloaded file to the file that is sent
            File cacheFile = cache.copyForSending(accountId, documentId, fileName);

            // copyForSending returns null on failure and posts its own failure event where it
            // caught an error, so nothing more is posted here.
            if (cacheFile != null) {
                //notify the controller so it can let the user send the file to a third party.
                Uri fileUri = FileProvider.getUriForFile(WorkDocsApplication.instance, "com.amazon.zocalo.androidclient.fileprovider", cacheFile);
                // The success event carries the content URI for the copied file and pins progress
                // at 100.
                final FileSendEvent successEvent = new FileSendEvent(true, false);
                successEvent.progress = 100;
                successEvent.fileUri = fileUri;
                bus.post(successEvent);
            }
            return null;
        }


    }

}
