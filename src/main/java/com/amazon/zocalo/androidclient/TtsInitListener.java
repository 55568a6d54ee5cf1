/*
 * Finishes NativeTTSFragment setup once the TextToSpeech engine reports its init status. On any
 * status other than ERROR it sets US English and enables the play/pause button; on ERROR nothing
 * changes.
 */
package com.amazon.zocalo.androidclient;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final NativeTTSFragment fragment;

    public TtsInitListener(NativeTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            NativeTTSFragment fragment = this.fragment;
            fragment.textToSpeech.setLanguage(Locale.US);
            fragment.playPauseButton.setEnabled(true);
        }
    }
}
