/*
 * Manages one annotation index file per document and version, and a static cache hands out a
 * single model for each pair. A download task either fetches the file or reports that it is
 * already there, and observers get an AnnotationIndexDownloadResult for each status. When a
 * download completes, the JSON is re-sorted into reading order, a plain-text .tts speech file is
 * written, and the JSON is rewritten with each item's byte offset in that text. Parsing links each
 * word to its line and each line to its page, then derives inclusive byte ranges so a speech-file
 * offset maps back to a word.
 */
package com.amazon.zocalo.androidclient.model;

import android.content.Context;
import android.util.Log;
import android.util.Range;

import androidx.annotation.Nullable;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.bl.AnnotationIndexDownloader;
import com.amazon.zocalo.androidclient.exception.AnnotationIndexDownloadException;
import com.amazon.zocalo.androidclient.util.LruCacheManager;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;

import lombok.Getter;

import app.util.CryptoUtil;
import app.util.FutureWaiter;
import app.util.Logger;
import app.util.TaskExecutors;

import app.text.StringUtils;

/**
 * A model for index files
 */
public class AnnotationIndexModel extends OfflinableFileBackedModel {

    private static final String LOG_CLASS_NAME = AnnotationIndexModel.class.getName();
    private static final String ROOT_FOLDER_NAME = "AnnotationIndexes";
    /**
     * One newline in UTF-8 is one byte. The document's last word is stretched by two of these, one
     * for the line break and one for the page break.
     */
    private static final int NEW_LINE_LENGTH = "\n".getBytes(StandardCharsets.UTF_8).length;

    // Used to ensure that there is only ever one model per file
    private static final Map<String, AnnotationIndexModel> cache = new HashMap<>();

    private final OfflineDocumentModelManager offlineDocModelMgr;

    // ID of this document and file
    private @Getter final String documentId;
    private @Getter final String versionId;

    private AnnotationIndexModel(final OfflineDocumentModelManager offlineDocModelMgr,
                                 final String documentId,
                                 final String versionId) {
        this.offlineDocModelMgr = offlineDocModelMgr;
        this.documentId = documentId;
        this.versionId = versionId;
        // Every later method reads file, so it is resolved here before any download or parse.
        file = getTargetFile();
    }

    // Returns an AnnotationIndexModel for the specified documentId and version via the cache.
    public static AnnotationIndexModel getModel(String documentId, String versionId) {
        String modelMapKey = StringUtils.concat3(documentId, " ", versionId);
        // Lookup and insertion run under the map's lock, so concurrent callers asking for the same
        // document and version get the same instance.
        synchronized (cache) {
            if (cache.get(modelMapKey) == null) {
                cache.put(modelMapKey, new AnnotationIndexModel(
                        ServiceLocator.resolve(OfflineDocumentModelManager.class),
                        documentId, versionId));
            }
            return cache.get(modelMapKey);
        }
    }

    /**
     * Runs on an executor thread. It waits for the given futures, has LruCacheManager evict the
     * oldest files under the non-offline root with the limit 5000000L, then runs the downloader
     * for im. It returns file whether or not the downloader produced it.
     */
    private File runDownloadAndCache(Future[] futures, AnnotationIndexModel im) throws Exception {
        // Wait for other downloads to finish before starting download
        FutureWaiter.awaitAll(futures);

        LruCacheManager.evictOldestFiles(new File(getRootPath(false)), 5000000L);
        new AnnotationIndexDownloader(im).call();

        return file;
    }

    /**
     * Used when no download is needed: after the waits it reports DOWNLOADED to observers without
     * touching the file.
     */
    private File notifyDownloaded(Future[] futures) throws Exception {
        FutureWaiter.awaitAll(futures);

        setChanged();
        notifyObservers(new AnnotationIndexDownloadResult(AnnotationIndexDownloader.Status.DOWNLOADED, null));
        return file;
    }

    /**
     * This and downloadAndCacheFor let executor lambdas call the throwing instance methods. Any
     * exception passes through sneakyThrow unchanged and so reaches the caller of Future.get
     * wrapped in an ExecutionException.
     */
    public static File notifyDownloadedFor(Future[] futures, AnnotationIndexModel model) {
        try {
            return model.notifyDownloaded(futures);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static File downloadAndCacheFor(AnnotationIndexModel model, Future[] futures, AnnotationIndexModel target) {
        try {
            return model.runDownloadAndCache(futures, target);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as-is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Starts a download for the annotation index
     */
    public Future<File> startDownloadTask(@Nullable Future... downloadWaitOn) {
        // A download starts only when the document is not offline and the file is missing. An
        // offline document, or one whose file already exists, just gets a DOWNLOADED notice, even
        // if no file exists.
        synchronized (fileAccessLock) {
            // If the file does not exist, attempt to download it
            if (!isOffline() && !file.exists()) {
                // startDownloadTask passes this as both the model and the target.
                // loadAnnotationIndexDocument calls this method with null, which reaches
                // FutureWaiter.awaitAll as a null array.
                return TaskExecutors.getExecutor().submit(() -> downloadAndCacheFor(this,
                        downloadWaitOn,
                        this));
            } else {
                return TaskExecutors.getExecutor().submit(() -> notifyDownloadedFor(
                        downloadWaitOn,
                        this));
            }
        }
    }

    /**
     * Called when a download of the index file completes
     * @param result - the downloaded file
     * @throws AnnotationIndexDownloadException if the download failed
     */
    public void onDownloadComplete(File result) throws AnnotationIndexDownloadException {
        // Each failure path logs, notifies observers with DOWNLOAD_FAILED and an exception, then
        // throws that same exception, so observers and the caller see one error.
        synchronized (fileAccessLock) {
            if (result == null) {
                Logger.error(LOG_CLASS_NAME, "Download failed");
                setChanged();
                AnnotationIndexDownloadException e = new AnnotationIndexDownloadException(AnnotationIndexDownloader.Status.DOWNLOAD_FAILED, "Download failed");
                notifyObservers(new AnnotationIndexDownloadResult(AnnotationIndexDownloader.Status.DOWNLOAD_FAILED, e));
                throw e;
            }

            // Create parent directory for the index file if it does not exist
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                Logger.error(LOG_CLASS_NAME, "Cannot create parent directory");
                setChanged();
                AnnotationIndexDownloadException e = new AnnotationIndexDownloadException(AnnotationIndexDownloader.Status.DOWNLOAD_FAILED, "Cannot create parent directory");
                notifyObservers(new AnnotationIndexDownloadResult(AnnotationIndexDownloader.Status.DOWNLOAD_FAILED, e));
                throw e;
            }

            // The speech file is built from the downloaded file before it is moved, and that
            // file's JSON is rewritten in place with new offsets. A failure here is only logged,
            // so the index still moves into place, possibly without a .tts file.
            try {
                createNativeTTSSpeechFile(result);
            } catch (Exception ex) {
                Logger.error(LOG_CLASS_NAME, "Create native TTS file failed", ex);
            }


            // Move downloaded index file to actual location
            if (result.renameTo(file)) {
                setChanged();
                notifyObservers(new AnnotationIndexDownloadResult(AnnotationIndexDownloader.Status.DOWNLOADED, null));
            } else {
                Logger.error(LOG_CLASS_NAME, "Could not rename file");
                setChanged();
                AnnotationIndexDownloadException e = new AnnotationIndexDownloadException(AnnotationIndexDownloader.Status.DOWNLOAD_FAILED, "Could not rename file");
                notifyObservers(new AnnotationIndexDownloadResult(AnnotationIndexDownloader.Status.DOWNLOAD_FAILED, e));
                throw e;
            }
        }
    }

    /**
     * Called when the download state changes
     * @param status Status of the download
     * @param exception exception, will be null if there is no exception
     */
    public void onDownloadStateChanged(AnnotationIndexDownloader.Status status, Exception exception) {
        // Forwards downloader status changes to observers without touching any file.
        setChanged();
        notifyObservers(new AnnotationIndexDownloadResult(status, exception));
    }

    // Return the ground truth value on if the document is offline or not.
    @Override
    public boolean isOffline() {
        // Asks the offline manager on every call instead of keeping a flag here.
        return offlineDocModelMgr.isOffline(documentId);
    }

    // Finalize the offline mode change and return if the operation was successful or not.
    @Override
    public boolean finalizeOfflineModeChange(final boolean newIsOffline) {
        // The base class change must succeed first. Only then is the .tts file moved from the
        // current root to the root for newIsOffline.
        if (!super.finalizeOfflineModeChange(newIsOffline))
            return false;

        synchronized (fileAccessLock) {
            File srcFile = new File(getTTSFileName());
            File destFile = new File(getTTSFileName(newIsOffline));

            // Create the parent directory on destination if not already present.
            if (!destFile.getParentFile().mkdirs()
                    && !destFile.getParentFile().exists()) {
                Logger.error(LOG_CLASS_NAME, "Unable to create parent directory");
            }

            // A missing speech file fails a switch to offline but allows a switch to online, since
            // there is nothing to keep.
            if(!srcFile.exists()){
                Log.w(LOG_CLASS_NAME, "File is not downloaded");
                if(newIsOffline){
                    return false;
                }
                return true;
            }
            // When both paths resolve to the same file there is nothing to move.
            if (!srcFile.equals(destFile)) {
                // Attempt to move the index file.
                return srcFile.renameTo(destFile);
            }
            return true;
        }
    }

    @Override
    public String getFileName() {
        // A relative path under the root, for example documentId d1 and versionId v2 give d1/v2 on
        // a platform whose separator is a slash.
        return documentId + File.separator + versionId;
    }

    @Override
    public String getRootFolderName() {
        return ROOT_FOLDER_NAME;
    }

    @Override
    public String getRootPath(boolean offline) {
        return getRootPathStatic(offline);
    }

    public static String getRootPathStatic(boolean offline) {
        Context context = AppUtils.app.getApplicationContext();
        // Offline files go under the app's files directory and others under its cache directory.
        // The trailing separator lets callers append getFileName directly.
        return (offline ? context.getFilesDir() : context.getCacheDir()) +
                File.separator + ROOT_FOLDER_NAME + File.separator;
    }

    public String getTTSFileName() {
        // Built from getRootPath() for the current mode, for example a cache-dir root plus d1/v2
        // gives AnnotationIndexes/d1/v2.tts under that root.
        return getRootPath() + getFileName() + ".tts";
    }

    public String getTTSFileName(boolean offline) {
        return getRootPath(offline) + getFileName() + ".tts";
    }



    /**
     * This is an inner, non-static class, so each instance needs an enclosing model. It is created
     * only from inside this class.
     */
    public class AnnotationIndexDownloadResult {
        public Exception exception;
        public AnnotationIndexDownloader.Status status;

        public AnnotationIndexDownloadResult(AnnotationIndexDownloader.Status status,
                                             Exception exception) {
            this.exception = exception;
            this.status = status;
        }
    }

    /**
     * Lines are ordered by top edge, then left edge. Positions are compared as exact float values.
     */
    private static int linePositionComparison(AnnotationIndexLine line, AnnotationIndexLine otherLine) {
        // Floats are compared exactly, so tops of 10.0 and 10.01 are different rows. x only breaks
        // ties between identical tops.
        if (line.TL.y != otherLine.TL.y) {
            return Float.compare(line.TL.y, otherLine.TL.y);
        } else {
            return Float.compare(line.TL.x, otherLine.TL.x);
        }
    }

    private static int wordPositionComparison(AnnotationIndexWord word, AnnotationIndexWord otherWord) {
        if (word.TL.y != otherWord.TL.y) {
            return Float.compare(word.TL.y, otherWord.TL.y);
        } else {
            return Float.compare(word.TL.x, otherWord.TL.x);
        }
    }

    /**
     * These public wrappers are the method-reference targets used when createNativeTTSSpeechFile
     * sorts lines and words.
     */
    public static int compareLinePosition(AnnotationIndexLine line,
                                          AnnotationIndexLine otherLine) {
        return linePositionComparison(line, otherLine);
    }
    public static int compareWordPosition(AnnotationIndexWord word,
                                          AnnotationIndexWord otherWord) {
        return wordPositionComparison(word, otherWord);
    }

    public AnnotationIndexDocument getAnnotationIndexFromJson() {
        return getAnnotationIndexFromJson(file);
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "open bug on cipher stream close", value = "OS_OPEN_STREAM")
    public AnnotationIndexDocument getAnnotationIndexFromJson(File source) {

        // Parses any given file, not only this model's. It returns null for a missing file, an
        // open failure, or any parse, mapping, IO or other throwable.
        if(!source.exists())
            return null;

        // Open the index file
        InputStream decryptedIndexStream = null;
        try {
            decryptedIndexStream = new FileInputStream(new File(source.getAbsolutePath()));
            CryptoUtil.getInstance();
        } catch (IOException e) {
            Logger.error(LOG_CLASS_NAME, e.getMessage());

            if (decryptedIndexStream != null) {
                try {
                    decryptedIndexStream.close();
                } catch (IOException ioe) {
                    Logger.error(LOG_CLASS_NAME, ioe.getMessage());
                }
            }

            decryptedIndexStream = null;
        }

        AnnotationIndexDocument ret = null;
        if(decryptedIndexStream != null) {

            // Unknown properties are ignored so fields added when the index was written back do
            // not fail the parse.
            ObjectMapper mapper = new ObjectMapper()
                    // The index is written back with PointF's points, which then also carry
                    // Parcelable's "stability" where reflection sees that hidden getter.
                    .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                StringBuilder jsonStringBuilder = new StringBuilder();
                // readLine drops line breaks. Valid JSON escapes newlines inside strings, so
                // joining the lines keeps the same document.
                BufferedReader br = new BufferedReader(new InputStreamReader(decryptedIndexStream, Charset.defaultCharset()));
                String jsonLine;
                while ((jsonLine = br.readLine()) != null) {
                    jsonStringBuilder.append(jsonLine);
                }
                String json = jsonStringBuilder.toString();

                ret = mapper.readValue(json,
                        AnnotationIndexDocument.class);

                // link parents and compute the file ranges of the pages, lines and words

                for(int p = 0; p < ret.pages.size(); p++) {
                    AnnotationIndexPage page = ret.pages.get(p);
                    for (int i = 0; i < page.lines.size(); i++) {
                        AnnotationIndexLine line = page.lines.get(i);
                        line.parent = page;
                        for (int j = 0; j < line.words.size(); j++) {
                            AnnotationIndexWord word = line.words.get(j);
                            word.parent = line;
                            page.words.add(word);    // flatten the page for word lookup
                            // == compares identity to detect the last word, line and page; each
                            // list is non-empty whenever these checks run.
                            if (word == line.words.get(line.words.size() - 1)) {
                                if (line == page.lines.get(page.lines.size() - 1)) {
                                    if (page == ret.pages.get(ret.pages.size() - 1)) {

                                        // the last word also covers the trailing line and page newlines
                                        long wordAdjust = (word.text.getBytes(
                                                StandardCharsets.UTF_8).length) + (NEW_LINE_LENGTH * 2);
                                        // The final word of the document has no next offset, so it
                                        // spans its own UTF-8 bytes plus two newlines. For example
                                        // "end" at 100 gives 3 + 2 = 5 and the range [100,104].
                                        word.fileRange = new Range<Long>(word.loc, Math.max(0, word.loc + wordAdjust - 1));
                                    } else {
                                        // The last word of a page that is not the last page runs
                                        // to the next page's loc minus one, covering the line and
                                        // page newlines.
                                        word.fileRange = new Range<Long>(word.loc, Math.max(0, ret.pages.get(p + 1).loc - 1));
                                    }
                                } else {
                                    word.fileRange = new Range<Long>(word.loc, Math.max(0, page.lines.get(i + 1).loc - 1)); // x - 1 because inclusive
                                }
                            } else {
                                word.fileRange = new Range<Long>(word.loc, Math.max(0, line.words.get(j + 1).loc - 1)); // x - 1 because inclusive
                            }
                        }
                        if(line.words.size() > 0) {
                            // A line spans from its own loc to its last word's upper bound. A line
                            // with no words keeps a null range, and lookups skip it.
                            line.fileRange = new Range<Long>(line.loc, line.words.get(line.words.size() - 1).fileRange.getUpper());
                        }
                    }
                    // Scans backward to the last line that has a range, so trailing empty lines do
                    // not matter. A page without any words keeps a null fileRange.
                    for (int k = page.lines.size() - 1; k >= 0; k--) {
                        if (page.lines.get(k).fileRange != null) {
                            page.fileRange = new Range<Long>(page.loc, page.lines.get(k).fileRange.getUpper());
                            break;
                        }
                    }
                }

            } catch (JsonParseException e) {
                Logger.error(LOG_CLASS_NAME, "Parse exception: " + e.getMessage());
                return null;
            } catch (JsonMappingException e) {
                Logger.error(LOG_CLASS_NAME, "Mapping exception: " + e.getMessage());
                return null;
            } catch (IOException e) {
                Logger.error(LOG_CLASS_NAME, "IO Exception: " + e.getMessage());
                return null;
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.error(LOG_CLASS_NAME, "Throwable: " + e.getMessage() + " " + e.toString() + " " + e.getClass().getName());
                return null;
            } finally {
                try {
                    // The stream is closed here even on the return-null paths above.
                    decryptedIndexStream.close();
                } catch (IOException ioe) {
                    Logger.error(LOG_CLASS_NAME, ioe.getMessage());
                }
            }

        } else {
            Logger.error(LOG_CLASS_NAME, "Failed to decrypt annotation index." );
        }

        return ret;
    }

    /**
     * Writes the index as plain text in reading order and sets each page's, line's and word's loc
     * to its byte offset in that text. It then overwrites source with the sorted, re-offset JSON
     * so later parses compute ranges that match the speech file.
     */
    private void createNativeTTSSpeechFile(File source) throws Exception {
        OutputStream speechFileStream = null;
        OutputStream overwriteStream = null;
        File speechFile = new File(getTTSFileName());
        try {
            AnnotationIndexDocument ann = getAnnotationIndexFromJson(source);
            if(ann == null) {
                throw new Exception("createNativeTTSSpeechFile getAnnotationIndexFromJson failed");
            }

            CryptoUtil.getInstance();
            speechFileStream = new FileOutputStream(speechFile);

            long wpos = 0;
            for(Iterator<AnnotationIndexPage> pageit = ann.pages.iterator(); pageit.hasNext();) {
                AnnotationIndexPage p = pageit.next();
                // A page, its first line and that line's first word all get the same offset, since
                // nothing is written between them.
                p.loc = wpos;
                // Sorting before offsets are assigned makes the text follow top-then-left order
                // rather than JSON order.
                Collections.sort(p.lines, AnnotationIndexModel::compareLinePosition);
                for(Iterator<AnnotationIndexLine> linesit = p.lines.iterator(); linesit.hasNext();
                ) {
                    AnnotationIndexLine l = linesit.next();
                    l.loc = wpos;
                    Collections.sort(l.words, AnnotationIndexModel::compareWordPosition);
                    // -1 marks that no word came before. The test is > 0, so a previous word
                    // ending at x 0 also gets no space.
                    float lastWordX = -1;
                    for (Iterator<AnnotationIndexWord> wordit = l.words.iterator(); wordit.hasNext(); ) {
                        AnnotationIndexWord w = wordit.next();
                        w.loc = wpos;
                        String spaceIfNeeded = "";
                        // A space is written only when the previous right edge differs exactly
                        // from this left edge. For example, BR.x 50 then TL.x 50 joins the two
                        // words, while 50 then 52 inserts a space.
                        if(lastWordX > 0) {
                            if(lastWordX != w.TL.x)
                                spaceIfNeeded = " ";
                        }
                        lastWordX = w.BR.x;
                        String data = spaceIfNeeded + w.text;
                        // These replacements change the byte length, so the offset advances by the
                        // bytes actually written. U+FB01 is 3 bytes in UTF-8, while "fi" is 2.
                        data = data.replace("\0", " ");
                        data = data.replace("\ufb01", "fi");
                        byte[] texta = data.getBytes(StandardCharsets.UTF_8);
                        speechFileStream.write(texta);
                        // A word's loc points at its leading space when one is written. For
                        // example, "a" at 0 followed by " b" puts b at 1, so b's range covers the
                        // space.
                        wpos += texta.length;
                    }

                    byte[] newline = "\n".getBytes(StandardCharsets.UTF_8);
                    // Each line ends with one newline and each page with one more, matching the
                    // two newlines counted for the final word's range.
                    speechFileStream.write(newline);
                    wpos += newline.length;
                }
                byte[] newline = "\n".getBytes(StandardCharsets.UTF_8);
                speechFileStream.write(newline);
                wpos += newline.length;
            }
            CryptoUtil.getInstance();
            // The downloaded JSON is replaced with the sorted items and new loc values. It uses a
            // default mapper, which is why the reader turns off failing on unknown properties.
            overwriteStream = new FileOutputStream(source.getPath());

            ObjectMapper mapper = new ObjectMapper();
            mapper.writeValue(overwriteStream, ann);
        } catch (Exception e) {
            // On any failure the partial speech file is deleted and the exception is rethrown to
            // onDownloadComplete.
            speechFile.delete();
            throw e;
        } finally {
            // Both streams are closed, and errors from close are ignored.
            if(speechFileStream != null) try{speechFileStream.close();}catch(Exception ex) {}
            if(overwriteStream != null) try{overwriteStream.close();}catch(Exception ex) {}
        }
    }

    /**
     * Blocks on the download task, then parses the file. It returns null when no file exists, for
     * example for an offline document that was never downloaded.
     */
    private AnnotationIndexDocument loadAnnotationIndexDocument() throws Exception {
        Future<File> task = startDownloadTask(null);
        task.get();
        return getAnnotationIndexFromJson();
    }

    /**
     * Runs the blocking load on the executor. Errors reach the caller through Future.get as an
     * ExecutionException.
     */
    public Future<AnnotationIndexDocument> createAnnotationIndexDocumentForTTS() {
        return TaskExecutors.getExecutor().submit(() -> loadAnnotationIndexDocument());
    }
}
