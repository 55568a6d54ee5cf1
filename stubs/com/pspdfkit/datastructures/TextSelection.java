// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.datastructures;

/** Selected text on one page: where it is in the page's text and what it says. */
public final class TextSelection {
    public final int pageIndex;
    public final Range textRange;
    public final String text;

    public TextSelection(int pageIndex, Range textRange, String text) {
        this.pageIndex = pageIndex;
        this.textRange = textRange;
        this.text = text;
    }
}
