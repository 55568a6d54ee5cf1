package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.speech.tts.TextToSpeech;

import com.amazon.zocalo.R;
import com.pspdfkit.datastructures.Range;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Reading the document aloud (native text-to-speech, behind its feature flag): the viewer fetches
 * the annotation index, shows the read-aloud panel, and its play button speaks the pages' text.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {
    private ViewerSession session;

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void playSpeaksThePagesTextFromTheAnnotationIndex() {
        session = ViewerSession.start("WorkDocs.Android.NativeTextToSpeech");
        PDFViewer viewer = session.open();
        ViewerSession.waitFor(() -> viewer.nativeTtsFragment != null && viewer.nativeTtsFragment.playPauseButton != null);
        assertTrue(session.backend.server.requests().stream().anyMatch(r -> r.contains("/annotationindex/")));
        assertTrue(viewer.findViewById(R.id.native_tts_contatiner).isShown());
        // The device's speech engine reports that it is ready (the shadow engine never does).
        Shadows.shadowOf(viewer.nativeTtsFragment.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(viewer.nativeTtsFragment.playPauseButton.isEnabled());

        viewer.nativeTtsFragment.playPauseButton.performClick();

        ViewerSession.waitFor(() -> Shadows.shadowOf(viewer.nativeTtsFragment.textToSpeech).getLastSpokenText() != null);
        String spoken = String.join("", Shadows.shadowOf(viewer.nativeTtsFragment.textToSpeech).getSpokenTextList());
        assertEquals(ViewerSession.PAGE_1 + "\n\n" + ViewerSession.PAGE_2 + "\n\n", spoken);
    }

    @Test
    public void playFromASelectionSpeaksFromTheChosenWordOn() {
        session = ViewerSession.start("WorkDocs.Android.NativeTextToSpeech");
        PDFViewer viewer = session.open();
        ViewerSession.waitFor(() -> viewer.nativeTtsFragment != null && viewer.nativeTtsFragment.playPauseButton != null);
        Shadows.shadowOf(viewer.nativeTtsFragment.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // "holds" on the second page, then the popup's Play.
        viewer.pdfFragment.enterTextSelectionMode(1, new Range(12, 5));
        ViewerSession.waitFor(() -> viewer.textSelectionPopup.isShowing());
        viewer.playActionView.performClick();

        ViewerSession.waitFor(() -> Shadows.shadowOf(viewer.nativeTtsFragment.textToSpeech).getLastSpokenText() != null);
        String spoken = String.join("", Shadows.shadowOf(viewer.nativeTtsFragment.textToSpeech).getSpokenTextList());
        // A word's range in the speech file starts with the space before it.
        assertEquals(" holds the outlook\n\n", spoken);
    }

    @Test
    public void playSpeaksALongDocumentToTheEnd() {
        session = ViewerSession.start("WorkDocs.Android.NativeTextToSpeech");
        // 150 one-line pages: a speech file of about 5.7 KB, nearly three chunks of some 2 KB.
        String[] pages = IntStream.range(0, 150).mapToObj(i -> "Page " + i + " of the long report reads on")
                .toArray(String[]::new);
        String documentId = session.backend.server.createDocument(session.backend.user.rootFolderId(),
                "Long report.pdf", "application/pdf", ViewerSession.pdf(pages), session.backend.user.id());
        PDFViewer viewer = session.open(documentId, session.backend.user.id(), session.backend.user.rootFolderId(),
                "Long report.pdf");
        ViewerSession.waitFor(() -> viewer.nativeTtsFragment != null && viewer.nativeTtsFragment.playPauseButton != null);
        Shadows.shadowOf(viewer.nativeTtsFragment.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        viewer.nativeTtsFragment.playPauseButton.performClick();

        // The shadow engine ends each utterance (onDone) on the main looper, which waitFor runs;
        // playback is over when the play button is idle again.
        ViewerSession.waitFor(() -> viewer.nativeTtsFragment.speechFuture == null);
        String spoken = String.join("", Shadows.shadowOf(viewer.nativeTtsFragment.textToSpeech).getSpokenTextList());
        assertEquals(Arrays.stream(pages).map(page -> page + "\n\n").collect(Collectors.joining()), spoken);
    }
}
