/*
 * Trims a cache folder on disk, deleting files with the oldest modification time first until the
 * folder's total size is within a limit.
 */
package com.amazon.zocalo.androidclient.util;

import android.util.Log;

import com.amazon.zocalo.androidclient.AppUtils;
import app.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class LruCacheManager {

    private static final String LOG_SOURCE_TAG = "com.amazon.zocalo.androidclient.util.LruCacheManager";

	public static class LRUFileComparator implements Comparator<File>, Serializable {
	
	    private LRUFileComparator() {
	    }
	
	    /**
	     * The int argument is ignored.
	     */
	    public LRUFileComparator(int i) {
	        this();
	    }
	
	    @Override
	    public final int compare(File first, File second) {
	        return Long.compare(first.lastModified(), second.lastModified());
	    }
	}

	// Deletes least recently modified files until the folder fits into the given size
	public static boolean evictOldestFiles(File folder, long maxSize) {
	    AppUtils.assertNotOnMainThread();
	    // For example, a 120-byte folder with maxSize 100 gives excess 20, while a folder at or
	    // under the limit gives 0 and returns true.
	    long excess = Math.max(0, FileUtils.getFolderSize(folder) - maxSize);
	    if (excess > 0) {
	        ArrayList files = new ArrayList();
	        FileUtils.collectFiles(folder, files);
	        // Ascending lastModified order puts the oldest file first, so remove(0) always takes
	        // the oldest remaining one.
	        Collections.sort(files, new LRUFileComparator(0));
	        while (!files.isEmpty() && excess > 0) {
	            File oldest = (File) files.remove(0);
	            // The length is read before deleting, since a deleted file reports 0.
	            long length = oldest.length();
	            // A failed delete leaves excess unchanged, and the loop moves on to the next
	            // oldest file.
	            if (FileUtils.deleteAll(oldest)) {
	                excess -= length;
	            } else {
	                Log.w(LOG_SOURCE_TAG, "Failed to delete " + oldest.getName());
	            }
	        }
	        // True only if enough was freed. Overshooting makes excess negative, which the clamp
	        // treats as 0.
	        return Math.max(0, excess) == 0;
	    }
	    return true;
	}
}
