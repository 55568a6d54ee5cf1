package com.amazon.zocalo.androidclient.upload;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.FileTypeRegistry;
import com.amazon.zocalo.androidclient.util.ImageLoadCallback;

import app.folderlist.ListBackedAdapter;
import app.upload.FileEntry;
import app.upload.ThumbnailLoader;
import app.util.FileUtils;
import app.util.ImageLoadRequest;

import java.util.HashSet;

/**
 * Custom adapter to show local files and selection checkboxes
 */
public final class FilePickerAdapter extends ListBackedAdapter<FileEntry>
{
    /**
     * Callback used to notify an activity that an item was selected,
     * deselected
     */
    public static interface SelectionListener
    {
    }

    /**
     * Holds the child views to avoid having to look them up repeatedly
     */
    public final static class ViewHolder
    {
        public TextView fileName;
        public ImageView icon;
        public CheckBox checkBox;
    }

    // Set if the adapter is for selecting items
    public boolean selectionMode;

    // Notified when items are selected/deselected
    public SelectionListener selectionListener;

    // Holds selected files by path
    public final HashSet<String> selectedPaths = new HashSet<String>();

    @Override
    public int getViewTypeCount()
    {
        // There is only one layout, so any convertView can be reused for any position.
        return 1;
    }

    @Override
    public int getItemViewType(final int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        final Context context = parent.getContext();

        // Reuse an existing view or instantiate a new instance
        View itemView = convertView;
        ViewHolder viewHolder;

        if (itemView == null) {
            final LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent. The row's layout params therefore come from the list when
            // the row is added.
            itemView = inflater.inflate(R.layout.file_explorer, null);

            viewHolder = new ViewHolder();
            viewHolder.fileName = (TextView) itemView.findViewById(R.id.fileNameView);
            viewHolder.icon = (ImageView) itemView.findViewById(R.id.fileItemIcon);
            viewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.fileItemChecked);
            if (!this.selectionMode) {
                // INVISIBLE rather than GONE keeps the checkbox's space, so rows line up when
                // selection is off.
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
            }

            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // Setup the content for the item
        final FileEntry entry = getItem(position);
        viewHolder.fileName.setText(entry.name);
        viewHolder.icon.setTag(null);   // Set to null in case the image load request is reused

        if (!entry.isFolder) {
            // Lookup the icon or thumbnail for the item
            final String path = entry.path;
            final String mimeType = FileUtils.getMimeType(path);
            final int resourceId = FileTypeRegistry.getInstance().getIconForMimeType(mimeType);
            final int colorId = FileTypeRegistry.getInstance().getColorForMimeType(mimeType);
            viewHolder.icon.setImageResource(resourceId);
            viewHolder.icon.setColorFilter(viewHolder.icon.getContext().getResources().getColor(colorId));

            // Try to load a thumbnail
            final Context iconContext = itemView.getContext();
            final ImageLoadRequest loadRequest = (ImageLoadRequest) viewHolder.icon.getTag();
            try {
                if ((loadRequest == null) || loadRequest.cancelIfKeyChanged(path)) {
                    // Kick off a thumbnail load
                    final ImageView imageView = viewHolder.icon;
                    final ImageLoadRequest newRequest = new ImageLoadRequest();
                    newRequest.key = path;
                    newRequest.future = new ThumbnailLoader(this, iconContext, path)
                            .callWithHandler(new ImageLoadCallback(imageView, newRequest.key));
                    imageView.setTag(newRequest);
                }
            }
            catch (final Exception e) {
                // On failure the MIME-type icon and color set above stay in place.
                Log.w("com.amazon.zocalo.androidclient.upload.a", "Exception getting thumbnail, using default for content type");
            }
        } else {
            // Show a single icon for folders regardless of the file type
            viewHolder.icon.setImageResource(entry.iconRes);
            viewHolder.icon.setColorFilter(viewHolder.icon.getContext().getResources().getColor(R.color.gb_file_type_folder));
        }

        // Setup the check box for the item
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (!this.selectionMode) {
            return itemView;
        }

        if (entry.isFolder) {
            // Suppress selection for folders since these are used for navigation
            viewHolder.checkBox.setVisibility(View.GONE);
            // A focusable checkbox would take clicks away from the list row; folders still have to
            // be clickable for navigation.
            viewHolder.checkBox.setFocusable(false);
            viewHolder.checkBox.setFocusableInTouchMode(false);
        } else {
            // Set or clear the selection state based on control's state
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setFocusable(false);
            viewHolder.checkBox.setFocusableInTouchMode(false);
            // The listener was cleared above, so setting the state of a recycled row doesn't add
            // or remove paths for the entry that row showed before.
            viewHolder.checkBox.setChecked(this.selectedPaths.contains(entry.path));

            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
                {
                    // Selection is kept by path, not by view, so it survives row recycling, and a
                    // path counts only once.
                    if (buttonView.isChecked()) {
                        FilePickerAdapter.this.selectedPaths.add(entry.path);
                    } else {
                        FilePickerAdapter.this.selectedPaths.remove(entry.path);
                    }
                    // Any non-null selectionListener must be a FilePicker.FilePickerHost, or the
                    // cast below throws. The host's menu is rebuilt on every change.
                    if (FilePickerAdapter.this.selectionListener != null) {
                        // Refresh the menu so it reflects the selection
                        if (FilePickerAdapter.this.selectedPaths.size() > 0) {
                            ((FilePicker.FilePickerHost) FilePickerAdapter.this.selectionListener).host.invalidateOptionsMenu();
                        } else {
                            ((FilePicker.FilePickerHost) FilePickerAdapter.this.selectionListener).host.invalidateOptionsMenu();
                        }
                    }
                }
            });
        }
        return itemView;
    }
}
