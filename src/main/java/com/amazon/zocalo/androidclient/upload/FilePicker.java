package com.amazon.zocalo.androidclient.upload;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ui.activity.DeprecationAwareActivity;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

import app.util.Logger;
import app.upload.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * Presents the file system and allows users to select files to upload into the directory for
 * which this activity was launched.
 */
public class FilePicker extends DeprecationAwareActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = FilePicker.class.getName();
    /**
     * Folders shown so far, oldest first. After showFolder returns, the top entry is the folder on
     * screen. showFolder treats an empty stack as being at the root.
     */
    public final Stack<FileEntry> mPathStack = new Stack<>();
    public FilePickerAdapter mAdapter;
    public File mRootDir;
    /**
     * True while the root is shown. In that case the list has no up entry at position 0.
     */
    public boolean mAtRoot;
    public boolean mAllowMultiSelect;
    public String mDocumentId;
    public String mParentFolderId;
    public String mVersionId;

    /**
     * Request code that onRequestPermissionsResult matches on.
     */
    private static final int PERMISSION_CONST = 2000;

    /**
     * Selection listener that holds the picker, whose menu is rebuilt when the selection changes.
     */
    public static final class FilePickerHost implements FilePickerAdapter.SelectionListener {
        public final FilePicker host;

        public FilePickerHost(FilePicker host) {
            this.host = host;
        }
    }

    /**
     * Intent factory method.
     * 
     * @param context
     *            The context, cannot be null.
     * @param documentId
     *            The ID of the document being overwritten, or null if this is a new document.
     * @param parentFolderId
     *            The ID of the document's parent folder, or null.
     * @param versionId
     *            The version ID to overwrite, or null if this is a new document.
     * @param allowMultiSelect
     *            Whether to allow selecting more than one entry at a time.
     * @return The intent that launches {@link FilePicker} for file browsing and selection.
     */
    public static Intent createIntent(Context context, @Nullable String documentId,
            @Nullable String parentFolderId, @Nullable String versionId, boolean allowMultiSelect) {
        // Optional IDs are added only when non-null. The keys must match the ones read in
        // onCreate.
        Intent intent = new Intent(context, FilePicker.class);
        intent.putExtra("allowMultiSelect", allowMultiSelect);
        if (documentId != null) {
            intent.putExtra("com.amazon.zocalo.androidclient.documentId", documentId);
        }
        if (parentFolderId != null) {
            intent.putExtra("com.amazon.zocalo.androidclient.parentFolderId", parentFolderId);
        }
        if (versionId != null) {
            intent.putExtra("com.amazon.zocalo.androidclient.versionId", versionId);
        }
        return intent;
    }

    /**
     * Displays the folder described by {@code folder}.
     * 
     * @param folder
     *            The folder to load and display.
     */
    public final void showFolder(File folder) {
        // This is read before the current folder is pushed below, so only a folder shown while the
        // stack is empty counts as the root.
        mAtRoot = mPathStack.isEmpty();
        String currentDirectoryName = mAtRoot ? getString(R.string.file_explorer_root_folder_name)
                : folder.getName();
        TextView title = (TextView) findViewById(R.id.folder_list_toolbar_title);
        if (title != null) {
            title.setText(currentDirectoryName);
        }

        // A missing folder, or a listing that cannot be read, closes the picker as cancelled
        // instead of showing an empty list.
        if (!folder.exists()) {
            Logger.error(TAG, "Path: " + folder.getAbsolutePath() + "does not exist");
            finishWith(RESULT_CANCELED, null);
            return;
        }

        // listFiles returns null on an I/O error or when the path is not a directory.
        File[] contents = folder.listFiles(new VisibleFileFilter());
        if (contents == null) {
            finishWith(RESULT_CANCELED, null);
            return;
        }
        String parentDirectoryName = null;

        FileEntry[] files;
        int i = 0;
        // Non-root listings reserve index 0 for the up entry, so the array is one longer and real
        // entries start at index 1.
        if (!mAtRoot) {
            files = new FileEntry[contents.length + 1];
            // For directories other than the root folder, add special element to move up
            parentDirectoryName = mPathStack.peek().name;
            if (mPathStack.size() == 1) {
                parentDirectoryName = getString(R.string.file_explorer_root_folder_name);
            }
            // The up entry has a null path, so a File must never be built from it.
            files[i++] = new FileEntry(
                    getString(R.string.one_level_up_string, parentDirectoryName), null,
                    R.drawable.ic_up_arrow, true);
        } else {
            files = new FileEntry[contents.length];
        }

        for (File file : contents) {
            if (file.isDirectory()) {
                files[i++] = new FileEntry(file.getName(), file.getAbsolutePath(),
                        R.drawable.ic_file_folder_32, true);
            } else {
                files[i++] = new FileEntry(file.getName(), file.getAbsolutePath(),
                        R.drawable.ic_document, false);
            }
        }
        // This is pushed last so the peek above saw the previous folder. Afterwards the top of the
        // stack matches the displayed folder.
        mPathStack
                .push(new FileEntry(folder.getName(), folder.getAbsolutePath(),
                        R.drawable.ic_file_folder_32, true));
        List<FileEntry> entries = Arrays.asList(files);
        // The adapter's items may only be changed on the main thread.
        AppUtils.assertOnMainThread();
        mAdapter.items.clear();
        mAdapter.items.addAll(entries);
        mAdapter.notifyDataChanged();
    }

    @Override
    public final void onBackPressed() {
        // An empty stack means no folder has been shown, for example while the permission is still
        // pending. In that case Back cancels the picker.
        if (mPathStack.isEmpty()) {
            finishWith(RESULT_CANCELED, null);
        } else {
            // Drops the current folder. goUp then pops the previous one and shows it, which pushes
            // it back. With only the root on the stack, goUp finds the stack empty and cancels.
            mPathStack.pop();
            goUp();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cancel_tinted);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView lv = (ListView) findViewById(android.R.id.list);
        lv.setOnItemClickListener(this);

        // Multi-select is the default when the extra is missing.
        mAllowMultiSelect = getIntent().getBooleanExtra("allowMultiSelect", true);
        mDocumentId = getIntent().getStringExtra("com.amazon.zocalo.androidclient.documentId");
        mParentFolderId = getIntent().getStringExtra("com.amazon.zocalo.androidclient.parentFolderId");
        mVersionId = getIntent().getStringExtra("com.amazon.zocalo.androidclient.versionId");

        mAdapter = new FilePickerAdapter();
        ((ListView) findViewById(android.R.id.list)).setAdapter(mAdapter);

        // The adapter reaches this activity through the listener to refresh the menu.
        mAdapter.selectionListener = new FilePickerHost(this);
        mAdapter.selectionMode = mAllowMultiSelect;

        // Browsing is rooted at shared external storage. A null result cancels before any
        // permission request is made.
        mRootDir = Environment.getExternalStorageDirectory();
        if (mRootDir == null) {
            Logger.error(TAG, "Could not get access to external storage directory");
            finishWith(RESULT_CANCELED, null);
            return;
        }

        // Permission check for file reading
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Show dialog introducing the permissions requested
                CustomDialog.Builder builder =
                        new CustomDialog.Builder();
                builder.setTitleResId(R.string.upload_file_permission_title);
                builder.setMessageResId(R.string.upload_file_permission_message);
                builder.hideNegativeButton();
                CustomDialog dialog = builder.create();
                dialog.show(getSupportFragmentManager(), "FilePermission");
                ActivityCompat.requestPermissions(this,
                        new String[] {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        }, PERMISSION_CONST);
            } else {
                // Request the permission directly
                ActivityCompat.requestPermissions(this,
                        new String[] {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        }, PERMISSION_CONST);
            }
        } else {
            // A folder is listed only once read permission is held. Otherwise listing waits for
            // onRequestPermissionsResult.
            showFolder(mRootDir);
        }
    }

    /**
     * Called when the user hits the up button. Reloads the view for the current folder's parent.
     */
    public final void goUp() {
        // Callers pop the current folder first. This pops the folder before it and shows it, and
        // showFolder pushes it again.
        if (mPathStack.isEmpty()) {
            finishWith(RESULT_CANCELED, null);
        } else {
            FileEntry previousFolder = mPathStack.pop();
            File previousFolderFile = new File(previousFolder.path);
            showFolder(previousFolderFile);
        }
    }

    @Override
    public final boolean onNavigateUp() {
        // Toolbar up navigation behaves like Back and moves one folder at a time.
        onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button shows a cancel icon (set in onCreate). It closes the picker rather
            // than going up a folder.
            case android.R.id.home:
                finishWith(RESULT_CANCELED, null);
                return true;
            case R.id.action_upload: {
                // The set is copied into an ArrayList so the cast for putStringArrayListExtra
                // holds. Multi-select results carry a string list under the filePath key, while
                // single-select results carry a single string under the same key.
                List<String> selectedPaths = new ArrayList<>(mAdapter.selectedPaths);
                Intent extra = new Intent();
                extra.putStringArrayListExtra("com.amazon.zocalo.androidclient.filePath", (ArrayList<String>) selectedPaths);
                finishWith(RESULT_OK, extra);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The upload action exists only in multi-select mode. Its enabled state is fixed when the
        // menu is created: enabled only when at least one path is selected.
        if (mAllowMultiSelect) {

            MenuItem submit = menu.add(Menu.NONE, R.id.action_upload, Menu.NONE,
                    R.string.action_upload);

            submit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (!mAdapter.selectedPaths.isEmpty()) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileEntry selection = mAdapter.getItem(position);
        String path = selection.path;
        // Outside the root, position 0 is the up entry with a null path. It goes to the else
        // branch before any File is built from the path.
        if (mAtRoot || position != 0) {
            File file = new File(path);
            if (file.isDirectory()) {
                showFolder(file);
            } else {
                // In multi-select mode, tapping a file only flips its checkbox. The current
                // selection is read before the flip to choose the new state.
                if (mAllowMultiSelect) {
                    boolean selected = mAdapter.selectedPaths.contains(path);
                    CheckBox checkbox = (CheckBox) view.findViewById(R.id.fileItemChecked);
                    // Checkbox should always be present in this case but check it for safety
                    if (checkbox != null) {
                        checkbox.setChecked(!selected);
                    }
                } else {
                    // Single-select returns at once with the file and the IDs received at launch,
                    // including any null ones.
                    Intent extra = new Intent();
                    extra.putExtra("com.amazon.zocalo.androidclient.filePath", file.getAbsolutePath());
                    extra.putExtra("com.amazon.zocalo.androidclient.documentId", mDocumentId);
                    extra.putExtra("com.amazon.zocalo.androidclient.parentFolderId", mParentFolderId);
                    extra.putExtra("com.amazon.zocalo.androidclient.versionId", mVersionId);
                    finishWith(RESULT_OK, extra);
                }
            }
        } else {
            // Same as Back: drop the current folder, then show the previous one again.
            mPathStack.pop();
            goUp();
        }
    }

    /**
     * Finishes the activity with the given result code and optional result intent.
     * 
     * @param result
     *            The result code to provide to the caller.
     * @param resultIntent
     *            The result extra to provide to the caller, or null.
     */
    public final void finishWith(int result, Intent resultIntent) {
        // Without a result intent, the caller receives only the result code.
        if (resultIntent == null) {
            setResult(result);
        } else {
            setResult(result, resultIntent);
        }
        finish();
    }

    /**
     * Handles the result of the storage permission request for the upload.
     *
     * @param requestCode  - internal request code 
     * @param permissions - Permission requested
     * @param grantResults - results for the permission check
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[],
            int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CONST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showFolder(mRootDir);

                } else {
                    CustomDialog.Builder builder =
                            new CustomDialog.Builder();
                    builder.setTitleResId(R.string.upload_file_permission_title);
                    builder.setMessageResId(R.string.upload_file_permission_message);
                    builder.hideNegativeButton();
                    CustomDialog dialog = builder.create();
                    dialog.show(getSupportFragmentManager(), "UploadFilePermissions");
                }
            }
        }
    }
}
