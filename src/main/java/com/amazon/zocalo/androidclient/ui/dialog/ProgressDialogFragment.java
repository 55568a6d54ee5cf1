package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.DispatchingClickListener;

import app.util.ToastMessage;
import share.ProgressDismissListener;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Displays a determinate or indeterminate progress dialog to the user. Cancelling the dialog
 * causes optional {@link OnCancelListener#onCancel()} functionality defined by the client to be
 * executed.
 */
public final class ProgressDialogFragment extends DialogFragment
{
    /**
     * Value of a resource id field when no string is set. onCreateView applies only ids greater
     * than zero, so this value leaves the layout's own text in place.
     */
    public static final int NO_RES_ID = 0;

    /**
     * Argument keys written by Builder.build and read back in onCreate. Both sides must use the
     * same names.
     */
    private static final String DetailTextResIdKey = "DetailTextResIdKey";
    private static final String DismissOnRestoreKey = "DismissOnRestoreKey";
    private static final String IndeterminateKey = "IndeterminateKey";
    private static final String OnCancelListenerKey = "OnCancelListenerKey";
    private static final String OnDismissListenerKey = "OnDismissListenerKey";
    private static final String TAG = "com.amazon.zocalo.androidclient.ui.dialog.ProgressDialogFragment";
    private static final String TitleResIdKey = "TitleResIdKey";

    public int detailTextResId;
    /**
     * onCreate overwrites this default from the arguments whenever arguments are present.
     */
    public boolean dismissOnRestore = true;
    public boolean indeterminate;
    public OnCancelListener onCancelListener;
    public OnDismissListener onDismissListener;
    public ProgressBar progressBar;
    /**
     * Set when a dismissal is requested before the fragment is resumed, or on a restore with
     * dismissOnRestore. onResume carries out the dismissal.
     */
    public boolean pendingDismiss = false;
    public int titleResId;
    public TextView toolbarTitle;
    public TextView detailText;

    /**
     * Defines an interface to call that is executed whenever the dialog is cancelled.
     */
    public interface OnCancelListener extends Serializable
    {
        void onCancel();
    }

    /**
     * Defines an interface to call that is executed whenever the dialog is dismissed.
     */
    public interface OnDismissListener extends Serializable
    {
        void onDismiss();
    }

    /**
     * Helper class to set up a ProgressDialogFragment from the receiving fragment. Use {@link
     * #build} to create the ProgressDialogFragment.
     */
    public static class Builder implements Serializable
    {
        /**
         * Stores the optional cancel activity listener.
         */
        protected OnCancelListener onCancelListener;
        /**
         * Stores the optional dismiss activity listener.
         */
        protected OnDismissListener onDismissListener;
        /**
         * Stores the resource id of the string to use in the dialog's title bar.
         */
        protected int titleResId = -1;
        /**
         * Stores the resource id of the string to use as the text in the main dialog view.
         */
        protected int detailTextRestId = -1;
        /**
         * Determines whether the progress bar is indeterminate.
         */
        protected boolean indeterminate = false;
        /**
         * Determines whether the dialog is automatically dismissed when restored from saved state.
         * Default is true.
         */
        protected boolean dismissOnRestore = true;

        /**
         * Sets up a ProgressDialogFragment from the receiving fragment and returns it.
         */
        public final ProgressDialogFragment build()
        {
            ProgressDialogFragment fragment = new ProgressDialogFragment();

            //
            // Listeners are only bundled if they can be serialized. A trial serialization into a
            // ByteArrayOutputStream checks this. If a listener cannot be serialized, it is set
            // directly on the fragment instead of being bundled.
            //
            Bundle dialogArgs = new Bundle();
            // Reused for both listeners. It is reset to true before each trial so the first
            // listener's result does not carry over to the second.
            boolean useActivityBinding;
            dialogArgs.putInt(TitleResIdKey, this.titleResId);
            dialogArgs.putInt(DetailTextResIdKey, this.detailTextRestId);
            dialogArgs.putBoolean(IndeterminateKey, this.indeterminate);
            dialogArgs.putBoolean(DismissOnRestoreKey, this.dismissOnRestore);
            if (this.onCancelListener != null) {
                useActivityBinding = true;
                try {
                    // Writing to an in-memory stream only tests serializability. Any exception,
                    // such as NotSerializableException from a captured non-serializable field,
                    // makes the listener unbundleable.
                    new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(this.onCancelListener);
                }
                catch (Exception e) {
                    useActivityBinding = false;
                }
                if (useActivityBinding) {
                    dialogArgs.putSerializable(OnCancelListenerKey, this.onCancelListener);
                } else {
                    // A listener kept only in this field is not in the arguments. It is lost when
                    // the system recreates the fragment from saved state.
                    fragment.onCancelListener = this.onCancelListener;
                }
            }
            if (this.onDismissListener != null) {
                useActivityBinding = true;
                try {
                    new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(this.onDismissListener);
                }
                catch (Exception e) {
                    useActivityBinding = false;
                }
                if (useActivityBinding) {
                    dialogArgs.putSerializable(OnDismissListenerKey, this.onDismissListener);
                } else {
                    fragment.onDismissListener = this.onDismissListener;
                }
            }
            // Arguments survive recreation, and onCreate reads every key back from them.
            fragment.setArguments(dialogArgs);
            return fragment;
        }

        public final void setDetailTextToDownloading() {
            this.detailTextRestId = R.string.progress_dialog_downloading;
        }
        
        /**
         * The assignment compiles only because ProgressDismissListener is a subtype of
         * OnDismissListener.
         */
        public final void setOnDismissListener(ProgressDismissListener onDismissListener)
        {
            this.onDismissListener = onDismissListener;
        }

        public final void setTitleToSendDocument() {
            this.titleResId = R.string.send_document_title;
        }
    }

    @Override
    public final void show(@NonNull FragmentManager manager, @Nullable String tag)
    {
        ToastMessage.cancelCurrent();
        // Showing after state is saved would make the commit throw. The request is dropped with a
        // warning instead.
        if ((manager == null) || manager.isDestroyed() || manager.isStateSaved()) {
            Log.w(TAG, "Attempting to show ProgressDialogFragment" + (tag != null ? " " + tag : "")
                    + " from stopped activity, skipping");
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public final int show(@NonNull FragmentTransaction transaction, @Nullable String tag)
    {
        ToastMessage.cancelCurrent();
        transaction.add(this, tag);
        // Unlike the FragmentManager overload, this commits even after state is saved. The added
        // fragment can then be lost if the activity is recreated.
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public final void dismiss()
    {
        // Dialog being dismissed before created complete - defer the dismissal to onResume.
        if (this.getDialog() == null) {
            this.pendingDismiss = true;
            return;
        }
        // Before RESUMED the dismissal is deferred to onResume instead of running while state may
        // already be saved.
        if (!this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            this.pendingDismiss = true;
        } else if (this.getDialog().isShowing()) {
            super.dismiss();
        }
    }

    public final void updateWindowLayout()
    {
        Window window = this.getDialog().getWindow();
        Point screenSize = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(screenSize);
        // Width is the smaller of the maximum-width dimension and 90% of the shorter screen side,
        // so it does not change with orientation. Example: a 1080x2400 screen with a 600px maximum
        // gives min(600, 972) = 600.
        int dialogWidth = (int) Math.min(getResources().getDimension(R.dimen.progress_dialog_max_width),
                Math.min(screenSize.x, screenSize.y) * 0.9);
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog)
    {
        super.onCancel(dialog);
        if (this.onCancelListener != null) {
            this.onCancelListener.onCancel();
        }
    }

    @Override
    public final void onConfigurationChanged(@NotNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-applies the layout because the dimension resource can resolve differently under the
        // new configuration.
        updateWindowLayout();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //
        // The dialog supports the ability to be dismissed when being restored on resume after
        // returning to the app. Usually the dialog state represents work that was going on in the
        // background. Once the activity has been paused or stopped, it is rather difficult to be
        // sure of the current state so no sense claiming its either complete or not. Therefore, this
        // functionality allows the dialog to be automatically dismissed if a savedInstanceState is
        // passed to this instance on create, as long as dismissOnRestore is set.
        //
        Bundle dialogArgs = this.getArguments();
        if (dialogArgs != null)
        {
            this.titleResId = dialogArgs.getInt(TitleResIdKey);
            this.detailTextResId = dialogArgs.getInt(DetailTextResIdKey);
            this.indeterminate = dialogArgs.getBoolean(IndeterminateKey);
            // Missing keys read as 0 or false, which overrides the field default of true for
            // dismissOnRestore.
            this.dismissOnRestore = dialogArgs.getBoolean(DismissOnRestoreKey);

            OnCancelListener dialogListener = (OnCancelListener) dialogArgs.getSerializable(
                    OnCancelListenerKey);
            // A null bundled listener keeps any listener Builder.build set directly on the field.
            if (dialogListener != null) {
                this.onCancelListener = dialogListener;
            }
            OnDismissListener onDismissDialogListener = (OnDismissListener) dialogArgs.getSerializable(
                    OnDismissListenerKey);
            if (onDismissDialogListener != null) {
                this.onDismissListener = onDismissDialogListener;
            }
        }
        // Non-null saved state means the fragment was recreated. With dismissOnRestore set, the
        // dialog closes in onResume instead of showing stale progress.
        if ((savedInstanceState != null) && this.dismissOnRestore) {
            this.pendingDismiss = true;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View  dialogView = inflater.inflate(R.layout.progress_dialog, container);

        // Set up the toolbar for the fragment.
        Toolbar toolbar = dialogView.findViewById(R.id.progress_dialog_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_cancel);
        toolbar.setNavigationOnClickListener(new DispatchingClickListener(this, 3));

        this.toolbarTitle = dialogView.findViewById(R.id.progress_dialog_toolbar_title);
        // Only positive ids are applied. NO_RES_ID and the Builder's -1 default both leave the
        // layout's title.
        if (this.titleResId > 0) {
            this.toolbarTitle.setText(this.titleResId);
        }
        this.detailText = dialogView.findViewById(R.id.progress_dialog_detail_text);
        // Without a detail string the view is GONE, so it takes no space in the layout.
        if (this.detailTextResId > 0) {
            this.detailText.setText(this.detailTextResId);
        } else {
            this.detailText.setVisibility(View.GONE);
        }
        this.progressBar = dialogView.findViewById(R.id.progress_dialog_progress_bar);
        this.progressBar.setIndeterminate(this.indeterminate);
        return dialogView;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (this.onDismissListener != null) {
            this.onDismissListener.onDismiss();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // A pending dismissal skips the layout update. super.dismiss is called directly, which
        // bypasses the override's lifecycle check.
        if (this.pendingDismiss) {
            if ((this.getDialog() != null) && this.getDialog().isShowing()) {
                super.dismiss();
            }
        } else {
            updateWindowLayout();
        }
    }
}
