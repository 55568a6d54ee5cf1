package com.amazon.zocalo.androidclient.ui.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.zocalo.R;

import lombok.Generated;

import app.util.KeyboardUtil;

/**
 * Dialog with a single EditText input field.
 */
public abstract class SingleInputDialogFragment extends AlertDialogFragment
{
    private static final String INPUT_VALUE_KEY = "InputValueKey";

    public EditText inputField;

    public final int titleResId;

    public SingleInputDialogFragment(@NonNull final int titleResId, @NonNull final int dialogResource)
    {
        super(dialogResource);
        this.titleResId = titleResId;
    }

    /**
     * Pass the input to callback method
     */
    public abstract void submitName(final String name);

    /**
     * Callback method to validate the inputted name
     * 
     * @param name The raw unmodified String as it appears in the input text-box
     * @return boolean isValid
     */
    public abstract boolean isValidName(final String name);

    /**
     * Callback method to show invalid input toast
     * 
     * @param name The raw unmodified String as it appears in the input text-box
     */
    public abstract void showValidationError(final String name);

    /**
     * onClickListener on positive button which resolves and calls validations or error display method
     */
    public final class InputConfirmClickListener implements View.OnClickListener
    {

        public final EditText inputField;

        @Generated
        public InputConfirmClickListener(final EditText inputField)
        {
            this.inputField = inputField;
        }

        @Override
        public void onClick(final View v)
        {
            final String value = inputField.getText().toString();
            if (isValidName(value))
            {
                submitName(value);
                dismiss();
            }
            else
            {
                showValidationError(value);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(INPUT_VALUE_KEY, inputField.getText().toString());
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final String value = savedInstanceState == null ? null : savedInstanceState.getString(INPUT_VALUE_KEY);
        inputField = view.findViewById(R.id.input_value_field);
        inputField.setText(value);

        final InputConfirmClickListener positiveButtonListener = new InputConfirmClickListener(inputField);

        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    KeyboardUtil.toggleKeyboard(getDialog(), getActivity());
                    return true;
                }
                return false;
            }
        });

        titleView.setText(titleResId);
        positiveButton.setOnClickListener(positiveButtonListener);
    }
}
