package com.amazon.zocalo.androidclient.upload;

/**
 * The kind of source a file upload reads from: a physical file on the device or a content URI.
 */
public enum FileUploadType {
    /**
     * Values are stored by name and read back with valueOf, so renaming a constant breaks existing
     * rows.
     */
    PhysicalFile,
    UriFile
}
