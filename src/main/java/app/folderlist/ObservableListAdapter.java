/*
 * Supplies the observer bookkeeping and fixed defaults of ListAdapter, leaving counts, items and
 * views to subclasses. Observers registered by the list are kept in a synchronized set and are
 * told of changes only when a subclass calls notifyDataChanged on the main thread.
 */
package app.folderlist;

import android.database.DataSetObserver;
import android.widget.ListAdapter;

import com.amazon.zocalo.androidclient.AppUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ObservableListAdapter implements ListAdapter
{
    public final void notifyDataChanged()
    {
        AppUtils.assertOnMainThread();

        for (final DataSetObserver observer : this.observers)
        {
            observer.onChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    @Override
    public final long getItemId(final int position)
    {
        // Ids are just positions, so they change when items move, which is why hasStableIds
        // returns false.
        return position;
    }

    @Override
    public final boolean hasStableIds()
    {
        return false;
    }

    @Override
    public final boolean isEmpty()
    {
        return this.getCount() == 0;
    }

    @Override
    public boolean isEnabled(final int position)
    {
        return true;
    }

    @Override
    public final void registerDataSetObserver(final DataSetObserver observer)
    {
        this.observers.add(observer);
    }

    @Override
    public final void unregisterDataSetObserver(final DataSetObserver observer)
    {
        this.observers.remove(observer);
    }

    /**
     * Being a set, a second registration of the same observer has no effect.
     */
    public final Set<DataSetObserver> observers = Collections.synchronizedSet(new HashSet<DataSetObserver>());
}
