package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.speech.tts.TextToSpeech;

import com.amazon.zocalo.R;
import com.pspdfkit.datastructures.Range;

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
}
