/*
 * Keeps the app's locally cached JSON for activities, document metadata and document permissions,
 * plus local copies of files for upload. Each kind lives in its own subdirectory of the app's
 * files directory and has its own lock object. Save methods serialize models with the uppercase
 * JsonMapper and write them through saveString, which stages the text in a temp file in the cache
 * directory and renames it into place. Load methods read the file back with loadString and
 * deserialize it, returning null on any failure. Upload copies are created empty by
 * createLocalFile and then filled from a stream or a string, and the single instance clears all
 * four directories when WipeController notifies it.
 */
package com.amazon.zocalo.androidclient.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.aws.gorillaboy.DescribeResourcePermissionsResponse;
import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.controller.WipeController;
import com.amazon.zocalo.androidclient.service.JsonMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.FileUtils;
import app.util.Logger;

public class LocalFileSystemManager implements Observer {
    private static final String LOG_CLASS_NAME = LocalFileSystemManager.class.getName();

    private static final String baseRootPath;
    private static final String activityPath;
    private static final String peoplePath;
    private static final String permissionsPath;
    private static final String fileUploadLocalCopiesPath;

    /**
     * The instance is built before the static block below assigns the paths, which works only
     * because the constructor registers with WipeController and reads none of them.
     */
    private static final LocalFileSystemManager instance = new LocalFileSystemManager();

    /**
     * One lock per directory: work on different directories can run at the same time, while saves,
     * loads and deletes within one directory are serialized.
     */
    Object activityLock = new Object();
    Object peopleLock = new Object();
    Object permissionsLock = new Object();
    Object fileUploadsLocalCopiesLock = new Object();

    static {
        // These paths are resolved when the class first loads, so AppUtils.app must already hold
        // the application by then; a null there fails class initialization. Each path ends in a
        // separator and names a child of the app's files directory.
        baseRootPath = AppUtils.app.getApplicationContext().getFilesDir() + File.separator;
        activityPath = baseRootPath + File.separator + "Activity" + File.separator;
        peoplePath = baseRootPath + File.separator + "People" + File.separator;
        permissionsPath = baseRootPath + File.separator + "Permissions" + File.separator;
        fileUploadLocalCopiesPath = baseRootPath + File.separator + "UploadsLocalCopy" + File.separator;
    }

    private LocalFileSystemManager() {
        WipeController.INSTANCE.addObserver(this);
    }

    /**
     * Copies the input stream to the output stream.
     * @return number of bytes copied
     */
    private long copy(InputStream is, OutputStream os) throws IOException {
        // Reads in 12 KiB chunks until read returns -1. Neither stream is closed here, so the
        // caller owns both.
        byte[] buffer = new byte[12 * 1024];
        long numberTransferred = 0;
        for (;;) {
            int readCount = is.read(buffer);
            if (readCount == -1) {
                return numberTransferred;
            }
            os.write(buffer, 0, readCount);
            numberTransferred += readCount;
        }
    }

    /**
     * Deletes the children, recursing into child directories, then the directory itself. Returns
     * false at once if dir is missing or is not a directory.
     */
    private boolean deleteAll(@NonNull File dir) {
        if (!dir.isDirectory()) {
            return false;
        }

        File[] files = dir.listFiles();
        // The results of deleting children are ignored. If any child survives, the final
        // dir.delete() fails on the non-empty directory and the method returns false.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteAll(file);
            } else {
                file.delete();
            }
        }

        return dir.delete();
    }

    public static LocalFileSystemManager getInstance() {
        return instance;
    }

    /**
     * Utility method to load file contents as a String.
     */
    private String loadString(File f) {
        if (f == null) {
            return null;
        }
        // Lines are joined with no separator because readLine strips line endings, which suits the
        // single-line JSON the save methods write. Any IOException, including a missing file,
        // yields null rather than a partial string.
        StringBuilder builder = new StringBuilder();

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(f));
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();
        } catch (IOException e) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e1) {
                    // ignore
                }
            }
            return null;
        }
        return builder.toString();

    }

    /**
     * Writes the string to the given file, creating parent directories as needed. The string is
     * written to a temp file in the cache directory, which is then renamed to the target file.
     *
     * @return true if file could be saved.
     */
    private boolean saveString(String str, File f) {
        // An empty string counts as failure and nothing is written. createLocalFileForTextContent
        // deletes its placeholder file when it gets this false result.
        if (str == null || str.isEmpty() || f == null) {
            return false;
        }

        FileWriter writer = null;
        File tmp = null;
        try {
            // The text goes to a temp file first, so the target is replaced by one rename instead
            // of being written in place.
            tmp = File.createTempFile("tmp", "",
                    AppUtils.app.getApplicationContext().getCacheDir());
            writer = new FileWriter(tmp);
            writer.write(str);
            writer.close();
            // The parent directory is created only after the text is fully written. If it cannot
            // be made, the method returns false and the finally block removes the temp file.
            if (!f.getParentFile().exists() && !f.getParentFile().mkdirs()) {
                return false;
            }
            // When the rename fails, the temp file is still present and the finally block deletes
            // it. After a successful rename tmp no longer exists, so that delete is skipped.
            if (!tmp.renameTo(f)) {
                return false;
            }
        } catch (IOException e) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    // ignore
                }
            }
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    // ignore
                }
            }
            if (tmp != null && tmp.exists()) {
                tmp.delete();
            }
        }
        return true;
    }

    //------------ Offline file methods ------------------//

    public File createLocalCopyOfUpload(final String folderName, final String fileName,
            final InputStream is) {

        // Blank folder or file names and a null stream give null before any file is touched.
        // Create and copy both run under the upload lock, so deleteAllLocalUploadCopies, which
        // takes the same lock, cannot remove the directory partway through.
        synchronized (fileUploadsLocalCopiesLock) {

            if (folderName == null || folderName.isEmpty() || fileName == null || fileName.isEmpty()
                    || is == null) {
                return null;
            }

            final String sanitizedFileName = FileUtils.sanitizeFileName(fileName);

            File f = null;
            try {
                // createLocalFile makes a new empty file and returns null when the name is already
                // taken, so an existing copy is never overwritten.
                f = createLocalFile(folderName, sanitizedFileName);

                if (f != null) {
                    FileOutputStream os = new FileOutputStream(f);
                    try {
                        // Only the output stream is closed, even when copying throws; the caller's
                        // input stream is left open.
                        copy(is, os);
                    } finally {
                        os.close();
                    }
                } else {
                    return null;
                }
            } catch (IOException e) {
                Logger.error(LOG_CLASS_NAME, "IOException writing to local copy of file");
                // A partly written copy is removed so that a later call with the same name can
                // create the file again, since createLocalFile refuses existing names.
                if (f != null && f.exists()) {
                    if (!f.delete()) {
                        Logger.error(LOG_CLASS_NAME, "Unable to delete local copy of file to be "
                                + "uploaded : " + f.getName());
                    }
                }
                return null;
            }
            return f;
        }
    }

    public File createLocalFile(final String parentFolderName, final String fileName) {

        synchronized (fileUploadsLocalCopiesLock) {
            if (parentFolderName == null || fileName == null) {
                return null;
            }

            final String sanitizedFileName = FileUtils.sanitizeFileName(fileName);

            // For example, folder abc and a file name that sanitizes to report.pdf resolve to
            // UploadsLocalCopy/abc/report.pdf under the files directory. The folder name is used
            // as given.
            String filePath = parentFolderName + File.separator + sanitizedFileName;

            File f = new File(fileUploadLocalCopiesPath, filePath);
            try {

                // make sure the parent directory exists
                if (!f.getParentFile().exists()) {
                    if (!f.getParentFile().mkdirs()) {
                        return null;
                    }
                }

                // createNewFile returns false when the file already exists, so a second call with
                // the same names returns null rather than reusing the file.
                if (!f.createNewFile()) {
                    Logger.error(LOG_CLASS_NAME, "Could not create local file for copying Uri "
                            + "contents");
                    return null;
                }
            } catch (IOException e) {
                Logger.error(LOG_CLASS_NAME, "IOException creating temp file");
                return null;
            }

            return f;
        }
    }

    public File createLocalFileForTextContent(final String parentFolderName,
                                                 final String fileName, final String textContent) {

        // Re-entering this lock through createLocalFile is allowed because Java monitors are
        // reentrant. An empty textContent passes the null check, but saveString rejects it, so the
        // empty file created here is deleted and null is returned.
        synchronized (fileUploadsLocalCopiesLock) {
            if (parentFolderName == null || parentFolderName.isEmpty() || fileName == null
                    || fileName.isEmpty() || textContent == null) {
                return null;
            }

            final String sanitizedFileName = FileUtils.sanitizeFileName(fileName);

            File localFile = createLocalFile(parentFolderName, sanitizedFileName);
            if (localFile == null) {
                return null;
            }

            // saveString replaces the empty placeholder by renaming its temp file onto this path.
            if (saveString(textContent, localFile)) {
                return localFile;
            } else {
                localFile.delete();
                return null;
            }
        }
    }

    //------------ End Offline file methods -------------//

    /**
     * Delete a serialized activity model from local storage.
     */
    public boolean deleteActivity(String activityUUID) {
        synchronized (activityLock) {
            File f = new File(activityPath, activityUUID);
            // Returns false when no file exists, because File.delete reports only whether
            // something was removed.
            return f.delete();
        }
    }

    /**
     * Delete all serialized activity model from local storage.
     */
    public boolean deleteAllActivities() {
        synchronized (activityLock) {
            File dir = new File(activityPath);
            return deleteAll(dir);
        }
    }

    /**
     * Delete all serialized document metadata model from local storage.
     */
    public boolean deleteAllDocumentMetadataModels() {
        // Document metadata models are stored in the People directory, which is why this clears
        // peoplePath under peopleLock.
        synchronized (peopleLock) {
            File dir = new File(peoplePath);
            return deleteAll(dir);
        }
    }

    /**
     * Delete all serialized document permissions model from local storage.
     */
    public boolean deleteAllDocumentPermissionsModels() {
        synchronized (permissionsLock) {
            File dir = new File(permissionsPath);
            return deleteAll(dir);
        }
    }

    /**
     * Delete all serialized local copies of file uploads models from local storage
     */
    public boolean deleteAllLocalUploadCopies() {
        synchronized (fileUploadsLocalCopiesLock) {
            File dir = new File(fileUploadLocalCopiesPath);
            return deleteAll(dir);
        }
    }

    /**
     * Delete the serialized people model from local storage.
     */
    public boolean deleteDocumentMetadataModel(String docId) {
        synchronized (peopleLock) {
            File f = new File(peoplePath, docId);
            return f.delete();
        }
    }

    /**
     * Delete the serialized document permissions model from local storage.
     */
    public boolean deleteDocumentPermissionsModel(String docId) {
        synchronized (permissionsLock) {
            File f = new File(permissionsPath, docId);
            return f.delete();
        }
    }

    /**
     * Delete  local copy of file upload
     */
    public boolean deleteLocalUploadFile(String parentFolderName, String localFileName) {
        synchronized (fileUploadsLocalCopiesLock) {
            // The name is not passed through sanitizeFileName here. Callers must pass the name as
            // stored on disk, such as getName() of the File that createLocalFile returned.
            String filePath = parentFolderName + File.separator + localFileName;
            File f = new File(fileUploadLocalCopiesPath, filePath);

            // A missing file returns false without attempting a delete.
            if (f.exists()) {
                return f.delete();
            }

            return false;
        }
    }

    /**
     * Returns whether activty is saved.
     */
    public boolean existsActivity(String activityUUID) {
        synchronized (activityLock) {
            File f = new File(activityPath, activityUUID);
            return f.exists();
        }
    }

    /**
     * Returns whether document permissions model is saved.
     */
    public boolean existsDocumentPermissionsModel(String docId) {
        synchronized (permissionsLock) {
            File f = new File(permissionsPath, docId);
            return f.exists();
        }
    }

    /**
     * Return a list of serialized activity models
     */
    public List<ActivityModel> loadActivityList(String activityUUID) {
        // The file holds a JSON array of strings, each the uppercase-mapper JSON of one
        // ActivityModel, as written by saveActivity. A missing file makes loadString return null
        // and parsing fail. Any failure returns null rather than a partial list, and an empty
        // array gives an empty list.
        synchronized (activityLock) {
            List<ActivityModel> models = new ArrayList<ActivityModel>();
            try {
                File f = new File(activityPath, activityUUID);
                String jsonString = loadString(f);
                JSONArray jsonArray = new JSONArray(jsonString);

                for (int k = 0; k < jsonArray.length(); k++) {
                    String element = jsonArray.getString(k);
                    ActivityModel model = JsonMapper.getUppercaseMapper().deserialize(element,
                            ActivityModel.class);
                    models.add(model);
                }
            } catch (JSONException e) {
                return null;
            } catch (IOException e) {
                return null;
            } catch (Exception e) {
                return null;
            }

            return models;
        }
    }

    /**
     * Return the saved people model from local storage.
     */
    @Nullable
    public DocumentMetadataModel loadDocumentMetadataModel(String docId) {
        synchronized (peopleLock) {
            DocumentMetadataModel people;
            try {
                File f = new File(peoplePath, docId);
                String peoplestring = loadString(f);
                JSONArray jsonArray = new JSONArray(peoplestring);

                // Document Metadata
                String metadataString = jsonArray.getString(0);
                DocumentMetadata metadata = JsonMapper.getUppercaseMapper().deserialize(metadataString, DocumentMetadata.class);

                // Shared Root folder is optional
                String sharedRootFolderMetadataString = jsonArray.optString(1, null);
                FolderMetadata sharedRootFolderMetadata = null;
                if (sharedRootFolderMetadataString != null) {
                    sharedRootFolderMetadata = JsonMapper.getUppercaseMapper().deserialize(sharedRootFolderMetadataString, FolderMetadata.class);
                }

                people = new DocumentMetadataModel(metadata, sharedRootFolderMetadata);

            } catch (JSONException e) {
                return null;
            } catch (IOException e) {
                return null;
            } catch (Exception e) {
                return null;
            }
            return people;
        }
    }

    /**
     * Returns the saved document permission model from local storage.
     */
    public ResourcePermissionsModel loadDocumentPermissionsModel(String documentId) {
        synchronized (permissionsLock) {
            ResourcePermissionsModel permissionsModel;
            try {
                File f = new File(permissionsPath, documentId);
                // Unlike the other models, this file holds one JSON object rather than an array,
                // matching saveDocumentPermissionsModel. A missing file or bad JSON returns null.
                String permissionsString = loadString(f);

                DescribeResourcePermissionsResponse resourcePermissions = JsonMapper
                        .getUppercaseMapper().deserialize(permissionsString,
                                DescribeResourcePermissionsResponse.class);
                permissionsModel = new ResourcePermissionsModel(documentId, resourcePermissions);
            } catch (IOException e) {
                return null;
            } catch (Exception e) {
                return null;
            }
            return permissionsModel;
        }
    }

    /**
     * Saves the document activities to local storage
     */
    public boolean saveActivity(String activityUUID, List<ActivityModel> activities) {
        synchronized (activityLock) {
            // An empty list is still saved. It serializes to [], which saveString accepts, so
            // loadActivityList later returns an empty list rather than null.
            if (activityUUID == null || activityUUID.isEmpty() || activities == null) {
                return false;
            }

            JSONArray jsonArray = new JSONArray();

            for (ActivityModel model : activities) {
                try {
                    // Each model is stored as a JSON string element, not a nested object, which is
                    // why loadActivityList reads elements with getString. One failing model aborts
                    // the save before any file is touched.
                    jsonArray.put(JsonMapper.getUppercaseMapper().serialize(model));
                } catch (IOException e) {
                    return false;
                } catch (Exception e) {
                    return false;
                }
            }

            File f = new File(activityPath, activityUUID);

            return saveString(jsonArray.toString(), f);
        }
    }

    /**
     * Saves the document people model to local storage
     */
    public boolean saveDocumentMetadataModel(String docId, DocumentMetadataModel metadataModel) {
        synchronized (peopleLock) {
            if (docId == null || docId.isEmpty() || metadataModel == null) {
                return false;
            }

            DocumentMetadata metadata = metadataModel.getMetadata();
            FolderMetadata sharedRootFolderMetadata = metadataModel.getSharedRootFolderMetadata();

            JSONArray jsonArray = new JSONArray();

            // Without metadata nothing is written, since loading requires element 0.
            if (metadata == null) {
                return false;
            }

            try {
                String metadataJSON = JsonMapper.getUppercaseMapper().serialize(metadata);
                jsonArray.put(metadataJSON);
                // The shared root folder is appended only when present, giving a one- or
                // two-element array.
                if (sharedRootFolderMetadata != null) {
                    String sharedRootFolderMetadataJSON = JsonMapper.getUppercaseMapper().serialize(sharedRootFolderMetadata);
                    jsonArray.put(sharedRootFolderMetadataJSON);
                }

            } catch (IOException e) {
                return false;
            } catch (Exception e) {
                return false;
            }

            File f = new File(peoplePath, docId);

            return saveString(jsonArray.toString(), f);
        }
    }

    /**
     * Saves the document permission model to local storage
     */
    public boolean saveDocumentPermissionsModel(String docId,
            ResourcePermissionsModel permissions) {
        synchronized (permissionsLock) {
            if (docId == null || docId.isEmpty() || permissions == null) {
                return false;
            }

            try {
                DescribeResourcePermissionsResponse resourcePermissions = permissions
                        .getResourcePermissions();

                String permissionsJSON = JsonMapper.getUppercaseMapper().serialize(
                        resourcePermissions);

                File f = new File(permissionsPath, docId);

                return saveString(permissionsJSON, f);
            } catch (IOException e) {
                return false;
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each delete takes its own directory's lock in turn. A wipe therefore waits for any save
        // or load already running in that directory, but never holds two of the locks at once.
        if (o instanceof WipeController) {
            deleteAllActivities();
            deleteAllDocumentMetadataModels();
            deleteAllDocumentPermissionsModels();
            deleteAllLocalUploadCopies();
        }
    }
}
