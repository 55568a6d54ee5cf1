// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui.search;

import android.content.Context;

import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;

import java.util.ArrayList;
import java.util.List;

/** Keeps the search results that would be highlighted and the selected one; draws nothing. */
public class SearchResultHighlighter extends PdfDrawableProvider {
    private final List<SearchResult> results = new ArrayList<>();
    private SearchResult selected;

    public SearchResultHighlighter(Context context) {
    }

    public void addSearchResults(List<SearchResult> searchResults) {
        results.addAll(searchResults);
    }

    public void clearSearchResults() {
        results.clear();
        selected = null;
    }

    public void setSelectedSearchResult(SearchResult searchResult) {
        selected = searchResult;
    }
}
