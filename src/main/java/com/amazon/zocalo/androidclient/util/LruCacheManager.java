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

	/**
	 * Sorts files with the oldest modification time first.
	 */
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
	    public final int compare(File file, File file2) {
	        return Long.compare(file.lastModified(), file2.lastModified());
	    }
	}

	// Deletes least recently modified files until the folder fits into the given size
	public static boolean evictOldestFiles(File file, long j) {
	    // Walks and deletes files, so it must stay off the main thread.
	    AppUtils.assertNotOnMainThread();
	    // Bytes over the limit. Example: a 120-byte folder with a 100-byte limit gives 20.
	    long max = Math.max(0, FileUtils.getFolderSize(file) - j);
	    if (max > 0) {
	        file.getName();
	        ArrayList arrayList = new ArrayList();
	        FileUtils.collectFiles(file, arrayList);
	        Collections.sort(arrayList, new LRUFileComparator(0));
	        // Files that fail to delete are skipped and do not count toward the bytes freed.
	        while (!arrayList.isEmpty() && max > 0) {
	            File file2 = (File) arrayList.remove(0);
	            long length = file2.length();
	            if (FileUtils.deleteAll(file2)) {
	                max -= length;
	            } else {
	                Log.w(LOG_SOURCE_TAG, "Failed to delete " + file2.getName());
	            }
	        }
	        // True only if enough was freed. Overshooting makes max negative, which the clamp
	        // treats as 0.
	        return Math.max(0, max) == 0;
	    }
	    return true;
	}
}
