/*
 * Runs a UI action picked by kind on an untyped target and argument; only kind 0 is handled,
 * restarting text-to-speech at the word nearest a rectangle's top-left corner, and any other kind
 * does nothing.
 */
package com.amazon.zocalo.androidclient;

import android.graphics.PointF;

import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.zocalo.androidclient.model.AnnotationIndexWord;

import app.util.Logger;

/** Runs one of several actions, selected by kind, on the given target. */
public final class UiActionRunnable implements Runnable {
    /**
     * 0 restarts speech at a rectangle.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int param;

    public UiActionRunnable(final Object target, final int param, final Object argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.param = param;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Restart speech from the word closest to the given rectangle
                NativeTTSFragment ttsFragment = (NativeTTSFragment) target;
                Rectangle rectangle = (Rectangle) argument;

                try {
                    // Opens the speech file and loads the document index if not done yet, so
                    // document and speechFileStream are set before use; this waits on the index
                    // future.
                    new PermissionsTask(ttsFragment, 0).call();
                    final AnnotationIndexWord closestWord = ttsFragment.document.wordCloseToPoint
                        (new PointF(rectangle.getTopLeft().getX().floatValue(), rectangle.getTopLeft().getY().floatValue()), param);
                    ttsFragment.stopSpeech(false);
                    // The word's file range start becomes the new offset, and the stream is moved
                    // to it so startSpeech reads from that word.
                    ttsFragment.currentOffset = closestWord.fileRange.getLower().intValue();
                    ttsFragment.speechFileStream.getChannel().position(ttsFragment.currentOffset);
                    ttsFragment.startSpeech();
                } catch (final Exception e) {
                    // Any failure, including one after stopSpeech has run, is only logged, so
                    // speech may be left stopped.
                    final String warningString = CoralSharedUtils.appendException("playFromRect failed ", e);
                    Logger.warn(ttsFragment.pdfViewerClassName, warningString);
                }
                return;
            }
        }
    }
}
