/*
 * Binds browse items to folder-list rows, inflating the row layout only when no recycled view is
 * given and caching its child views in a ViewHolder stored as the view's tag. Each getView call
 * fills in the title, the date, the owner name when there is one and a file-type icon tinted with
 * a color. The drop-down button is shown only when it is enabled and a click listener is set. The
 * row position is written into the button's tag, and every row shares one view type, so any
 * recycled view can be rebound to any position.
 */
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
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.FileTypeRegistry;
import com.amazon.zocalo.androidclient.adapter.FolderAdapter;
import documentlist.BrowseItem;
import documentlist.DocumentItem;
import app.util.DensityUtils;

public class FolderListAdapter extends FolderAdapter
{
	public static final class ViewHolder
	{
		public TextView titleView;
		public TextView dateView;
		public View dividerView;
		public TextView authorView;
		public ImageView iconView;
		public ImageButton dropdownButton;
	}

	/**
	 * getView reads this flag and dropdownClickListener each time it binds a row, so a change
	 * affects only rows bound afterwards.
	 */
	public boolean dropdownEnabled = true;
	public View.OnClickListener dropdownClickListener;

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		Context context = parent.getContext();

		ViewHolder viewHolder;

		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// children are looked up once; later binds reach them through the tag.
		if ( convertView == null )
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from( context ).inflate( R.layout.folder_list_item, null );

			viewHolder.titleView = (TextView) convertView.findViewById( R.id.folder_list_item_title );
			viewHolder.dateView = (TextView) convertView.findViewById( R.id.folder_list_item_date );

			viewHolder.dividerView = convertView.findViewById( R.id.folder_list_item_divider );
			viewHolder.authorView = (TextView) convertView.findViewById( R.id.folder_list_item_author );

			viewHolder.iconView = (ImageView) convertView.findViewById( R.id.folder_list_item_icon );
			viewHolder.dropdownButton = (ImageButton) convertView.findViewById( R.id.folder_list_file_item_dropdown );

			convertView.setTag( viewHolder );

			// Expand the drop-down button's touch target without increasing its size
			View parent_of_button = (View) viewHolder.dropdownButton.getParent();
			// The amount and the button's parent go to DispatchRunnable through post, which delays
			// it until the parent's message queue runs it, after getView returns.
			final float expand = DensityUtils.dpToPx( context, 8 );
			parent_of_button.post( new DispatchRunnable(parent_of_button, expand, 1) );
		}
		else
			viewHolder = (ViewHolder) convertView.getTag();

		BrowseItem item = getItem( position );

		viewHolder.titleView.setText( item.getTitle() );

		// The divider and author show only when the list is sortable and the owner name is
		// non-empty. Otherwise both are GONE and the text is cleared, so a recycled row shows no
		// stale name.
		if ( sortable && ! item.getOwnerName().isEmpty() )
		{
			viewHolder.dividerView.setVisibility( View.VISIBLE );
			viewHolder.authorView.setVisibility( View.VISIBLE );
			viewHolder.authorView.setText( item.getOwnerName() );
		}
		else
		{
			viewHolder.dividerView.setVisibility( View.GONE );
			viewHolder.authorView.setVisibility( View.GONE );
			viewHolder.authorView.setText( "" );
		}

		viewHolder.dateView.setText( item.getDate() );

		if ( dropdownEnabled && dropdownClickListener != null )
		{
			setDropdownVisible( viewHolder, true );
		}
		else
		{
			setDropdownVisible( viewHolder, false );
		}

		// The tag is rewritten on every bind because recycled rows move between positions, and a
		// listener shared by all rows can read the clicked row back from it.
		viewHolder.dropdownButton.setTag( position );

		// Folder icon and color are the defaults; only DocumentItem rows replace them with values
		// looked up by MIME type.
		int icon_id = R.drawable.ic_file_folder_32; // Folder
		int color_id = R.color.gb_file_type_folder; // Folder

		if ( item instanceof DocumentItem )
		{
			DocumentMetadata metadata = ((DocumentItem) item).metadata;

			DocumentVersionMetadata latestVersion = null;

			if ( metadata != null )
				latestVersion = metadata.getVersionMetadata();

			String mimeType = null;

			// The latest version's content type wins. If the metadata, its version or that type is
			// null, the item's own content type is used.
			if ( latestVersion != null )
				mimeType = latestVersion.getContentType();

			if ( mimeType == null )
				mimeType = item.getContentType();

			icon_id = FileTypeRegistry.getInstance().getIconForMimeType( mimeType );
			color_id = FileTypeRegistry.getInstance().getColorForMimeType( mimeType );
		}

		viewHolder.iconView.setImageResource( icon_id );
		viewHolder.iconView.setColorFilter( viewHolder.iconView.getContext().getResources().getColor( color_id ) );

		return convertView;
	}

	/**
	 * Both methods are final, so SyncPendingFolderAdapter also reports one view type with index 0.
	 */
	@Override
	public final int getViewTypeCount()
	{
		return 1;
	}

	@Override
	public final int getItemViewType( int position )
	{
		return 0;
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space in the row, and clearing the listener
	 * makes taps on the hidden button do nothing.
	 */
	public final void setDropdownVisible( ViewHolder vh, boolean visible )
	{
		if ( visible )
		{
			vh.dropdownButton.setVisibility( View.VISIBLE );
			vh.dropdownButton.setOnClickListener( dropdownClickListener );
		}
		else
		{
			vh.dropdownButton.setVisibility( View.INVISIBLE );
			vh.dropdownButton.setOnClickListener( null );
		}
	}

	/**
	 * The container must hold a view with the drop-down button's id, or findViewById returns null
	 * and getHitRect throws.
	 */
	public static void expandTouchTarget( View container, float expand )
	{
		applyTouchExpansion( container, expand );
	}

	/**
	 * Expand the clickable hit area to a ViewGroup's drop-down icon
	 */
	private static void applyTouchExpansion( View v, float amt )
	{
		// The hit rect is relative to the container and comes from the last layout. Each side
		// moves out by amt, and the compound assignment converts back to int, dropping any
		// fraction. For example, a 40x40 rect at (100,10) with amt 12 becomes 64x64 from (88,-2).
		// Touches in that band are then routed to the button, and setting the delegate replaces
		// any earlier one on the container.
		ImageButton target = (ImageButton) v.findViewById( R.id.folder_list_file_item_dropdown );
		Rect touchRect = new Rect();
		target.getHitRect( touchRect );
		touchRect.top -= amt;
		touchRect.left -= amt;
		touchRect.bottom += amt;
		touchRect.right += amt;
		TouchDelegate d = new TouchDelegate( touchRect, target );
		v.setTouchDelegate( d );
	}
}
