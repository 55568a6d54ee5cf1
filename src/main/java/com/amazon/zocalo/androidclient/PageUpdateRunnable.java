/*
 * Applies one speech progress step to a NativeTTSFragment: highlights the given word when there is
 * one and moves the fragment's seek bar to the progress value.
 */
package com.amazon.zocalo.androidclient;

import com.amazon.zocalo.androidclient.model.AnnotationIndexWord;

// Highlights the current word and updates the progress bar of the fragment
public final class PageUpdateRunnable implements Runnable {
    public final long progress;
    public final AnnotationIndexWord word;
    public final NativeTTSFragment owner;
    public PageUpdateRunnable(final NativeTTSFragment owner, final AnnotationIndexWord word, final long progress) {
        this.owner = owner;
        this.word = word;
        this.progress = progress;
    }
    @Override
    public final void run() {
        final NativeTTSFragment fragment = owner;
        if (word != null) {
            fragment.highlightWord(word);
        }
        // The long progress is narrowed to int for the seek bar.
        fragment.seekBar.setProgress((int)progress);
    }
}
