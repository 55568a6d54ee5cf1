/*
 * Base dialog fragment that inflates a shared frame with a title and OK and Cancel buttons. When
 * the layout id is above zero, a subclass layout is added in the middle, and the window is sized
 * on resume and on configuration change. Both buttons simply dismiss until a subclass replaces
 * their listeners. A dismiss requested while the fragment is below RESUMED is recorded in
 * dismissPending and carried out by onResume. Cancelling the dialog clicks the negative button, so
 * both paths share one handler.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.amazon.zocalo.R;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import app.util.KeyboardUtil;
import app.util.ToastMessage;

public abstract class AlertDialogFragment extends DialogFragment
{
    public static final int DEFAULT_CODE = 0;

    public Button negativeButton;
    public Button positiveButton;

    public final int layoutResId;
    public boolean dismissPending = false;

    public OnCancelListener cancelListener;
    public View customView;
    public TextView titleView;

    public interface OnDismissListener extends Serializable {}
    public interface OnCancelListener extends Serializable {}

    public AlertDialogFragment(@NonNull int resId)
    {
        this.layoutResId = resId;
    }

    @Override
    public final void show(@NonNull final FragmentManager manager, @Nullable final String dialogTag)
    {
        // Any toast on screen is cancelled before the dialog shows, in both show overloads.
        ToastMessage.cancelCurrent();

        // Skip showing once the host activity is stopped or destroyed, when committing would fail
        if (manager == null || manager.isDestroyed() || manager.isStateSaved())
        {
            Log.w(AlertDialogFragment.class.getName(), "Attempting to show AlertDialogFragment" + (dialogTag != null ? (" " + dialogTag) : "") + " from stopped activity, skipping");
        }
        else
        {
            super.show(manager, dialogTag);
        }
    }

    @Override
    public final int show(@NonNull final FragmentTransaction transaction, @Nullable final String dialogTag)
    {
        ToastMessage.cancelCurrent();
        transaction.add(this, dialogTag);
        // Unlike the FragmentManager overload, this one commits even after state is saved, because
        // it uses commitAllowingStateLoss, and it returns that commit's result.
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public final void dismiss()
    {
        // With no dialog created yet, the call does nothing at all, and no dismissal is deferred
        // either.
        if (getDialog() != null)
        {
            // Defer dismissal until the fragment is resumed again
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            {
                dismissPending = true;
            }
            else if (getDialog().isShowing())
            {
                super.dismiss();
            }
        }
    }

    public void sizeDialogWindow()
    {
        final Window window = getDialog().getWindow();
        final Point point = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(point);

        // Width is the smaller of the max-width dimension and 95% of the shorter screen side. For
        // a 1080 by 1920 display that is min(max width, 1026) pixels, and the height wraps the
        // content.
        final int dialogWidth = Math.min((int) getResources().getDimension(R.dimen.alert_dialog_max_width), (int) (Math.min(point.x, point.y) * 0.95));
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public final void onCancel(@NonNull final DialogInterface dialog)
    {
        super.onCancel(dialog);
        // cancelListener is first set in onCreateView, so a cancel before the view exists runs
        // only the base handling. After that, a cancel clicks the negative button of the
        // listener's fragment.
        if (cancelListener != null)
        {
            ((DialogCancelListener) cancelListener).fragment.negativeButton.callOnClick();
        }
    }

    @Override
    public final void onConfigurationChanged(@NotNull final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        sizeDialogWindow();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle)
    {
        final View dialogView = inflater.inflate(R.layout.alert_dialog_fragment, container);
        final LinearLayout customViewHolder = (LinearLayout) dialogView.findViewById(R.id.alert_dialog_custom_view);
        titleView = (TextView) dialogView.findViewById(R.id.alert_dialog_title);
        negativeButton = (Button) dialogView.findViewById(R.id.alert_dialog_negative_button);
        positiveButton = (Button) dialogView.findViewById(R.id.alert_dialog_positive_button);

        // An id of zero or below means no custom layout. Otherwise the layout is inflated and
        // stretched to fill the holder.
        if (layoutResId > 0)
        {
            customView = inflater.inflate(layoutResId, container);
            customView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            customViewHolder.addView(customView);
        }

        positiveButton.setText(R.string.alert_ok);
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                dismiss();
            }
        });

        negativeButton.setText(R.string.alert_cancel);
        negativeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                dismiss();
            }
        });

        cancelListener = new DialogCancelListener(this);
        return dialogView;
    }

    @Override
    public final void onDismiss(@NonNull final DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // KeyboardUtil.toggleKeyboard runs after the base dismissal, with the dialog and activity
        // at that moment.
        KeyboardUtil.toggleKeyboard(getDialog(), getActivity());
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // A pending dismiss closes a showing dialog and skips sizing. If the dialog is missing or
        // hidden, nothing else runs on this resume.
        if (dismissPending)
        {
            if (getDialog() != null)
            {
                if (getDialog().isShowing()) {
                    super.dismiss();
                    return;
                }
            }
        }
        else
        {
            sizeDialogWindow();
        }
    }
}
