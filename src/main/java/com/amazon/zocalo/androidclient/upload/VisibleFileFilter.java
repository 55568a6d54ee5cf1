package com.amazon.zocalo.androidclient.upload;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts files and directories that are not hidden.
 */
public final class VisibleFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String filename) {
        File file = new File(dir, filename);
        // Skips hidden entries and anything that is neither a directory nor a regular file.
        return !file.isHidden() && (file.isDirectory() || file.isFile());
    }
}
