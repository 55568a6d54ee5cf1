/*
 * Base adapter that always reports exactly one row: getItem returns the public value field
 * whatever the position, which may be null, and the id is always 0. Subclasses supply getView.
 */
package app.folderlist;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

public abstract class SingleItemAdapter<T> extends BaseAdapter
{

	@Override
	public final void registerDataSetObserver(DataSetObserver observer)
	{
		super.registerDataSetObserver(observer);
	}

	@Override
	public final int getCount()
	{
		return 1;
	}

	@Override
	public final @Nullable T getItem( int position )
	{
		return value;
	}

	@Override
	public final long getItemId( int position )
	{
		return 0;
	}

	public @Nullable T value;

	public SingleItemAdapter()
	{
		value = null;
	}
	public SingleItemAdapter( T text )
	{
		value = text;
	}
}
