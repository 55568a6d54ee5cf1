/*
 * Manages one shared directory under the app cache dir, where downloads land under hashed names
 * and are then copied to the names that are served for sending. getInstance creates the singleton
 * lazily. cacheKey turns account and document ids into a fixed file name. copyForSending copies
 * that file to the requested name after checking that the name stays inside the directory. It
 * posts a failure event on the application bus when that check or the copy fails.
 */
package share;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import app.util.FileCopier;
import app.util.Logger;

/**
 * Cache directory for files downloaded for sending.
 */
final public class ShareCache {

    public static ShareCache instance;
    public final File cacheDir;

    public ShareCache(final File cacheDir) {
        this.cacheDir = cacheDir;
    }


    /**
     * Ensure that our cache directory exists.
     */
    public static void ensureCacheDir() {
        File cacheDir;
        // This is the same path getInstance uses; mkdir creates only this last directory, and its
        // result is not checked.
        cacheDir = new File(WorkDocsApplication.instance.getCacheDir(), "share3P");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    /**
     * Computes the filename that we will use reproducibly as a storage
     * key for cached files.
     */
    public static String cacheKey(final String companyId, final String docId) {
        // The separator keeps pairs such as ab with c and a with bc from producing the same key.
        String key = companyId + "/" + docId;
        String hash = null;
        try
        {
        MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();
            byte[] buffer = key.getBytes("UTF-8");
            md.update(buffer);
            byte[] digest = md.digest();

            String hexStr = "";
            for (int i = 0; i < digest.length; i++)
            {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1,
                // which gives a zero-padded byte: 0x0a becomes 266, then 10a, then 0a. The 20-byte
                // SHA-1 digest therefore yields 40 hex characters.
                hexStr +=  Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
            }
            hash = hexStr;
        } catch (Exception exc)
        {
            Logger.error("s.c", "Error computing hash");
        }
        return hash + ".wdc";
    }


    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    synchronized static public ShareCache getInstance() {
        if (instance == null) {
            File cacheDir;
            cacheDir = new File(WorkDocsApplication.instance.getCacheDir(), "share3P");
            ensureCacheDir();
            instance = new ShareCache(cacheDir);
        }
        return instance;
    }

    /**
     * Copies the file in our cache to a named file that our provider will serve up.
     * Returns null if there is no cached file or the copy fails.
     */
    public File copyForSending(
            final String companyId
            ,final String docId
            ,final String fileName) {
        File src = new File(this.cacheDir, cacheKey(companyId,  docId));
        File dest = new File(this.cacheDir, fileName);
        ensureCacheDir();
        // Rejects names that would place the copy outside the cache directory, such as names with
        // .. segments.
        if (!isInsideCacheDir(dest)) {
            Logger.error("s.c", "Error copying cache file: invalid file name");
            final FileSendEvent event = new FileSendEvent(false, true);
            event.message = WorkDocsApplication.instance.getString(R.string.send_document_failed);
            WorkDocsApplication.bus.post(event);
            return null;
        }
        // Any earlier copy under this name is removed first, so the copy starts from a fresh file.
        if (dest.exists()) {
            FileCopier.deleteQuietly(dest);
        }
        boolean success = false;
        // A missing source file returns null without posting any event.
        if (src.exists()) {
            try {
                FileCopier.copyFile(src, dest);
                success = true;
            } catch (IOException ex) {
                Logger.error("s.c", "Error copying cache file: " + ex.getMessage());
                if (dest.exists()) {
                    FileCopier.deleteQuietly(dest);
                }
                final FileSendEvent event = new FileSendEvent(false, true);
                event.message = WorkDocsApplication.instance.getString(R.string.send_document_failed);
                WorkDocsApplication.bus.post(event);
            }

        }
        return success ? dest : null;
    }

    /**
     * Returns true if the given file resolves to a location within the cache directory.
     */
    private boolean isInsideCacheDir(final File file) {
        try {
            final String base = this.cacheDir.getCanonicalPath();
            final String path = file.getCanonicalPath();
            // Canonical paths resolve .. segments and symbolic links before the comparison; the
            // trailing separator stops a sibling such as share3P-x from passing the prefix check.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException ex) {
            // A path that cannot be resolved counts as outside the directory.
            return false;
        }
    }



}
