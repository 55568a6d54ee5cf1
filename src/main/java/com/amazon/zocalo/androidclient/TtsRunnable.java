/*
 * Runs tasks for NativeTTSFragment, picked by mode. Mode 0 shows the pause icon, and mode 2 or any
 * other value sets up the seek bar from the file size and currentOffset. Mode 1 reads the speech
 * file in read-ahead-sized byte chunks into the fragment's TextToSpeech queue. It records each
 * chunk's starting offset by utterance id and stops when the stream is exhausted or the thread is
 * interrupted.
 */
package com.amazon.zocalo.androidclient;

import android.speech.tts.TextToSpeech;

import com.amazon.zocalo.R;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import app.util.Logger;

public final class TtsRunnable implements Runnable {
    public final int mode;
    public final NativeTTSFragment fragment;

    public TtsRunnable(NativeTTSFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                fragment.playPauseButton.setImageResource(R.drawable.ic_pause_tts);
                return;
            case 1:
            {
                NativeTTSFragment fragment = this.fragment;
                try {
                    // Runs before any reading; if it or any later step throws, the error is logged
                    // and queueing stops.
                    new PermissionsTask(fragment, 0).call();

                    byte[] textChunkBuffer = new byte[fragment.getReadAheadLength()];
                    int bytesRead;
                    while (
                            (bytesRead = fragment.speechFileStream.read(textChunkBuffer, 0, textChunkBuffer.length)) > 0 &&
                                    !Thread.currentThread().isInterrupted()) {

                        // Acquire a permit before queueing each utterance to bound
                        // the number of utterances waiting in the textToSpeech queue.
                        fragment.speechPermits.acquireUninterruptibly();
                        synchronized (fragment.textToSpeech) {
                            // The permit wait ignores interrupts, so the flag is checked again
                            // under the lock, and the permit just taken is given back before
                            // leaving.
                            if (Thread.currentThread().isInterrupted()) {
                                fragment.speechPermits.release();
                                break;
                            }

                            String textChunk = new String(
                                    Arrays.copyOfRange(textChunkBuffer, 0, bytesRead), StandardCharsets.UTF_8);

                            String utteranceId = UUID.randomUUID().toString();
                            // The stored offset is the chunk's start: a 100-byte chunk read at
                            // offset 200 maps its utterance to 200, and currentOffset then becomes
                            // 300.
                            fragment.utteranceOffsets.put(utteranceId, (long) fragment.currentOffset);
                            fragment.textToSpeech.speak(
                                    textChunk, TextToSpeech.QUEUE_ADD, null, utteranceId);
                            fragment.currentOffset += bytesRead;

                            // Moves the stream's channel to currentOffset and allocates a fresh
                            // buffer at the current read-ahead length, so the next read starts at
                            // the recorded offset.
                            fragment.speechFileStream.getChannel().position(fragment.currentOffset);
                            textChunkBuffer = new byte[fragment.getReadAheadLength()];
                        }
                    }
                } catch (Exception e) {
                    Logger.error(fragment.pdfViewerClassName, "Open speechFileInputStream failed " + e);
                }
                return;
            }
            case 2:
            default:
            {
                NativeTTSFragment fragment = this.fragment;
                // The maximum is the file size in bytes cast to int, so the bar's progress and
                // currentOffset use the same byte units.
                fragment.seekBar.setMax((int) fragment.speechFileSize);
                fragment.seekBar.setEnabled(true);
                fragment.seekBar.setProgress(fragment.currentOffset);
                return;
            }
        }
    }
}
