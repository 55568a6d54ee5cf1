package com.amazon.zocalo.androidclient.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Filterable;

import com.amazon.zocalo.androidclient.model.BackgroundTaskCallback;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

/**
 * A comma separated text field whose suggestions come from a background task instead of the
 * adapter's own filter (layout share_dialog, share_email_field). Each time the current token is
 * long enough, the task runs; its results reach {@link CompletionListener} through
 * BackgroundTaskCallback kind 4 and are put into the adapter only while the token is unchanged.
 */
public class AsyncMultiAutoCompleteTextView extends MultiAutoCompleteTextView {

    /**
     * Receives the task results for this field.
     */
    public static final class CompletionListener {
        public final AsyncMultiAutoCompleteTextView textView;

        public CompletionListener(final AsyncMultiAutoCompleteTextView textView) {
            this.textView = textView;
        }
    }

    public BackgroundTask asyncTask;
    public Tokenizer tokenizer;
    public final CompletionListener completionListener = new CompletionListener(this);

    public AsyncMultiAutoCompleteTextView(Context context) {
        super(context);
    }

    public AsyncMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAsyncTask(final BackgroundTask task) {
        this.asyncTask = task;
    }

    @Override
    public void setTokenizer(final Tokenizer tokenizer) {
        super.setTokenizer(tokenizer);
        this.tokenizer = tokenizer;
    }

    /**
     * The token being typed: from the start of the current token to the cursor.
     */
    public CharSequence getCurrentAutoCompleteText() {
        final Editable text = getText();
        final int end = getSelectionEnd();
        if (tokenizer == null || end < 0) {
            return text;
        }
        final int start = tokenizer.findTokenStart(text, end);
        return text.subSequence(start, end).toString().trim();
    }

    @Override
    public ArrayAdapter getAdapter() {
        return (ArrayAdapter) super.getAdapter();
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(final T adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // Show the list as soon as results were put into the adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (adapter.getCount() > 0 && hasFocus() && getWindowToken() != null) {
                        showDropDown();
                    }
                }
            });
        }
    }

    @Override
    protected void performFiltering(final CharSequence text, final int start, final int end,
                                    final int keyCode) {
        if (asyncTask == null) {
            super.performFiltering(text, start, end, keyCode);
            return;
        }
        final String query = text.subSequence(start, end).toString().trim();
        asyncTask.callWithHandler(new BackgroundTaskCallback(4, completionListener, query));
    }
}
