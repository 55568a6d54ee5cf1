/*
 * Shows a media-player dialog whose button and BACK key both ask the owning callback, which must
 * be a MediaPlayerView, to close the dialog and hide itself. The owner sets the public callback
 * and error fields. onViewCreated binds the five views, applies the stored error text and
 * visibility, and then calls updateMargins. onConfigurationChanged calls updateMargins again on
 * each rotation. Because the instance is retained, those fields survive activity recreation.
 */
package com.amazon.zocalo.androidclient.viewer.audioplay;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amazon.zocalo.R;

public final class MediaPlayerDialogFragment extends DialogFragment {

    /**
     * Callback for the owner of this dialog.
     */
    public interface MediaPlayerCallback {
    }

    /**
     * Set by the owner before the dialog is used. When it is null, the button and BACK do nothing.
     */
    public MediaPlayerCallback callback;

    public TextView titleView;
    public TextView messageView;
    public ImageView imageView;
    public Button actionButton;
    public TextView errorMessageView;
    /**
     * These are read only in onViewCreated, so changing them afterwards has no effect until the
     * view is rebuilt.
     */
    public int errorTextResId = R.string.audioplay_generation_failed;
    public int errorVisibility = View.INVISIBLE;

    /**
     * Needs onViewCreated to have bound all five views, otherwise this throws
     * NullPointerException. Each view's parent must be a LinearLayout for the casts to succeed.
     * Any orientation other than portrait takes the tighter landscape margins.
     */
    public void updateMargins(final int orientation)
    {
        final LinearLayout.LayoutParams titleViewParams =
                (LinearLayout.LayoutParams) titleView.getLayoutParams();
        final LinearLayout.LayoutParams messageViewParams =
                (LinearLayout.LayoutParams) messageView.getLayoutParams();
        final LinearLayout.LayoutParams imageViewParams =
                (LinearLayout.LayoutParams) imageView.getLayoutParams();
        final LinearLayout.LayoutParams buttonParams =
                (LinearLayout.LayoutParams) actionButton.getLayoutParams();
        final LinearLayout.LayoutParams errorMessageViewParams =
                (LinearLayout.LayoutParams) errorMessageView.getLayoutParams();

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // getDimension returns pixels as a float, and the int cast truncates it, so 52.5
            // pixels becomes 52.
            titleViewParams.setMargins(
                    0, (int)getResources().getDimension(R.dimen.media_player_dialog_padding_50),
                    0, 0);
            messageViewParams.setMargins(
                    0, (int)getResources().getDimension(R.dimen.media_player_dialog_padding_20),
                    0, 0);
            imageViewParams.setMargins(
                    0, (int)getResources().getDimension(R.dimen.media_player_dialog_padding_50),
                    0, 0);
            buttonParams.setMargins(
                    0, (int)getResources().getDimension(R.dimen.media_player_dialog_padding_50), 0,
                    (int)getResources().getDimension(R.dimen.media_player_dialog_padding_20));
            // The top margin here is a literal 50 pixels rather than a dimension resource, so it
            // does not scale with screen density.
            errorMessageViewParams.setMargins(0, 50, 0,
                                              (int)getResources().getDimension(R.dimen.media_player_dialog_padding_20));
        } else {
            titleViewParams.setMargins(
                    0, (int)getResources().getDimension(R.dimen.media_player_dialog_padding_5),
                    0, 0);
            messageViewParams.setMargins(
                    0, (int)getResources().getDimension(R.dimen.media_player_dialog_padding_5),
                    0, 0);
            imageViewParams.setMargins(
                    0, (int)getResources().getDimension(R.dimen.media_player_dialog_padding_5),
                    0, 0);
            buttonParams.setMargins(
                    0, (int)getResources().getDimension(R.dimen.media_player_dialog_padding_10), 0,
                    (int)getResources().getDimension(R.dimen.media_player_dialog_padding_10));
            errorMessageViewParams.setMargins(0, 50, 0,
                                              (int)getResources().getDimension(R.dimen.media_player_dialog_padding_10));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        final int orientation = configuration.orientation;
        // ORIENTATION_UNDEFINED (and any other value) is ignored, so the last applied margins stay
        // in place.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ||
                orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateMargins(orientation);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeping this instance across recreation preserves the callback and error fields that
        // onViewCreated reapplies.
        setRetainInstance(true); // Preserve state through orientation changes.
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // BACK is overridden without calling super, so the dialog never dismisses itself. Only the
        // callback's showDialog(false) and hide() close it.
        return new Dialog(getActivity(), getTheme()) {

            /**
             * Overridden to close the dialog if the user presses the BACK button while the
             * dialog is open.
             */
            @Override
            public void onBackPressed() {
                // A callback that is not a MediaPlayerView throws ClassCastException here.
                if (callback != null) {
                    ((MediaPlayerView) callback).showDialog(false);
                    ((MediaPlayerView) callback).hide();
                }
            }
        };
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.media_player_dialog, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.media_player_dialog_title);
        messageView = view.findViewById(R.id.media_player_dialog_message);
        imageView = view.findViewById(R.id.media_player_dialog_audio_image);
        actionButton = view.findViewById(R.id.media_player_dialog_button);
        errorMessageView = view.findViewById(R.id.media_player_dialog_error_message);
        errorMessageView.setVisibility(this.errorVisibility);
        // Error state comes from the fields, so a rebuilt view shows whatever the owner last
        // stored.
        errorMessageView.setText(this.errorTextResId);

        // The button has the same effect as BACK. It closes the dialog and hides the player
        // through the callback.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    ((MediaPlayerView) callback).showDialog(false);
                    ((MediaPlayerView) callback).hide();
                }
            }
        });

        // Properly layout the dialog based on screen orientation
        updateMargins(getResources().getConfiguration().orientation);
    }
}
