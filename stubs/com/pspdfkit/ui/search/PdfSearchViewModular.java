// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.datastructures.TextBlock;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.listeners.DocumentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box (a plain EditText) over the document's page text. Hidden until show(). Each change
 * of the query searches every page, case-insensitively: the listener gets onSearchCleared, then
 * the matches (onMoreSearchResults) and the first match selected (onSearchResultSelected).
 */
public class PdfSearchViewModular extends FrameLayout implements DocumentListener {
    private final EditText queryField;
    private SimpleSearchResultListener searchViewListener;
    private PdfDocument document;
    private PdfConfiguration configuration;
    private boolean hasResults;

    public PdfSearchViewModular(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryField = new EditText(context);
        queryField.setSingleLine(true);
        addView(queryField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable query) {
                search(query.toString());
            }
        });
        setVisibility(View.GONE);
    }

    public void setSearchViewListener(SimpleSearchResultListener listener) {
        this.searchViewListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
        this.configuration = configuration;
    }

    public boolean isDisplayed() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        queryField.requestFocus();
    }

    /** Hides the box and clears the query and its results. */
    public void hide() {
        queryField.setText("");
        setVisibility(View.GONE);
    }

    /**
     * This stub searches on the calling thread, once per text change, and reports all matches in
     * one onMoreSearchResults call. The SDK's search view searches in the background and can
     * report results in several batches.
     */
    private void search(String query) {
        String needle = query.trim();
        if (hasResults || needle.isEmpty()) {
            hasResults = false;
            if (searchViewListener != null) {
                searchViewListener.onSearchCleared();
            }
        }
        if (needle.isEmpty() || document == null) {
            return;
        }
        List<SearchResult> results = new ArrayList<>();
        for (int page = 0; page < document.getPageCount(); page++) {
            String text = document.getPageText(page);
            for (int at = 0; at + needle.length() <= text.length(); at++) {
                if (text.regionMatches(true, at, needle, 0, needle.length())) {
                    TextBlock block = new TextBlock(document.getPageTextRects(page, at, needle.length()));
                    results.add(new SearchResult(page, block));
                    at += needle.length() - 1;
                }
            }
        }
        if (results.isEmpty() || searchViewListener == null) {
            return;
        }
        hasResults = true;
        searchViewListener.onMoreSearchResults(results);
        searchViewListener.onSearchResultSelected(results.get(0));
    }
}
