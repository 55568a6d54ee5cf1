/*
 * Shows uploads that have not yet finished as list rows. It reuses FolderListAdapter's item
 * storage but binds a separate layout with a title, a type icon, a progress bar, the upload
 * location and a cancel button. Each bind reads the progress from the item's sortOrder and the
 * location from its label. It then gives the cancel button a fresh UploadCancelListener built from
 * the item's parent folder id, its title and the row position.
 */
package app.folderlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.FileTypeRegistry;
import documentlist.MutableDocumentItem;

public final class SyncPendingFolderAdapter extends FolderListAdapter
{
	public static final class PendingViewHolder
	{
		public TextView titleView;
		public ImageView iconView;
		public TextView locationSpecifierView;
		public TextView locationView;
		public ProgressBar progressBar;
		public ImageButton cancelButton;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		Context context = parent.getContext();

		PendingViewHolder viewHolder;

		if ( convertView == null )
		{
			viewHolder = new PendingViewHolder();
			convertView = LayoutInflater.from( context ).inflate( R.layout.sync_pending_folder_list_item, null );
			viewHolder.titleView = (TextView) convertView.findViewById( R.id.folder_list_item_title );
			viewHolder.iconView = (ImageView) convertView.findViewById( R.id.folder_list_item_icon );
			viewHolder.progressBar = (ProgressBar) convertView.findViewById( R.id.folder_item_uploadProgressBar );
			viewHolder.cancelButton = (ImageButton) convertView.findViewById( R.id.folder_item_uploadCancelButton );
			viewHolder.locationView = (TextView) convertView.findViewById( R.id.folder_list_upload_location );
			viewHolder.locationSpecifierView = (TextView) convertView.findViewById( R.id.folder_list_upload_location_specifier );

			convertView.setTag( viewHolder );
		}
		else
			viewHolder = (PendingViewHolder) convertView.getTag();

		// Every item in this adapter must be a MutableDocumentItem, or this cast throws
		// ClassCastException.
		MutableDocumentItem item = (MutableDocumentItem)getItem( position );

		viewHolder.titleView.setText( item.getTitle() );

		int icon_id = FileTypeRegistry.getInstance().getIconForMimeType( item.getContentType() );
		int color_id = FileTypeRegistry.getInstance().getColorForMimeType( item.getContentType() );

		viewHolder.iconView.setImageResource( icon_id );
		viewHolder.iconView.setColorFilter( viewHolder.iconView.getContext().getResources().getColor( color_id ) );

		String parentId = item.getParentFolderId();
		String title = item.getTitle();

		viewHolder.progressBar.setVisibility( View.VISIBLE );
		// sortOrder is used directly as the progress value; ProgressBar clamps values outside its
		// range.
		viewHolder.progressBar.setProgress( item.sortOrder );

		// Show the location specifier unless the location is the default one

		String loc = item.label;
		int specifierVisibility;

		// The specifier shows only for a non-null label that differs from the default location
		// string. A label equal to upload_location_default hides it, and so does null.
		if ( loc != null && !loc.equals( context.getString( R.string.upload_location_default ) ) )
		{
			specifierVisibility = View.VISIBLE;
		}
		else
		{
			specifierVisibility = View.GONE;
		}

		viewHolder.locationSpecifierView.setVisibility(specifierVisibility);

		// Show the location text

		viewHolder.locationView.setText(loc);
		// The location view stays visible even when loc is null and its text is empty.
		viewHolder.locationView.setVisibility(View.VISIBLE);

		// Show the cancellation button

		viewHolder.cancelButton.setVisibility( View.VISIBLE );
		// A new listener is made on each bind so it holds the row's current position; the parent
		// folder id goes in as its path.
		viewHolder.cancelButton.setOnClickListener( new UploadCancelListener( this, parentId, title, position ) );

		return convertView;
	}
}
