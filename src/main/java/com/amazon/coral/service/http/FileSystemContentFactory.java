package com.amazon.coral.service.http;

import com.amazon.coral.util.PathSequence;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A content factory that reads content from a content root on the file system.
 */
public class FileSystemContentFactory extends AbstractContentFactory {
    private static final Logger log = LogManager.getLogger(FileSystemContentFactory.class);

    /** The directory containing the content managed by this factory. */
    private final File root;

    private final MimeType mimeType;

    /**
     * Creates a new factory by calling <code>this(new MimeType(), root)</code>.
     * @param root a directory
     * @throws IOException if <code>root</code> cannot be canonicalized
     */
    public FileSystemContentFactory(File root)
        throws IOException
    {
        this(new MimeType(), root);
    }

    /**
     * Creates a new factory serving the content of <code>root</code>.
     * @param mimeType MIME types by file extension
     * @param root a directory
     * @throws IOException if <code>root</code> cannot be canonicalized
     */
    public FileSystemContentFactory(MimeType mimeType, File root)
        throws IOException
    {
        if (mimeType == null) {
            throw new IllegalArgumentException();
        }
        if (root == null) {
            throw new IllegalArgumentException();
        }
        if (!root.exists()) {
            throw new IllegalArgumentException(root + " does not exist");
        }
        if (!root.isDirectory()) {
            throw new IllegalArgumentException(root + " is not a directory");
        }

        // The root is canonicalized once here, so all later lookups resolve against that fixed
        // absolute path.
        this.root = root.getCanonicalFile();
        this.mimeType = mimeType;
    }

    public Content newContent(CharSequence path) throws IOException {
        PathSequence references = PathSequence.newInstance(path);
        if (log.isDebugEnabled()) {
            log.debug("Fetching content from " + references);
        }

        final String normalPath =  references.toString();

        // The normalized path is resolved beneath the canonical root.
        final File file = new File(root, normalPath);
        // Missing paths and directories both yield null, which callers treat as "not found".
        if (file.exists() && !file.isDirectory()) {
            return new Content() {
                // The MIME type is worked out once, when the Content is created, not on each call
                // to getMimeType().
                private final String type = mimeType.getMimeType(getExtension(normalPath));

                public String getMimeType() { return type; }
                public String getPath() { return normalPath; }
                // Each call opens a new stream on the file, and the caller must close it.
                public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
                public String toString() { return getPath(); }
            };
        }

        // Not found.
        return null;
    }

    public String toString() {
        return this.root.toString();
    }
}
