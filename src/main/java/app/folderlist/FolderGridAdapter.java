package app.folderlist;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.DocumentVersionMetadata;
import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.FileTypeRegistry;
import com.amazon.zocalo.androidclient.adapter.FolderAdapter;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.DocumentThumbnailDownloadModel;
import com.amazon.zocalo.androidclient.model.ProfilePhotoDownloadModel;
import com.amazon.zocalo.androidclient.util.ImageLoadCallback;

import app.util.DensityUtils;
import app.util.FadeImageDisplayer;
import app.util.ImageLoadRequest;
import documentlist.BrowseItem;
import documentlist.DocumentItem;

import java.util.concurrent.TimeUnit;

/**
 * Adapts the folder list model to a ListAdapter for display in a grid.
 */
public final class FolderGridAdapter extends FolderAdapter
{
    /**
     * Holds convenient references to the views within a view of this adapter.
     * This allows us not to traverse the view hierarchy repeatedly.
     */
    public static final class FolderViewHolder
    {
        public ImageView colorBoxView;

        public ImageView defaultIconView;

        public ImageView iconView;

        public ImageButton dropdownButton;

        public ImageView ownerPhotoView;

        public TextView titleView;

        public TextView ownerView;

        public TextView dateView;
    }

    /**
     * Whether the dropdown menu may be shown
     */
    public boolean menuEnabled = true;

    /**
     * Listener for the dropdown menu button
     */
    public View.OnClickListener menuClickListener;

    @Override
    public int getViewTypeCount()
    {
        // A single layout, so every convertView is a folder_grid_item carrying a FolderViewHolder
        // tag.
        return 1;
    }

    @Override
    public int getItemViewType(final int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup)
    {
        final FolderViewHolder holder;
        View itemView;

        final Context context = viewGroup.getContext();
        final BrowseItem item = getItem(position);

        if (convertView == null)
        {
            holder = new FolderViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.folder_grid_item, null);
            holder.titleView = (TextView) itemView.findViewById(R.id.folder_grid_item_title);
            holder.iconView = (ImageView) itemView.findViewById(R.id.folder_grid_item_icon);
            holder.defaultIconView = (ImageView) itemView.findViewById(R.id.folder_grid_item_default_icon);
            holder.colorBoxView = (ImageView) itemView.findViewById(R.id.folder_grid_item_circle_mask_overlay);
            holder.ownerPhotoView = (ImageView) itemView.findViewById(R.id.folder_grid_item_profile_photo);
            holder.ownerView = (TextView) itemView.findViewById(R.id.folder_grid_item_author);
            holder.dateView = (TextView) itemView.findViewById(R.id.folder_grid_item_date);
            holder.dropdownButton = (ImageButton) itemView.findViewById(R.id.folder_grid_item_dropdown);
            itemView.setTag(holder);

            // Enlarge the touch area of the dropdown button once its parent has been laid out.
            final View parent = (View) holder.dropdownButton.getParent();
            // 8 dp on each side. At density 2.0 that is 16 px, turning a 48 by 48 px hit rect into
            // 80 by 80.
            final float bias = DensityUtils.dpToPx(context, 8);
            // Posted because the button's hit rect is empty until layout. This runs once per
            // inflated row, not on every bind.
            parent.post(() -> expandTouchArea(parent, bias));
        }
        else
        {
            itemView = convertView;
            holder = (FolderViewHolder) itemView.getTag();
        }

        holder.titleView.setText(item.getTitle());

        // assign position to the tag
        holder.dropdownButton.setTag(position);

        // Re-evaluated on every bind, so a recycled row follows the current menuEnabled and
        // listener.
        setMenuVisible(holder, this.menuEnabled && this.menuClickListener != null);

        if (item instanceof DocumentItem)
        {
            final DocumentItem documentItem = (DocumentItem) item;

            final String versionId = documentItem.model.getVersionId();
            final DocumentMetadata md = documentItem.metadata;
            final DocumentVersionMetadata vmd = md != null ? md.getVersionMetadata() : null;
            // The version metadata's content type wins. The item's own content type is the
            // fallback when that metadata or its content type is missing.
            String contentType = vmd != null ? vmd.getContentType() : null;
            if (contentType == null)
            {
                contentType = documentItem.getContentType();
            }

            // there is no version id, so no image needs to be updated, just use default icon
            if (versionId == null)
            {
                bindIcon(holder, contentType);
                holder.iconView.setTag(null);
            }
            else
            {
                final ImageLoadRequest currentRequest = (ImageLoadRequest) holder.iconView.getTag();

                // the tag from the icon view is null or current request key has changed
                if (currentRequest == null || currentRequest.cancelIfKeyChanged(versionId))
                {
                    // set the view back to default and kick off a new request
                    bindIcon(holder, contentType);
                    DocumentMetadata docMetadata = documentItem.metadata;
                    DocumentModel model = documentItem.model;
                    final ImageView defaultImage = holder.defaultIconView;
                    final ImageView thumbnailImage = holder.iconView;
                    AppUtils.assertOnMainThread();
                    final DocumentThumbnailDownloadModel downloadModel = DocumentThumbnailDownloadModel
                            .getModel(model.getDocumentId(), model.getVersionId(), docMetadata);

                    if (downloadModel != null)
                    {
                        // create a new ImageLoadRequest for this request
                        final ImageLoadRequest request = new ImageLoadRequest();
                        // Keyed by version id, so a new version of the same document loads again.
                        request.key = downloadModel.getVersionId();

                        // start the task
                        request.future =
                                downloadModel.getBitmapAsBackgroundTask().callWithHandler(
                                        new FadeImageDisplayer(defaultImage, thumbnailImage, request.key));

                        // set the tag for the image view
                        thumbnailImage.setTag(request);
                    }
                }
            }
        }
        else
        {
            // Use the default folder icon. There is no thumbnail view for the folder.
            holder.defaultIconView.setImageResource(R.drawable.ic_file_folder_32);
            holder.defaultIconView.setVisibility(View.VISIBLE);
            holder.defaultIconView.setColorFilter(holder.defaultIconView.getContext().getResources().getColor(R.color.gb_file_type_folder));
            holder.iconView.setVisibility(View.GONE);
            // Clearing the request makes the next document bound to this recycled row start a
            // fresh load, rather than keep a hidden thumbnail.
            holder.iconView.setTag(null);
        }

        // Owner photo, color box and owner name appear only when sortable.
        if (this.sortable)
        {
            // only check for new photo if the owner id is specified
            final String authorId = item.getOwnerId();
            if (authorId != null && !authorId.isEmpty())
            {
                final ImageLoadRequest currentRequest = (ImageLoadRequest) holder.ownerPhotoView.getTag();

                // if the request does not exist, or the key does not match, start a new request
                if (currentRequest == null || currentRequest.cancelIfKeyChanged(authorId))
                {
                    // set default photo for this photoView
                    holder.ownerPhotoView.setImageResource(R.drawable.ic_people);

                    // kick off the new request
                    final User author = item.getOwner();
                    final ImageView avatarImage = holder.ownerPhotoView;
                    AppUtils.assertOnMainThread();
                    final ProfilePhotoDownloadModel model = ProfilePhotoDownloadModel.getModel(authorId, author);

                    if (model != null)
                    {
                        final ImageLoadRequest request = new ImageLoadRequest();
                        request.key = model.getUserId();
                        // Same 10 minute timeout and priority 100 as the feedback avatars.
                        request.future = model.getBitmapAsBackgroundTask().performCachedTaskWithHandler(
                                "PROFILE_IMAGE_TASK",
                                model.getUserId(),
                                TimeUnit.MINUTES.toMillis(10L),
                                100,
                                new ImageLoadCallback(avatarImage, request.key));

                        // update the tag
                        avatarImage.setTag(request);
                    }
                }
            }
            else
            {
                holder.ownerPhotoView.setImageResource(R.drawable.ic_people);
                holder.ownerPhotoView.setTag(null);
            }

            // show the views
            holder.ownerPhotoView.setVisibility(View.VISIBLE);
            holder.colorBoxView.setVisibility(View.VISIBLE);
            holder.ownerView.setVisibility(View.VISIBLE);
            holder.ownerView.setText(item.getOwnerName());
        }
        else
        {
            // hide the views
            holder.ownerPhotoView.setVisibility(View.GONE);
            holder.colorBoxView.setVisibility(View.GONE);
            holder.ownerView.setVisibility(View.GONE);
            // Cleared so a hidden row holds no previous owner name.
            holder.ownerView.setText("");
        }

        holder.dateView.setText(item.getDate());

        return itemView;
    }

    /**
     * Shows or hides the dropdown menu button
     *
     * @param holder  The View holder
     * @param visible true/false determines if the view menu is shown
     */
    public void setMenuVisible(FolderViewHolder holder, boolean visible)
    {
        // INVISIBLE keeps the button's space so the row layout does not shift. Removing the
        // listener stops a hidden button from firing.
        if (visible)
        {
            holder.dropdownButton.setVisibility(View.VISIBLE);
            holder.dropdownButton.setOnClickListener(this.menuClickListener);
        }
        else
        {
            holder.dropdownButton.setVisibility(View.INVISIBLE);
            holder.dropdownButton.setOnClickListener(null);
        }
    }

    /**
     * Resets a row to its content type icon. It stops any animation left by a previous load, shows
     * the icon a finished fade-out hid, and hides the thumbnail view.
     */
    public static void bindIcon(FolderViewHolder holder, String contentType) {
            holder.defaultIconView.clearAnimation();
            holder.defaultIconView.setVisibility(View.VISIBLE);
            holder.defaultIconView.setImageResource(FileTypeRegistry.getInstance().getIconForMimeType(contentType));
            holder.defaultIconView.setColorFilter(holder.defaultIconView.getContext().getResources().getColor(FileTypeRegistry.getInstance().getColorForMimeType(contentType)));
            holder.iconView.clearAnimation();
            holder.iconView.setVisibility(View.GONE);
    }

    /**
     * parent must contain folder_grid_item_dropdown. A view holds one TouchDelegate, so this
     * replaces any earlier one.
     */
    public static void expandTouchArea(final View parent, final float bias) {
        final ImageButton btn = (ImageButton)parent.findViewById(R.id.folder_grid_item_dropdown);
        final Rect hit = new Rect();
        btn.getHitRect(hit);
        // Rect fields are ints, so each compound assignment truncates the float result. With top
        // 100 and bias 16.5, top becomes 83.
        hit.top -= bias;
        hit.left -= bias;
        hit.bottom += bias;
        hit.right += bias;
        parent.setTouchDelegate(new TouchDelegate(hit, btn));
    }
}
