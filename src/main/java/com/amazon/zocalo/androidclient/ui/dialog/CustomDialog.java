/*
 * Configurable alert dialog built on AlertDialogFragment. A serializable Builder collects the
 * title, message, custom view, button labels, listeners and cancelability, and create() attaches
 * it to a new fragment. onViewCreated applies the builder to the inherited views, giving text
 * priority over resource ids and hiding parts left unset. The builder is saved in the
 * instance-state bundle and read back in onViewCreated when the fragment is recreated; if none
 * comes back, onStart dismisses the dialog.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amazon.zocalo.R;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class CustomDialog extends AlertDialogFragment
{
    public interface OnViewCreatedListener extends Serializable {}
    public interface OnKeyListener extends Serializable {}
    public interface OnClickListener extends Serializable
    {
        void onClick(final Dialog dialog, final int which);
    }

    /**
     * Every field here must stay serializable, listeners included, because the whole builder is
     * written to the saved state. A listener capturing a non-serializable object makes that save
     * fail.
     */
    public static class Builder implements Serializable
    {
        /**
         * Resource ids use -1 for unset and are applied only when above zero. Text fields use null
         * for unset and win over ids when both are given.
         */
        protected int titleResId = -1;
        protected CharSequence title = null;
        protected int messageResId = -1;
        protected AlertDialogFragment.OnCancelListener onCancelListener;
        protected AlertDialogFragment.OnDismissListener onDismissListener;
        protected OnViewCreatedListener onViewCreatedListener;
        protected OnKeyListener onKeyListener;
        protected CharSequence message = null;
        protected int positiveButtonTitleResId = -1;
        protected OnClickListener positiveButtonListener;
        protected int negativeButtonTitleResId = -1;
        protected OnClickListener negativeButtonListener;
        protected boolean hidePositiveButton = false;
        protected boolean hideNegativeButton = false;
        protected boolean cancelable = true;
        protected int customViewResId = -1;
        protected View customView = null;

        /**
         * A positive customViewResId is passed to the fragment as its middle layout; otherwise the
         * fragment uses the custom_dialog layout. The builder is shared, not copied, so later
         * setter calls still reach this dialog until its view is created.
         */
        public final CustomDialog create()
        {
            CustomDialog customDialog;
            if (customViewResId > 0)
            {
                customDialog = new CustomDialog(customViewResId);
            }
            else
                customDialog = new CustomDialog();

            customDialog.builder = this;
            return customDialog;
        }

        public final void setNotCancelable()
        {
            this.cancelable = false;
        }

        /**
         * In onViewCreated this view replaces everything in the custom view holder.
         */
        public final void setCustomView(final EditText custom_view)
        {
            this.customView = custom_view;
        }

        public final void hideNegativeButton()
        {
            this.hideNegativeButton = true;
        }

        public final void hidePositiveButton()
        {
            this.hidePositiveButton = true;
        }

        public final void setMessageResId(final int messageResId) {
            this.messageResId = messageResId;
        }

        public final void setMessage(final String message) {
            this.message = message;
        }

        public final void setNegativeButton(final int negativeButtonTitleResId, final OnClickListener negativeButtonListener) {
            this.negativeButtonTitleResId = negativeButtonTitleResId;
            this.negativeButtonListener = negativeButtonListener;
        }

        public final void setPositiveButton(final int positiveButtonTitleResId, final OnClickListener positiveButtonListener) {
            this.positiveButtonTitleResId = positiveButtonTitleResId;
            this.positiveButtonListener = positiveButtonListener;
        }

        /**
         * A single button: it takes the positive button's place and the negative button is hidden.
         */
        public final void setNeutralButton(final int neutralButtonTitleResId, final OnClickListener neutralButtonListener) {
            setPositiveButton(neutralButtonTitleResId, neutralButtonListener);
            hideNegativeButton();
        }

        public final void setTitleResId(final int titleResId) {
            this.titleResId = titleResId;
        }

        public final void setTitle(final String title) {
            this.title = title;
        }
    }

    public static final int DEFAULT_CODE = 0;

    /**
     * Null until create() sets it or onViewCreated restores it from the bundle.
     */
    public Builder builder;

    public CustomDialog()
    {
        super(R.layout.custom_dialog);
    }

    public CustomDialog(final int layoutResId)
    {
        super(layoutResId);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The builder is first written to a throwaway stream, so a non-serializable listener
        // throws here, is logged, and the builder is left out of the bundle. putSerializable alone
        // would not serialize it at this point.
        try
        {
            (new ObjectOutputStream(new ByteArrayOutputStream())).writeObject(builder);
            outState.putSerializable("BUILDER_KEY", builder);
        }
        catch (final Exception e)
        {
            Log.w(CustomDialog.class.getName(), "Failed to serialize Builder, this is likely caused by a listener capturing a non-serializaeble object (this?) " + e);
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Runs after onViewCreated, so a null builder here means none was attached or restored,
        // and the dialog closes itself instead of showing an empty frame.
        if (builder == null)
        {
            getDialog().dismiss();
        }
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle bundle)
    {
        super.onViewCreated(view, bundle);

        // Restoration happens only on recreation. When the bundle holds no builder, the method
        // returns with the base layout's defaults, and onStart then dismisses.
        if (builder == null && bundle != null) {
            builder = (Builder) bundle.getSerializable("BUILDER_KEY");
            if (builder == null)
            {
                return;
            }
        }

        if (builder.title != null)
        {
            titleView.setText(builder.title);
        }
        else
        {
            if (builder.titleResId > 0)
            {
                titleView.setText(builder.titleResId);
            }
            else
            {
                // With no title at all, the title view is hidden and its top margin moves to the
                // custom view, so the content keeps the spacing the title had.
                titleView.setVisibility(View.GONE);
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customView.getLayoutParams();
                params.topMargin = ((ConstraintLayout.LayoutParams) titleView.getLayoutParams()).topMargin;
                customView.setLayoutParams(params);
            }
        }

        // A builder view replaces whatever the holder contains, while a custom layout id alone
        // keeps the layout the fragment inflated. Either one suppresses the message, so a message
        // set alongside a custom view is not shown.
        if (builder.customViewResId > 0 || builder.customView != null)
        {
            if (builder.customView != null)
            {
                final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.alert_dialog_custom_view);
                linearLayout.removeAllViews();
                builder.customView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                linearLayout.addView(builder.customView);
            }
        }
        else
        {
            final TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
            if (builder.message != null)
            {
                messageView.setText(builder.message);
            }
            else
            {
                if (builder.messageResId > 0)
                {
                    messageView.setText(builder.messageResId);
                }
                else
                {
                    messageView.setVisibility(View.GONE);
                }
            }
        }

        // Unset labels and listeners leave the base OK text and its dismissing listener in place.
        // A supplied listener replaces that dismissal.
        if (builder.hidePositiveButton)
        {
            positiveButton.setVisibility(View.GONE);
        }
        else
        {
            if (builder.positiveButtonTitleResId > 0)
            {
                positiveButton.setText(builder.positiveButtonTitleResId);
            }
            if (builder.positiveButtonListener != null)
            {
                positiveButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View view)
                    {
                        // The listener gets BUTTON_POSITIVE as which. The dialog is not dismissed
                        // unless the listener does so.
                        builder.positiveButtonListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
        }

        // The negative button follows the same rules, with Cancel as its default label.
        if (builder.hideNegativeButton)
        {
            negativeButton.setVisibility(View.GONE);
        }
        else
        {
            if (builder.negativeButtonTitleResId > 0)
            {
                negativeButton.setText(builder.negativeButtonTitleResId);
            }
            if (builder.negativeButtonListener != null)
            {
                negativeButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View view)
                    {
                        // The listener gets BUTTON_NEGATIVE as which. The dialog is not dismissed
                        // unless the listener does so.
                        builder.negativeButtonListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
        }

        // A builder cancel listener replaces the one set in onCreateView, and onCancel then reads
        // this one.
        if (builder.onCancelListener != null)
        {
            cancelListener = builder.onCancelListener;
        }

        // Cancelability is applied last, from the builder, and stays true unless setNotCancelable
        // was called.
        setCancelable(builder.cancelable);
    }
}
