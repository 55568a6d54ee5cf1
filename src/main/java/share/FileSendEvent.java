package share;

import android.net.Uri;

/**
 * Message on the otto bus reporting the state of a file being downloaded for sending.
 * Several progress events may be posted while the file downloads, each one carrying the
 * percentage downloaded so far.  If the download fails, failed is true and message holds
 * a message to be displayed to the user.  If the download completes successfully, success
 * is true and fileUri holds the URI of the downloaded file.
 */
final public class FileSendEvent {
    /**
     * Neither flag set marks a progress event; the controller tests success first, then failed, so
     * at most one of them should be true.
     */
    final public boolean success;
    final public boolean failed;
    public Uri fileUri;
    public int progress;
    public String  message;

    public FileSendEvent(final boolean success, final boolean failed) {
        this.success = success;
        this.failed = failed;
    }
}
