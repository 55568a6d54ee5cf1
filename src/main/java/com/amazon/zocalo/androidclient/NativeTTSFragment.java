/*
 * Reads a UTF-8 speech file aloud with the platform TextToSpeech engine, in chunks of about 2 KB
 * cut at word ends, and highlights each spoken word on its PDF page while a seek bar follows the
 * byte offset. startSpeech runs a worker that reads from currentOffset, tags each chunk with a
 * random utterance id mapped to the chunk's starting offset, and queues it on the engine. A
 * two-permit semaphore keeps at most two chunks waiting in the engine. The engine's progress
 * callbacks turn the id and character range back into a file offset, which moves the seek bar and
 * places a translucent overlay on the word. The engine object is the lock shared by the worker,
 * stopSpeech, togglePlayback and onDone. The document, speech file stream and file size are set
 * from outside this class.
 */
package com.amazon.zocalo.androidclient;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.model.AnnotationIndexDocument;
import com.amazon.zocalo.androidclient.model.AnnotationIndexWord;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.ui.overlay.OverlayViewProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;

import app.util.Logger;
import app.util.TaskExecutors;

final public class NativeTTSFragment extends Fragment
{
    /**
     * Used as the log tag for errors from the speech worker and onDone.
     */
    public final String pdfViewerClassName = PDFViewer.class.getName();
    /**
     * Word index for the speech file that maps byte offsets to words and their page rectangles;
     * getReadAheadLength falls back to a flat 2048 bytes while it is null.
     */
    public AnnotationIndexDocument document;
    public PDFViewer pdfViewer = null;
    public ImageView playPauseButton = null;
    public SeekBar seekBar = null;

    /**
     * The worker moves this stream's channel to currentOffset before each read and onDone moves it
     * back to 0; onDestroy closes and clears it.
     */
    public FileInputStream speechFileStream = null;
    public final Object speechLock = new Object();
    /**
     * Length of the speech file in bytes: it ends the worker's loop, sets the seek bar's maximum
     * and is saved across recreation.
     */
    public long speechFileSize = 0;
    /**
     * Byte offset of the next chunk to read. The worker advances it by each chunk's length, a seek
     * bar drag sets it, and onDone sets it back to 0.
     */
    public int currentOffset = 0;
    /**
     * Returns the distance from currentOffset to the end of the word found 2048 bytes ahead. For
     * example, with currentOffset 1000 and a word spanning 3040 to 3055 at offset 3048, it returns
     * 2055. With no document, or no word at that offset, it returns 2048.
     */
    public final int getReadAheadLength()
    {
        // Read at least 2k but stop at the end of a word
        if(document != null)
        {
            AnnotationIndexWord word = document.wordAtFileOffset(currentOffset + 2048);
            if(word != null)
                return (int)(word.fileRange.getUpper() - currentOffset);
        }
        return (2048);
    }

    /**
     * The worker takes one permit per chunk, onDone gives one back, and stopSpeech tops the count
     * back up to two. Both permits free while the offset is at the end of the file means playback
     * has finished.
     */
    public final Semaphore speechPermits = new Semaphore(2);
    /**
     * Created in onCreateView and null after stopSpeech(true); each user copies it to a local
     * first and locks on that local.
     */
    public TextToSpeech textToSpeech = null;
    /**
     * Handle of the running worker. togglePlayback treats non-null as playing; stopSpeech clears
     * it, and so does onDone, on the main thread, at the end of the file.
     */
    public Future speechFuture = null;

    // Keeps only the two most recent utterances
    public class UtteranceMap<K, T> extends LinkedHashMap<K, T>
    {
        /**
         * LinkedHashMap calls this after each put, and returning true drops the oldest entry, so a
         * third put evicts the first.
         */
        @Override
        public final boolean removeEldestEntry(final Map.Entry eldest)
        {
            return this.size() > 2;
        }
    }
    /**
     * Maps each queued utterance id to the file offset where its text starts; the worker writes it
     * and onRangeStart reads it, both under the map's own lock.
     */
    public final UtteranceMap<String, Long> utteranceOffsets = new UtteranceMap<String, Long>();

    /**
     * Gives the PDF fragment one translucent view covering a single word, and only on that word's
     * page.
     */
    public final class WordOverlayProvider extends OverlayViewProvider
    {
        public AnnotationIndexWord word = null;

        public WordOverlayProvider(AnnotationIndexWord word)
        {
            this.word = word;
        }

        @Nullable
        @Override
        public List<View> getViewsForPage(@NonNull Context context,
                                          @NonNull PdfDocument document,
                                          int pageIndex)
        {
            // The field is read once so the page check and the rectangle below use the same word.
            AnnotationIndexWord localWord = word;

            // parent.parent leads from the word to the object holding its page number; every other
            // page gets an empty list.
            if((localWord != null) && (localWord.parent.parent.pageNum == pageIndex))
            {
                final FrameLayout overlay = new FrameLayout(context);

                overlay.setBackgroundColor(NativeTTSFragment.this.getResources().getColor(R.color
                    .gb_workdocs_1));
                // An alpha of 50 out of 255 leaves the text under the highlight readable.
                overlay.getBackground().setAlpha(50);

                List<Rectangle> list = Arrays.asList(localWord.rectangleWithPadding(0.0f, 0.0f));
                // Turns the word's rectangle into page coordinates; only the first rectangle is
                // used.
                List<RectF> pageRects = pdfViewer.toRectFList(list, pageIndex);

                // The overlay is placed by a rectangle in page coordinates with SCALING mode, so
                // it scales with the page.
                OverlayLayoutParams params = new OverlayLayoutParams(pageRects.get(0),
                                                                     OverlayLayoutParams.SizingMode
                                                                         .SCALING);
                overlay.setLayoutParams(params);
                return Arrays.asList((View)overlay);
            }
            return Collections.emptyList();
        }
    }
    /**
     * Provider now registered with the PDF fragment, or null. highlightWord replaces it for each
     * new word and onStop removes it.
     */
    public WordOverlayProvider highlightOverlay = null;

    /**
     * Stops any earlier run, then on a worker thread waits for the engine to go quiet and queues
     * chunks to the end of the file, each once a permit is free.
     */
    public final void startSpeech()
    {
        // Cancels any worker still running and refills the permits, so the new worker starts with
        // two free.
        stopSpeech(false);

        // The seek bar belongs to the main thread, so enabling it is posted there.
        AppUtils.postToMainThread(() -> seekBar.setEnabled(true));

        speechFuture = TaskExecutors.getExecutor().submit(() ->
        {
            // Read once, because stopSpeech(true) can set the field to null while this task runs.
            TextToSpeech localSpeechEngine = textToSpeech;

            if(localSpeechEngine == null)
                return;

            synchronized(localSpeechEngine)
            {
                try
                {
                    // Polls every 100 ms until the engine has finished what it was already saying.
                    while(localSpeechEngine.isSpeaking() &&
                         ! Thread.currentThread().isInterrupted())
                    {
                        Thread.sleep(100);
                    }
                    // Queues chunks up to the end of the file. With no permit free, wait() lets go
                    // of the engine until onDone hands one back; an interrupt from cancel() makes
                    // it throw, which ends the task.
                    while((currentOffset < speechFileSize) &&
                          ! Thread.currentThread().isInterrupted())
                    {
                        if( ! speechPermits.tryAcquire())
                        {
                            localSpeechEngine.wait(100);
                            continue;
                        }
                        // A null stream means the file is not open, and the task ends.
                        FileInputStream localFileStream = speechFileStream;

                        if(localFileStream == null)
                            return;
                        // Each chunk is read from currentOffset. An offset past the end of the file
                        // hands the permit back and the thread interrupts itself so the loop exits.
                        localFileStream.getChannel().position(currentOffset);
                        if(currentOffset <= speechFileSize)
                        {
                            try
                            {
                                // The chunk ends at a word boundary when the index allows, so the
                                // next chunk starts at the following word.
                                int len = getReadAheadLength();
                                byte[] data = new byte[len];
                                // Near the end of the file read can return fewer bytes than asked,
                                // and only those bytes are decoded.
                                int bytes = localFileStream.read(data, 0, len);

                                if(bytes > 0)
                                {
                                    String text = new String(data, 0, bytes, "UTF-8");

                                    synchronized(localSpeechEngine)
                                    {
                                        // A fresh id for each chunk lets the progress callbacks
                                        // find that chunk's starting offset.
                                        String uuid = UUID.randomUUID().toString();
                                        try
                                        {
                                            synchronized(utteranceOffsets)
                                            {
                                                // The offset is stored before speak(), so it is in
                                                // the map when callbacks for this id arrive.
                                                utteranceOffsets.put(uuid, (long)currentOffset);
                                            }
                                            // The next chunk is read from where this one ends.
                                            currentOffset += bytes;
                                            // API 21 added the speak overload that takes an id
                                            // string; older versions pass the id in a params map.
                                            if(Build.VERSION.SDK_INT >= Build
                                               .VERSION_CODES.LOLLIPOP)
                                            {
                                                localSpeechEngine.speak(text,
                                                                        TextToSpeech.QUEUE_ADD,
                                                                        null,
                                                                        uuid);
                                            }
                                            else
                                            {
                                                HashMap<String, String> map = new HashMap<String, String>();

                                                map.put(TextToSpeech.Engine
                                                            .KEY_PARAM_UTTERANCE_ID,
                                                        uuid);

                                                localSpeechEngine.speak(text,
                                                                        TextToSpeech.QUEUE_ADD,
                                                                        map);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.e(pdfViewerClassName, "TextToSpeech" +
                                                  ".speak() failed", e);

                                            speechPermits.release();
                                            Thread.currentThread().interrupt();
                                        }
                                    }
                                }
                                else
                                {
                                    // A read that returns no bytes means nothing is left, so the
                                    // permit goes back and the task ends.
                                    speechPermits.release();
                                    return;
                                }
                            }
                            catch(Exception e)
                            {
                                Log.e(pdfViewerClassName, "Read from worddoc file " +
                                      "failed", e);

                                speechPermits.release();
                                Thread.currentThread().interrupt();
                            }
                        }
                        else
                        {
                            speechPermits.release();
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                catch(InterruptedException | IOException e)
                {
                    // Cancelled by stopSpeech, or the speech file could not be read
                }
            }
        });
    }

    /**
     * Scrolls the PDF to the word when needed, then swaps the overlay for one on this word.
     * Callers run it on the main thread, either from a UI callback or through a post. An
     * IllegalStateException raised on the way is swallowed, and the highlight stays as it was.
     */
    public final void highlightWord(AnnotationIndexWord word)
    {
        try
        {
            List<Rectangle> list = Arrays.asList(word.rectangleWithPadding(0.0f, 0.0f));
            final int page = word.parent.parent.pageNum;
            final List<RectF> pageRects = pdfViewer.toRectFList(list, page);
            // Copied because convertPdfRectToViewRect changes the rectangle in place, while
            // scrollTo still needs pageRects.get(0) in page coordinates.
            final RectF wordRect = new RectF(pageRects.get(0));

            pdfViewer.pdfFragment.convertPdfRectToViewRect(wordRect, page);
            final FrameLayout container = (FrameLayout)pdfViewer.findViewById(R.id.pspdf_container);

            // Scroll when the word is off screen or within 30 pixels of the container's edges
            if( ! pdfViewer.pdfFragment.getVisiblePages().contains(page) ||
               (wordRect.top < 30.0f) || (wordRect.bottom > (container.getHeight() - 30)))
            {
                // Scrolls to the word's page rectangle with a duration of 300 ms.
                pdfViewer.pdfFragment.scrollTo(pageRects.get(0), page, 300, true);
            }

            if(highlightOverlay != null)
            {
                // When the same word is already highlighted, the scroll check above still runs but
                // the overlay is kept.
                if(word == highlightOverlay.word)
                {
                    return;
                }
                // The old provider is removed before the new one is added, so at most one word is
                // highlighted.
                pdfViewer.pdfFragment.removeOverlayViewProvider(highlightOverlay);
            }
            highlightOverlay = new WordOverlayProvider(word);
            pdfViewer.pdfFragment.addOverlayViewProvider(highlightOverlay);
        }
        catch(IllegalStateException e)
        {
            // Ignored
        }
    }

    /**
     * Cancels the worker with an interrupt, refills the permits and stops the engine, which drops
     * its queued utterances. With cleanup true it also shuts the engine down and clears the field,
     * so later calls do nothing until a new engine is made. currentOffset is left as it is.
     */
    public final void stopSpeech(boolean cleanup)
    {
        TextToSpeech localSpeechEngine = textToSpeech;
        
        if(localSpeechEngine != null)
        {
            synchronized(localSpeechEngine)
            {
                if(speechFuture != null)
                {
                    speechFuture.cancel(true);
                    // Releases just enough to bring the count back to two: with no permits free it
                    // releases two, with one free it releases one, and with two free it releases
                    // none.
                    speechPermits.release(Math.max(0, 2 - speechPermits.availablePermits()));
                    speechFuture = null;
                }
                localSpeechEngine.stop();
                if(cleanup)
                {
                    localSpeechEngine.shutdown();
                    textToSpeech = null;
                }
            }
        }
    }
    
    /**
     * Play/pause. With speechFuture null it starts reading from currentOffset; otherwise it stops,
     * and the next start reads from the byte after the last queued chunk.
     */
    public final void togglePlayback()
    {
        TextToSpeech localSpeechEngine = textToSpeech;
        
        if(localSpeechEngine == null)
            return;
        synchronized(localSpeechEngine)
        {
            if(speechFuture == null)
            {
                startSpeech();
            }
            else
            {
                stopSpeech(false);
            }
        }
    }

    /**
     * Shuts the engine down and closes the speech file; a close failure is ignored.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        stopSpeech(true);
        if(speechFileStream != null)
        {
            try
            {
                speechFileStream.close();
            }
            catch(IOException e)
            {
                // Ignored
            }
            speechFileStream = null;
        }
    }

    /**
     * Restores the read position and file size saved in onSaveInstanceState; onCreateView then
     * sets up the seek bar from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null)
        {
            currentOffset = savedInstanceState.getInt("CURRENT_OFFSET");
            speechFileSize = savedInstanceState.getLong("SPEECH_FILE_SIZE");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        // Saves the seek bar's position rather than currentOffset, which can run ahead of the
        // spoken text by the chunks still queued.
        outState.putInt("CURRENT_OFFSET", seekBar.getProgress());
        outState.putLong("SPEECH_FILE_SIZE", speechFileSize);
    }

    /**
     * Removes the word overlay when the fragment stops; the next highlight adds a new one.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        if(highlightOverlay != null)
        {
            pdfViewer.pdfFragment.removeOverlayViewProvider(highlightOverlay);
            highlightOverlay = null;
        }
    }

    /**
     * Inflates the controls, creates a new engine, and wires the engine's progress callbacks and
     * the seek bar to this fragment's state.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        final View frame = inflater.inflate(R.layout.native_tts, container, false);
        final NativeTTSFragment fragment = this;

        playPauseButton = (ImageView) frame.findViewById(R.id.play_pause_buttom);
        playPauseButton.setEnabled(false);
        playPauseButton.setOnClickListener(v -> togglePlayback());

        // Shuts down any engine left from an earlier view before a new one takes the field.
        stopSpeech(true);
        textToSpeech = new TextToSpeech(getContext(), new TtsInitListener(this));
        // Opens the speech file (and sets up the seek bar) that play reads from
        TaskExecutors.getExecutor().submit(() -> new PermissionsTask(fragment, 0).call());
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener()
        {
            @Override
            public void onStart(String utteranceId)
            {
                // Don't care
            }

            // Called as each range of an utterance is about to be spoken.
            @Override
            public void onRangeStart(final String utteranceId, final int start, final int end, final int frame)
            {
                TextToSpeech localSpeechEngine = fragment.textToSpeech;
                
                // Callbacks that arrive after the engine was shut down are ignored.
                if(localSpeechEngine == null)
                    return;

                // The utterance's start and end are indices into its text and are added to the
                // chunk's file offset. For example, a chunk at 4096 with start 10 and end 15 gives
                // offset 4096, looks up the word at 4106 and moves the bar to 4111.
                long offset;
                synchronized(fragment.utteranceOffsets)
                {
                    offset = fragment.utteranceOffsets.get(utteranceId).longValue();
                }

                // With no word at that offset, only the bar moves.
                final AnnotationIndexWord word = fragment.document.wordAtFileOffset(start + offset);
                final long highlightOffset = offset + end;

                AppUtils.postToMainThread(() ->
                {
                    fragment.seekBar.setProgress((int)highlightOffset);

                    if(word != null)
                    {
                        fragment.highlightWord(word);
                    }
                });
            }

            @Override
            public void onDone(String utteranceId)
            {
                TextToSpeech localSpeechEngine = fragment.textToSpeech;
                
                if(localSpeechEngine == null)
                    return;

                synchronized(localSpeechEngine)
                {
                    // Returns the finished chunk's permit. Once both are back and the last chunk
                    // was queued, playback is done: rewind to 0 and reset the controls.
                    fragment.speechPermits.release();
                    if((fragment.speechPermits.availablePermits() == 2) &&
                       (fragment.currentOffset >= fragment.speechFileSize))
                    {
                        fragment.currentOffset = 0;

                        try
                        {
                            // Moves the stream back to byte 0 so a later start reads from the
                            // beginning.
                            fragment.speechFileStream.getChannel().position(currentOffset);
                        }
                        catch(Exception e)
                        {
                            Logger.error(fragment.pdfViewerClassName, "Reset file position failed, " +
                                                                       e);
                        }
                        // Clearing speechFuture makes the next press of the play button start a
                        // new run.
                        AppUtils.postToMainThread(() ->
                        {
                            fragment.seekBar.setProgress(fragment.currentOffset);
                            playPauseButton.setActivated(false);
                            fragment.speechFuture = null;
                        });
                    }
                }
            }

            @Override
            public void onError(String utteranceId)
            {
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted)
            {
                // Don't care
            }
        });

        seekBar = (SeekBar) frame.findViewById(R.id.seek_bar);
        // The bar's range is the file length in bytes, so progress values are file offsets; the
        // bar stays disabled while the size is 0.
        seekBar.setEnabled(speechFileSize > 0);
        seekBar.setMax((int)speechFileSize);
        seekBar.setProgress(currentOffset);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            // Whether the engine was speaking when a drag began; playback resumes after the drag
            // only in that case.
            public boolean wasSpeaking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Only user drags move the read position. Playback's own setProgress calls arrive
                // with fromUser false, so they don't change currentOffset.
                if(fromUser)
                {
                    fragment.currentOffset = progress;

                    final AnnotationIndexWord word = fragment.document.wordAtFileOffset(progress);

                    if(word != null)
                        fragment.highlightWord(word);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Read before stopSpeech, which stops the engine and would make isSpeaking false.
                wasSpeaking = fragment.textToSpeech.isSpeaking();
                fragment.stopSpeech(false); // Shut up while we drag
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // The restart from the dragged-to offset runs on an executor thread instead of the
                // main thread that delivers this callback.
                TaskExecutors.getExecutor().submit(() ->
                {
                    if(wasSpeaking)
                    {
                        fragment.startSpeech();
                    }
                });
            }
        });

        return (frame);
    }
}
