// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.datastructures;

/** A run of characters in a page's text: [startPosition, startPosition + length). */
public final class Range {
    private final int startPosition;
    private final int length;

    public Range(int startPosition, int length) {
        if (startPosition < 0 || length < 0) {
            throw new IllegalArgumentException("bad range: start " + startPosition + ", length " + length);
        }
        this.startPosition = startPosition;
        this.length = length;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return startPosition + length;
    }
}
