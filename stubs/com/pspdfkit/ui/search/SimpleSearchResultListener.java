// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui.search;

import com.pspdfkit.document.search.SearchResult;

import java.util.List;

/** Receives the results of the search view. Every method is empty; subclasses pick what they need. */
public class SimpleSearchResultListener {

    public void onMoreSearchResults(List<SearchResult> results) {
    }

    public void onSearchCleared() {
    }

    public void onSearchResultSelected(SearchResult result) {
    }
}
