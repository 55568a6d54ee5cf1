package app.upload;

/**
 * One row of the file picker: a file or folder of the local file system. The row that moves up
 * one level has a null path.
 */
public final class FileEntry {
    public final String name;
    public final String path;
    public final int iconRes;
    public final boolean isFolder;

    public FileEntry(String name, String path, int iconRes, boolean isFolder) {
        this.name = name;
        this.path = path;
        this.iconRes = iconRes;
        this.isFolder = isFolder;
    }
}
