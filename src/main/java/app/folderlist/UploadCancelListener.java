/*
 * Handles a tap on an upload row's cancel button. It starts a cancel task with the stored path and
 * title, removes the row at the stored position if that is still in range, then calls
 * notifyDataChanged and each registered observer's onChanged.
 */
package app.folderlist;

import android.database.DataSetObserver;
import android.view.View;

import com.amazon.zocalo.androidclient.upload.FileUploadService;

public final class UploadCancelListener implements View.OnClickListener
{
	public final SyncPendingFolderAdapter adapter;
	public final String path;
	public final String title;
	public final int position;

	public UploadCancelListener( final SyncPendingFolderAdapter a, final String p, final String t, int pos )
	{
		adapter = a;
		path = p;
		title = t;
		position = pos;
	}

	@Override
	public void onClick( View view )
	{
		FileUploadService.CancelUploadTask task = new FileUploadService.CancelUploadTask();

		task.execute( path, title );

		// The bounds check skips removal when earlier removals have left the stored position past
		// the end of the list.
		if(position < adapter.items.size())
			adapter.items.remove( position );

		adapter.notifyDataChanged();

		// Observers are told of the change after the change notice as well.
		for(DataSetObserver o : adapter.observers)
			o.onChanged();
	}
}
