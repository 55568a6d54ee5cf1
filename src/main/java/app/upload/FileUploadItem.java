/*
 * Describes one file queued for upload into a parent folder, built from either a local filesystem
 * path or a content Uri, and passed between components as a Parcelable. Both source constructors
 * first delegate to the four-argument constructor for the parent fields and the rename, then fill
 * in name, size, source, existence and upload type. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, so adding a field means changing both.
 */
package app.upload;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.OpenableColumns;

import com.amazon.zocalo.androidclient.upload.FileUploadType;

import java.io.File;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public final class FileUploadItem implements Parcelable {
    public String name;
    public String source;
    public final String parentId;
    public final String parentName;
    public String parentPath;
    public String renamedName;
    public boolean exists;
    public long size;
    public Uri uri;
    public FileUploadType uploadType;

    /*
    * Get the name of the file.
    * Used when the file already exists and user selects to rename this file.
    * */
    public String displayName() {
        return renamedName != null ? renamedName : this.name;
    }

    public FileUploadItem(String path, String parentId, String parentName, String parentPath, String renamedName) {
        this(parentId, parentName, parentPath, renamedName);
        File item = new File(path);
        this.name = item.getName();
        // File.length returns 0 for a missing path, so existence is recorded separately rather
        // than inferred from the size.
        this.size = item.length();
        this.source = path;
        this.exists = item.exists();
        this.uploadType = FileUploadType.PhysicalFile;
    }

    public FileUploadItem(ContentResolver resolver, Uri uri, String parentId, String parentName, String parentPath, String renamedName)
            throws SecurityException {
        this(parentId, parentName, parentPath, renamedName);
        // A null projection asks the provider for all of its columns.
        final Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            // Throw a security exception when the file meta data can't be read
            throw new SecurityException("Failed to read file meta data from uri");
        }
        // The _display_name and _size columns are part of android.provider.OpenableColumns
        final int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        // getColumnIndex returns -1 when the provider does not expose a column.
        final int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        try {
            // Only the first row is read, and the finally block closes the cursor even when a read
            // throws.
            cursor.moveToFirst();
            this.name = cursor.getString(nameIndex);
            this.size = cursor.getLong(sizeIndex);
        } finally {
            cursor.close();
        }
        this.source = uri.toString();
        // Uri items are marked as existing without a further check because the query above
        // succeeded; source holds the Uri string, the same field that holds the path for file
        // items.
        this.exists = true;
        this.uri = uri;
        this.uploadType = FileUploadType.UriFile;
    }

    /**
     * Sets only the parent fields and the rename, so name, source, uri and uploadType stay null,
     * size stays 0 and exists stays false until another constructor or a setter fills them.
     */
    public FileUploadItem(String parentId, String parentName, String parentPath, String renamedName) {
        this.parentId = parentId;
        this.parentName = parentName;
        this.parentPath = parentPath;
        this.renamedName = renamedName;
    }

    public FileUploadItem(Parcel in) {
        this.name = in.readString();
        this.source = in.readString();
        this.parentId = in.readString();
        this.parentName = in.readString();
        this.parentPath = in.readString();
        this.renamedName = in.readString();
        this.exists = in.readByte() != 0;
        this.size = in.readLong();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        // uploadType travels as a string and is rebuilt with valueOf, which expects the constant
        // name that the enum's default toString in writeToParcel produces.
        this.uploadType = FileUploadType.valueOf(in.readString());
    }

    public static final Creator<FileUploadItem> CREATOR = new Creator<FileUploadItem>() {
        @Override
        public FileUploadItem createFromParcel(Parcel in) {
            return new FileUploadItem(in);
        }

        @Override
        public FileUploadItem[] newArray(int size) {
            return new FileUploadItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * exists is written as a byte so that it matches readByte in the Parcel constructor on all
     * API levels.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.source);
        dest.writeString(this.parentId);
        dest.writeString(this.parentName);
        dest.writeString(this.parentPath);
        dest.writeString(this.renamedName);
        dest.writeByte((byte) (this.exists ? 1 : 0));
        dest.writeLong(this.size);
        // The Uri is nested as a Parcelable and is null for path-based items; the reader rebuilds
        // it with Uri's class loader.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.uploadType.toString());
    }
}
