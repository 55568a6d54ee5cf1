/*
 * Presents one string as a single TextView row and builds a new TextView on every getView call
 * without reusing convertView; the no-argument constructor uses an empty string.
 */
package app.folderlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextItemAdapter extends SingleItemAdapter< String > // so, just a TextView.
{
	public TextItemAdapter( String text )
	{
		super( text );
	}

	public TextItemAdapter()
	{
		this( "" );
	}

	@Override
	public View getView( int position, View convertView, @NonNull ViewGroup parent )
	{
		TextView view = new TextView( parent.getContext() );
		view.setText( getItem( position ) );
		return view;
	}
}
