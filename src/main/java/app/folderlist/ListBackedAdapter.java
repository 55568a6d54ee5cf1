/*
 * Keeps adapter rows in a synchronized list that supplies the count and items by position;
 * clearing must run on the main thread and then calls notifyDataChanged.
 */
package app.folderlist;

import com.amazon.zocalo.androidclient.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListBackedAdapter< T > extends ObservableListAdapter
{
	public final List<T> items = Collections.synchronizedList( new ArrayList<T>() );

	public final void clearItems()
	{
		AppUtils.assertOnMainThread();

		items.clear();

		notifyDataChanged();
	}

	public final int getCount()
	{
		return items.size();
	}

	public final T getItem( int position )
	{
		return items.get( position );
	}
}
