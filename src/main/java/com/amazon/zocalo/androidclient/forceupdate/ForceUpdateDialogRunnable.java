package com.amazon.zocalo.androidclient.forceupdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

import store.ForceUpdateEvent;
import app.store.StoreLauncher;

/**
 *  A Runnable for showing the force update dialog.
 */
public final class ForceUpdateDialogRunnable implements Runnable {
    public final Context context;
    public final DeprecationNotification notification;

    /**
     * Constructs a ForceUpdateDialogRunnable.
     *
     * @param context      the context to show force update dialog.
     * @param notification the notification to push the user.
     */
    public ForceUpdateDialogRunnable(Context context, DeprecationNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    @Override
    public void run() {
        // StoreLauncher.context and dialog are static and shared; matching context identity means
        // this screen already shows the dialog.
        if (StoreLauncher.context == context) {
            // The dialog is already showing for this context
            return;
        }

        // A dialog from another context is dismissed first so only one is tracked; the reference
        // is cleared even if dismiss throws.
        if (StoreLauncher.dialog != null) {
            try {
                StoreLauncher.dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // ignored
            }
            StoreLauncher.dialog = null;
        }

        // create Update Later button if necessary
        boolean createUpdateLaterButton = notification.type == DeprecationNotification.Type.DEPRECATED;

        CustomDialog.Builder builder = new CustomDialog.Builder();
        builder.setTitle(notification.title);
        builder.setMessage(notification.message);
        // Not cancelable, so the dialog closes only through its buttons.
        builder.setNotCancelable();

        builder.setPositiveButton(R.string.update_now,
                (dialog, which) -> onUpdateNowClicked(dialog, which));

        // EOL and NONE get no negative button, leaving Update Now as the only way out.
        if (createUpdateLaterButton) {
            builder.setNegativeButton(R.string.update_later,
                    (dialog, which) -> onUpdateLaterClicked(dialog, which));
        } else {
            builder.hideNegativeButton();
        }


        // Both fields are set before show. The cast throws ClassCastException unless context is an
        // AppCompatActivity.
        StoreLauncher.dialog = builder.create();
        StoreLauncher.context = this.context;

        AppCompatActivity activity = (AppCompatActivity) context;
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && StoreLauncher.context == activity) {
                StoreLauncher.dialog = null;
                StoreLauncher.context = null;
            }
        });

        StoreLauncher.dialog.show(activity.getSupportFragmentManager(),
                "ForceUpdate");
    }

    // Posts the event before opening the store, then clears both static fields so a later run
    // can show the dialog again.
    public static void onUpdateNowClicked(Dialog dialog, int which) {
        dialog.dismiss();

        WorkDocsApplication.bus.post(new ForceUpdateEvent());

        // The screen showing the dialog opens the store; the static context is released when the
        // screen that first showed it is destroyed, as on a rotation that restores the dialog.
        StoreLauncher.context = dialog.getContext();

        // Will open Amazon AppStore if on Kindle devices; Google Play Store otherwise.
        boolean isKindle = Build.MANUFACTURER.equals("Amazon")
                && (Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF"));
        if (isKindle) {
            StoreLauncher.openStoreLink("amzn://apps/android?p=",
                    "http://www.amazon.com/gp/mas/dl/android?p=");
        } else {
            StoreLauncher.openStoreLink("market://details?id=",
                    "https://play.google.com/store/apps/details?id=");
        }

        StoreLauncher.dialog = null;
        StoreLauncher.context = null;
    }

    public static void onUpdateLaterClicked(Dialog dialog, int which) {
        dialog.dismiss();
        StoreLauncher.dialog = null;
        StoreLauncher.context = null;
        WorkDocsApplication.bus.post(new ForceUpdateEvent());
    }
}
